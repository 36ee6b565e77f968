/*
 * Shows a tab strip over a pager of child fragments. After the activity is created, it adds one
 * tab per string in the bound tab_thome array. It then builds a THomeAdapter from a sparse map of
 * fragments keyed by pager position, links the tabs to the pager and opens position 1. The
 * presenter is created, but loadData and setViewText do nothing here.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.music.vozee.R;
import com.music.vozee.mvp.other.BaseFragment;
import com.music.vozee.mvp.presenters.THomeFragPresenter;
import com.music.vozee.mvp.views.ITHomeFragView;
import com.music.vozee.ui.adapter.THomeAdapter;

public class THomeFragment extends BaseFragment<THomeFragPresenter> implements ITHomeFragView {
    @BindView(R.id.tab_thome)
    TabLayout tabLayout;
    @BindView(R.id.frag_pager)
    ViewPager fragPager;
    @BindArray(R.array.tab_thome)
    String[] tabs;

    public static THomeFragment newInstance() {
        Bundle args = new Bundle();
        THomeFragment fragment = new THomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.layout_thome_frag;
    }

    @Override
    protected THomeFragPresenter createPresenter() {
        return new THomeFragPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so the views and the tabs array have already been bound when the tab
        // setup reads them.
        initTablayout();
    }

    // 初始化TabLayout
    private void initTablayout() {
        // Tabs are added only when both the layout and the title array are bound; initViewPager
        // runs either way.
        if (tabLayout != null && tabs != null) {
            for (int i = 0; i < tabs.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
            }
        }

        initViewPager();
    }

    // 初始化ViewPager
    private void initViewPager() {
        // Keys are pager positions: position 0 holds the podcast page, position 2 the playlist
        // page, and position 1 gets no entry here. size() therefore returns 2, which sets the
        // offscreen limit below.
        SparseArray<Fragment> fragments = new SparseArray<>(3);

        fragments.put(0, PodcastFragment.newInstance(0));
        fragments.put(2, HomePlayListFragment.newInstance());

        THomeAdapter fragAdapter = new THomeAdapter(getChildFragmentManager(),
                fragments, tabs);
        // viewpager加载adapter
        fragPager.setAdapter(fragAdapter);
        // TabLayout加载viewpager
        tabLayout.setupWithViewPager(fragPager);
        // viewpager设置缓存fragment的个数
        fragPager.setOffscreenPageLimit(fragments.size());

        // Opens on position 1, the one key with no fragment in the sparse map.
        fragPager.setCurrentItem(1);
    }



    @Override
    public void setViewText() {

    }

}
