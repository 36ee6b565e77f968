/*
 * Lists podcasts with a title, an author, a logo and a subscribe icon whose image reflects each
 * entry's subscription flag. The subscribe icon and the whole row both send the same position and
 * entry to one listener, which can tell the two apart by the view it receives.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PodcastListBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class PodcastListAdapter extends BaseAdapter<PodcastListBean.DataBean.PodcastlistBean> {

    private OnItemClickListener<PodcastListBean.DataBean.PodcastlistBean> listener;

    public PodcastListAdapter(Context context, List<PodcastListBean.DataBean.PodcastlistBean> datas) {
        super(context, R.layout.item_podcast_list, datas);
    }


    @Override
    public void convert(ViewHolder holder, final PodcastListBean.DataBean.PodcastlistBean podcastlistBean, final int position) {
        // setText returns the holder, which lets the author be set in the same chained call.
        holder.setText(R.id.tv_title, podcastlistBean.getTitle()).setText(R.id.tv_desc_new, podcastlistBean.getAuthor());
        ImageView iv_item = (ImageView) holder.getView(R.id.icon);

        ImageView iv_subscribe = (ImageView) holder.getView(R.id.iv_subscribe);
        // Loads the entry's 300x300 logo through GlideUtil.
        GlideUtil.setImage(context, iv_item, podcastlistBean.getLogo300x300());

        // Both branches set an image, so a recycled row never shows the previous entry's
        // subscription state.
        if (podcastlistBean.isSubscribe()) {
            iv_subscribe.setImageResource(R.drawable.icon_subscribe_in);
        } else {
            iv_subscribe.setImageResource(R.drawable.icon_subscribe_out);
        }
        // The view passed on here is the subscribe icon itself.
        holder.setOnclickListener(R.id.iv_subscribe, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, podcastlistBean, view);
                }
            }
        });

        // The view passed on here is the row root, unlike the icon tap above.
        holder.setOnclickListener(R.id.rl_root, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, podcastlistBean, view);
                }
            }
        });
    }

    public void setListener(OnItemClickListener<PodcastListBean.DataBean.PodcastlistBean> listener) {
        this.listener = listener;
    }
}
