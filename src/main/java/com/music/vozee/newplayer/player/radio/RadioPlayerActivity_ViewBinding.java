/*
 * Connects the get-VIP button in the radio player screen to the screen's onGetVipClick handler,
 * and releases that link again on unbind. The constructor looks up the button, which must exist in
 * the layout, and installs a debounced click listener on it. Unbind may run only once and clears
 * both the button and the target.
 */
package com.music.vozee.newplayer.player.radio;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public final class RadioPlayerActivity_ViewBinding implements Unbinder {
  private RadioPlayerActivity target;

  private View btnGetvip;

  @UiThread
  public RadioPlayerActivity_ViewBinding(RadioPlayerActivity target) {
    // With no view given, the window's decor view is used as the root to search for the button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioPlayerActivity_ViewBinding(final RadioPlayerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_getvip, "method 'onGetVipClick'");
    btnGetvip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGetVipClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnGetvip.setOnClickListener(null);
    btnGetvip = null;
  }
}
