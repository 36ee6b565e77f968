/*
 * Binds the policy fragment's WebView to its layout view and clears the reference in unbind; with
 * no listeners, unbinding only nulls the field.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class PolicyFragment_ViewBinding implements Unbinder {
  private PolicyFragment target;

  @UiThread
  public PolicyFragment_ViewBinding(PolicyFragment target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.policy_web, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyFragment target = this.target;
    // Clearing target before the field means a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
  }
}
