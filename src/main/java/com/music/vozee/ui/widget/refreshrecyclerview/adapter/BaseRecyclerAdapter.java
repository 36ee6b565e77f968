package com.music.vozee.ui.widget.refreshrecyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with an optional header view at position 0. Subclasses create and bind the data rows;
 * positions given to onBind and to the click listener are data positions (header excluded).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    private final ArrayList<T> mDatas = new ArrayList<>();
    private View mHeaderView;
    private OnItemClickListener<T> mListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public void setHeaderView(View headerView) {
        View old = mHeaderView;
        mHeaderView = headerView;
        // A header holder's view is the header itself, so a new view needs a new holder.
        if (old != null && old != headerView) {
            notifyItemRemoved(0);
        }
        if (headerView != null && headerView != old) {
            notifyItemInserted(0);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Appends the rows and shows them.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list; changes to it show after a notify call.
     */
    public List<T> getmDatas() {
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            if (mHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            return new Holder(mHeaderView);
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER && mHeaderView != null && position == 0) {
            return;
        }
        final int pos = getRealPosition(viewHolder);
        if (pos < 0 || pos >= mDatas.size()) {
            return;
        }
        final T data = mDatas.get(pos);
        onBind(viewHolder, pos, data);
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(pos, data);
                }
            });
        }
    }

    /**
     * Data position of the holder: its layout position less the header row.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A pooled header holder would bring back the old header view.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(TYPE_HEADER, 0);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = gridManager.getSpanSizeLookup();
            // The header spans the whole row of a grid.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mHeaderView != null && position == 0) {
                        return gridManager.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && mHeaderView != null
                && holder.getLayoutPosition() == 0) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, final int viewType);

    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, T data);

    /**
     * Plain holder for the header and for subclasses' rows.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
