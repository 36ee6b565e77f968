/*
 * Binds the tab_down and viewpager_down views from the inflated layout into MyDownloadFragment's
 * tabLayout and viewPager fields. findRequiredViewAsType throws when either view is missing or has
 * the wrong type. unbind nulls both fields.
 */
package com.music.vozee.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.music.vozee.R;

public class MyDownloadFragment_ViewBinding implements Unbinder {
  private MyDownloadFragment target;

  @UiThread
  public MyDownloadFragment_ViewBinding(MyDownloadFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_down, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_down, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadFragment target = this.target;
    // target is cleared during the first unbind, so a second call throws instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
