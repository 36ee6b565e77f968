/*
 * Looks up the fragment's tab layout and pager by id in the inflated view and assigns them to its
 * fields, then sets them to null on unbind; findRequiredViewAsType fails if either view is missing
 * or has the wrong type.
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

public class MyDownloadSearchFragment_ViewBinding implements Unbinder {
    private MyDownloadSearchFragment target;

    @UiThread
    public MyDownloadSearchFragment_ViewBinding(MyDownloadSearchFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_down, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_down, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDownloadSearchFragment target = this.target;
        // unbind can succeed only once, because the first call sets target to null and any later
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
