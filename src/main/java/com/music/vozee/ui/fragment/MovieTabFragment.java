/*
 * Builds a three-page movie pager from one MovieFeatureFragment and two MovieOrTVScreenFragment
 * instances (created with 1 and 2), with one title per page. A show event goes to PointEvent each
 * time a page is selected or the fragment becomes visible to the user. The pager listener stores
 * the selected page in flag, and pointShowSh reads it. On page 0 it also subscribes to a Firebase
 * messaging topic until a success flag is saved in SPUtil. initView runs from onActivityCreated,
 * so the bound tab and pager views must exist by then.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.music.vozee.R;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.ui.adapter.SearchTabAdapter;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;

public class MovieTabFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private MovieFeatureFragment featureFragment;
    private MovieOrTVScreenFragment myMovieFragment;
    private MovieOrTVScreenFragment myMovieFragment2;

    /**
     * Filled in page order by initView and handed to SearchTabAdapter together with titles, so the
     * two must stay the same length.
     */
    ArrayList<Fragment> frags = new ArrayList<>();
    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_movie_tab;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        String sTitle = UiUtils.getString(R.string.playlist);
        String sTitle1 = LanguageStringUtils.newInstance().getMyString("string124");
        String sTitle2 = LanguageStringUtils.newInstance().getMyString("string164");

        featureFragment = new MovieFeatureFragment();
        myMovieFragment = MovieOrTVScreenFragment.newInstance(1);
        myMovieFragment2 = MovieOrTVScreenFragment.newInstance(2);
        titles = new String[]{sTitle, sTitle1, sTitle2};
        // Clearing first keeps a repeated initView from appending a second set of three pages to
        // the list the adapter reads.
        frags.clear();
        frags.add(featureFragment);
        frags.add(myMovieFragment);
        frags.add(myMovieFragment2);
        SearchTabAdapter pagerAdapter = new SearchTabAdapter(getChildFragmentManager(), frags, titles);
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager repopulates the tabs from the adapter's page titles, so the tabs
        // added in the loop above are replaced by the same titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // flag is written before pointShowSh runs because that method reads the page only
                // from this field.
                flag = position;
                pointShowSh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Does nothing when the view is not bound yet. position is passed straight to the pager, which
     * clamps out-of-range values.
     */
    public void startOpenPage(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Returns 0 when the view is not bound, the same value as the first page.
     */
    public int getTabFragmentPage() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts at 0, so a visibility report that arrives before any page change counts as the
     * feature page.
     */
    private int flag = 0;

    /**
     * Page 0 reports 3, page 1 reports 1 and page 2 reports 2. For example, selecting the second
     * tab sets flag to 1 and sends home_movies_sh(1, "show", 1). Any other value sends nothing.
     */
    private void pointShowSh() {
        if (flag == 0) {
            PointEvent.home_movies_sh(1, "show", 3);
            // Defaults to false, so the topic subscription is attempted on each page-0 show until
            // a success has been saved.
            Boolean FE_MV_SUCCESS_TOPIC = (Boolean) SPUtil.getData(UiUtils.getContext(), "FE_MV_SUCCESS_TOPIC", false);
            if (!FE_MV_SUCCESS_TOPIC) {
                subscription_theme("behavm_tpicclk");
            }
        } else if (flag == 1) {
            PointEvent.home_movies_sh(1, "show", 1);
        } else if (flag == 2) {
            PointEvent.home_movies_sh(1, "show", 2);
        }
    }

    private void subscription_theme(String tops) {
        // Only an empty topic name returns early.
        if (tops != null && tops.isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance().subscribeToTopic(tops)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // The flag is stored only on success, so a failed subscription is tried
                        // again the next time page 0 is shown. The log line below runs in both
                        // cases.
                        SPUtil.saveData(UiUtils.getContext(), "FE_MV_SUCCESS_TOPIC", true);
                    }
                    Log.d("subscription_theme", "FE_MV_SUCCESS_TOPIC");
                });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports the page held in flag each time this fragment is made visible, for example when
        // the parent pager switches to it.
        if (isVisibleToUser) {
            pointShowSh();
        }
    }
}
