/*
 * Connects FirstPlayGoDownloadDialog's three text fields to views in its window and sends clicks
 * on the download and close views to onDownload and onClose. Each of those two views is both a
 * field and a click target, so it is looked up once, cast to TextView, stored and given a
 * listener. unbind reverses this once: it nulls the dialog's fields and detaches both listeners.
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

public class FirstPlayGoDownloadDialog_ViewBinding implements Unbinder {
  private FirstPlayGoDownloadDialog target;

  private View view7f080463;

  private View view7f080426;

  @UiThread
  public FirstPlayGoDownloadDialog_ViewBinding(FirstPlayGoDownloadDialog target) {
    // Views are searched under the dialog window's decor view, so this must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstPlayGoDownloadDialog_ViewBinding(final FirstPlayGoDownloadDialog target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onDownload'");
    // castView fails with an error naming the field if the view with this id is not a TextView.
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view7f080463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClose'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    view7f080426 = view;
    // DebouncingOnClickListener filters out clicks that follow each other too quickly, so onClose
    // is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPlayGoDownloadDialog target = this.target;
    // target is nulled right after this check, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDownload = null;
    target.tvClose = null;

    view7f080463.setOnClickListener(null);
    view7f080463 = null;
    view7f080426.setOnClickListener(null);
    view7f080426 = null;
  }
}
