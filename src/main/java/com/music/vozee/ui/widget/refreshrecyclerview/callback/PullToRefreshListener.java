package com.music.vozee.ui.widget.refreshrecyclerview.callback;

/**
 * Callbacks of a PullToRefreshRecyclerView: a pull past the header, and a scroll to the end.
 */
public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
