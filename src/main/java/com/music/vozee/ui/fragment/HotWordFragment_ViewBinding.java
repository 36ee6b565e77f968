/*
 * Connects HotWordFragment's view fields to views found by id in an inflated layout, and clears
 * them again on unbind. The constructor fills every field; unbind nulls them all and may run only
 * once.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HotWordFragment_ViewBinding implements Unbinder {
  private HotWordFragment target;

  @UiThread
  public HotWordFragment_ViewBinding(HotWordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // a different type.
    target.mTagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'mTagsLayout'", TagFlowLayout.class);
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mTvClear'", TextView.class);
    target.tv_trend = Utils.findRequiredViewAsType(source, R.id.tv_trend, "field 'tv_trend'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotWordFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagsLayout = null;
    target.mTvClear = null;
    target.tv_trend = null;
    target.mRecyclerview = null;
    target.mLlHistory = null;
  }
}
