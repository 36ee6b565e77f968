/*
 * Connects ListFragment's swipe layout, list, loading and error views and text label to views
 * found by id, and clears them on unbind. The constructor fills every field; unbind nulls them
 * once and throws if called again.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  @UiThread
  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // loading and error are looked up as plain Views, with no type check.
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.tv_create_n = Utils.findRequiredViewAsType(source, R.id.tv_create_n, "field 'tv_create_n'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // target was cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.recyclerView = null;
    target.loading = null;
    target.error = null;
    target.tv_create_n = null;
  }
}
