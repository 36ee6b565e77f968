/*
 * Connects PlayListFragment's view fields to views found by id in the source view, and wires the
 * add and delete buttons to onClickOperate through debounced click listeners. unbind clears those
 * fields and listeners before it calls the superclass unbind.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class PlayListFragment_ViewBinding extends AlbumFragment_ViewBinding {
  private PlayListFragment target;

  private View viewAddto;

  private View viewDelt;

  @UiThread
  public PlayListFragment_ViewBinding(PlayListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tv_desc_nodata = Utils.findRequiredViewAsType(source, R.id.tv_desc_nodata, "field 'tv_desc_nodata'", TextView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.rl_emp, "field 'mEmpty'");
    target.mBtmView = Utils.findRequiredView(source, R.id.ll_add_to_playlist2, "field 'mBtmView'");
    View view;
    view = Utils.findRequiredView(source, R.id.ll_addt, "field 'mAddto' and method 'onClickOperate'");
    target.mAddto = view;
    viewAddto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOperate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delt, "field 'mDelt' and method 'onClickOperate'");
    target.mDelt = view;
    viewDelt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOperate(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PlayListFragment target = this.target;
    // target is cleared before anything else, so a second call to unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc_nodata = null;
    target.mEmpty = null;
    target.mBtmView = null;
    target.mAddto = null;
    target.mDelt = null;

    viewAddto.setOnClickListener(null);
    viewAddto = null;
    viewDelt.setOnClickListener(null);
    viewDelt = null;

    super.unbind();
  }
}
