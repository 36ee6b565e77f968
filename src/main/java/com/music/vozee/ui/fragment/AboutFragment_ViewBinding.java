/*
 * Binds AboutFragment to its inflated layout. The constructor looks up each required view in
 * source, stores views in the fragment's fields and attaches debouncing click listeners that
 * forward to onClickAction or onOpenBackGroundPlay. It keeps its own reference to every clickable
 * view so that unbind can later detach those listeners and null the fragment's fields. unbind may
 * run once per instance; a second call throws.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AboutFragment target;

  private View policyClickView;
  private View checkUpdateClickView;
  private View imgLogoClickView;
  private View viewClickView;
  private View privacy2ClickView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not a TextView; the quoted text names the field
    // in that error.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    View view;
    // policy is typed View, so the found view is stored without a cast; privacy, checkupdate and
    // privacy2 all forward to onClickAction, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.privacy, "field 'policy' and method 'onClickAction'");
    target.policy = view;
    policyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkupdate, "field 'mUpdate' and method 'onClickAction'");
    target.mUpdate = view;
    checkUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_logo, "field 'imgLogo' and method 'onOpenBackGroundPlay'");
    // castView checks that the logo is an ImageView before storing it.
    target.imgLogo = Utils.castView(view, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    imgLogoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenBackGroundPlay(p0);
      }
    });
    // tv has no field on the fragment; only its listener is kept, and it shares
    // onOpenBackGroundPlay with the logo.
    view = Utils.findRequiredView(source, R.id.tv, "method 'onOpenBackGroundPlay'");
    viewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenBackGroundPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy2, "method 'onClickAction'");
    privacy2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.policy = null;
    target.mUpdate = null;
    target.imgLogo = null;

    // Removing each listener detaches the anonymous listeners, which capture the fragment, from
    // the views.
    policyClickView.setOnClickListener(null);
    policyClickView = null;
    checkUpdateClickView.setOnClickListener(null);
    checkUpdateClickView = null;
    imgLogoClickView.setOnClickListener(null);
    imgLogoClickView = null;
    viewClickView.setOnClickListener(null);
    viewClickView = null;
    privacy2ClickView.setOnClickListener(null);
    privacy2ClickView = null;
  }
}
