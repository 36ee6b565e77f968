/*
 * Connects SearchMovieDetailFragment to the views of its inflated layout. The constructor looks up
 * each view by id, casts it where a type is needed, stores it in the fragment's field and wires
 * the retry button to retryClick. unbind reverses this by clearing those fields and the click
 * listener, and a binding can be unbound only once.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMovieDetailFragment_ViewBinding implements Unbinder {
  private SearchMovieDetailFragment target;

  /**
   * Kept so that unbind can remove the click listener from the retry button.
   */
  private View retryView;

  @UiThread
  public SearchMovieDetailFragment_ViewBinding(final SearchMovieDetailFragment target,
      View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
    // findRequiredView throws when the id is missing from the layout, so every view listed here
    // must exist in fragment_movie.
    View view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    retryView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.ly_no_data, "field 'ly_no_data'");
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ll_adcontainer, "field 'll_adcontainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMovieDetailFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;
    target.ll_adcontainer = null;

    // Removing the listener stops a later click from calling retryClick on a fragment whose fields
    // are now null.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
