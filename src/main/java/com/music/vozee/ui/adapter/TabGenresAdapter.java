/*
 * Binds genre items into item_genres_data rows. The genre name goes into two text views, the image
 * URL goes to GlideUtil, and a tap on the row root is passed to the listener with the position and
 * item.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.TabGenresBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class TabGenresAdapter extends BaseAdapter<TabGenresBean.DataBean> {
    /**
     * Package-private and null until setListener is called; it is checked at click time, so taps
     * before then are ignored.
     */
    OnItemClickListener<TabGenresBean.DataBean> listener;

    public TabGenresAdapter(Context context, List<TabGenresBean.DataBean> datas) {
        super(context, R.layout.item_genres_data, datas);
    }

    @Override
    public void convert(ViewHolder holder, final TabGenresBean.DataBean dataBean, final int position) {
        // dataBean is used without a null check, so every list entry must be non-null; a null name
        // shows as the text "null".
        holder.setText(R.id.tv_cover, "" + dataBean.getName())
                .setText(R.id.home_title, "" + dataBean.getName());
        ImageView view = (ImageView) holder.getView(R.id.home_img);
        GlideUtil.setImage(context, view, "" + dataBean.getImg());
        holder.setOnclickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, dataBean, view);
                }
            }
        });
    }


    public void setListener(OnItemClickListener<TabGenresBean.DataBean> listener) {
        this.listener = listener;
    }
}
