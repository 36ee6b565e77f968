/*
 * Shows recently played SongList entries in item_home_small_items rows. A song with a youtube id
 * gets a thumbnail built from that id and a play button. A song without one gets a hidden cover
 * and a visible "more" icon. Both the play button and the row root call the one listener, and both
 * pass the root view.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.ShareUtils;

import java.util.List;

/**
 * Holds no screen width; the layout decides the cover size.
 */
public class HomeRecentAdapter extends BaseAdapter<SongList> {

    private OnItemClickListener<SongList> listener;

    public HomeRecentAdapter(Context context, List<SongList> datas) {
        super(context, R.layout.item_home_small_items, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, SongList songList, int position) {
        if (songList != null) {
            // song_name is read directly from the field; a null value shows as "null".
            viewHolder.setText(R.id.tv_desc, songList.song_name + "");
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item);
            if (!TextUtils.isEmpty(songList.getYoutube_id())) {
                imageView.setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.iv_item_play).setVisibility(View.VISIBLE);
                // The more icon is hidden because the play button takes its place for playable
                // songs.
                viewHolder.getView(R.id.iv_more).setVisibility(View.GONE);
                // The play button passes new_root instead of itself, so the listener handles it
                // exactly like a row tap.
                viewHolder.setOnclickListener(R.id.iv_item_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onItemClick(
                                position,
                                songList,
                                viewHolder.getView(R.id.new_root)
                        );
                    }
                });
                // The thumbnail URL comes from ShareUtils using the youtube id, not from a cover
                // field.
                GlideUtil.setImage(context, imageView, ShareUtils.getUrlByYtbId(songList.getYoutube_id()));
            } else {
                // INVISIBLE keeps the cover's space. GONE removes the play button from layout
                // entirely.
                imageView.setVisibility(View.INVISIBLE);
                viewHolder.getView(R.id.iv_item_play).setVisibility(View.GONE);
                // The local variable is reused to point at iv_more, which shows the more icon in
                // place of the play button.
                imageView = (ImageView) viewHolder.getView(R.id.iv_more);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.icon_home_more);
            }
        }
        // Bound for every item, including null ones.
        viewHolder.setOnclickListener(R.id.new_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position, songList, v);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<SongList> listener) {
        this.listener = listener;
    }
}
