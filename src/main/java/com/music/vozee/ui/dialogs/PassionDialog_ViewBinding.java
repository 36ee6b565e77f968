/*
 * Binds PassionDialog's Butter Knife fields and click handler. It finds each required view under
 * the root, assigns the six view fields, and routes clicks on the four action rows to
 * onPassionListener. unbind undoes all of this once and throws if called again.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class PassionDialog_ViewBinding implements Unbinder {
  private PassionDialog target;

  private View viewDown;

  private View viewMore;

  private View viewLike;

  private View viewReport;

  @UiThread
  public PassionDialog_ViewBinding(PassionDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassionDialog_ViewBinding(final PassionDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing or the view has the wrong type, naming the
    // field in the message.
    target.more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'more'", RelativeLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvDownText = Utils.findRequiredViewAsType(source, R.id.tv_down_text, "field 'tvDownText'", TextView.class);
    target.tvMoreText = Utils.findRequiredViewAsType(source, R.id.tv_more_text, "field 'tvMoreText'", TextView.class);
    target.tvLikeText = Utils.findRequiredViewAsType(source, R.id.tv_like_text, "field 'tvLikeText'", TextView.class);
    target.tvReportText = Utils.findRequiredViewAsType(source, R.id.tv_report_text, "field 'tvReportText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_down, "method 'onPassionListener'");
    // The row is kept so unbind can detach its listener later.
    viewDown = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassionListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onPassionListener'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassionListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onPassionListener'");
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassionListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'onPassionListener'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassionListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassionDialog target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references from the dialog to its views.
    target.more = null;
    target.divider = null;
    target.tvDownText = null;
    target.tvMoreText = null;
    target.tvLikeText = null;
    target.tvReportText = null;

    viewDown.setOnClickListener(null);
    viewDown = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
