/*
 * Finds RecomdActivity's toolbar, its playing-indicator image and its list view in a view tree and
 * assigns them to the activity's fields. A debounced click on the image calls onViewClicked.
 * unbind later clears the same three fields and that click listener.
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

public class RecomdActivity_ViewBinding implements Unbinder {
  private RecomdActivity target;

  private View view7f090229;

  @UiThread
  public RecomdActivity_ViewBinding(RecomdActivity target) {
    // Searches from the window's decor view, so every required id must already be inside the
    // activity's inflated content, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecomdActivity_ViewBinding(final RecomdActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.imv_right, "field 'ivPlaying' and method 'onViewClicked'");
    target.ivPlaying = Utils.castView(view, R.id.imv_right, "field 'ivPlaying'", ImageView.class);
    // Keeps a reference to the clicked view so unbind can detach its listener without another
    // lookup.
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
    RecomdActivity target = this.target;
    // A second unbind call throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivPlaying = null;
    target.listView = null;

    view7f090229.setOnClickListener(null);
    view7f090229 = null;
  }
}
