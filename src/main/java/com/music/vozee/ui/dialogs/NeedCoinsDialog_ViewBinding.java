/*
 * Binds the two buttons of NeedCoinsDialog's layout to its fields and clears them on unbind. The
 * root is the window's decor view unless one is given, and each lookup throws if its view is
 * missing or is not a Button.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class NeedCoinsDialog_ViewBinding implements Unbinder {
  private NeedCoinsDialog target;

  @UiThread
  public NeedCoinsDialog_ViewBinding(NeedCoinsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeedCoinsDialog_ViewBinding(NeedCoinsDialog target, View source) {
    this.target = target;

    target.btnGetFree = Utils.findRequiredViewAsType(source, R.id.btn_get_free, "field 'btnGetFree'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeedCoinsDialog target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGetFree = null;
    target.btnCancel = null;
  }
}
