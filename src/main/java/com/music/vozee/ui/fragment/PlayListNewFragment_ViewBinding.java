/*
 * Binds the playlist fragment's empty-state views, bottom bar and two action views on top of what
 * the album binding already wires. The constructor lets the parent bind first, then looks up each
 * view by id. unbind clears this class's references and listeners before handing off to the
 * parent.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class PlayListNewFragment_ViewBinding extends AlbumFragment_ViewBinding {
  private PlayListNewFragment target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after the target
   * reference is dropped.
   */
  private View viewAddto;

  private View viewDelt;

  @UiThread
  public PlayListNewFragment_ViewBinding(final PlayListNewFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_desc_nodata = Utils.findRequiredViewAsType(source, R.id.tv_desc_nodata, "field 'tv_desc_nodata'", TextView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.rl_emp, "field 'mEmpty'");
    target.mBtmView = Utils.findRequiredView(source, R.id.ll_add_to_playlist2, "field 'mBtmView'");
    // The add and delete views both forward to onClickOperate with the clicked view, and the
    // debouncing listener drops repeat taps made in quick succession.
    view = Utils.findRequiredView(source, R.id.ll_addt, "field 'mAddto' and method 'onClickOperate'");
    target.mAddto = view;
    viewAddto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delt, "field 'mDelt' and method 'onClickOperate'");
    target.mDelt = view;
    viewDelt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayListNewFragment target = this.target;
    // Nulling target right after this check makes a second unbind call fail here instead of
    // touching cleared fields.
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
