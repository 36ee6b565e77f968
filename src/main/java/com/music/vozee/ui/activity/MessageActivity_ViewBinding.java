/*
 * Binds MessageActivity's title, right image and list fields to their views by id, failing at once
 * if a required view is absent. unbind clears those fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.refreshrecyclerview.PullToRefreshRecyclerView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // With no source view given, the lookup runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.imv_right, "field 'ivRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // The target is cleared before the fields, so any later unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivRight = null;
    target.mRecyclerView = null;
  }
}
