/*
 * Assigns InterestActivity's six bound fields from views found by id. Debounced click listeners
 * call clickContinue for tv_continue and skipChoose for tv_skip_choose. Both clickable views are
 * kept in fields so that unbind can remove their listeners. After unbind the activity's fields are
 * null, which is the state that clickContinue tests for on rdgCountry. A second unbind throws
 * IllegalStateException.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class InterestActivity_ViewBinding implements Unbinder {
  private InterestActivity target;

  private View view2131298102;

  private View view2131298312;

  @UiThread
  public InterestActivity_ViewBinding(InterestActivity target) {
    // Searches the window's decor view, so the views must already be set on the activity's window
    // at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestActivity_ViewBinding(final InterestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView then checks the type. In both
    // cases the quoted text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'clickContinue'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    view2131298102 = view;
    // clickContinue takes no argument, so the clicked view p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContinue();
      }
    });
    target.rdgCountry = Utils.findRequiredViewAsType(source, R.id.rdg_country, "field 'rdgCountry'", RadioGroup.class);
    target.rdbEn = Utils.findRequiredViewAsType(source, R.id.rdb_en, "field 'rdbEn'", RadioButton.class);
    target.rdbIndian = Utils.findRequiredViewAsType(source, R.id.rdb_indian, "field 'rdbIndian'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_skip_choose, "field 'tvSkipChoose' and method 'skipChoose'");
    target.tvSkipChoose = Utils.castView(view, R.id.tv_skip_choose, "field 'tvSkipChoose'", TextView.class);
    view2131298312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipChoose();
      }
    });
    target.tvTipTell = Utils.findRequiredViewAsType(source, R.id.tv_tip_tell, "field 'tvTipTell'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContinue = null;
    target.rdgCountry = null;
    target.rdbEn = null;
    target.rdbIndian = null;
    target.tvSkipChoose = null;
    target.tvTipTell = null;

    // The listeners are removed before the references are dropped, so these views stop calling
    // into the released activity.
    view2131298102.setOnClickListener(null);
    view2131298102 = null;
    view2131298312.setOnClickListener(null);
    view2131298312 = null;
  }
}
