/*
 * Binds SettingCleanDialog's title and select views from its window and attaches debouncing click
 * listeners to its close and yes views, for which the dialog has no fields. unbind reverses this
 * once.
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

public class SettingCleanDialog_ViewBinding implements Unbinder {
  private SettingCleanDialog target;

  /**
   * Kept only so unbind can detach the close view's listener; the yes view below is kept for the
   * same reason.
   */
  private View view7f09072e;

  private View view7f090850;

  @UiThread
  public SettingCleanDialog_ViewBinding(SettingCleanDialog target) {
    // Searches from the dialog window's decor view, so the content must already be in place, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingCleanDialog_ViewBinding(final SettingCleanDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cb_downloadding_select = Utils.findRequiredViewAsType(source, R.id.cb_downloadding_select, "field 'cb_downloadding_select'", TextView.class);
    // This is a method-only binding: the view must exist, but no dialog field receives it.
    view = Utils.findRequiredView(source, R.id.tv_cloae, "method 'onClose'");
    view7f09072e = view;
    // Debouncing drops rapid repeat clicks, so a fast double tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onYes'");
    view7f090850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCleanDialog target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.cb_downloadding_select = null;

    view7f09072e.setOnClickListener(null);
    view7f09072e = null;
    view7f090850.setOnClickListener(null);
    view7f090850 = null;
  }
}
