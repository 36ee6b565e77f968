/*
 * Butter Knife binding for CloudDriveFragment: it finds the Dropbox and OneDrive text views,
 * stores them in the fragment's fields and sends clicks on both to the fragment's onClick. The
 * clicks go through debouncing listeners, which ignore a second click posted before the first is
 * handled. The binding keeps its own references to both views so that unbind can detach the
 * listeners after clearing the fragment's fields.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class CloudDriveFragment_ViewBinding implements Unbinder {
  private CloudDriveFragment target;

  /**
   * Held here because unbind nulls the fragment's fields but still needs the views to remove their
   * listeners.
   */
  private View tvDropBoxView;

  private View tvOneDriveView;

  @UiThread
  public CloudDriveFragment_ViewBinding(final CloudDriveFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_drop_box, "field 'tvDropBox' and method 'onClick'");
    target.tvDropBox = Utils.castView(view, R.id.tv_drop_box, "field 'tvDropBox'", TextView.class);
    tvDropBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_drive, "field 'tvOneDrive' and method 'onClick'");
    target.tvOneDrive = Utils.castView(view, R.id.tv_one_drive, "field 'tvOneDrive'", TextView.class);
    tvOneDriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDriveFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDropBox = null;
    target.tvOneDrive = null;

    // Each listener captures the fragment, so removing it stops the views from keeping a destroyed
    // fragment reachable.
    tvDropBoxView.setOnClickListener(null);
    tvDropBoxView = null;
    tvOneDriveView.setOnClickListener(null);
    tvOneDriveView = null;
  }
}
