/*
 * Binds DownLoadActivity's annotated fields to views by id and routes clicks on six of those views
 * to onClickListener, with unbind undoing both. The two-argument constructor does every lookup on
 * a given root view; unbind nulls the activity's fields, detaches each listener and may run only
 * once per binding.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

/**
 * Keeps the target and the six clickable views so that unbind can clear exactly what the
 * constructor set.
 */
public class DownLoadActivity_ViewBinding implements Unbinder {
  private DownLoadActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View backClickView;
  private View orClickView;
  private View midClickView;
  private View highClickView;
  private View downloadClickView;
  private View cancelClickView;

  @UiThread
  public DownLoadActivity_ViewBinding(DownLoadActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadActivity_ViewBinding(final DownLoadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the id is absent from
    // the layout; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onClickListener'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener ignores a further click that arrives before its reset runs on the
    // main thread, so a rapid double tap reaches onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.mLlAdCtn = Utils.findRequiredViewAsType(source, R.id.native_ad_ctn, "field 'mLlAdCtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_orid, "field 'mLlOrdinary' and method 'onClickListener'");
    target.mLlOrdinary = Utils.castView(view, R.id.ll_orid, "field 'mLlOrdinary'", LinearLayout.class);
    orClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.mTvOri = Utils.findRequiredViewAsType(source, R.id.tv_orid, "field 'mTvOri'", TextView.class);
    target.mCkbOri = Utils.findRequiredViewAsType(source, R.id.cb_orid, "field 'mCkbOri'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_mid, "field 'mMedium' and method 'onClickListener'");
    target.mMedium = Utils.castView(view, R.id.ll_mid, "field 'mMedium'", LinearLayout.class);
    midClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.mTvMedium = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'mTvMedium'", TextView.class);
    target.mCkbMedum = Utils.findRequiredViewAsType(source, R.id.cb_mid, "field 'mCkbMedum'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_high, "field 'mHeigher' and method 'onClickListener'");
    target.mHeigher = Utils.castView(view, R.id.ll_high, "field 'mHeigher'", LinearLayout.class);
    highClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.mTvHeigher = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'mTvHeigher'", TextView.class);
    target.mCkbHigh = Utils.findRequiredViewAsType(source, R.id.cb_high, "field 'mCkbHigh'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownLoad' and method 'onClickListener'");
    target.mTvDownLoad = Utils.castView(view, R.id.tv_download, "field 'mTvDownLoad'", TextView.class);
    downloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClickListener'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    // Bound as a plain View, since the activity only changes its visibility.
    target.downctn = Utils.findRequiredView(source, R.id.ll_downmv_ctn, "field 'downctn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views; any activity code that uses them after this
    // would hit null.
    target.mBack = null;
    target.mTitle = null;
    target.toolBar = null;
    target.mLlAdCtn = null;
    target.mLlOrdinary = null;
    target.mTvOri = null;
    target.mCkbOri = null;
    target.mMedium = null;
    target.mTvMedium = null;
    target.mCkbMedum = null;
    target.mHeigher = null;
    target.mTvHeigher = null;
    target.mCkbHigh = null;
    target.mTvDownLoad = null;
    target.mTvCancel = null;
    target.downctn = null;

    // Detaching the listeners keeps clicks from reaching the activity once the bindings are
    // cleared.
    backClickView.setOnClickListener(null);
    backClickView = null;
    orClickView.setOnClickListener(null);
    orClickView = null;
    midClickView.setOnClickListener(null);
    midClickView = null;
    highClickView.setOnClickListener(null);
    highClickView = null;
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
