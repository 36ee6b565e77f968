/*
 * Fills the five @BindView fields of RadioCountrySerchActivity from its view hierarchy, and sets
 * them back to null in unbind.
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

public class RadioCountrySerchActivity_ViewBinding implements Unbinder {
  private RadioCountrySerchActivity target;

  @UiThread
  public RadioCountrySerchActivity_ViewBinding(RadioCountrySerchActivity target) {
    // The decor view covers the whole window, so this form works only once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioCountrySerchActivity_ViewBinding(RadioCountrySerchActivity target, View source) {
    this.target = target;

    // Typed lookups throw if the id is absent or the view is not of the given class, so the layout
    // and the field types must agree.
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.ly_search = Utils.findRequiredView(source, R.id.ly_search, "field 'ly_search'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioCountrySerchActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyv = null;
    target.btnRetry = null;
    target.iv_back = null;
    target.ly_search = null;
    target.et_search = null;
  }
}
