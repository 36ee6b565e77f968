package com.music.vozee.ui.widget.refreshrecyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for rows of one layout. Subclasses fill a row in convert(); the list is
 * the one passed in (not a copy), so callers may change it and notify.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    protected int layoutId;
    protected List<T> datas;

    public BaseAdapter(Context context, @LayoutRes int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            convert(holder, datas.get(position), position, payloads);
        }
    }

    /**
     * Fills one row.
     */
    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Partial update with payloads from notifyItemChanged(position, payload). Rebinds the whole
     * row unless a subclass handles the payloads.
     */
    protected void convert(ViewHolder holder, T item, int position, List<Object> payloads) {
        convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Shows the given list itself (not a copy) in place of the current rows.
     */
    public void setDatas(List<T> newDatas) {
        datas = newDatas != null ? newDatas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Empties the current list and shows no rows.
     */
    public void clearDatas() {
        if (datas != null) {
            datas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the row at the position. Rows after it are rebound, since rows keep their position.
     */
    public void removeItem(int position) {
        if (datas == null || position < 0 || position >= datas.size()) {
            return;
        }
        datas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, datas.size() - position);
    }

    /**
     * Appends the rows and shows them.
     */
    public void addDatas(List<T> newDatas) {
        if (newDatas == null || newDatas.isEmpty()) {
            return;
        }
        if (datas == null) {
            datas = new ArrayList<>();
        }
        int start = datas.size();
        datas.addAll(newDatas);
        notifyItemRangeInserted(start, newDatas.size());
    }
}
