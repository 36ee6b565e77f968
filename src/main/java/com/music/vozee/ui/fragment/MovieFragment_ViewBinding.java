/*
 * Connects a MovieFragment to its inflated layout. The constructor finds the refresh layout, list,
 * progress view and retry button in source, stores them in the fragment's fields and sends retry
 * taps to retryClick. unbind undoes all of this once the view is gone, and it may run only once
 * per binding.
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

public class MovieFragment_ViewBinding implements Unbinder {
  private MovieFragment target;

  /**
   * Holds the retry button so that unbind can still remove its click listener after the fragment's
   * own btnRetry field has been cleared.
   */
  private View view7f0900c4;

  @UiThread
  public MovieFragment_ViewBinding(final MovieFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    view7f0900c4 = view;
    // The debouncing listener filters out rapid repeated taps before retryClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieFragment target = this.target;
    // Clearing target first means a second unbind finds null here and throws instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;

    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
  }
}
