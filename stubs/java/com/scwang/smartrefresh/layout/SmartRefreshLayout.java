/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry; the served 2.x kernel is built against android.support and cannot load here): a small pull-to-refresh / load-more layout written from this app's calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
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

    // A RecyclerView content reports its own scrolls: the tree's scroll notice above comes only
    // with a drawn frame of the window.
    private final RecyclerView.OnScrollListener listWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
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
        if (getContent() instanceof RecyclerView) {
            ((RecyclerView) getContent()).addOnScrollListener(listWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (getContent() instanceof RecyclerView) {
            ((RecyclerView) getContent()).removeOnScrollListener(listWatcher);
        }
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

    /** The content view: the child that is not SwipeRefreshLayout's spinner (an ImageView that a pull brings to the front). */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ImageView)) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
