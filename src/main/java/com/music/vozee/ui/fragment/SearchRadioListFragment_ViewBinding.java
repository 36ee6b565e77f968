/*
 * Fills the radio search fragment's annotated view fields from its layout root and clears them on
 * unbind. It can be unbound only once, because a second call throws.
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

public class SearchRadioListFragment_ViewBinding implements Unbinder {
  private SearchRadioListFragment target;

  @UiThread
  public SearchRadioListFragment_ViewBinding(SearchRadioListFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so the layout
    // must contain all four views.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRadioListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSwipeLayout = null;
    target.mLayoutLoading = null;
    target.error = null;
  }
}
