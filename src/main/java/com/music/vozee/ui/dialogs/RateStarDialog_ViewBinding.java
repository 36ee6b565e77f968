/*
 * Binds RateStarDialog's five view fields by looking up each id in the dialog's window and casting
 * the view to the field's type, and unbind clears them again. No click listeners are attached
 * here, because the dialog wires its two buttons itself through RxView.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.ratingbar.MaterialRatingBar;

public class RateStarDialog_ViewBinding implements Unbinder {
  private RateStarDialog target;

  @UiThread
  public RateStarDialog_ViewBinding(RateStarDialog target) {
    // Searches from the window's decor view; a missing id or a view of the wrong type throws
    // instead of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateStarDialog_ViewBinding(RateStarDialog target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", MaterialRatingBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_rate_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", Button.class);
    target.btnNotNow = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNotNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateStarDialog target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.btnRate = null;
    target.btnNotNow = null;
  }
}
