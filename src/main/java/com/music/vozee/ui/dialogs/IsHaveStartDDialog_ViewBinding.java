/*
 * Binds IsHaveStartDDialog's start and close buttons and its description text, using the dialog's
 * decor view unless a root is given. Each button click is forwarded to its own handler through a
 * debouncing listener. unbind must be called at most once; it clears the dialog's fields and
 * removes both click listeners.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class IsHaveStartDDialog_ViewBinding implements Unbinder {
  private IsHaveStartDDialog target;

  private View tvStartAllView;

  private View tvCloseView;

  @UiThread
  public IsHaveStartDDialog_ViewBinding(IsHaveStartDDialog target) {
    // The decor view only holds the views once the dialog's content is set, so binding before that
    // fails on the required lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IsHaveStartDDialog_ViewBinding(final IsHaveStartDDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_all, "field 'tv_start_all' and method 'onDownload'");
    target.tv_start_all = Utils.castView(view, R.id.tv_start_all, "field 'tv_start_all'", TextView.class);
    tvStartAllView = view;
    // Rapid repeat taps are dropped, so onDownload does not restart downloads twice from one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClose'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // Only a field, not a click target, so no view reference is kept for unbind.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IsHaveStartDDialog target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start_all = null;
    target.tvClose = null;
    target.tvDesc = null;

    // Removing listeners stops the views from keeping the dialog reachable.
    tvStartAllView.setOnClickListener(null);
    tvStartAllView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
