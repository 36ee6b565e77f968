/*
 * Assigns MyPlayListActivity's four view fields by looking up each required id under a root view
 * and casting it to the field's type. It adds no click listeners, because the activity sets its
 * own. unbind nulls the fields and throws if bindings were already cleared.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class MyPlayListActivity_ViewBinding implements Unbinder {
  private MyPlayListActivity target;

  @UiThread
  public MyPlayListActivity_ViewBinding(MyPlayListActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPlayListActivity_ViewBinding(MyPlayListActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the layout lacks the id or the view has the
    // wrong type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.iv_icon_play, "field 'iv_icon_play'", ImageView.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlayListActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.toolbar_title = null;
    target.iv_icon_play = null;
    target.banner_container = null;
  }
}
