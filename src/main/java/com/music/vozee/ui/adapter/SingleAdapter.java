/*
 * Binds recommendation items into layout_single_rec rows through the shared BaseAdapter, filling a
 * name, a cover image and a click handler on the row root. BaseAdapter calls convert for each
 * visible position, and a tap is passed to whatever listener setListener last stored, along with
 * that row's position and item.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PlayingRecBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class SingleAdapter extends BaseAdapter<PlayingRecBean.DataBean> {
    /**
     * Null until setListener is called, so taps before then do nothing.
     */
    private OnItemClickListener<PlayingRecBean.DataBean> listener;

    public SingleAdapter(Context context, List<PlayingRecBean.DataBean> datas) {
        super(context, R.layout.layout_single_rec, datas);
    }

    @Override
    public void convert(final ViewHolder holder, final PlayingRecBean.DataBean dataBean, final int position) {

        // Name and cover are cleared when null, so a recycled row does not keep what it
        // showed before.
        if (dataBean != null && dataBean.getName() != null) {
            holder.setText(R.id.tv_list, "" + dataBean.getName());
        } else {
            holder.setText(R.id.tv_list, "");
        }

        if (dataBean != null && dataBean.getCover() != null) {
            ImageView view = (ImageView) holder.getView(R.id.iv_list);
            GlideUtil.setImage(context, view, "" + dataBean.getCover());
        } else {
            ((ImageView) holder.getView(R.id.iv_list)).setImageDrawable(null);
        }

        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still gets clicks on rows already shown.
        holder.setOnclickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An exception thrown by the listener is printed and goes no further than this
                // handler.
                try {
                    if (listener != null) {
                        listener.onItemClick(position, dataBean, view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void setListener(OnItemClickListener<PlayingRecBean.DataBean> listener) {
        this.listener = listener;
    }
}
