/*
 * Binds SettingFragment's annotated fields to views in its layout and routes clicks on eight ids
 * to the fragment's onAction. The constructor looks up each required view and assigns the typed
 * fields. For clickable ids, it also keeps the view in a private field and installs a debounced
 * listener that passes the clicked view on. unbind, called once after construction, nulls the
 * fragment's fields and removes those listeners.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.SwitchButton;
import com.music.vozee.view.CircleImageView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were cleared.
   */
  private SettingFragment target;

  /**
   * The eight *View fields exist so unbind can detach the listeners; seven of them (rate us,
   * about, FAQ, feedback, Facebook, clean and set-no-ads) have no matching fragment field.
   */
  private View switchActivateView;

  private View rateUsView;

  private View aboutView;

  private View faqView;

  private View feedbackView;

  private View likeFacebookView;

  private View cleanView;

  private View setNoAdsView;

  /**
   * A missing id throws IllegalStateException whose message names the field or method, so the
   * layout must contain every id used here.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // switch_Activate is both a field and a click target, so it is found as a View first and then
    // cast to SwitchCompat.
    view = Utils.findRequiredView(source, R.id.switch_Activate, "field 'mSwitchActivate' and method 'onAction'");
    target.mSwitchActivate = Utils.castView(view, R.id.switch_Activate, "field 'mSwitchActivate'", SwitchCompat.class);
    switchActivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onAction can switch on its id; the same handler serves all
        // eight ids.
        target.onAction(p0);
      }
    });
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    // view_down_dot and ly_ads_isshow are declared as plain View in the fragment, so no cast is
    // needed.
    target.view_down_dot = Utils.findRequiredView(source, R.id.view_down_dot, "field 'view_down_dot'");
    target.ly_ads_isshow = Utils.findRequiredView(source, R.id.ly_ads_isshow, "field 'ly_ads_isshow'");
    target.rl_cloud_music = Utils.findRequiredViewAsType(source, R.id.rl_cloud_music, "field 'rl_cloud_music'", RelativeLayout.class);
    target.rl_pro_info = Utils.findRequiredViewAsType(source, R.id.rl_pro_info, "field 'rl_pro_info'", RelativeLayout.class);
    target.tv_cloud_music_size = Utils.findRequiredViewAsType(source, R.id.tv_cloud_music_size, "field 'tv_cloud_music_size'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_cloud_m = Utils.findRequiredViewAsType(source, R.id.tv_cloud_m, "field 'tv_cloud_m'", TextView.class);
    target.tv_power_bg = Utils.findRequiredViewAsType(source, R.id.tv_power_bg, "field 'tv_power_bg'", TextView.class);
    target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civ_user_head'", CircleImageView.class);
    // Views used only for clicks need no cast and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.rl_rate_us, "method 'onAction'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_About, "method 'onAction'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_faq, "method 'onAction'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onAction'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like_facebook, "method 'onAction'");
    likeFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean, "method 'onAction'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_noads, "method 'onAction'");
    setNoAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws here instead of running on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on the old view tree.
    target.mSwitchActivate = null;
    target.switchButton = null;
    target.view_down_dot = null;
    target.ly_ads_isshow = null;
    target.rl_cloud_music = null;
    target.rl_pro_info = null;
    target.tv_cloud_music_size = null;
    target.tv_user_name = null;
    target.tv_cloud_m = null;
    target.tv_power_bg = null;
    target.civ_user_head = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    switchActivateView.setOnClickListener(null);
    switchActivateView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    likeFacebookView.setOnClickListener(null);
    likeFacebookView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    setNoAdsView.setOnClickListener(null);
    setNoAdsView = null;
  }
}
