/*
 * Shows mood entries in item_home_items rows, each with a square cover sized from the screen
 * width, the mood's name and a hidden play icon. Sizing runs before data binding and does not
 * depend on the item, so even null entries get correctly sized tiles. Taps on new_root call the
 * optional listener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class HomeMoodAdapter extends BaseAdapter<NewHomeBean.DataBean.MoodsInfoBean> {

    private OnItemClickListener<NewHomeBean.DataBean.MoodsInfoBean> listener;
    /**
     * Captured at construction from DevicesUtils and never refreshed.
     */
    private int screenWidth;

    public HomeMoodAdapter(Context context, List<NewHomeBean.DataBean.MoodsInfoBean> datas) {
        super(context, R.layout.item_home_items, datas);
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    @Override
    public void convert(ViewHolder viewHolder, NewHomeBean.DataBean.MoodsInfoBean releases, int position) {
        if (context != null) {
            // itemWidth*3 + horizontalSpacing*2 + marginHorizontal*2 = screenWidth
            int itemWidth = (screenWidth - 32 * 2 - 40 * 2) / 3;
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            // setLayoutParams is needed so the changed width and height take effect on a reused
            // view.
            viewHolder.getView(R.id.iv_item).setLayoutParams(layoutParams);
        }
        if (releases != null) {
            // A null name becomes "null" through the concatenation.
            viewHolder.setText(R.id.tv_desc, releases.getName() + "");
            viewHolder.getView(R.id.iv_item_play).setVisibility(View.GONE);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item);
            GlideUtil.setImage(context, imageView, releases.getCover());
        }
        // Bound on every convert call so that position and releases refer to the item now shown in
        // this row.
        viewHolder.setOnclickListener(R.id.new_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position, releases, v);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<NewHomeBean.DataBean.MoodsInfoBean> listener) {
        this.listener = listener;
    }
}
