/*
 * Connects a MovieFeatureFragment to its inflated layout. The constructor assigns the refresh
 * layout, list, progress view and retry button fields from source, throwing if a required view is
 * missing or has the wrong type, and routes retry clicks to retryClick. unbind may run only once:
 * it nulls the fragment fields, detaches the click listener and drops its own references.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MovieFeatureFragment_ViewBinding implements Unbinder {
  private MovieFeatureFragment target;

  private View btnRetryClickView;

  @UiThread
  public MovieFeatureFragment_ViewBinding(final MovieFeatureFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    btnRetryClickView = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a quick double tap on retry starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieFeatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;

    // The listener is removed from the view so the button no longer holds a path back to this
    // fragment after unbinding.
    btnRetryClickView.setOnClickListener(null);
    btnRetryClickView = null;
  }
}
