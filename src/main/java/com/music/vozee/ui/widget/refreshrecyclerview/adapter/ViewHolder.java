/*
 * Wraps one inflated row for BaseAdapter, and getView is the only way it finds child views. Each
 * setter goes through getView and does nothing when the row has no child with the given id.
 */
package com.music.vozee.ui.widget.refreshrecyclerview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseAdapter. Child views are looked up once by id and cached; the setters return
 * the holder so that calls can be chained.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id; only views that were found are stored, so a missing id is searched
     * again on each call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        // Inflating with the parent gives the row proper layout params, and passing false leaves
        // attaching to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * The child with the given id, or null when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException at
        // the caller's assignment, not here.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }

    public ViewHolder setText(@IdRes int viewId, CharSequence text) {
        // A child with this id that is not a TextView throws ClassCastException on this
        // assignment.
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    public ViewHolder setViewVisiable(@IdRes int viewId, int visibility) {
        // Takes View constants such as VISIBLE, INVISIBLE or GONE.
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public ViewHolder setOnclickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            // The listener is set on the child view, not on the whole row.
            view.setOnClickListener(listener);
        }
        return this;
    }
}
