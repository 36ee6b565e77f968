/*
 * Connects MyDownloadActivity's fields to views found by id under a root view, casting each to its
 * field type. It attaches debounced click listeners that forward the back button to onBackClick
 * and the task container to onclickToTask. unbind nulls every field, detaches both listeners, and
 * throws if it is called a second time.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.music.vozee.R;

public class MyDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MyDownloadActivity target;

  /**
   * Keeps the back button view so unbind can remove its click listener.
   */
  private View view7f09025e;

  /**
   * Keeps the task container view so unbind can remove its click listener.
   */
  private View view7f09054f;

  @UiThread
  public MyDownloadActivity_ViewBinding(MyDownloadActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownloadActivity_ViewBinding(final MyDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_down, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click method; the quoted text names both in the
    // error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f09025e = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_down, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_down, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_down, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_cb_ctn, "field 'rlDoing' and method 'onclickToTask'");
    target.rlDoing = Utils.castView(view, R.id.rl_cb_ctn, "field 'rlDoing'", RelativeLayout.class);
    view7f09054f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickToTask();
      }
    });
    target.tvDoingNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvDoingNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadActivity target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rlDoing = null;
    target.tvDoingNum = null;

    // Listeners are removed so the retained views no longer call back into the activity.
    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
    view7f09054f.setOnClickListener(null);
    view7f09054f = null;
  }
}
