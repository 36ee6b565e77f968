/*
 * Binds recommended playlists into item_home_items_n rows, each with a square cover sized from the
 * screen width, its name and a hidden play icon. notifyData swaps in a new list and redraws every
 * row. Taps on new_root call the listener set by setOnItemClickListener with position, item and
 * view.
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

public class HomeRecomAdapter extends BaseAdapter<NewHomeBean.DataBean.RecommandInfoBean> {

    private OnItemClickListener<NewHomeBean.DataBean.RecommandInfoBean> listener;
    /**
     * Set once in the constructor.
     */
    private int screenWidth;

    public HomeRecomAdapter(Context context, List<NewHomeBean.DataBean.RecommandInfoBean> datas) {
        super(context, R.layout.item_home_items_n, datas);
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up after the
     * next notify call. notifyDataSetChanged rebinds all rows instead of animating single changes.
     */
    public void notifyData(List<NewHomeBean.DataBean.RecommandInfoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder viewHolder, NewHomeBean.DataBean.RecommandInfoBean recom, int position) {
        if (context != null) {
            // itemWidth*3 + horizontalSpacing*2 + marginHorizontal*2 = screenWidth
            int itemWidth = (screenWidth - 32 * 2 - 40 * 2) / 3;
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            // Writing the params back makes the new size take effect on recycled views.
            viewHolder.getView(R.id.iv_item).setLayoutParams(layoutParams);
        }
        // A null entry keeps the size set above but skips text and cover.
        if (recom != null) {
            viewHolder.setText(R.id.tv_desc, recom.getName() + "");
            viewHolder.getView(R.id.iv_item_play).setVisibility(View.GONE);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item);
            GlideUtil.setImage(context, imageView, recom.getCover());
        }
        // The handler captures this bind's position and item, so it is replaced on every bind.
        viewHolder.setOnclickListener(R.id.new_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position, recom, v);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<NewHomeBean.DataBean.RecommandInfoBean> listener) {
        this.listener = listener;
    }
}
