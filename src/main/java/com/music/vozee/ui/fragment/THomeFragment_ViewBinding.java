/*
 * Binds THomeFragment's tab layout and pager from the given root view and loads its tab title
 * array from resources. unbind clears the view fields and the link to the fragment, and a second
 * call throws.
 */
package com.music.vozee.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.music.vozee.R;

public class THomeFragment_ViewBinding implements Unbinder {
  private THomeFragment target;

  @UiThread
  public THomeFragment_ViewBinding(THomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or has another view type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_thome, "field 'tabLayout'", TabLayout.class);
    target.fragPager = Utils.findRequiredViewAsType(source, R.id.frag_pager, "field 'fragPager'", ViewPager.class);

    Context context = source.getContext();

    // The titles are read through the source view's context; unbind leaves this array set because
    // it is not a view.
    target.tabs = context.getResources().getStringArray(R.array.tab_thome);
  }

  @Override
  @CallSuper
  public void unbind() {
    THomeFragment target = this.target;
    // The target doubles as the "still bound" flag, so a second unbind fails here instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.fragPager = null;
  }
}
