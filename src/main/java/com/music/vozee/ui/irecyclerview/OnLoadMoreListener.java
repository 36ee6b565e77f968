package com.music.vozee.ui.irecyclerview;

/**
 * Called when an IRecyclerView is scrolled to its last row while loading more is enabled.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
