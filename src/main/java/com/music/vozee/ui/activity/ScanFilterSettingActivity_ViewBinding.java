/*
 * Finds ScanFilterSettingActivity's back button, its two switches and its folder list in a view
 * tree and assigns them to the activity's fields. A debounced click on the back button calls
 * onViewClicked with the clicked view, and the activity switches on that view's id. unbind nulls
 * the same four fields, detaches the one listener and refuses to run twice.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.SwitchButton;

public class ScanFilterSettingActivity_ViewBinding implements Unbinder {
  private ScanFilterSettingActivity target;

  private View view7f09025e;

  @UiThread
  public ScanFilterSettingActivity_ViewBinding(ScanFilterSettingActivity target) {
    // Uses the window's decor view as the search root, so all four ids must be in the activity's
    // layout or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanFilterSettingActivity_ViewBinding(final ScanFilterSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Held only so unbind can remove the click listener from the same view.
    view7f09025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view lets onViewClicked tell buttons apart by id; only iv_back is wired
        // here.
        target.onViewClicked(p0);
      }
    });
    target.switchTime = Utils.findRequiredViewAsType(source, R.id.switch_time, "field 'switchTime'", SwitchButton.class);
    target.switchSize = Utils.findRequiredViewAsType(source, R.id.switch_size, "field 'switchSize'", SwitchButton.class);
    target.listFolder = Utils.findRequiredViewAsType(source, R.id.list_folder, "field 'listFolder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFilterSettingActivity target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.switchTime = null;
    target.switchSize = null;
    target.listFolder = null;

    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
  }
}
