/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry; the served 2.x kernel is built against android.support and cannot load here): a small pull-to-refresh / load-more layout written from this app's calls. */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
