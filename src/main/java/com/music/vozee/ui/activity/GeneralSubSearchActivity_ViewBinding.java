/*
 * Binds GeneralSubSearchActivity's toolbar, search box, download icon and two text views from a
 * root view, with no listeners attached. unbind nulls those fields and throws if called again.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.ClearEditText;

public class GeneralSubSearchActivity_ViewBinding implements Unbinder {
  private GeneralSubSearchActivity target;

  @UiThread
  public GeneralSubSearchActivity_ViewBinding(GeneralSubSearchActivity target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralSubSearchActivity_ViewBinding(GeneralSubSearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.iv_search_downdoad = Utils.findRequiredView(source, R.id.iv_search_downdoad, "field 'iv_search_downdoad'");
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSubSearchActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_search = null;
    target.iv_search_downdoad = null;
    target.tv_search_context = null;
    target.tv_cancel = null;
  }
}
