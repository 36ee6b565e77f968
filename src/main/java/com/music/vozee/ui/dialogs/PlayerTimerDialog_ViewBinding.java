/*
 * Links PlayerTimerDialog's annotated fields to the views of its layout and clears them again. The
 * constructor finds each id in the source view, which by default is the dialog window's decor
 * view, and assigns it to the matching field, failing when a view is missing or has the wrong
 * type. unbind sets every one of those fields back to null and can run once only.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class PlayerTimerDialog_ViewBinding implements Unbinder {
  private PlayerTimerDialog target;

  @UiThread
  public PlayerTimerDialog_ViewBinding(PlayerTimerDialog target) {
    // The decor view only holds the layout after setContentView, so this constructor must not run
    // before then.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerTimerDialog_ViewBinding(PlayerTimerDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the expected class,
    // and names the field in the message.
    target.radio_gpl = Utils.findRequiredViewAsType(source, R.id.radio_gp, "field 'radio_gpl'", RadioGroup.class);
    target.radio_timer_off = Utils.findRequiredViewAsType(source, R.id.radio_timer_off, "field 'radio_timer_off'", RadioButton.class);
    target.radio_timer_ten = Utils.findRequiredViewAsType(source, R.id.radio_timer_ten, "field 'radio_timer_ten'", RadioButton.class);
    target.radio_timer_twenty = Utils.findRequiredViewAsType(source, R.id.radio_timer_twenty, "field 'radio_timer_twenty'", RadioButton.class);
    target.radio_timer_thirty = Utils.findRequiredViewAsType(source, R.id.radio_timer_thirty, "field 'radio_timer_thirty'", RadioButton.class);
    target.radio_timer_sixty = Utils.findRequiredViewAsType(source, R.id.radio_timer_sixty, "field 'radio_timer_sixty'", RadioButton.class);
    target.radio_timer_custom = Utils.findRequiredViewAsType(source, R.id.radio_timer_custom, "field 'radio_timer_custom'", RadioButton.class);
    target.radio_stop_end = Utils.findRequiredViewAsType(source, R.id.radio_stop_end, "field 'radio_stop_end'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerTimerDialog target = this.target;
    // A second unbind call fails here, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_gpl = null;
    target.radio_timer_off = null;
    target.radio_timer_ten = null;
    target.radio_timer_twenty = null;
    target.radio_timer_thirty = null;
    target.radio_timer_sixty = null;
    target.radio_timer_custom = null;
    target.radio_stop_end = null;
  }
}
