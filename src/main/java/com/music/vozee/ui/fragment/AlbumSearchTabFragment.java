/*
 * Holds the result pages for one search word, which arrives through the arguments bundle. Once the
 * activity exists, initViews builds the child pages and shows them in a ViewPager under a
 * TabLayout. A saved DOWNLOAD_MODE flag picks four pages or two, and the launching intent's
 * musicType extra picks the starting page. Page changes tell the parent search fragment, set
 * through setFragment, whether to show its ad container.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.music.vozee.R;
import com.music.vozee.ui.adapter.SearchTabAdapter;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * A place holder and wrapper for the tab views of search page
 * 主要作用放置tab
 */
public class AlbumSearchTabFragment extends SubscripBaseFragment {
    public static final String ARG_WORD = "SEARCH_WORD";
    /**
     * Stays null if the fragment was created without newInstance, and that null is then passed on
     * to the child pages.
     */
    public String word;
    /**
     * Pages in tab order; the list is cleared before each build so that a second initViews does
     * not duplicate them.
     */
    ArrayList<Fragment> frags = new ArrayList<>(4);
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ly_go_youtube)
    LinearLayout ly_go_youtube;
    @BindView(R.id.tv_search_context)
    TextView tv_search_context;


    private String[] titles;
    private ClearEditText mEtSearch;

    /**
     * Parent given by setFragment. The page listener checks it for null, so this fragment also
     * works without a parent.
     */
    private AlbumSearchFragment searchFragment;

    /**
     * Puts the word in the arguments bundle, which Android restores when it recreates the
     * fragment; a plain field set from outside would be lost.
     */
    public static AlbumSearchTabFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString(ARG_WORD, word);
        AlbumSearchTabFragment fragment = new AlbumSearchTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            word = getArguments().getString(ARG_WORD);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.search_tab_layout;
    }

    @Override
    protected void setViewText() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initViews runs here rather than earlier because it reads the activity's search box and
        // intent.
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    public void setFragment(AlbumSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    private void initViews() {
        mEtSearch = (ClearEditText) getActivity().findViewById(R.id.et_search);

        // Fills the header with the localized format string and the text now in the parent's
        // search box, which gotoSearch set before adding this fragment.
        String string = String.format(LanguageStringUtils.newInstance().getMyString("string145"), mEtSearch.getText().toString());
        tv_search_context.setText(string);

        ly_go_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 1 is the web view page in download mode and the stations page otherwise.
                mViewPager.setCurrentItem(1);
                PointEvent.youngtunes_search_result_cl_songs(9, "", "", word);
            }
        });

        SearchYoutubeFragment fragmentYoutube = SearchYoutubeFragment.newInstance(word);
        SearchYoutubeWebViewFragment mSearchYoutubeWebViewFragment = SearchYoutubeWebViewFragment.newInstance(1);
        SearchPlayListFragment fragmentPlaylist = SearchPlayListFragment.newInstance(word);
        SearchRadioListFragment fragmentStation = SearchRadioListFragment.newInstance(word);
        String strSongs = getActivity().getResources().getString(R.string.SearchSongs);
        String strYoutube = LanguageStringUtils.newInstance().getMyString("string131");
        String strPlaylist = LanguageStringUtils.newInstance().getMyString("string185");
        String strStation = getActivity().getResources().getString(R.string.stations);

        //Download Mode
        final boolean downloadMode = SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false);
        frags.clear();
        // Titles and pages must keep the same order and count, since the adapter pairs them by
        // index. Download mode gives four: songs, YouTube web, playlists and stations. Otherwise
        // there are two: songs and stations.
        if(downloadMode){
            titles = new String[]{strSongs, strYoutube, strPlaylist, strStation};
            frags.add(fragmentYoutube);
            frags.add(mSearchYoutubeWebViewFragment);
            frags.add(fragmentPlaylist);
            frags.add(fragmentStation);
        }else {
            titles = new String[]{strSongs, strStation};
            frags.add(fragmentYoutube);
            frags.add(fragmentStation);
        }

        //viewpager加载adapter
        SearchTabAdapter tabAdapter = new SearchTabAdapter(getChildFragmentManager(), frags, titles);
        //tablayout加载标题
        for (int i = 0; i < titles.length; i++) {
            // setupWithViewPager below removes these tabs and rebuilds them from the adapter.
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager绑定在一起

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 shows the parent's ad container and every other page hides it. The
                // YouTube shortcut row is hidden in both branches, and the extra report fires only
                // in download mode.
                switch (i) {
                    case 0:

                        ly_go_youtube.setVisibility(View.GONE);

                        if (searchFragment != null) {
                            searchFragment.setAdtimeType(View.VISIBLE);
                        }
                        break;
                    default:
                        if (downloadMode) {
                            PointEvent.youngtunes_search_result_cl_songs(8, "", "", word);
                        }

                        ly_go_youtube.setVisibility(View.GONE);

                        if (searchFragment != null) {
                            searchFragment.setAdtimeType(View.GONE);
                        }
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Page 3 exists only in download mode, so without it a request for 3 opens page 1,
        // stations. Other values pass through as they are, and ViewPager clamps an index past the
        // end to the last page; for example, 2 without download mode opens page 1.
        int targetPagePosition = getActivity().getIntent().getIntExtra("musicType", 0);
        if (targetPagePosition == 3){
            if (downloadMode) {
                mViewPager.setCurrentItem(targetPagePosition);
            }else{
                mViewPager.setCurrentItem(1);
            }
        }else{
            mViewPager.setCurrentItem(targetPagePosition);
        }
    }
}
