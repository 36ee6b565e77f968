/*
 * Connects a MovieHistoryDetailFragment to its layout. The constructor finds the list, progress
 * view, retry button, select-all and delete labels and the button bar in source, writes them into
 * the fragment's fields and sends retry taps to retryClick. This must happen before the fragment's
 * initview, which reads rcyv and both labels. unbind releases everything when the view is
 * destroyed.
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

public class MovieHistoryDetailFragment_ViewBinding implements Unbinder {
  private MovieHistoryDetailFragment target;

  /**
   * Keeps the retry button so that unbind can still detach its listener after btnRetry on the
   * fragment is nulled.
   */
  private View view7f0900c4;

  @UiThread
  public MovieHistoryDetailFragment_ViewBinding(final MovieHistoryDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    view7f0900c4 = view;
    // Rapid repeated taps are dropped by the debouncing listener before reaching retryClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ly_button, "field 'ly_button'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieHistoryDetailFragment target = this.target;
    // target is cleared first, so a second unbind throws here instead of acting on the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.tv_select_all = null;
    target.tv_delete = null;
    target.ly_button = null;

    // Removing the listener drops the anonymous class that still refers to the fragment.
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
  }
}
