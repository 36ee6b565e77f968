/*
 * Binds MovieTVListActivity's views from its layout into the activity's fields and wires the retry
 * button's click to the activity's onClick. The one-argument constructor searches from the
 * window's decor view; the two-argument one does the lookups, and unbind() clears the fields and
 * the click listener exactly once.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MovieTVListActivity_ViewBinding implements Unbinder {
  private MovieTVListActivity target;

  /**
   * Kept so unbind() can remove the click listener it set, because the activity's btnRetry field
   * is cleared separately.
   */
  private View btnRetryView;

  @UiThread
  public MovieTVListActivity_ViewBinding(MovieTVListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieTVListActivity_ViewBinding(final MovieTVListActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvMovieTv = Utils.findRequiredViewAsType(source, R.id.rv_movie_tv, "field 'rvMovieTv'", RecyclerView.class);
    View view;
    // The view is looked up once untyped for the listener and then cast for the field; a missing
    // view or wrong type throws with this description.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    // ButterKnife's debouncing listener drops a click that comes in while an earlier one is still
    // being handled, so rapid taps do not start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.lyProgress = Utils.findRequiredViewAsType(source, R.id.ly_progress, "field 'lyProgress'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MovieTVListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.toolbar = null;
    target.rvMovieTv = null;
    target.btnRetry = null;
    target.lyProgress = null;
    target.smartRefreshLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which it
    // captured as target.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
