/*
 * Binds TaskActivity's holder field to the fragment_holder FrameLayout and clears it on unbind;
 * unbind throws if called twice.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class TaskActivity_ViewBinding implements Unbinder {
  private TaskActivity target;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a FrameLayout.
    target.holder = Utils.findRequiredViewAsType(source, R.id.fragment_holder, "field 'holder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.holder = null;
  }
}
