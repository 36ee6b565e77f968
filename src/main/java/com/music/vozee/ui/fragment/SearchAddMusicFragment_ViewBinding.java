/*
 * Links SearchAddMusicFragment's annotated fields to the views in its layout and sends clicks on
 * the retry button to retryClick through a debouncing listener. unbind reverses this: it nulls the
 * fields, detaches the click listener, and throws if called a second time.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchAddMusicFragment_ViewBinding implements Unbinder {
  private SearchAddMusicFragment target;

  /**
   * Keeps the retry button so that unbind can remove its click listener.
   */
  private View view7f0900c4;

  @UiThread
  public SearchAddMusicFragment_ViewBinding(final SearchAddMusicFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddMusicFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.tv_title = null;

    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
  }
}
