/*
 * Links PrivacyPolicyDialog's description field to its text view and sends taps on the close and
 * submit views to onClose and onSubmitClick. The click views are kept in fields so that unbind can
 * remove their listeners and drop every reference to the dialog and its views.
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

public class PrivacyPolicyDialog_ViewBinding implements Unbinder {
  private PrivacyPolicyDialog target;

  private View btnCloseView;
  private View rlSubmitView;

  @UiThread
  public PrivacyPolicyDialog_ViewBinding(PrivacyPolicyDialog target) {
    // Uses the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyDialog_ViewBinding(final PrivacyPolicyDialog target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    btnCloseView = view;
    // The debouncing listener drops repeated clicks that arrive too close together, so a double
    // tap calls onClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onSubmitClick'");
    rlSubmitView = view;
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
    PrivacyPolicyDialog target = this.target;
    // Unbinding twice is rejected because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;

    // The listeners are removed so the views stop calling the dialog once the bindings are
    // cleared.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;
  }
}
