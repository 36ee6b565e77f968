/*
 * Connects a LocalActivity to its layout. The constructor looks up each view by id and stores it
 * in the activity's fields. It also wires clicks on the pause-all, clear-all and back views to
 * LocalActivity.onClick through debouncing listeners. unbind may be called once; it nulls the
 * activity fields and detaches those listeners.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class LocalActivity_ViewBinding implements Unbinder {
  private LocalActivity target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners; the back
   * view has no activity field, so its holder here is its only reference in this class.
   */
  private View view2131297206;

  private View view2131297132;

  private View view2131296862;

  @UiThread
  public LocalActivity_ViewBinding(LocalActivity target) {
    // With no explicit source, views are searched from the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalActivity_ViewBinding(final LocalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent from the
    // layout, so a missing view shows up at bind time rather than later.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.local_videos, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_sus, "field 'll_sus' and method 'onClick'");
    target.ll_sus = view;
    view2131297206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_emptied, "field 'll_emptied' and method 'onClick'");
    target.ll_emptied = view;
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.mTvSus = Utils.findRequiredViewAsType(source, R.id.tv_all_sus, "field 'mTvSus'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivSus = Utils.findRequiredViewAsType(source, R.id.iv_sus, "field 'ivSus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalActivity target = this.target;
    // A second unbind throws instead of passing quietly, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ll_sus = null;
    target.ll_emptied = null;
    target.error = null;
    target.tvError = null;
    target.mTvSus = null;
    target.title = null;
    target.ivSus = null;

    view2131297206.setOnClickListener(null);
    view2131297206 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
  }
}
