/*
 * Wires FeedbackFragment to its layout. The constructor looks up the description, email and
 * remove-ads views as required views of the expected types and attaches a debouncing click
 * listener on the submit row that calls onViewClicked. unbind reverses all of this and may run
 * only once per binding.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View rlSubmit;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.tv_remove_ads = Utils.findRequiredViewAsType(source, R.id.tv_remove_ads, "field 'tv_remove_ads'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onViewClicked'");
    rlSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDesc = null;
    target.mEtEmail = null;
    target.tv_remove_ads = null;

    // Removing the listener drops the view's reference to the anonymous listener, which in turn
    // holds the fragment.
    rlSubmit.setOnClickListener(null);
    rlSubmit = null;
  }
}
