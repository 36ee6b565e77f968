/*
 * Connects LocalPlayListActivity's annotated fields to the views in its layout using ButterKnife's
 * Utils. Clicks on four of those views are routed to the activity's onClickListener. The
 * constructor binds everything in one pass, and unbind later detaches the click listeners and
 * clears the fields. unbind may run only once per binding.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class LocalPlayListActivity_ViewBinding implements Unbinder {
  private LocalPlayListActivity target;

  /**
   * The four clickable views are stored here so unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View view2131297177;

  private View view2131297130;

  private View view2131297108;

  private View view2131297123;

  @UiThread
  public LocalPlayListActivity_ViewBinding(LocalPlayListActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPlayListActivity_ViewBinding(final LocalPlayListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, so every bound view must
    // exist. The same view is stored in the activity field and in the local slot used by unbind.
    view = Utils.findRequiredView(source, R.id.ll_plays_pl, "field 'playShuff' and method 'onClickListener'");
    target.playShuff = view;
    view2131297177 = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding the click, which
    // guards the add, delete and play actions against double triggering.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_pl, "field 'editView' and method 'onClickListener'");
    target.editView = view;
    view2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tvEditShow = Utils.findRequiredViewAsType(source, R.id.tv_edit_show, "field 'tvEditShow'", TextView.class);
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.tv_play_all, "field 'tv_play_all'", TextView.class);
    // The bottom function bar is bound as a plain View with no listener; only its visibility is
    // changed by the activity.
    target.btmFunction = Utils.findRequiredView(source, R.id.ll_add_to_playlist2, "field 'btmFunction'");
    view = Utils.findRequiredView(source, R.id.ll_addt, "field 'addTo' and method 'onClickListener'");
    target.addTo = view;
    view2131297108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delt, "field 'delete' and method 'onClickListener'");
    target.delete = view;
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // These views are bound by type only and carry no click handling here.
    target.playList = Utils.findRequiredViewAsType(source, R.id.play_list, "field 'playList'", RecyclerView.class);
    target.mCbExit = Utils.findRequiredViewAsType(source, R.id.cb_edit_title, "field 'mCbExit'", CheckBox.class);
    target.editHeadView = Utils.findRequiredView(source, R.id.edit_ctn, "field 'editHeadView'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPlayListActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playShuff = null;
    target.editView = null;
    target.tvEditShow = null;
    target.tv_play_all = null;
    target.btmFunction = null;
    target.addTo = null;
    target.delete = null;
    target.playList = null;
    target.mCbExit = null;
    target.editHeadView = null;
    target.adContainer = null;

    // Removing the listeners drops the anonymous classes that hold the activity, after which the
    // slots are cleared.
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
  }
}
