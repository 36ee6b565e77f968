/*
 * Binds DownloaddingBackDialog's title and checkbox fields to views in the dialog window and wires
 * its two buttons to onClose and onYes. It keeps the button views so that unbind can detach their
 * listeners. Each lookup is required and fails if its view is missing, so the dialog's content
 * must be set before construction. unbind clears everything and may run only once.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class DownloaddingBackDialog_ViewBinding implements Unbinder {
  private DownloaddingBackDialog target;

  private View view7f080426;

  private View view7f080463;

  @UiThread
  public DownloaddingBackDialog_ViewBinding(DownloaddingBackDialog target) {
    // The search starts from the window's decor view, so the layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloaddingBackDialog_ViewBinding(final DownloaddingBackDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cb_downloadding_select = Utils.findRequiredViewAsType(source, R.id.cb_downloadding_select, "field 'cb_downloadding_select'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_cloae, "method 'onClose'");
    view7f080426 = view;
    // DebouncingOnClickListener filters out clicks that follow one another too quickly, so a fast
    // double tap does not run onClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onYes'");
    view7f080463 = view;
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
    DownloaddingBackDialog target = this.target;
    // Because target is nulled below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.cb_downloadding_select = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous
    // classes.
    view7f080426.setOnClickListener(null);
    view7f080426 = null;
    view7f080463.setOnClickListener(null);
    view7f080463 = null;
  }
}
