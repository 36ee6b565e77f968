/*
 * Links FaqFragment to its layout through ButterKnife: the constructor finds the web view by id
 * and stores it in the fragment, failing if the layout lacks it. unbind clears that field and the
 * target, so a second unbind throws.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  @UiThread
  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
  }
}
