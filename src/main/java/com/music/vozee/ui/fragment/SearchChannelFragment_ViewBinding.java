/*
 * Connects SearchChannelFragment to its inflated layout through ButterKnife. The constructor
 * resolves four required views by id into the fragment's fields, failing if any is missing or has
 * the wrong type. unbind nulls those fields exactly once and attaches no listeners.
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

public class SearchChannelFragment_ViewBinding implements Unbinder {
  private SearchChannelFragment target;

  @UiThread
  public SearchChannelFragment_ViewBinding(SearchChannelFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChannelFragment target = this.target;
    // A second unbind throws instead of nulling fields on a target that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mSwipeLayout = null;
    target.mLayoutLoading = null;
    target.error = null;
  }
}
