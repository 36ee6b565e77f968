/*
 * Binds the search-add fragment's four view fields to views looked up by id in a root view, and
 * clears them again on unbind.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class SearchYoutubeAddFragment_ViewBinding implements Unbinder {
  private SearchYoutubeAddFragment target;

  @UiThread
  public SearchYoutubeAddFragment_ViewBinding(SearchYoutubeAddFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchYoutubeAddFragment target = this.target;
    // The binding is single-use: after the first unbind, target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSwipeLayout = null;
    target.mLayoutLoading = null;
    target.error = null;
  }
}
