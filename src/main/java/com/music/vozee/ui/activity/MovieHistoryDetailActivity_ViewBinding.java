/*
 * Binds three views of a MovieHistoryDetailActivity to its fields and releases them again through
 * ButterKnife's Unbinder. A constructor looks up each view by id under a root view and stores it
 * in the activity. unbind later nulls those same fields, and it can run only once per binding.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class MovieHistoryDetailActivity_ViewBinding implements Unbinder {
  private MovieHistoryDetailActivity target;

  @UiThread
  public MovieHistoryDetailActivity_ViewBinding(MovieHistoryDetailActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieHistoryDetailActivity_ViewBinding(MovieHistoryDetailActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieHistoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.toolbar = null;
    target.tv_select = null;
  }
}
