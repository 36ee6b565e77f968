/*
 * Binds recommended playlists into rows showing name, tag, play count and cover image. A tap on
 * the tag opens that tag's detail page, and a tap on the row is passed to an optional listener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.RecomdBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.List;

public class RecommendAdapter extends BaseAdapter<RecomdBean.RecommendPlaylistBean> {
    private OnItemClickListener<RecomdBean.RecommendPlaylistBean> listener;

    public RecommendAdapter(Context context, List<RecomdBean.RecommendPlaylistBean> datas) {
        super(context, R.layout.item_recomment, datas);
    }


    @Override
    public void convert(ViewHolder holder, final RecomdBean.RecommendPlaylistBean item, final int position) {
        holder.setText(R.id.home_title, item.getName())
                .setText(R.id.tv_tag, item.getTag())
                .setText(R.id.tv_play_count, item.getPlay_cnts());
        ImageView view = (ImageView) holder.getView(R.id.home_img);
        GlideUtil.setImage(context, view, item.getCover());
        // The tag tap sends a PointEvent with the playlist id as text, then opens the tag detail
        // with the tag name and tag id.
        holder.getView(R.id.tv_tag).setOnClickListener(v -> {
            PointEvent.youngtunes_list_cl(1, 4, ""+item.getId());
            UIHelper.gotoTagDetail(context, item.getTag(), item.getTag_id());

        });

        holder.setOnclickListener(R.id.rl_root, v -> {
            // The listener field is read at tap time, so a listener set after binding still takes
            // effect; if none is set, the tap is ignored.
            if (listener != null) {
                listener.onItemClick(position, item, v);
            }
        });
    }

    public void setListener(OnItemClickListener<RecomdBean.RecommendPlaylistBean> listener) {
        this.listener = listener;
    }
}
