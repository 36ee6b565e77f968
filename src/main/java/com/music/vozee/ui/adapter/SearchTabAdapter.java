/*
 * Supplies a ViewPager with fragments and tab titles from the lists given at construction, reading
 * both by the same index.
 */
package com.music.vozee.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SearchTabAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> frags;
    String[] titles;

    public SearchTabAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> frags, String[] titles) {
        super(fm);
        this.frags = frags;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return frags == null ? null : frags.get(i);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages.
        return frags == null ? 0 : frags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as frags, or this throws; a null array gives empty
        // titles.
        return titles == null ? "" : titles[position];
    }

    /**
     * The empty body skips FragmentPagerAdapter's detach, so pages leaving the kept range stay
     * attached.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
