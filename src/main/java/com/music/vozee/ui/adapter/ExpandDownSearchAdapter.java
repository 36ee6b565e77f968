package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;

import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;

import java.util.List;

/**
 * The downloaded-files list for search results. Rows are drawn as in ExpandDownAdapter; its
 * listener type is the search page's own.
 */
public class ExpandDownSearchAdapter extends ExpandDownAdapter {

    public ExpandDownSearchAdapter(Context context, List<DVideoParentBean> data) {
        super(context, data);
    }

    public void setItemViewClickListener(final ItemViewClickListener listener) {
        super.setItemViewClickListener(listener);
    }

    /**
     * Same callbacks as ExpandDownAdapter.ItemViewClickListener.
     */
    public interface ItemViewClickListener extends ExpandDownAdapter.ItemViewClickListener {
        @Override
        void onChildViewClickListener(DVideoParentBean parentBean, DownVideoBean downBean, int groupPosition, int childPosition, View view);

        @Override
        void onParentViewClickListener(boolean isExpand, DVideoParentBean parentBean, int groupPosition, View view);

        @Override
        void onChildDeleteClickListener(DVideoParentBean parentBean, DownVideoBean downBean, int groupPosition, int childPosition, View view);
    }
}
