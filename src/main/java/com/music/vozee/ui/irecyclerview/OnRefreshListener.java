package com.music.vozee.ui.irecyclerview;

/**
 * Called when the user pulls an IRecyclerView down far enough to refresh it.
 */
public interface OnRefreshListener {
    void onRefresh();
}
