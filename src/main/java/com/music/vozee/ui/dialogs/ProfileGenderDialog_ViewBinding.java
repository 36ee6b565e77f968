/*
 * Links ProfileGenderDialog's two checkbox fields to its layout and sends taps on the male and
 * female rows to onClose and onYes. The row views are kept so unbind can remove their listeners
 * and clear every reference, and it refuses a second call.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class ProfileGenderDialog_ViewBinding implements Unbinder {
  private ProfileGenderDialog target;

  private View lyMaleView;
  private View lyFemaleView;

  @UiThread
  public ProfileGenderDialog_ViewBinding(ProfileGenderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileGenderDialog_ViewBinding(final ProfileGenderDialog target, View source) {
    this.target = target;

    target.cb_male = Utils.findRequiredViewAsType(source, R.id.cb_male, "field 'cb_male'", CheckBox.class);
    target.cb_female = Utils.findRequiredViewAsType(source, R.id.cb_female, "field 'cb_female'", CheckBox.class);
    View view;
    // The male row goes to onClose and the female row to onYes, following the method names on the
    // dialog.
    view = Utils.findRequiredView(source, R.id.ly_male, "method 'onClose'");
    lyMaleView = view;
    // Debouncing means a quick double tap calls the listener once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_female, "method 'onYes'");
    lyFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileGenderDialog target = this.target;
    // Fails if bindings were already cleared, since unbind nulls target first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_male = null;
    target.cb_female = null;

    // Detaching the row listeners stops taps from reaching the dialog after unbinding.
    lyMaleView.setOnClickListener(null);
    lyMaleView = null;
    lyFemaleView.setOnClickListener(null);
    lyFemaleView = null;
  }
}
