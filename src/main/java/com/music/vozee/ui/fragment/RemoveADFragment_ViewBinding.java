/*
 * Connects RemoveADFragment's annotated fields and its onViewClicked handler to the views of its
 * layout, and undoes that in unbind. The constructor looks each view up in the source view and
 * fails if an id is missing or has the wrong type. Clicks on the watch-video text and the invite
 * row are routed through debouncing listeners to onViewClicked. Those two views are kept in fields
 * so unbind can remove their listeners.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.ProgressLineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemoveADFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a second unbind then finds it null and throws.
   */
  private RemoveADFragment target;

  private View view2131298381;

  private View view2131297640;

  @UiThread
  public RemoveADFragment_ViewBinding(final RemoveADFragment target, View source) {
    this.target = target;

    View view;
    target.progressLine = Utils.findRequiredViewAsType(source, R.id.progress_line, "field 'progressLine'", ProgressLineView.class);
    target.tvITitle = Utils.findRequiredViewAsType(source, R.id.tv_i_title, "field 'tvITitle'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.tvAllFull = Utils.findRequiredViewAsType(source, R.id.tv_all_full, "field 'tvAllFull'", TextView.class);
    // This view is both a field and a click source, so it is fetched untyped, cast for the field,
    // and stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_watch_video, "field 'tvWatchVideo' and method 'onViewClicked'");
    target.tvWatchVideo = Utils.castView(view, R.id.tv_watch_video, "field 'tvWatchVideo'", TextView.class);
    view2131298381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    // The invite row has no field in the fragment; it is kept here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.rl_invite, "method 'onViewClicked'");
    view2131297640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveADFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLine = null;
    target.tvITitle = null;
    target.tvInvite = null;
    target.tvAllFull = null;
    target.tvWatchVideo = null;
    target.tv_title = null;
    target.swipeRefresh = null;
    target.banner_container = null;

    // Removing the listeners drops the anonymous classes' hold on the captured target fragment.
    view2131298381.setOnClickListener(null);
    view2131298381 = null;
    view2131297640.setOnClickListener(null);
    view2131297640 = null;
  }
}
