/*
 * Binds MovieTVSeriesFragment's four view fields from the inflated layout and wires the retry
 * button to retryClick. unbind later clears those fields and the click listener. The fragment
 * creates this through ButterKnife.bind and calls unbind from onDestroyView.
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

public class MovieTVSeriesFragment_ViewBinding implements Unbinder {
  private MovieTVSeriesFragment target;

  /**
   * Kept so unbind can detach the click listener from the retry button.
   */
  private View view7f0900c4;

  @UiThread
  public MovieTVSeriesFragment_ViewBinding(final MovieTVSeriesFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or wrong view type makes this lookup throw instead of leaving the field null.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    view7f0900c4 = view;
    // The debouncing listener drops quick repeat clicks, so one tap starts a single reload.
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
    MovieTVSeriesFragment target = this.target;
    // A second unbind throws; clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which its network callbacks check before
    // touching views.
    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;

    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
  }
}
