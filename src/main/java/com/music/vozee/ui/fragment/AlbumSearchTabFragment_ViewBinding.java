/*
 * Butter Knife view binding for AlbumSearchTabFragment: the constructor finds the four views in
 * the fragment's root view and assigns them to its fields, and unbind sets them back to null.
 * findRequiredViewAsType throws when an id is missing or its view has the wrong type, naming the
 * field in the message.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.music.vozee.R;

public class AlbumSearchTabFragment_ViewBinding implements Unbinder {
  private AlbumSearchTabFragment target;

  @UiThread
  public AlbumSearchTabFragment_ViewBinding(AlbumSearchTabFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.ly_go_youtube = Utils.findRequiredViewAsType(source, R.id.ly_go_youtube, "field 'ly_go_youtube'", LinearLayout.class);
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSearchTabFragment target = this.target;
    // unbind may run only once; target is nulled on the first call, so a second call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.ly_go_youtube = null;
    target.tv_search_context = null;
  }
}
