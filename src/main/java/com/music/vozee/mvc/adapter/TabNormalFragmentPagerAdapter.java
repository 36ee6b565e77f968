package com.music.vozee.mvc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Serves a fixed list of fragments that stay in memory once created (unlike
 * TabFragmentPagerAdapter, which is state-based). Pages have no titles.
 */
public class TabNormalFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> frags;

    public TabNormalFragmentPagerAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.frags = frags;
    }

    @Override
    public Fragment getItem(int position) {
        return frags.get(position);
    }

    @Override
    public int getCount() {
        return frags == null ? 0 : frags.size();
    }
}
