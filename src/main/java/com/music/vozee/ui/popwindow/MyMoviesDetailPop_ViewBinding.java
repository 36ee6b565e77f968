/*
 * Fills MyMoviesDetailPop's five view fields from an inflated layout and clears them again on
 * unbind. Each lookup throws an exception naming its field if the id is missing or the view has
 * the wrong type. unbind may run only once for a given binder.
 */
package com.music.vozee.ui.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class MyMoviesDetailPop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private MyMoviesDetailPop target;

  @UiThread
  public MyMoviesDetailPop_ViewBinding(MyMoviesDetailPop target, View source) {
    this.target = target;

    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.controlProgress = Utils.findRequiredViewAsType(source, R.id.control_progress, "field 'controlProgress'", ProgressBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoviesDetailPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyv = null;
    target.controlProgress = null;
    target.tvName = null;
    target.ivClose = null;
    target.ivBack = null;
  }
}
