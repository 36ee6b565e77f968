/*
 * Binds each genre playlist into the shared item_recomment card, filling the name, play count and
 * cover and hiding the tag view. A tap on the card's root is passed to the listener set through
 * setListener, with the item and its position.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.GenresBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.GlideUtil;

import java.util.List;

/**
 * Genres playlist cards (cover, name and play count) in the grid of GenresActivity.
 */
public class GenresAdapter extends BaseAdapter<GenresBean.GenresPlaylistBean> {
    /**
     * Null until setListener is called; taps before that do nothing.
     */
    private OnItemClickListener<GenresBean.GenresPlaylistBean> listener;

    public GenresAdapter(Context context, List<GenresBean.GenresPlaylistBean> datas) {
        super(context, R.layout.item_recomment, datas);
    }

    @Override
    public void convert(ViewHolder holder, final GenresBean.GenresPlaylistBean item, final int position) {
        holder.setText(R.id.home_title, item.getName())
                .setText(R.id.tv_play_count, item.getPlay_cnts());
        // These playlists carry no tag.
        holder.setViewVisiable(R.id.tv_tag, View.GONE);
        ImageView cover = holder.getView(R.id.home_img);
        GlideUtil.setImage(context, cover, item.getCover());
        // Rebound on every convert so a recycled card reports the item and position it shows now,
        // not those of its earlier bind.
        holder.setOnclickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item, v);
                }
            }
        });
    }

    public void setListener(OnItemClickListener<GenresBean.GenresPlaylistBean> listener) {
        this.listener = listener;
    }
}
