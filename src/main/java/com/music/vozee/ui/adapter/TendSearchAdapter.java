/*
 * A plain RecyclerView adapter for trending-search entries, where each row shows a keyword, a
 * cover image and a title, and each of those three views has its own click callback.
 * onCreateViewHolder inflates tend_item_layout, and onBindViewHolder fills the views from the list
 * entry at the position. All three callbacks go to the single IClickListeners set through
 * setListeners, which receives the tapped view and the bound position. The constructor keeps the
 * caller's list reference, so later changes to that list show after a RecyclerView notify call.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.DiscoveryBean;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class TendSearchAdapter extends RecyclerView.Adapter<TendSearchAdapter.ViewHolder> {

    private Context context;
    private List<DiscoveryBean.TrendingSearchBean> datas;

    public TendSearchAdapter(Context context, List<DiscoveryBean.TrendingSearchBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row gets proper layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.tend_item_layout, parent, false);

        return new ViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder != null) {
            holder.mTvKeyWork.setText(datas.get(position).key_word + "");
            GlideUtil.setImage(context, holder.mIvCover, datas.get(position).cover);
            holder.mTvTitle.setText(datas.get(position).title);
            // Each bind replaces all three listeners, so a recycled row reports the position it
            // was last bound to, not its old one.
            holder.mTvKeyWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners != null) {
                        listeners.onKeyWordClickListener(v, position);
                    }
                }
            });
            holder.mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners != null) {
                        listeners.onCoverClickListener(v, position);
                    }
                }
            });
            holder.mTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners != null) {
                        listeners.onTitleClickListener(v, position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvKeyWork;
        public ImageView mIvCover;
        public TextView mTvTitle;

        public ViewHolder(View view) {
            super(view);
            mTvKeyWork = (TextView) view.findViewById(R.id.tv_keyword);
            mIvCover = (ImageView) view.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);

        }
    }

    /**
     * Null until setListeners is called; every callback checks it at click time, so taps before
     * then do nothing.
     */
    private IClickListeners listeners;

    public interface IClickListeners {
        void onKeyWordClickListener(View view, int position);

        void onCoverClickListener(View view, int position);

        void onTitleClickListener(View view, int position);
    }

    public void setListeners(IClickListeners listeners) {
        this.listeners = listeners;
    }
}
