/*
 * Binds the five views of RadioCountryActivity by id into its package-visible fields, and clears
 * them again through unbind.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.ClearEditText;

public class RadioCountryActivity_ViewBinding implements Unbinder {
  private RadioCountryActivity target;

  @UiThread
  public RadioCountryActivity_ViewBinding(RadioCountryActivity target) {
    // With no view given, the whole window's decor view is searched, so the layout must already be
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioCountryActivity_ViewBinding(RadioCountryActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class stops binding
    // with an exception.
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.ly_search = Utils.findRequiredView(source, R.id.ly_search, "field 'ly_search'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioCountryActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyv = null;
    target.btnRetry = null;
    target.iv_back = null;
    target.ly_search = null;
    target.et_search = null;
  }
}
