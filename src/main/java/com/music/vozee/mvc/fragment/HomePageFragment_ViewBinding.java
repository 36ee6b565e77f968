/*
 * Connects a HomePageFragment's refresh layout, list and retry button to views found under the
 * given root. Clicks on the retry button go through a debouncing listener to retryClick. The
 * constructor assigns the fields, and unbind reverses this once.
 */
package com.music.vozee.mvc.fragment;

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

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are cleared.
   */
  private View btnRetryView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    // Utils.findRequiredView throws if the id is absent under source, so a layout without the
    // retry button fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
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
    HomePageFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.btnRetry = null;

    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
