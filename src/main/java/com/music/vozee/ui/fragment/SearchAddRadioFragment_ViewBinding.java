/*
 * Connects the search-add-radio fragment to its inflated layout through ButterKnife. The
 * constructor looks up each required view by id under source and stores it in the fragment's
 * fields. It also wires the retry button so that a click calls retryClick. unbind reverses all of
 * this exactly once.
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

public class SearchAddRadioFragment_ViewBinding implements Unbinder {
  private SearchAddRadioFragment target;

  /**
   * The retry view is kept here as well as in the fragment, so unbind can still detach its click
   * listener after the fragment's field has been cleared.
   */
  private View viewBtnRetry;

  @UiThread
  public SearchAddRadioFragment_ViewBinding(final SearchAddRadioFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    // One lookup serves both the field and the click method, which is why the failure message
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    viewBtnRetry = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so retryClick is not called
    // several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddRadioFragment target = this.target;
    // A second unbind fails fast instead of silently nulling fields on a target that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.tv_title = null;

    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
