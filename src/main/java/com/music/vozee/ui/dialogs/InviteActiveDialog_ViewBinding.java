/*
 * Sets InviteActiveDialog's verify and code fields from views in its window. It adds no click
 * listeners, because the dialog observes verify clicks itself through RxView. unbind clears the
 * two fields and may run only once.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class InviteActiveDialog_ViewBinding implements Unbinder {
  private InviteActiveDialog target;

  @UiThread
  public InviteActiveDialog_ViewBinding(InviteActiveDialog target) {
    // The search starts from the dialog window's decor view, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActiveDialog_ViewBinding(InviteActiveDialog target, View source) {
    this.target = target;

    target.tvverify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvverify'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActiveDialog target = this.target;
    // A second unbind throws because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvverify = null;
    target.edtCode = null;
  }
}
