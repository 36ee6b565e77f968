/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry; the served 2.x kernel is built against android.support and cannot load here): a small pull-to-refresh / load-more layout written from this app's calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Pull down to refresh (the SwipeRefreshLayout gesture and spinner); scrolling the content to its
 * end asks the OnLoadMoreListener for the next page, once until finishLoadMore().
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Qualified: inside this class the simple name OnRefreshListener means SwipeRefreshLayout's.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean loadingMore;
    private boolean noMoreData;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkLoadMore();
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless setEnableLoadMore chose otherwise. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            loadingMore = false;
        }
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    private void checkLoadMore() {
        if (loadMoreListener == null || !enableLoadMore || loadingMore || noMoreData || isRefreshing()) {
            return;
        }
        View content = getContent();
        // Only a list that has been scrolled and cannot go further down counts as "at the end".
        if (content == null || content.canScrollVertically(1) || !content.canScrollVertically(-1)) {
            return;
        }
        loadingMore = true;
        loadMoreListener.onLoadMore(this);
    }

    /** The content view: SwipeRefreshLayout keeps its spinner as child 0, the content follows it. */
    private View getContent() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }
}
