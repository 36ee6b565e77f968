/*
 * Binds PermissionPromptDialog's message view and routes the close and submit views to onClose and
 * onSubmitClick. unbind detaches both listeners and clears the field exactly once.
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

public class PermissionPromptDialog_ViewBinding implements Unbinder {
  private PermissionPromptDialog target;

  private View closeView;

  private View submitView;

  @UiThread
  public PermissionPromptDialog_ViewBinding(PermissionPromptDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionPromptDialog_ViewBinding(final PermissionPromptDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_title is missing or is not a TextView.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionPromptDialog target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;

    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
