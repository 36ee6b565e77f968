package com.music.vozee.ui.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the podcast home. The fragments are kept in a SparseArray keyed by their tab index;
 * pages follow the key order and a page's title is the tab at its key.
 */
public class THomeAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> fragments;
    private final String[] tabs;

    public THomeAdapter(FragmentManager fm, SparseArray<Fragment> fragments, String[] tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.valueAt(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int key = fragments.keyAt(position);
        if (tabs != null && key >= 0 && key < tabs.length) {
            return tabs[key];
        }
        return "";
    }
}
