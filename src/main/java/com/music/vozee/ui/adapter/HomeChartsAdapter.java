/*
 * Fills item_home_items rows with a chart playlist's name and cover and hides the play icon. Taps
 * on the new_root view go to the listener set by setOnItemClickListener, along with the position,
 * the item and the tapped view. The image keeps the size the layout gives it; no width is computed
 * here.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class HomeChartsAdapter extends BaseAdapter<NewHomeBean.DataBean.ChartsPlaylistsBean> {

    private OnItemClickListener<NewHomeBean.DataBean.ChartsPlaylistsBean> listener;

    public HomeChartsAdapter(Context context, List<NewHomeBean.DataBean.ChartsPlaylistsBean> datas) {
        super(context, R.layout.item_home_items, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, NewHomeBean.DataBean.ChartsPlaylistsBean releases, int position) {
        // A null item leaves the reused row's old text and image in place. The click handler below
        // is still rebound, so the listener can receive a null item.
        if (releases != null) {
            // Concatenating "" means a null name is shown as the text "null" instead of failing.
            viewHolder.setText(R.id.tv_desc, releases.getName() + "");
            viewHolder.getView(R.id.iv_item_play).setVisibility(View.GONE);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item);
            GlideUtil.setImage(context, imageView, releases.getCover());
        }
        // Rebinding on every convert call keeps the captured position and item in step with the
        // row as it is reused.
        viewHolder.setOnclickListener(R.id.new_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position, releases, v);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<NewHomeBean.DataBean.ChartsPlaylistsBean> listener) {
        this.listener = listener;
    }
}
