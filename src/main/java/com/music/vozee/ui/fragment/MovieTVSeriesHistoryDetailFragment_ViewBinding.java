/*
 * Binds MovieTVSeriesHistoryDetailFragment's six view fields from the inflated layout and wires
 * the retry button to retryClick. unbind clears every one of those fields and detaches the
 * listener. The fragment creates this through ButterKnife.bind and calls unbind from
 * onDestroyView.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class MovieTVSeriesHistoryDetailFragment_ViewBinding implements Unbinder {
  private MovieTVSeriesHistoryDetailFragment target;

  /**
   * Holds the retry button so unbind can remove its click listener.
   */
  private View view7f0900c4;

  @UiThread
  public MovieTVSeriesHistoryDetailFragment_ViewBinding(
      final MovieTVSeriesHistoryDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the view is missing or has the wrong type, so a layout without one
    // of these ids fails at bind time.
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    view7f0900c4 = view;
    // The debouncing listener drops quick repeat taps before calling retryClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    // These three are bound after the retry wiring; the order does not matter, because the
    // fragment uses them only once binding is complete.
    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ly_button, "field 'ly_button'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieTVSeriesHistoryDetailFragment target = this.target;
    // A second unbind throws, so the fragment nulls its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.tv_select_all = null;
    target.tv_delete = null;
    target.ly_button = null;

    // Detaching the listener stops the button from calling back into a fragment whose view fields
    // are now null.
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
  }
}
