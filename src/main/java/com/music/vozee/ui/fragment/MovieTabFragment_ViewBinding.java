/*
 * Looks up the TabLayout and the ViewPager by id in the source view and stores them in
 * MovieTabFragment's fields. Each lookup fails when the view is missing or has another type.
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

/**
 * Binds the tab strip and the pager of the movie tab, and clears both in unbind.
 */
public class MovieTabFragment_ViewBinding implements Unbinder {
  private MovieTabFragment target;

  @UiThread
  public MovieTabFragment_ViewBinding(MovieTabFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieTabFragment target = this.target;
    // The first unbind nulls target, so a repeated call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
