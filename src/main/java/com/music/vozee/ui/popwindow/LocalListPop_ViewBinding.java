/*
 * Connects a LocalListPop's view fields to views in an inflated layout and routes clicks on three
 * of them to its onPopClick handler. The constructor looks up each id in the source view, casts
 * the view to the field's type and stores it on the target. Each clickable view is also kept in a
 * field of this binder so that unbind can detach its listener. unbind reverses the work by nulling
 * the fields and listeners, and it may be called only once per binder.
 */
package com.music.vozee.ui.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class LocalListPop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already released.
   */
  private LocalListPop target;

  /**
   * Kept only so unbind can remove this view's click listener; the next two fields serve the same
   * purpose.
   */
  private View llPlayTypeView;

  private View llClearCtnView;

  private View tvCloseView;

  @UiThread
  public LocalListPop_ViewBinding(final LocalListPop target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.ll_play_type, "field 'mLlPlayTypeCtn' and method 'onPopClick'");
    target.mLlPlayTypeCtn = Utils.castView(view, R.id.ll_play_type, "field 'mLlPlayTypeCtn'", LinearLayout.class);
    llPlayTypeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
    // onPopClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
    target.mIvPlayList = Utils.findRequiredViewAsType(source, R.id.iv_play_types, "field 'mIvPlayList'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type_text, "field 'mTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_ctn, "field 'mLlClearCtn' and method 'onPopClick'");
    target.mLlClearCtn = Utils.castView(view, R.id.ll_clear_ctn, "field 'mLlClearCtn'", LinearLayout.class);
    llClearCtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.list_play, "field 'mRlList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onPopClick'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalListPop target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPlayTypeCtn = null;
    target.mIvPlayList = null;
    target.mTvType = null;
    target.mLlClearCtn = null;
    target.mRlList = null;
    target.mTvClose = null;

    // The views drop their listeners because each anonymous listener captures target, so clearing
    // the fields alone would leave the views referencing it.
    llPlayTypeView.setOnClickListener(null);
    llPlayTypeView = null;
    llClearCtnView.setOnClickListener(null);
    llClearCtnView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
