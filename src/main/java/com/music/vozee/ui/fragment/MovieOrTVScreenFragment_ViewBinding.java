/*
 * Wires each @BindView field of MovieOrTVScreenFragment to its view in the inflated layout by ID,
 * and routes clicks on btn_retry to retryClick. The findRequired calls throw if a view is missing
 * or has the wrong type. unbind nulls those fields and detaches the click listener, which is why
 * the fragment checks its views for null in late callbacks.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MovieOrTVScreenFragment_ViewBinding implements Unbinder {
  private MovieOrTVScreenFragment target;

  /**
   * Keeps the retry button so unbind can remove its listener.
   */
  private View view7f0900c4;

  @UiThread
  public MovieOrTVScreenFragment_ViewBinding(final MovieOrTVScreenFragment target, View source) {
    this.target = target;

    View view;
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'll_filter'", RelativeLayout.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    // One lookup serves both the field and the click binding; DebouncingOnClickListener drops
    // rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.ly_no_data, "field 'ly_no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieOrTVScreenFragment target = this.target;
    // target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_filter = null;
    target.tv_filter = null;
    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;

    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
  }
}
