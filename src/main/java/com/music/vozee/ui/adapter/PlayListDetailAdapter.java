/*
 * Binds SearchPlayListItems.ItemsBean entries into item_playlist_detail rows through the project's
 * BaseAdapter, which calls convert for each row. Each row shows a cover taken from the medium
 * thumbnail or else the default one, plus a title and a description that are hidden when empty.
 * Taps on the row root are passed, with position and bean, to the listener set by
 * setOnItemClickListener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.SearchPlayListItems;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.D;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class PlayListDetailAdapter extends BaseAdapter<SearchPlayListItems.ItemsBean> {
    private Context context;

    public PlayListDetailAdapter(Context context, List<SearchPlayListItems.ItemsBean> data) {
        super(context, R.layout.item_playlist_detail, data);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final SearchPlayListItems.ItemsBean bean, final int position) {
        ImageView iv_item_cover = (ImageView) holder.getView(R.id.iv_item_cover);

        // Prefers the medium thumbnail and falls back to the default one; song_default is shown
        // when the bean, its snippet or its thumbnails are missing.
        if (bean != null && bean.getSnippet() != null && bean.getSnippet().getThumbnails() != null && bean.getSnippet().getThumbnails().getMedium() != null) {
            // The chosen URL is stored on the view under imageloader_uri and compared with that
            // tag before loading through GlideUtil; when they differ, the placeholder is shown.
            iv_item_cover.setTag(R.id.imageloader_uri, bean.getSnippet().getThumbnails().getMedium().getUrl());
            String urlTag = (String) iv_item_cover.getTag(R.id.imageloader_uri);
            if (!bean.getSnippet().getThumbnails().getMedium().getUrl().equals(urlTag)) {
                iv_item_cover.setImageResource(R.mipmap.song_default);
            } else {
                D.log("=======" + position + "==" + bean.getSnippet().getThumbnails().getMedium().getUrl());
                GlideUtil.setImage(context, iv_item_cover, bean.getSnippet().getThumbnails().getMedium().getUrl());
            }
        } else if (bean != null && bean.getSnippet() != null && bean.getSnippet().getThumbnails() != null && bean.getSnippet().getThumbnails().getDefaultX() != null) {
            iv_item_cover.setTag(R.id.imageloader_uri, bean.getSnippet().getThumbnails().getDefaultX().getUrl());
            String urlTag = (String) iv_item_cover.getTag(R.id.imageloader_uri);
            if (!bean.getSnippet().getThumbnails().getDefaultX().getUrl().equals(urlTag)) {
                iv_item_cover.setImageResource(R.mipmap.song_default);
            } else {
                D.log("=======" + position + "==" + bean.getSnippet().getThumbnails().getDefaultX().getUrl());
                GlideUtil.setImage(context, iv_item_cover, bean.getSnippet().getThumbnails().getDefaultX().getUrl());
            }
        } else {
            iv_item_cover.setImageResource(R.mipmap.song_default);
        }

        // An empty title or description is hidden rather than left blank, so a recycled row does
        // not keep older text.
        if (bean != null && bean.getSnippet() != null && !TextUtils.isEmpty(bean.getSnippet().getTitle())) {
            holder.setText(R.id.tv_title_item, bean.getSnippet().getTitle() + "");
            holder.getView(R.id.tv_title_item).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_title_item).setVisibility(View.GONE);
        }

        if (bean != null && bean.getSnippet() != null && !TextUtils.isEmpty(bean.getSnippet().getDescription())) {
            holder.getView(R.id.tv_desc_item).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_desc_item, bean.getSnippet().getDescription() + "");
        } else {
            holder.getView(R.id.tv_desc_item).setVisibility(View.GONE);
        }

        // The click closes over this bind's bean and position; nothing is sent while no listener
        // is set.
        holder.setOnclickListener(R.id.ll_root_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position, bean, v);
            }
        });
    }

    /**
     * Read on each click, so a later setOnItemClickListener call takes effect without a rebind.
     */
    private OnItemClickListener<SearchPlayListItems.ItemsBean> listener;

    public void setOnItemClickListener(OnItemClickListener<SearchPlayListItems.ItemsBean> listener) {
        this.listener = listener;
    }
}
