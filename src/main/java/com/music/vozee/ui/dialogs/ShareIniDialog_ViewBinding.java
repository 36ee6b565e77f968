/*
 * Binds the three TextViews of ShareIniDialog by id under a root view, which is the window's decor
 * view by default, and checks each view's type. unbind sets them back to null and throws if it is
 * called a second time.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class ShareIniDialog_ViewBinding implements Unbinder {
  private ShareIniDialog target;

  @UiThread
  public ShareIniDialog_ViewBinding(ShareIniDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareIniDialog_ViewBinding(ShareIniDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view found is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvGoIni = Utils.findRequiredViewAsType(source, R.id.tv_go_ini, "field 'tvGoIni'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareIniDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.tvGoIni = null;
  }
}
