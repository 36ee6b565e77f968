/*
 * Binds VideoMoreDialog's title and its save and share rows from a view tree. Clicks on both rows
 * go to the dialog's single onClickListeners handler. The row views are also kept here so that
 * unbind can detach their listeners after the dialog's fields have been cleared.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class VideoMoreDialog_ViewBinding implements Unbinder {
  private VideoMoreDialog target;

  /**
   * Held separately from the dialog's fields because unbind nulls those fields first and still
   * needs these views to remove the click listeners.
   */
  private View llSaveView;
  private View llShareView;

  @UiThread
  public VideoMoreDialog_ViewBinding(VideoMoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoMoreDialog_ViewBinding(final VideoMoreDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvTitle'", TextView.class);
    View view;
    // Looks up the view untyped and then casts it, so the same view object serves both as the
    // typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'llSave' and method 'onClickListeners'");
    target.llSave = Utils.castView(view, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    llSaveView = view;
    // Butter Knife's debouncing listener ignores a click that follows another too quickly. That
    // blocks a rapid double tap from starting two favourite toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListeners(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClickListeners'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListeners(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMoreDialog target = this.target;
    // The target is nulled right after this check, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llSave = null;
    target.llShare = null;

    // Removing the listeners drops each row's reference to the dialog held by the anonymous
    // listener.
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
