/*
 * Binds the views of a GeneralSubActivity from a root view into the activity's fields. It gives
 * the edit-all image a debounced click listener that calls onViewTask. unbind clears those fields
 * and removes that listener, and a second call to unbind throws.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class GeneralSubActivity_ViewBinding implements Unbinder {
  private GeneralSubActivity target;

  /**
   * Keeps the clickable view after construction so that unbind can detach its listener; it is only
   * set when binding succeeds.
   */
  private View view7f090294;

  @UiThread
  public GeneralSubActivity_ViewBinding(GeneralSubActivity target) {
    // With no root view given, the window's decor view is the search root, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralSubActivity_ViewBinding(final GeneralSubActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imvRight = Utils.findRequiredViewAsType(source, R.id.imv_right, "field 'imvRight'", ImageView.class);
    // The view is fetched untyped first because it is needed twice: cast into the ivEditAll field
    // and used as the listener's host.
    view = Utils.findRequiredView(source, R.id.iv_edit_all, "field 'ivEditAll' and method 'onViewTask'");
    target.ivEditAll = Utils.castView(view, R.id.iv_edit_all, "field 'ivEditAll'", ImageView.class);
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewTask();
      }
    });
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container_podcast, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSubActivity target = this.target;
    // A second unbind fails fast here instead of nulling fields on an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.title = null;
    target.imvRight = null;
    target.ivEditAll = null;
    target.rlBar = null;
    target.adContainer = null;

    view7f090294.setOnClickListener(null);
    view7f090294 = null;
  }
}
