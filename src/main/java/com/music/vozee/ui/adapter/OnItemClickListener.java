package com.music.vozee.ui.adapter;

import android.view.View;

/**
 * Click on a list row or on one of its child views. The view tells the listener which part was
 * tapped.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item, View view);
}
