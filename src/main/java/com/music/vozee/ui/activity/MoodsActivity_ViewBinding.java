/*
 * Binds MoodsActivity's toolbar, right image and list to their views by id and wires the right
 * image to onViewClicked through a debouncing listener, which drops rapid repeat taps. The image
 * view is kept so unbind can detach that listener after clearing the bound fields.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.irecyclerview.IRecyclerView;

public class MoodsActivity_ViewBinding implements Unbinder {
  private MoodsActivity target;

  /**
   * Holds the clicked image view only so unbind can remove its listener.
   */
  private View view7f090229;

  @UiThread
  public MoodsActivity_ViewBinding(MoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoodsActivity_ViewBinding(final MoodsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.imv_right, "field 'ivPlaying' and method 'onViewClicked'");
    target.ivPlaying = Utils.castView(view, R.id.imv_right, "field 'ivPlaying'", ImageView.class);
    view7f090229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoodsActivity target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivPlaying = null;
    target.listView = null;

    // Removing the listener stops a later tap from calling onViewClicked on the released activity.
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
  }
}
