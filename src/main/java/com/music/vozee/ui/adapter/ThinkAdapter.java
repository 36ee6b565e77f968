/*
 * Lists search suggestions in item_think_search rows. Each non-null result's key is shown in
 * tv_thinks, and tapping that text passes the position, result and view to the listener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;

import com.music.vozee.R;
import com.music.vozee.data.bean.ThinkBeans;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;

import java.util.List;

public class ThinkAdapter extends BaseAdapter<ThinkBeans.GossipBean.ResultsBean> {

    /**
     * Read at click time; while it is null, taps are ignored.
     */
    private OnItemClickListener<ThinkBeans.GossipBean.ResultsBean> listener;

    public ThinkAdapter(Context context, List<ThinkBeans.GossipBean.ResultsBean> datas) {
        super(context, R.layout.item_think_search, datas);
    }

    @Override
    public void convert(ViewHolder holder, final ThinkBeans.GossipBean.ResultsBean resultsBean, final int position) {

        // A null entry binds nothing, so a recycled row keeps the text and click handler from its
        // earlier item.
        if (null != resultsBean) {
            holder.setText(R.id.tv_thinks, "" + resultsBean.getKey());
            holder.setOnclickListener(R.id.tv_thinks, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position, resultsBean, view);
                    }
                }
            });

        }


    }


    public void setListener(OnItemClickListener<ThinkBeans.GossipBean.ResultsBean> listener) {
        this.listener = listener;
    }
}
