/*
 * Fills the four @BindView fields of SearchTabFragment from its inflated view and throws if any of
 * those views is missing or has another type; unbind sets them back to null so the fragment keeps
 * no view references after teardown.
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

public class SearchTabFragment_ViewBinding implements Unbinder {
    private SearchTabFragment target;

    @UiThread
    public SearchTabFragment_ViewBinding(SearchTabFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.ly_go_youtube = Utils.findRequiredViewAsType(source, R.id.ly_go_youtube, "field 'ly_go_youtube'", LinearLayout.class);
        target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTabFragment target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.ly_go_youtube = null;
        target.tv_search_context = null;
    }
}
