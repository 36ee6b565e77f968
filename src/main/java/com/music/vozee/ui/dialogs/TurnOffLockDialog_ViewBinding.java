/*
 * Binds the dialog's two buttons and three text views to its fields by resource id, and clears
 * those fields again on unbind. The one-argument constructor searches the dialog window's decor
 * view. The two-argument constructor accepts any view tree that contains all five ids.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class TurnOffLockDialog_ViewBinding implements Unbinder {
  private TurnOffLockDialog target;

  @UiThread
  public TurnOffLockDialog_ViewBinding(TurnOffLockDialog target) {
    // Looks up views under the window's decor view, so the dialog's layout must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnOffLockDialog_ViewBinding(TurnOffLockDialog target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has a different type, so a layout
    // change that drops any of these ids breaks binding.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnTurnOff = Utils.findRequiredViewAsType(source, R.id.btn_turn_off, "field 'btnTurnOff'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnOffLockDialog target = this.target;
    // Because the target is nulled right after this check, a second unbind call always reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnTurnOff = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
  }
}
