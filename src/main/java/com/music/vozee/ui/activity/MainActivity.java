package com.music.vozee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.MessageBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SwitchBean;
import com.music.vozee.localplayer.AudioPlayer;
import com.music.vozee.mvc.adapter.TabFragmentPagerAdapter;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.apptools.admopub.AdInterstitialTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.fragment.HomePageFragment;
import com.music.vozee.mvc.fragment.HomePageFragment2;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.newplayer.player.radio.BaseRadioPlayer;
import com.music.vozee.ui.fragment.CloudDriveFragment;
import com.music.vozee.ui.fragment.MovieTabFragment;
import com.music.vozee.ui.fragment.MyMusicNewFragment;
import com.music.vozee.ui.fragment.RadioFragment;
import com.music.vozee.ui.fragment.RemoveADFragment;
import com.music.vozee.ui.fragment.SearchHomeTabFragment;
import com.music.vozee.ui.fragment.SettingFragment;
import com.music.vozee.ui.widget.ClearEditText;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.view.ScrollTextView;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The main screen: a bottom bar of tabs over a ViewPager of pages, a title bar that changes with
 * the tab, and the entry for launch intents from notifications (MAIN_COME_FROM 7), the player
 * notification actions (navigate_*) and the NOTIFY_TO_* actions.
 */
public class MainActivity extends BaseActivity {

    /**
     * True between onResume and onPause. Push messages are forwarded only while it is true.
     */
    public static boolean isForeground = false;

    /**
     * Search base for YouTube videos from the ad strategy answer ("%@" separates the parts).
     * Empty until SplashActivity has received it.
     */
    public static String type_video = "";

    public static final String MESSAGE_RECEIVED_ACTION = "com.music.vozee.MESSAGE_RECEIVED_ACTION";

    /**
     * Page indexes, also the values of the GO_MAIN_INDEX extra.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_ME = 1;
    public static final int PAGE_SEARCH = 2;
    public static final int PAGE_SETTING = 3;
    public static final int PAGE_RADIO = 4;
    public static final int PAGE_MOVIE = 5;
    public static final int PAGE_CLOUD_DRIVE = 6;
    public static final int PAGE_HOME_NEW = 7;

    private static final String BACKGROUND_PLAYER = "com.music.vozee.newplayer.player.BackgroundPlayer";
    private static final String RADIO_PLAYER = "com.music.vozee.newplayer.player.radio.BackgroundRadioPlayer";
    private static final long EXIT_INTERVAL = 2000;

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar_title2)
    public TextView toolbar_title2;
    @BindView(R.id.ly_toolbar_title2)
    View ly_toolbar_title2;
    @BindView(R.id.tv_gosearch)
    LinearLayout mTvGoSearch;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.action_home)
    ImageView home;
    @BindView(R.id.action_home_new)
    ImageView homeNew;
    @BindView(R.id.action_radio)
    ImageView action_radio;
    @BindView(R.id.action_home_search)
    ImageView action_home_search;
    @BindView(R.id.action_me)
    ImageView me;
    @BindView(R.id.action_setting)
    ImageView action_setting;
    @BindView(R.id.iv_icon_play)
    ImageView mIvIconPlay;
    @BindView(R.id.ll_edit_all)
    LinearLayout mIvIconTask;
    @BindView(R.id.iv_icon_adtime)
    ImageView iv_icon_adtime;
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgBox;
    @BindView(R.id.tv_radio)
    TextView tv_radio;
    @BindView(R.id.tv_home_search)
    TextView tv_home_search;
    @BindView(R.id.tv_search_hint)
    TextView tv_search_hint;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.ll_cloud_drive)
    LinearLayout ll_cloud_drive;
    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
    @BindView(R.id.ll_home_new)
    LinearLayout mLlHomeNew;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_home_new)
    TextView tv_home_new;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.tv_cloud_drive)
    TextView tv_cloud_drive;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_main_search)
    TextView tv_main_search;
    @BindView(R.id.view_down_dot)
    View view_down_dot;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.iv_icon_setting)
    ImageView iv_icon_setting;
    @BindView(R.id.action_cloud_drive)
    ImageView action_cloud_drive;
    @BindView(R.id.rl_no_ads)
    RelativeLayout rl_no_ads;
    @BindView(R.id.ll_me)
    RelativeLayout ll_me;
    @BindView(R.id.rl_radio_screen)
    RelativeLayout rl_radio_screen;
    @BindView(R.id.sc_scrolltextview)
    ScrollTextView sc_scrolltextview;
    @BindView(R.id.rl_home_search)
    RelativeLayout rl_home_search;
    @BindView(R.id.rl_home_movie)
    RelativeLayout rl_home_movie;
    @BindView(R.id.action_home_movie)
    ImageView action_home_movie;
    @BindView(R.id.iv_movie_screen)
    LinearLayout iv_movie_screen;
    @BindView(R.id.tv_home_movie)
    TextView tv_home_movie;
    @BindView(R.id.tv_movie_gosearch)
    LinearLayout tv_movie_gosearch;
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.tv_has_local_music_home)
    TextView tvMeDownedNew;

    private HomePageFragment2 homePageFragment2;
    private MyMusicNewFragment myMusicFragment;
    private SearchHomeTabFragment searchHomeTabFragment;
    private SettingFragment settingFragment;
    private RadioFragment radioFragment;
    private MovieTabFragment movieTabFragment;
    private CloudDriveFragment cloudDriveFragment;
    private HomePageFragment homePageFragment;

    private final List<Fragment> frags = new ArrayList<>();
    private int currentPage = -1;
    private long lastBackTime = 0;
    private MessageReceiver messageReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String pageName() {
        return "main";
    }

    @Override
    protected void setViewText() {
        tv_home.setText(R.string.tab_home);
        tv_home_new.setText(R.string.new_home);
        tv_radio.setText(R.string.tab_radio);
        tv_home_search.setText(R.string.tab_search);
        tv_search.setText(R.string.tab_search);
        tv_mine.setText(R.string.tab_mine);
        tv_cloud_drive.setText(R.string.tab_cloud_drive);
        tv_setting.setText(R.string.action_settings);
        tv_home_movie.setText(R.string.tab_movie);
        tv_main_search.setText(R.string.tab_search);
        tv_search_hint.setText(R.string.search_hint);
        updateTitle(currentPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPages();
        initViews();

        messageReceiver = new MessageReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));

        // The ad SDKs start on the first active page, which preloads the interstitial and brand ads.
        App.getInstance().initAdSdk(this);
        AdBrandTool.getInstance().initAd(this);
        AdInterstitialTool.getInstance().initAd(this);

        // Restores the queue that was playing when the app was last closed.
        UIHelper.initPlayingList(this);
        UIHelper.showUnReadSize();
        refreshUnread();
        loadMovieSwitch();

        handleIntent(getIntent(), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        refreshPlayingIcon();
        refreshMovieTab();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        AdInterstitialTool.getInstance().destroyAd();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first Back only warns; a second one within two seconds leaves the app.
        long now = System.currentTimeMillis();
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastAUtil.showToast(this, getString(R.string.press_again_to_exit));
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (!(event instanceof String)) {
                            return;
                        }
                        if (event.equals("unread")) {
                            refreshUnread();
                        } else if (event.equals("DOWN_POINT")) {
                            // A new download is marked on the Me tab until it is opened.
                            if (view_down_dot != null && currentPage != PAGE_ME) {
                                view_down_dot.setVisibility(View.VISIBLE);
                            }
                        } else if (event.equals("SWITCH_TO_SEARCH")) {
                            selectPage(PAGE_SEARCH);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    private void initPages() {
        homePageFragment2 = new HomePageFragment2();
        myMusicFragment = new MyMusicNewFragment();
        searchHomeTabFragment = SearchHomeTabFragment.newInstance("");
        settingFragment = new SettingFragment();
        radioFragment = RadioFragment.newInstance("");
        movieTabFragment = new MovieTabFragment();
        cloudDriveFragment = new CloudDriveFragment();
        homePageFragment = HomePageFragment.newInstance("");

        // The order follows the PAGE_* indexes.
        frags.add(homePageFragment2);
        frags.add(myMusicFragment);
        frags.add(searchHomeTabFragment);
        frags.add(settingFragment);
        frags.add(radioFragment);
        frags.add(movieTabFragment);
        frags.add(cloudDriveFragment);
        frags.add(homePageFragment);

        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), frags));
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
    }

    private void initViews() {
        view_down_dot.setVisibility(View.GONE);
        mTvMsgBox.setVisibility(View.GONE);
        tvMeDownedNew.setVisibility(View.GONE);
        btn_retry.setVisibility(View.GONE);
        rl_radio_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioFragment != null && radioFragment.isAdded()) {
                    radioFragment.showScreenDialog();
                }
            }
        });
        ly_toolbar_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country in the second title picks the radio stations' country.
                startActivity(new Intent(MainActivity.this, RadioCountryActivity.class));
            }
        });
        refreshMovieTab();
    }

    /**
     * Reads the launch intent: player and message actions first, then the page to open.
     */
    private void handleIntent(Intent intent, boolean firstStart) {
        if (intent == null) {
            if (firstStart) selectPage(PAGE_HOME);
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "navigate_nowplaying":
                    UIHelper.goLocalByIcon(this, 102, 1);
                    break;
                case "navigate_radio_nowplaying":
                case "navigate_now_radio_playing":
                case "navigate_podcast_nowplaying":
                    // A null station reopens the radio screen without restarting playback.
                    UIHelper.gotoRadioDetailNew(this, null, "", 4, 0, 102, 4);
                    break;
                case "navigate_localplaying":
                    // Without a path the local player keeps its current list.
                    startActivity(new Intent(this, LocalPlayerActivity.class));
                    break;
                case "NOTIFY_TO_PLAYER":
                    PlayList playList = (PlayList) intent.getSerializableExtra("PLAYLIST");
                    int type = intent.getIntExtra("TYPE", 4);
                    if (playList != null) {
                        UIHelper.gotoDetail(this, playList, type, 7, 1, null);
                    }
                    break;
                case "NOTIFY_TO_MSG_BOX":
                    UIHelper.goMsgBox(this);
                    break;
                case "NOTIFY_TO_DOWNLOADDING":
                    UIHelper.goLocalMVDownload(this, 0);
                    break;
                default:
                    break;
            }
        }

        int comeFrom = intent.getIntExtra("MAIN_COME_FROM", 1);
        DownVideoBean playBean = (DownVideoBean) intent.getSerializableExtra("GO_MAIN_PLAY");
        if (comeFrom == 7 && playBean != null && !TextUtils.isEmpty(playBean.getAddress())) {
            // A finished download opened from its notification starts playing the file.
            UIHelper.goLocalPlaying(this, playBean.getAddress(), 0);
        }

        int index = intent.getIntExtra("GO_MAIN_INDEX", -1);
        if (index >= 0 && index < frags.size()) {
            selectPage(index);
        } else if (firstStart) {
            selectPage(PAGE_HOME);
        }
    }

    /**
     * Shows the page at index and updates the bottom bar and title bar for it.
     */
    public void selectPage(int index) {
        if (index < 0 || index >= frags.size()) {
            return;
        }
        if (mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        } else {
            onPageChanged(index);
        }
    }

    private void onPageChanged(int index) {
        boolean reselect = index == currentPage;
        currentPage = index;
        updateBottomBar(index);
        updateTitle(index);
        if (index == PAGE_ME) {
            view_down_dot.setVisibility(View.GONE);
        }
        notifyPageSelected(index, reselect);
    }

    private void notifyPageSelected(int index, boolean reselect) {
        switch (index) {
            case PAGE_HOME:
                if (homePageFragment2.isAdded()) {
                    homePageFragment2.mainChangeSelect();
                }
                break;
            case PAGE_ME:
                if (myMusicFragment.isAdded()) {
                    myMusicFragment.mainChangeSelect(true);
                }
                break;
            case PAGE_SEARCH:
                if (searchHomeTabFragment.isAdded()) {
                    searchHomeTabFragment.mainChangeSelect();
                    searchHomeTabFragment.RefreshUi();
                }
                break;
            case PAGE_RADIO:
                if (radioFragment.isAdded()) {
                    radioFragment.RefreshUi();
                }
                break;
            default:
                break;
        }
    }

    private void updateBottomBar(int index) {
        setTabSelected(home, tv_home, index == PAGE_HOME);
        setTabSelected(me, tv_mine, index == PAGE_ME);
        setTabSelected(action_home_search, tv_home_search, index == PAGE_SEARCH);
        setTabSelected(action_setting, tv_setting, index == PAGE_SETTING);
        setTabSelected(action_radio, tv_radio, index == PAGE_RADIO);
        setTabSelected(action_home_movie, tv_home_movie, index == PAGE_MOVIE);
        setTabSelected(action_cloud_drive, tv_cloud_drive, index == PAGE_CLOUD_DRIVE);
        setTabSelected(homeNew, tv_home_new, index == PAGE_HOME_NEW);
        tv_search.setSelected(index == PAGE_SEARCH);
        tv_main_search.setSelected(index == PAGE_SEARCH);
    }

    private void setTabSelected(ImageView icon, TextView text, boolean selected) {
        if (icon != null) icon.setSelected(selected);
        if (text != null) text.setSelected(selected);
    }

    /**
     * The title bar shows the search box on the home pages, the country on the radio and search
     * pages, the edit tools on the Me page and the movie tools on the movie page.
     */
    private void updateTitle(int index) {
        if (title == null || index < 0) {
            return;
        }
        boolean homePage = index == PAGE_HOME || index == PAGE_HOME_NEW;
        mLlSearch.setVisibility(homePage ? View.VISIBLE : View.GONE);
        mTvGoSearch.setVisibility(homePage ? View.VISIBLE : View.GONE);
        title.setVisibility(homePage ? View.GONE : View.VISIBLE);
        ly_toolbar_title2.setVisibility(index == PAGE_RADIO || index == PAGE_SEARCH ? View.VISIBLE : View.GONE);
        rl_radio_screen.setVisibility(index == PAGE_RADIO ? View.VISIBLE : View.GONE);
        mIvIconTask.setVisibility(index == PAGE_ME ? View.VISIBLE : View.GONE);
        iv_movie_screen.setVisibility(index == PAGE_MOVIE ? View.VISIBLE : View.GONE);
        tv_movie_gosearch.setVisibility(index == PAGE_MOVIE ? View.VISIBLE : View.GONE);
        mRlRight.setVisibility(index == PAGE_MOVIE ? View.GONE : View.VISIBLE);
        view_line.setVisibility(homePage ? View.GONE : View.VISIBLE);

        switch (index) {
            case PAGE_ME:
                title.setText(R.string.tab_mine);
                break;
            case PAGE_SEARCH:
                title.setText(R.string.tab_search);
                break;
            case PAGE_SETTING:
                title.setText(R.string.action_settings);
                break;
            case PAGE_RADIO:
                title.setText(R.string.tab_radio);
                break;
            case PAGE_MOVIE:
                title.setText(R.string.tab_movie);
                break;
            case PAGE_CLOUD_DRIVE:
                title.setText(R.string.tab_cloud_drive);
                break;
            default:
                title.setText(R.string.app_name);
                break;
        }
    }

    /**
     * The movie tab is shown only while the movie switch is on.
     */
    private void refreshMovieTab() {
        if (rl_home_movie == null) {
            return;
        }
        boolean movieOn = AdBrandTool.getInstance().getMovieOpenOrOn()
                || (boolean) SPUtil.getData(this, "MOVIE_TYPE", false);
        rl_home_movie.setVisibility(movieOn ? View.VISIBLE : View.GONE);
        if (!movieOn && currentPage == PAGE_MOVIE) {
            selectPage(PAGE_HOME);
        }
    }

    /**
     * The home content switches (/maininfo_content/), read as the movie players read them: the
     * reward video time, the incentive video, web view and movie switches, and the one-way
     * download mode. The movie tab follows the movie switch.
     */
    private void loadMovieSwitch() {
        AppNetApi.getBussinessDownLoad(new ApiListener() {
            @Override
            public void onSuccess(int status, String value) {
                SwitchBean switchBeans = GsonUtils.jsonToBean(value, SwitchBean.class);
                if (switchBeans == null || switchBeans.getStatus() != 200 || switchBeans.getData() == null) {
                    return;
                }
                SwitchBean.DataBean data = switchBeans.getData();
                SPUtil.saveData(MainActivity.this, "ADTIME_TIME_NEW4", data.prize_video_time);
                if (data.getTab7() != null) {
                    AdBrandTool.getInstance().setIncentive_video(data.getTab7().resolution.equals("15712*174"));
                }
                if (data.getTab5() != null) {
                    AdBrandTool.getInstance().setWebViewOpenOrOn(data.getTab5().resolution.equals("15712*174"));
                }
                SwitchBean.DataBean.Tab9Bean tab9Bean = data.getTab9();
                if (tab9Bean != null) {
                    AdBrandTool.getInstance().setTab9(tab9Bean);
                    boolean is_Open = tab9Bean.resolution.equals("15712*174");
                    boolean is_Open_tmp = tab9Bean.resolution_tmp.equals("15712*174");
                    boolean MOVIE_TYPE = (boolean) SPUtil.getData(MainActivity.this, "MOVIE_TYPE", false);
                    if (!MOVIE_TYPE) {
                        if (is_Open && is_Open_tmp && !AdBrandTool.getInstance().getMovieOpenOrOn()) {
                            PointEvent.movie_switch(1);
                            AdBrandTool.getInstance().setMovieOpenOrOn(true);
                            SPUtil.saveData(MainActivity.this, "MOVIE_TYPE", true);
                        } else {
                            AdBrandTool.getInstance().setMovieOpenOrOn(false);
                            SPUtil.saveData(MainActivity.this, "MOVIE_TYPE", false);
                        }
                    } else if (!is_Open_tmp) {
                        AdBrandTool.getInstance().setMovieOpenOrOn(false);
                        SPUtil.saveData(MainActivity.this, "MOVIE_TYPE", false);
                    }
                }
                // DOWNLOAD_MODE is only ever turned on; once on, tab1 is no longer read.
                if (data.getTab1() != null && data.getTab1().getData() != null
                        && !SharedPreferencesUtil.getBoolean(MainActivity.this, "DOWNLOAD_MODE", false)) {
                    String resolution = data.getTab1().getData().get(0).getResolution();
                    SharedPreferencesUtil.setString(MainActivity.this, "DOWNLOAD_Resolution", resolution);
                    if (resolution.equals("15712*174")) {
                        SharedPreferencesUtil.setBoolean(MainActivity.this, "DOWNLOAD_MODE", true);
                    }
                }
                refreshMovieTab();
            }

            @Override
            public void onFailed(int status, String value) {
            }
        });
    }

    private void refreshPlayingIcon() {
        if (mIvIconPlay == null) {
            return;
        }
        mIvIconPlay.setSelected(isPlaying());
    }

    /**
     * Counts unread notices and shows the count on the message icon (at most 99).
     */
    private void refreshUnread() {
        AppRepository.getInstance().noticeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MessageBean.DataBean.SystemBean>>() {
                    @Override
                    public void call(List<MessageBean.DataBean.SystemBean> list) {
                        int unread = 0;
                        if (list != null) {
                            for (MessageBean.DataBean.SystemBean bean : list) {
                                if (bean.getUnread() == 1) {
                                    unread++;
                                }
                            }
                        }
                        if (mTvMsgBox == null) {
                            return;
                        }
                        if (unread > 0) {
                            mTvMsgBox.setText(String.valueOf(Math.min(unread, 99)));
                            mTvMsgBox.setVisibility(View.VISIBLE);
                        } else {
                            mTvMsgBox.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mTvMsgBox != null) {
                            mTvMsgBox.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * True while music, radio or local audio is playing.
     */
    public boolean isPlaying() {
        BasePlayer player = App.getInstance().getBasePlayer();
        if (player != null && player.isPlaying()) {
            return true;
        }
        if (BasePlayer.musicplayerIsPlaying && ServiceUtils.isServiceRunning(this, BACKGROUND_PLAYER)) {
            return true;
        }
        if (BaseRadioPlayer.musicplayerRadioIsPlaying && ServiceUtils.isServiceRunning(this, RADIO_PLAYER)) {
            return true;
        }
        return AudioPlayer.get() != null && AudioPlayer.get().isPlaying();
    }

    @OnClick(R.id.tv_gosearch)
    public void goSearch() {
        Intent intent = new Intent(this, SearchMainActivity.class);
        CharSequence hint = tv_search_hint.getText();
        // The placeholder is no search word: with it, an empty search shows the empty toast.
        if (!TextUtils.isEmpty(hint) && !hint.toString().equals(getString(R.string.search_hint))) {
            intent.putExtra(SearchMainActivity.DEFAULT_SEARCH_TEXT, hint.toString());
        }
        startActivity(intent);
    }

    /**
     * The movie search: SearchMainActivity with SearchMovieFragment (trending words, movie search
     * history, then the result tabs opening on the movie page).
     */
    @OnClick(R.id.tv_movie_gosearch)
    public void goSearchMovie() {
        Intent intent = new Intent(this, SearchMainActivity.class);
        intent.putExtra(SearchMainActivity.SEARCH_MOVIE, true);
        startActivity(intent);
    }

    @OnClick(R.id.iv_icon_play)
    public void onViewClicked() {
        UIHelper.goLocalByIcon(this, 102, 1);
    }

    @OnClick(R.id.iv_icon_adtime)
    public void onViewAdTime() {
        openRemoveAds();
    }

    @OnClick(R.id.iv_feedback)
    public void onfeedBackClickd() {
        UIHelper.goMsgBox(this);
    }

    @OnClick(R.id.iv_edit_editall)
    public void onViewTask() {
        UIHelper.goLocalEditActivity(this, true, "");
    }

    @OnClick(R.id.iv_edit_search)
    public void onViewSearch() {
        UIHelper.goLocalMVDownload2(this);
    }

    @OnClick({R.id.ll_cloud_drive, R.id.ll_home, R.id.ll_home_new, R.id.ll_me, R.id.rl_home_search,
            R.id.rl_home_movie, R.id.ll_searchs, R.id.ll_setting, R.id.rl_radio})
    public void onAction(View view) {
        int id = view.getId();
        if (id == R.id.ll_home) {
            selectPage(PAGE_HOME);
        } else if (id == R.id.ll_home_new) {
            selectPage(PAGE_HOME_NEW);
        } else if (id == R.id.ll_me) {
            selectPage(PAGE_ME);
        } else if (id == R.id.rl_home_search || id == R.id.ll_searchs) {
            selectPage(PAGE_SEARCH);
        } else if (id == R.id.ll_setting) {
            selectPage(PAGE_SETTING);
        } else if (id == R.id.rl_radio) {
            selectPage(PAGE_RADIO);
        } else if (id == R.id.rl_home_movie) {
            selectPage(PAGE_MOVIE);
        } else if (id == R.id.ll_cloud_drive) {
            selectPage(PAGE_CLOUD_DRIVE);
        }
    }

    @OnClick({R.id.iv_mine, R.id.iv_icon_setting, R.id.iv_movie_screen, R.id.btn_retry})
    public void onClickListener(View view) {
        int id = view.getId();
        if (id == R.id.iv_mine) {
            selectPage(PAGE_ME);
        } else if (id == R.id.iv_icon_setting) {
            selectPage(PAGE_SETTING);
        } else if (id == R.id.iv_movie_screen) {
            int page = movieTabFragment != null && movieTabFragment.getTabFragmentPage() == 2 ? 2 : 1;
            MovieOrTvScreenActivity.startMyActivity(this, page);
        } else if (id == R.id.btn_retry) {
            btn_retry.setVisibility(View.GONE);
            retryCurrentPage();
        }
    }

    @OnClick({R.id.rl_no_ads, R.id.iv_share})
    public void onMainClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_no_ads) {
            openRemoveAds();
        } else if (id == R.id.iv_share) {
            ShareUtils.shareAllNew(this, "app", "", 0);
        }
    }

    /**
     * The cloud drive page starts its Dropbox and OneDrive pickers from this activity, so their
     * results arrive here and are handed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cloudDriveFragment != null && cloudDriveFragment.isAdded()) {
            cloudDriveFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openRemoveAds() {
        Intent intent = new Intent(this, GeneralSubActivity.class);
        intent.putExtra(GeneralSubActivity.KEY_CLASS_NAME, RemoveADFragment.class.getName());
        intent.putExtra(GeneralSubActivity.KEY_ACTIVITY_TITLE, getString(R.string.remove_ads));
        startActivity(intent);
    }

    private void retryCurrentPage() {
        if (currentPage == PAGE_SEARCH && searchHomeTabFragment.isAdded()) {
            searchHomeTabFragment.retryClick();
        } else if (currentPage == PAGE_RADIO && radioFragment.isAdded()) {
            radioFragment.retryClick();
        } else if (currentPage == PAGE_HOME_NEW && homePageFragment.isAdded()) {
            homePageFragment.retryClick();
        }
    }

    /**
     * Custom push messages arrive here while the screen is in front; they may carry new notices.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                refreshUnread();
            }
        }
    }
}
