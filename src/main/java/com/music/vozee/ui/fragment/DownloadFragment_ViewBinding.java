/*
 * Connects DownloadFragment's five views (the expandable list, a progress bar, two text labels and
 * a bottom layout) to the inflated layout. It sets no click listeners, so unbind only clears the
 * target and nulls those fields. A second unbind throws.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;


  @UiThread
  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a wrong type throws, and the message names the
    // field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.expand_listview, "field 'listView'", ExpandableListView.class);
    target.down_progress = Utils.findRequiredViewAsType(source, R.id.down_progress, "field 'down_progress'", ProgressBar.class);
    target.tv_used = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tv_used'", TextView.class);
    target.tv_available = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tv_available'", TextView.class);
    target.ly_botton_view = Utils.findRequiredViewAsType(source, R.id.ly_botton_view, "field 'ly_botton_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.down_progress = null;
    target.tv_used = null;
    target.tv_available = null;
    target.ly_botton_view = null;


  }
}
