/*
 * Connects a ReportDialog to its layout. The three radio buttons and tv_4 are looked up and cast.
 * The report text view is both stored and made clickable, while the three rows and the cancel view
 * only get click listeners. Each of the five listeners is debounced and passes the clicked view to
 * onClickListeners, which switches on its id. The clickable views are kept in fields so that
 * unbind can detach every listener after it clears the dialog's fields.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  private View view2131298270;

  private View view2131297090;

  private View view2131297091;

  private View view2131297092;

  private View view2131298086;

  @UiThread
  public ReportDialog_ViewBinding(ReportDialog target) {
    // Uses the window's decor view as the search root; each required lookup throws if its id is
    // missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDialog_ViewBinding(final ReportDialog target, View source) {
    this.target = target;

    View view;
    target.rdbt1 = Utils.findRequiredViewAsType(source, R.id.rdbt_1, "field 'rdbt1'", RadioButton.class);
    target.rdbt2 = Utils.findRequiredViewAsType(source, R.id.rdbt_2, "field 'rdbt2'", RadioButton.class);
    target.rdbt3 = Utils.findRequiredViewAsType(source, R.id.rdbt_3, "field 'rdbt3'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onClickListeners'");
    // castView reuses the view found just above, so tvReport and the clickable view are the same
    // object.
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    view2131298270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the dialog can tell the five sources apart by id.
        target.onClickListeners(p0);
      }
    });
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    // The rows are not stored on the dialog; this class keeps them only so it can remove their
    // listeners later.
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onClickListeners'");
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'onClickListeners'");
    view2131297091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'onClickListeners'");
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickListeners'");
    view2131298086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDialog target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdbt1 = null;
    target.rdbt2 = null;
    target.rdbt3 = null;
    target.tvReport = null;
    target.tv_4 = null;

    // Each listener is removed so the views stop holding the anonymous listeners, which reference
    // the dialog.
    view2131298270.setOnClickListener(null);
    view2131298270 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
    view2131298086.setOnClickListener(null);
    view2131298086 = null;
  }
}
