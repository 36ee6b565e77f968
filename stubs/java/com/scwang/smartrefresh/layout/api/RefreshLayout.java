/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry; the served 2.x kernel is built against android.support and cannot load here): a small pull-to-refresh / load-more layout written from this app's calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    /** Ends the refresh animation; the "no more data" state is cleared for the fresh list. */
    RefreshLayout finishRefresh();

    /** Ends the refresh animation after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** The requested page has arrived; the next one may be requested. */
    RefreshLayout finishLoadMore();

    /** While true, reaching the end asks for no further page. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
