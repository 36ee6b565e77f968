/*
 * Renders genre entries into item_home_items rows. Each cover is forced to a square whose side is
 * computed from the screen width, so three tiles fit across. The name is shown and the play icon
 * hidden. Row taps are forwarded to the listener with position, item and view.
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

public class HomeGenresAdapter extends BaseAdapter<NewHomeBean.DataBean.GenresInfoBean> {

    private OnItemClickListener<NewHomeBean.DataBean.GenresInfoBean> listener;
    /**
     * Read once in the constructor, so every row uses the width measured at that moment.
     */
    private int screenWidth;

    public HomeGenresAdapter(Context context, List<NewHomeBean.DataBean.GenresInfoBean> datas) {
        super(context, R.layout.item_home_items, datas);
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    @Override
    public void convert(ViewHolder viewHolder, NewHomeBean.DataBean.GenresInfoBean bean, int position) {
        if (context != null) {
            // itemWidth*3 + horizontalSpacing*2 + marginHorizontal*2 = screenWidth
            int itemWidth = (screenWidth - 32 * 2 - 40 * 2) / 3;
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            // Passing the params back through setLayoutParams makes the view lay itself out again
            // with the new size; editing the object alone does not.
            viewHolder.getView(R.id.iv_item).setLayoutParams(layoutParams);
        }
        // A null bean skips text and image, but the size change above still applies.
        if (bean != null) {
            viewHolder.setText(R.id.tv_desc, bean.getName() + "");
            viewHolder.getView(R.id.iv_item_play).setVisibility(View.GONE);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item);
            GlideUtil.setImage(context, imageView, bean.getCover());
        }
        // The listener is read when the tap happens, so one set after binding still receives
        // clicks.
        viewHolder.setOnclickListener(R.id.new_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position, bean, v);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<NewHomeBean.DataBean.GenresInfoBean> listener) {
        this.listener = listener;
    }
}
