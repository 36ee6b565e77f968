/*
 * Pages a caller-owned list of fragments, with optional tab titles taken from a parallel list at
 * the same position.
 */
package com.music.vozee.mvc.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> frags;
    private List<String> tabs;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.frags = frags;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> frags, List<String> tabs) {
        super(fm);
        this.frags = frags;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, so the same fragment object is handed back each time
        // a page is requested.
        return frags.get(position);
    }

    @Override
    public int getCount() {
        return frags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With the one-list constructor every title is the empty string; when titles are given,
        // that list needs at least as many entries as frags.
        return tabs == null ? "" : tabs.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are kept instead of being removed by the default implementation
    }
}
