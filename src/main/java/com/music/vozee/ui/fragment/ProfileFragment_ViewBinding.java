/*
 * Binds the profile screen's twelve views to the fragment's fields: four setting rows, the avatar
 * image and seven text views. unbind nulls them again. No click listeners are attached here, so
 * unbinding only has to drop the references.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.view.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Each lookup fails with an error naming the field if the layout lacks the id, so the layout
   * must contain all twelve.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.ly_set_header = Utils.findRequiredViewAsType(source, R.id.ly_set_header, "field 'ly_set_header'", LinearLayout.class);
    target.ly_set_nickname = Utils.findRequiredViewAsType(source, R.id.ly_set_nickname, "field 'ly_set_nickname'", LinearLayout.class);
    target.ly_set_gender = Utils.findRequiredViewAsType(source, R.id.ly_set_gender, "field 'ly_set_gender'", LinearLayout.class);
    target.ly_set_birthday = Utils.findRequiredViewAsType(source, R.id.ly_set_birthday, "field 'ly_set_birthday'", LinearLayout.class);
    // The avatar is typed as the app's CircleImageView, so the layout view with this id must be of
    // that type or the cast fails.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.tv_birthady = Utils.findRequiredViewAsType(source, R.id.tv_birthady, "field 'tv_birthady'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_switch_account = Utils.findRequiredViewAsType(source, R.id.tv_switch_account, "field 'tv_switch_account'", TextView.class);
    target.tv_sign_out = Utils.findRequiredViewAsType(source, R.id.tv_sign_out, "field 'tv_sign_out'", TextView.class);
    target.tv_bound = Utils.findRequiredViewAsType(source, R.id.tv_bound, "field 'tv_bound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Because target is nulled right after this check, calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound.
    target.ly_set_header = null;
    target.ly_set_nickname = null;
    target.ly_set_gender = null;
    target.ly_set_birthday = null;
    target.image = null;
    target.tv_birthady = null;
    target.tv_gender = null;
    target.tv_nickname = null;
    target.tv_email = null;
    target.tv_switch_account = null;
    target.tv_sign_out = null;
    target.tv_bound = null;
  }
}
