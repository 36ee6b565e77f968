/*
 * Binds the views of a DownloadPageFragment and releases them again. The constructor looks up five
 * required views in the given root by id and assigns each to the matching field of the fragment.
 * It fails if any view is missing or has the wrong type. unbind sets those fields back to null so
 * the fragment stops holding the views.
 */
package com.music.vozee.mvc.fragment;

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

public class DownloadPageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds null and throws instead of clearing twice.
   */
  private DownloadPageFragment target;

  @UiThread
  public DownloadPageFragment_ViewBinding(DownloadPageFragment target, View source) {
    this.target = target;

    target.expandListview = Utils.findRequiredViewAsType(source, R.id.expand_listview, "field 'expandListview'", ExpandableListView.class);
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvAvailable'", TextView.class);
    target.downProgress = Utils.findRequiredViewAsType(source, R.id.down_progress, "field 'downProgress'", ProgressBar.class);
    target.llBottonView = Utils.findRequiredViewAsType(source, R.id.ll_botton_view, "field 'llBottonView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandListview = null;
    target.tvUsed = null;
    target.tvAvailable = null;
    target.downProgress = null;
    target.llBottonView = null;
  }
}
