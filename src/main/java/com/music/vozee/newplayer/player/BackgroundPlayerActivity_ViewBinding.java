/*
 * Wires the activity's get-VIP button to its onGetVipClick handler through a debouncing click
 * listener, keeping the button so unbind can detach the listener and clear both references.
 */
package com.music.vozee.newplayer.player;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public final class BackgroundPlayerActivity_ViewBinding implements Unbinder {
  private BackgroundPlayerActivity target;

  private View view7f0900c1;

  @UiThread
  public BackgroundPlayerActivity_ViewBinding(BackgroundPlayerActivity target) {
    // Searches the window's decor view for the button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackgroundPlayerActivity_ViewBinding(final BackgroundPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing, naming the handler in the message.
    view = Utils.findRequiredView(source, R.id.btn_getvip, "method 'onGetVipClick'");
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGetVipClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws here rather than touching a cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
  }
}
