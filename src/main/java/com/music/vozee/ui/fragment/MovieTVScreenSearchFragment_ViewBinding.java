/*
 * Connects a MovieTVScreenSearchFragment to its inflated layout. The constructor looks up each
 * required view by id, assigns it to the fragment's fields and wires the retry button to
 * retryClick; unbind clears all of these. The fragment creates this binding through
 * ButterKnife.bind in onCreateView and releases it in onDestroyView.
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

public class MovieTVScreenSearchFragment_ViewBinding implements Unbinder {
  private MovieTVScreenSearchFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still detach the click listener after
   * btnRetry has been set to null.
   */
  private View btnRetryView;

  @UiThread
  public MovieTVScreenSearchFragment_ViewBinding(final MovieTVScreenSearchFragment target,
      View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout,
        "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    // One lookup serves both the btnRetry field and the click binding, which is why the message
    // names both.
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
    MovieTVScreenSearchFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;

    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
