/*
 * Connects TVDLANActivity's view fields to views in its layout and routes taps on the back and
 * refresh icons to its onClick. The constructor looks up each id under the source view, casts the
 * view to the field's type and stores it. unbind later clears those fields and listeners, and it
 * may be called only once.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class TVDLANActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; null after unbind.
   */
  private TVDLANActivity target;

  /**
   * This and the next field keep the clickable views so unbind can remove their listeners.
   */
  private View ivBackClickView;

  private View ivRefreshClickView;

  @UiThread
  public TVDLANActivity_ViewBinding(TVDLANActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVDLANActivity_ViewBinding(final TVDLANActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCastLogo = Utils.findRequiredViewAsType(source, R.id.iv_cast_logo, "field 'ivCastLogo'", ImageView.class);
    target.tvCastTitle = Utils.findRequiredViewAsType(source, R.id.tv_cast_title, "field 'tvCastTitle'", TextView.class);
    target.tvWifiAddress = Utils.findRequiredViewAsType(source, R.id.tv_wifi_address, "field 'tvWifiAddress'", TextView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVDLANActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRefresh = null;
    target.ivCastLogo = null;
    target.tvCastTitle = null;
    target.tvWifiAddress = null;
    target.rvDevice = null;

    // The listeners are removed so the views no longer hold a reference back to the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivRefreshClickView.setOnClickListener(null);
    ivRefreshClickView = null;
  }
}
