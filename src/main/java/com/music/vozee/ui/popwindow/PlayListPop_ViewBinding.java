/*
 * Binds the views of the popup's layout to the fields of a PlayListPop and routes clicks from four
 * of them to its onPopClick. The constructor looks up each required view in source and assigns it
 * to the target field. For each clickable view, it also keeps the view in a field so that unbind
 * can later detach its listener. Call unbind at most once after construction; it clears the fields
 * and the listeners.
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

public class PlayListPop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PlayListPop target;

  /**
   * Held only so that unbind can remove the click listener attached to this view; the three fields
   * below serve the same purpose.
   */
  private View view7f090396;

  private View view7f09036f;

  private View view7f09035b;

  private View view7f09072f;

  @UiThread
  public PlayListPop_ViewBinding(final PlayListPop target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the found view is captured in view
    // so the listener below can be attached to it.
    target.mLlPlayTypeCtn = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_play_type, "field 'mLlPlayTypeCtn' and method 'onPopClick'"), R.id.ll_play_type, "field 'mLlPlayTypeCtn'", LinearLayout.class);
    view7f090396 = view;
    // The debouncing listener ignores further clicks until its re-enable has run on the main
    // thread, so a fast double tap reaches onPopClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
    target.mIvPlayList = Utils.findRequiredViewAsType(source, R.id.iv_play_types, "field 'mIvPlayList'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type_text, "field 'mTvType'", TextView.class);
    target.mLlFavCtn = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_fav_ctn, "field 'mLlFavCtn' and method 'onPopClick'"), R.id.ll_fav_ctn, "field 'mLlFavCtn'", LinearLayout.class);
    view7f09036f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
    target.mLlClearCtn = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_clear_ctn, "field 'mLlClearCtn' and method 'onPopClick'"), R.id.ll_clear_ctn, "field 'mLlClearCtn'", LinearLayout.class);
    view7f09035b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.list_play, "field 'mRlList'", RecyclerView.class);
    target.mTvClose = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onPopClick'"), R.id.tv_close, "field 'mTvClose'", TextView.class);
    view7f09072f = view;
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
    PlayListPop target = this.target;
    // A second call lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPlayTypeCtn = null;
    target.mIvPlayList = null;
    target.mTvType = null;
    target.mLlFavCtn = null;
    target.mLlClearCtn = null;
    target.mRlList = null;
    target.mTvClose = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the popup reachable.
    view7f090396.setOnClickListener(null);
    view7f090396 = null;
    view7f09036f.setOnClickListener(null);
    view7f09036f = null;
    view7f09035b.setOnClickListener(null);
    view7f09035b = null;
    view7f09072f.setOnClickListener(null);
    view7f09072f = null;
  }
}
