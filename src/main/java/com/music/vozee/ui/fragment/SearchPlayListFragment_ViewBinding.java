/*
 * Binds SearchPlayListFragment's four annotated view fields to views found by id under the given
 * root, and clears them again in unbind. The constructor must run on a view that contains all four
 * ids. unbind may be called only once per binding, because a second call finds no target and
 * throws.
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

public class SearchPlayListFragment_ViewBinding implements Unbinder {
  private SearchPlayListFragment target;

  @UiThread
  public SearchPlayListFragment_ViewBinding(SearchPlayListFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPlayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, so any later unbind call hits the check above and throws.
    this.target = null;

    target.mRecyclerview = null;
    target.mSwipeLayout = null;
    target.mLayoutLoading = null;
    target.error = null;
  }
}
