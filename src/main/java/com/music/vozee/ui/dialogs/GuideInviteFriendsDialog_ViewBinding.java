/*
 * Wires the three clickable views of GuideInviteFriendsDialog to its single onViewClicked handler,
 * passing the clicked view so the handler can branch on its id. It binds no fields and keeps the
 * three views only so that unbind can detach their listeners.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class GuideInviteFriendsDialog_ViewBinding implements Unbinder {
  private GuideInviteFriendsDialog target;

  private View view7f080473;

  private View view7f080395;

  private View view7f080426;

  @UiThread
  public GuideInviteFriendsDialog_ViewBinding(GuideInviteFriendsDialog target) {
    // Views are found under the dialog window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideInviteFriendsDialog_ViewBinding(final GuideInviteFriendsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming onViewClicked if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_remove_now, "method 'onViewClicked'");
    view7f080473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_again, "method 'onViewClicked'");
    view7f080395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view7f080426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // This checks and clears the field directly with no local copy, since no dialog fields need
    // nulling; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // dialog.
    view7f080473.setOnClickListener(null);
    view7f080473 = null;
    view7f080395.setOnClickListener(null);
    view7f080395 = null;
    view7f080426.setOnClickListener(null);
    view7f080426 = null;
  }
}
