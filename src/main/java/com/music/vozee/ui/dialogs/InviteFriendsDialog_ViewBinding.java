/*
 * Binds InviteFriendsDialog's views and click handling, searching either the dialog's decor view
 * or a given root. The constructor must run after the layout is inflated, because each required
 * lookup fails when its id is missing. unbind reverses the work once, clearing the dialog's fields
 * and the three stored click views.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class InviteFriendsDialog_ViewBinding implements Unbinder {
  private InviteFriendsDialog target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View tvShareLinkView;

  private View tvCopyView;

  private View tvCloseView;

  @UiThread
  public InviteFriendsDialog_ViewBinding(InviteFriendsDialog target) {
    // Uses the decor view as root, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsDialog_ViewBinding(final InviteFriendsDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // The share view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_share_link, "field 'tvShareLink' and method 'onViewClicked'");
    target.tvShareLink = Utils.castView(view, R.id.tv_share_link, "field 'tvShareLink'", TextView.class);
    tvShareLinkView = view;
    // The debouncing listener drops a second click that arrives before the main loop runs again,
    // so a double tap does not share or dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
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
    InviteFriendsDialog target = this.target;
    // A second unbind throws instead of silently running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;
    target.tvShareLink = null;
    target.tvCopy = null;
    target.tvClose = null;

    // Removing listeners drops the anonymous classes that hold the dialog as target.
    tvShareLinkView.setOnClickListener(null);
    tvShareLinkView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
