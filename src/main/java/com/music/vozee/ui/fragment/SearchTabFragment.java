/*
 * Hosts a tabbed search result screen. The search word, search type and a starting page index come
 * in through the fragment arguments, and once the view exists initViews builds a list of child
 * result fragments with matching tab titles, hands both to a SearchTabAdapter and links the
 * TabLayout to the ViewPager. Two stored flags (DOWNLOAD_MODE and PRIORITY_SWITCH_STATUS) and
 * AdBrandTool's movie switch decide whether there are two, four or five pages. A page change
 * listener finds the selected page by its title and then pauses or resumes the web view page,
 * hides the jump link, sends tracking events and may subscribe to a Firebase messaging topic. For
 * the first result page to receive the SearchFragment, setFragment has to be called before the
 * view is created.
 */
package com.music.vozee.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.music.vozee.R;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.ui.adapter.SearchTabAdapter;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;

public class SearchTabFragment extends SubscripBaseFragment {
    public static final String ARG_WORD = "SEARCH_WORD";
    /**
     * Argument key for the index of the page to open first; 0 keeps the first page.
     */
    public static final String gopageNum = "gopageNum";
    public static final String ARG_WORD_TYPE = "ARG_WORD_TYPE";
    public String word;
    private int search_type = 1;

    private SearchYoutubeFragment searchYoutubeFragment;
    private SearchMovieDetailFragment searchMovieDetailFragment;
    private SearchYoutubeWebViewFragment searchYoutubeWebViewFragment;
    private SearchPlayListFragment songPlayListFragment;
    private SearchRadioListFragment radioListFragment;
    /**
     * Child pages in display order, kept parallel to titles so that index i of one matches index i
     * of the other.
     */
    ArrayList<Fragment> frags = new ArrayList(4);

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ly_go_youtube)
    LinearLayout ly_go_youtube;
    @BindView(R.id.tv_search_context)
    TextView tv_search_context;

    /**
     * Looked up in the host activity rather than in this fragment's own view.
     */
    private ClearEditText mEtSearch;
    private int mPageNum;
    /**
     * Page titles, also used by the page change listener to tell which page was selected.
     */
    private String[] titles;
    private SearchFragment searchFragment;

    public static SearchTabFragment newInstance(String word) {
        Bundle arg = new Bundle();
        arg.putString(ARG_WORD, word);
        SearchTabFragment frag = new SearchTabFragment();
        frag.setArguments(arg);
        return frag;
    }

    public static SearchTabFragment newInstance(String word, int type) {
        Bundle arg = new Bundle();
        arg.putString(ARG_WORD, word);
        arg.putInt(ARG_WORD_TYPE, type);
        SearchTabFragment frag = new SearchTabFragment();
        frag.setArguments(arg);
        return frag;
    }

    public static SearchTabFragment newInstance(String word, int type, int pageNum) {
        Bundle arg = new Bundle();
        arg.putString(ARG_WORD, word);
        arg.putInt(ARG_WORD_TYPE, type);
        arg.putInt(gopageNum, pageNum);
        SearchTabFragment frag = new SearchTabFragment();
        frag.setArguments(arg);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_tab_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews reads the bound view fields, so it has to run after the view exists.
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            word = getArguments().getString(ARG_WORD);
            // getInt returns 0 for an absent key, so newInstance(word) ends with search_type 0 and
            // mPageNum 0; the field default of 1 holds only when no arguments were set.
            search_type = getArguments().getInt(ARG_WORD_TYPE);
            mPageNum = getArguments().getInt(gopageNum);
        }
    }

    @Override
    protected void setViewText() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sends one search_music event through the Facebook app events logger each time the host
        // activity is created.
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("search_music");
    }

    public void setFragment(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    private void initViews() {
        mEtSearch = getActivity().findViewById(R.id.et_search);
        // The label takes the search box text once, at this moment; later edits to the box do not
        // update it.
        String str_content = String.format(LanguageStringUtils.newInstance().getMyString("string145"), mEtSearch.getText().toString());
        tv_search_context.setText(str_content);

        ly_go_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the YouTube web view page wherever the layout built below put it.
                mViewPager.setCurrentItem(frags.indexOf(searchYoutubeWebViewFragment));
                PointEvent.youngtunes_search_result_cl_songs(9, "", "", word);
            }
        });

        String str_search_songs = getActivity().getResources().getString(R.string.SearchSongs);  //search songs
        String str_search_movie = LanguageStringUtils.newInstance().getMyString("string30");
        String str_search_youtobe = LanguageStringUtils.newInstance().getMyString("string131"); //youtobe
        String str_595 = LanguageStringUtils.newInstance().getMyString("string185"); // 播放列表
        String str_search_stations = getActivity().getResources().getString(R.string.stations); // radio
        // The full tab set is used if either stored flag is true; SPUtil.getData's result is cast
        // to boolean.
        boolean is_full_tab = SharedPreferencesUtil.getBoolean(getActivity(), "DOWNLOAD_MODE", false) || (boolean) SPUtil.getData(getActivity(), "PRIORITY_SWITCH_STATUS", false);
        // frags is a field that outlives the view, so it is emptied here to keep a rebuilt view
        // from getting duplicate pages.
        frags.clear();

        if (is_full_tab) {
            searchYoutubeFragment = SearchYoutubeFragment.newInstance(word, search_type);
            searchMovieDetailFragment = SearchMovieDetailFragment.newInstance(word, search_type);
            searchYoutubeWebViewFragment = SearchYoutubeWebViewFragment.newInstance(search_type);
            songPlayListFragment = SearchPlayListFragment.newInstance(word, search_type);
            radioListFragment = SearchRadioListFragment.newInstance(word, search_type);

            // With the movie switch on there are five pages and the web view page sits at index 2;
            // with it off there are four and it sits at index 1.
            if (AdBrandTool.getInstance().getMovieOpenOrOn()) {
                titles = new String[]{str_search_songs, str_search_movie, str_search_youtobe, str_595, str_search_stations};

                frags.add(searchYoutubeFragment);
                frags.add(searchMovieDetailFragment);
                frags.add(searchYoutubeWebViewFragment);
                frags.add(songPlayListFragment);
                frags.add(radioListFragment);
            } else {
                titles = new String[]{str_search_songs, str_search_youtobe, str_595, str_search_stations};
                frags.add(searchYoutubeFragment);
                frags.add(searchYoutubeWebViewFragment);
                frags.add(songPlayListFragment);
                frags.add(radioListFragment);
            }

        } else {
            // Only two pages here; the playlist, movie and web view fields are not assigned in
            // this branch, which is why the listener checks them for null.
            searchYoutubeFragment = SearchYoutubeFragment.newInstance(word, search_type);
            radioListFragment = SearchRadioListFragment.newInstance(word, search_type);
            titles = new String[]{str_search_songs, str_search_stations};
            frags.add(searchYoutubeFragment);
            frags.add(radioListFragment);
        }
        // Both branches create searchYoutubeFragment, so it is never null at this point.
        searchYoutubeFragment.setFragment(searchFragment);
        SearchTabAdapter mAdapter = new SearchTabAdapter(getChildFragmentManager(), frags, titles);

        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (titles != null && titles.length > 0) {
                    if (TextUtils.equals(str_search_songs, titles[position])) {

                        // Subscribes to a messaging topic and, on success, stores MU_SEARCH_TOPIC
                        // as true.
                        subscription_theme("behavs_serchres", "MU_SEARCH_TOPIC");
                        ly_go_youtube.setVisibility(View.GONE);
                        // Ad time type 0 is used for the songs page and 8 for the web view page.
                        if (searchFragment != null)
                            searchFragment.setAdtimeType(0);

                        if (searchYoutubeFragment != null)
                            searchYoutubeFragment.setIsResume();
                        // Leaving for the songs page pauses the web view page, and selecting the
                        // web view page resumes it.
                        if (searchYoutubeWebViewFragment != null)
                            searchYoutubeWebViewFragment.setWebviewonPause();

                    } else if (TextUtils.equals(str_search_youtobe, titles[position])) {
                        // Stores a flag recording that the web view page has been shown.
                        SPUtil.saveData(getActivity(), "IS_FIRST_SHOW_YOUTUBE_WEBVIEW", true);

                        if (is_full_tab) {
                            PointEvent.youngtunes_search_result_cl_songs(8, "", "", word);
                        }

                        ly_go_youtube.setVisibility(View.GONE);

                        if (searchFragment != null)
                            searchFragment.setAdtimeType(8);

                        if (searchYoutubeWebViewFragment != null)
                            searchYoutubeWebViewFragment.setWebviewonResume();
                    } else if (TextUtils.equals(str_595, titles[position])) {

                        ly_go_youtube.setVisibility(View.GONE);

                        if (songPlayListFragment != null) {
                            songPlayListFragment.setIsResume();
                        }
                        if (searchYoutubeWebViewFragment != null)
                            searchYoutubeWebViewFragment.setWebviewonPause();

                        PointEvent.youngtunes_search_result_cl_songs(10, "", "", word);
                    } else if (TextUtils.equals(str_search_stations, titles[position])) {
                        if (radioListFragment != null) {
                            radioListFragment.setIsResume();
                        }
                        PointEvent.youngtunes_search_result_cl_songs(11, "", "", word);
                    } else if (TextUtils.equals(str_search_movie, titles[position])) {
                        subscription_theme("behavm_serchres", "MU_SEARCH_TOPIC");
                    }
                    // Called on every selection; showYouTobeGuide itself checks whether the page
                    // is the web view page.
                    showYouTobeGuide(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A pagetype of 3 in the host intent overrides mPageNum. In the two-page layout it opens
        // index 1 when the movie switch is on and index 0 when it is off; in the full layout the
        // first page stays selected.
        if (getActivity().getIntent().getIntExtra("pagetype", 0) == 3) {
            if (!is_full_tab) {
                if (AdBrandTool.getInstance().getMovieOpenOrOn()) {
                    mViewPager.setCurrentItem(1);
                } else {
                    mViewPager.setCurrentItem(0);
                }
            }
        } else {
            // Out-of-range values are ignored; for example, mPageNum 3 with two titles leaves the
            // first page showing, and 0 needs no change.
            if (mPageNum != 0 && mPageNum < titles.length) {
                mViewPager.setCurrentItem(mPageNum);
            }
        }
    }

    /**
     * Subscribes to the given topic and, if the subscription succeeds, stores true under the key
     * passed as isExist; the log line runs whether or not it succeeds. An empty topic name returns
     * before any request is made.
     */
    private void subscription_theme(String subcription, final String isExist) {
        if (subcription != null && subcription.isEmpty())
            return;

        FirebaseMessaging.getInstance().subscribeToTopic(subcription).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    SPUtil.saveData(UiUtils.getContext(), isExist, true);
                }
                Log.d("subscription_theme", isExist);
            }
        });
    }

    /**
     * Acts only on the page whose title equals the web view page title, and returns early if the
     * fragment is detached, if YOUTOBE_GUIDE_SEARCH_FIRST is already stored, or if that page was
     * never created.
     */
    public void showYouTobeGuide(int position) {
        if (titles != null && titles.length >= 1) {
            String str_window_title = LanguageStringUtils.newInstance().getMyString("string131"); //youtobe
            if (TextUtils.equals(str_window_title, titles[position])) {
                if (getActivity() == null)
                    return;
                boolean youtobe_guide_show = (boolean) SPUtil.getData(getActivity(), "YOUTOBE_GUIDE_SEARCH_FIRST", false);
                if (youtobe_guide_show)
                    return;
                if (searchYoutubeWebViewFragment == null )
                    return;

            }
        }
    }

}
