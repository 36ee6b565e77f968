/*
 * Builds the user's library page: counts and lists for downloads, favourite songs, recently
 * played, created and collected playlists, cloud music, radio favourites and saved movies, with
 * each row opening its own screen. Most refresh methods return early unless the fragment is added
 * and isOnResume is true. They read data on a worker thread through ThreadUtil.runSubThread and
 * post the view changes back with runUIThread. UserHelper.isLogin() picks the data source:
 * logged-in data comes from UserHelper keyed by the PERSONAL_UID preference, and otherwise from
 * AppDataHelper or the local AppRepository. Refreshes start from onResume through
 * mainChangeSelect, from RxBus events in subscribeEvent, and from the local broadcasts in actions
 * that setReceive handles. onActivityCreated must run first, because it creates myLibraryPresenter
 * and mRepository, which later refreshes use.
 */
package com.music.vozee.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.FavouriteListBean;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RedPointBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.FavoriteChangeEvent;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.data.event.PodcastSubUpdatedEvent;
import com.music.vozee.data.event.VotEvent;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.mvc.activity.DownLoadAudioActivity;
import com.music.vozee.mvc.activity.DownLoadVideoActivity;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.AppDataHelper;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CollectPlaylistItemBean;
import com.music.vozee.mvc.model.CollectSongsItemBean;
import com.music.vozee.mvc.model.CreatePlaylistBean;
import com.music.vozee.mvc.model.PersonInfoBean;
import com.music.vozee.mvc.model.PlayHistoryItemBean;
import com.music.vozee.mvc.presenter.DownLoadPresenter;
import com.music.vozee.mvc.presenter.MyLibraryPresenter;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.activity.CloudMusicActivity;
import com.music.vozee.ui.activity.MoviesMyActivity;
import com.music.vozee.ui.activity.MyPlayListActivity;
import com.music.vozee.ui.activity.PlayListCreateActivity;
import com.music.vozee.ui.activity.PlayListFavoriteActivity;
import com.music.vozee.ui.activity.RadioFavouriteActivity;
import com.music.vozee.ui.activity.SimpleBackPage;
import com.music.vozee.ui.activity.SimplePageActivity;
import com.music.vozee.ui.adapter.PlayListNewAdapter;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.ui.widget.AddCustomDialog;
import com.music.vozee.ui.widget.MyListView;
import com.music.vozee.ui.widget.MyScrollView;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.RadioUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.music.vozee.view.CircleImageView;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A single onClick switch serves every row whose listener is set in initView or initPageView,
 * dispatching on the view id; playlist list items use their own per-adapter item listeners
 * instead.
 */
public class MyMusicNewFragment extends SubscripBaseFragment implements View.OnClickListener {
    public static final String ALBUMID = "ALBUMID";
    /**
     * Captured in onAttach, so it is set before any later lifecycle callback; used for intents,
     * preferences, dialogs and adapters.
     */
    private Context context;
    /**
     * Created in onActivityCreated; its upDataPlaylist callback calls updatePlaylistUi, which in
     * turn calls syncSongList on a worker thread.
     */
    private MyLibraryPresenter myLibraryPresenter;
    @BindView(R.id.rl_last_playlists)
    RelativeLayout rl_last_playlists;
    @BindView(R.id.radio_fav_size)
    TextView radio_fav_size;
    @BindView(R.id.img_cover)
    ImageView favoritesIcon;
    @BindView(R.id.song_size)
    TextView favoritesSize;
    @BindView(R.id.recent_size)
    TextView recent_size;
    @BindView(R.id.textView_download)
    TextView tvDownloadTitle;
    @BindView(R.id.listView_create)
    MyListView lv_create;
    @BindView(R.id.ll_my_playlist_head)
    LinearLayout ll_my_playlist_head;
    @BindView(R.id.iv_create_song_select_type)
    ImageView iv_create_song_select_type;

    @BindView(R.id.ll_online_fav_playlist)
    LinearLayout ll_online_fav_playlist;
    @BindView(R.id.iv_favorite_song_select_type)
    ImageView iv_favorite_song_select_type;

    @BindView(R.id.rl_me_create_song)
    RelativeLayout rl_me_create_song;
    @BindView(R.id.tv_me_create_song_tip)
    TextView tvCreateSong;
    @BindView(R.id.tv_me_create_song_tip_number)
    TextView tvCreateSongNumber;

    @BindView(R.id.rl_favorites)
    RelativeLayout rl_favorites;
    @BindView(R.id.tv_me_favorite_song_tip)
    TextView tv_me_favorite_song_tip;
    @BindView(R.id.tv_me_favorite_song_tip_number)
    TextView tvFavoriteSongNumber;

    @BindView(R.id.listView_online_fav)
    MyListView lv_onlineFav;

    private AppRepository mRepository;
    /**
     * Playlist total shown in textView_playlist; written on a worker thread in updatePlaylistUi
     * and read by the UI runnable posted right after, e.g. 2 collected plus 3 created gives 1 + 2
     * + 3 = 6.
     */
    int total = 1;
    @BindView(R.id.play_list_size)
    TextView textView_playlist;
    @BindView(R.id.title_create)
    TextView title_create;

    @BindView(R.id.tv_down_my_movies_name)
    TextView tv_down_my_movies_name;
    @BindView(R.id.tv_down_my_movies_size)
    TextView tv_down_my_movies_size;
    @BindView(R.id.textView_radio)
    TextView textView_radio;

    /***头部跳转*/
    @BindView(R.id.civ_user_head)
    CircleImageView civ_user_head;
    @BindView(R.id.ll_into_profile)
    LinearLayout ll_into_profile;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.rl_pro_info)
    RelativeLayout rl_pro_info;
    @BindView(R.id.tv_play_list)
    TextView tv_play_list;

    @BindView(R.id.rl_down_my_movies)
    RelativeLayout rl_down_my_movies;
    @BindView(R.id.tv_my_title)
    TextView tv_my_title;

    @BindView(R.id.rl_radio_fav)
    RelativeLayout rl_radio_fav;

    /*** 云音乐头部 */
    @BindView(R.id.tv_cloud_music_size)
    TextView tv_cloud_music_size;
    @BindView(R.id.tv_cloud_m)
    TextView tv_cloud_m;
    @BindView(R.id.rl_cloud_music)
    RelativeLayout rl_cloud_music;

    @BindView(R.id.tv_last_play)
    TextView tv_last_play;
    @BindView(R.id.rl_last_played)
    RelativeLayout rl_last_played;

    /**
     * 存储设备 音乐
     */
    @BindView(R.id.rl_device_music)
    RelativeLayout rl_device_music;
    @BindView(R.id.download_size)
    TextView tvDownsize;

    /**
     * 下载音乐
     */
    @BindView(R.id.rl_down_audio)
    RelativeLayout rl_down_audio;
    @BindView(R.id.tv_down_audio_name)
    TextView tv_down_audio_name;
    @BindView(R.id.tv_down_audio_size)
    TextView tv_down_audio_size;
    @BindView(R.id.tv_dot_down_audio)
    TextView tv_dot_down_audio;
    @BindView(R.id.tv_dot_down_audio_size)
    TextView tv_dot_down_audio_size;
    @BindView(R.id.rl_down_video)
    RelativeLayout rl_down_video;
    @BindView(R.id.tv_down_video_name)
    TextView tv_down_video_name;
    @BindView(R.id.tv_down_video_size)
    TextView tv_down_video_size;
    @BindView(R.id.tv_dot_down_video)
    TextView tv_dot_down_video;
    @BindView(R.id.tv_dot_down_video_size)
    TextView tv_dot_down_video_size;
    @BindView(R.id.tv_dot_down_my_movies)
    TextView tv_dot_down_my_movies;

    @BindView(R.id.iv_down_video)
    ImageView iv_down_video;
    @BindView(R.id.tv_dot_down_my_connect)
    TextView tv_dot_down_my_connect;

    @BindView(R.id.scroll_view)
    MyScrollView scroll_view;


    @BindView(R.id.banner_container)
    LinearLayout adContainer;

    /**
     * Gate for almost every refresh method: true from onResume until onStop, so work requested
     * while the page is stopped is skipped rather than queued.
     */
    private boolean isOnResume = false;
    /**
     * Set when the user opens the audio downloads screen; while true, deaiDlUI keeps the audio dot
     * hidden, and it resets to false once an audio download is in progress again.
     */
    private boolean isAudioClick = false;
    private boolean isVideoClick = false;
    /**
     * Stays true until deaiDlUI runs for a main tab change while audio downloads are in progress;
     * until then the audio dot is never shown.
     */
    private boolean isFirstQieHuanAudio = true;
    private boolean isFirstQieHuanVideo = true;
    /**
     * Time in milliseconds of the last sync check that passed the throttle; starting at 0 lets the
     * first check through.
     */
    private long checkSycnTime = 0;
    /**
     * Makes the first sync check that passes the throttle take the app-entry path, and every later
     * one the after-login path.
     */
    private boolean isFirstTabChange = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_new;
    }

    /**
     * Fills fixed labels from LanguageStringUtils by string key, so they follow the in-app
     * language rather than Android resources.
     */
    @Override
    protected void setViewText() {
        tv_down_my_movies_name.setText(LanguageStringUtils.newInstance().getMyString("string9"));
        tv_play_list.setText(LanguageStringUtils.newInstance().getMyString("string185"));
        textView_radio.setText(LanguageStringUtils.newInstance().getMyString("string123"));
        tv_me_favorite_song_tip.setText(LanguageStringUtils.newInstance().getMyString("string150"));
        tv_cloud_m.setText(LanguageStringUtils.newInstance().getMyString("string24"));
        tv_my_title.setText(LanguageStringUtils.newInstance().getMyString("string44"));
        tvCreateSong.setText(LanguageStringUtils.newInstance().getMyString("string96"));
        title_create.setText(LanguageStringUtils.newInstance().getMyString("string46"));
    }

    /**
     * initView runs here, once the view exists, so the click listeners attach to the inflated
     * rows.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Order matters: the presenter and repository must exist before any refresh, and the RxBus
     * subscription and broadcast receiver are registered before initPageView. The receiver is
     * unregistered again in onDestroy.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myLibraryPresenter = new MyLibraryPresenter(new MyLibraryPresenter.upData() {
            @Override
            public void upDataPlaylist() {
                updatePlaylistUi();
            }
        });

        mRepository = AppRepository.getInstance();
        addSubscription(subscribeEvent());
        BroadcastUtil.register(actions, localReceiver);

        initPageView();
    }

    /**
     * isOnResume must be set before mainChangeSelect, because every refresh it calls returns early
     * while the flag is false. Passing false skips the sync check and the analytics event, which
     * only a main tab change triggers.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        mainChangeSelect(false);
        AdBannerTool.getInstance().show(adContainer);
    }

    /**
     * From here on, refresh requests are ignored. Results already posted to the UI thread are
     * dropped by deaiDlUI, but setLastPlayed and setFavorites only recheck isAdded.
     */
    @Override
    public void onStop() {
        super.onStop();
        isOnResume = false;
    }

    /**
     * Registers the header, download, movie, playlist, profile and cloud rows. It then loads the
     * radio favourite count once, before the first onResume refresh.
     */
    private void initView(View view){
        tv_login.setOnClickListener(this);

        rl_down_audio.setOnClickListener(this);
        rl_down_video.setOnClickListener(this);
        rl_down_my_movies.setOnClickListener(this);
        rl_last_playlists.setOnClickListener(this);
        rl_pro_info.setOnClickListener(this);

        rl_cloud_music.setOnClickListener(this);
        initRadioUi();
    }

    /**
     * Logged-in users get the count from a network call to show_fav_radio_list with their uid.
     * Others get it from the local RadioUtils list. A null, empty or unparsable response shows 0,
     * while a failed request leaves the previous text.
     */
    private void initRadioUi(){
        if (UserHelper.isLogin()) {
            AppNetApi.show_fav_radio_list(UserHelper.getUid(), new ApiListener() {
                @Override
                public void onSuccess(int code, String response) {
                    FavouriteListBean favouriteListBean = GsonUtils.jsonToBean(response, FavouriteListBean.class);
                    if (null != favouriteListBean && null != favouriteListBean.data && favouriteListBean.data.size() > 0){
                        radio_fav_size.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new),
                                "" + favouriteListBean.data.size()));

                    }else{
                        radio_fav_size.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new),
                                "" + 0));
                    }
                }

                @Override
                public void onFailed(int code, String error) {

                }
            });
        } else {
            ArrayList list = RadioUtils.getFavData();
            if (null != list && list.size() > 0){
                radio_fav_size.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new),
                        "" + list.size()));

            }else{
                radio_fav_size.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new),
                        "" + 0));
            }
        }
    }
    /**
     * Returns early if the fragment is detached. The two section arrows start selected, meaning
     * expanded; the click handlers flip this state and show or hide their lists to match.
     */
    private void initPageView() {
        if (!isAdded()){
            return;
        }

        //last played
        rl_last_played.setOnClickListener(this);
        //存储设备音乐
        rl_device_music.setOnClickListener(this);
        //radio fav
        rl_radio_fav.setOnClickListener(this);
        // create
        rl_me_create_song.setOnClickListener(this);
        rl_favorites.setOnClickListener(this);

        iv_create_song_select_type.setSelected(true);
        ll_my_playlist_head.setOnClickListener(this);

        iv_favorite_song_select_type.setSelected(true);
        ll_online_fav_playlist.setOnClickListener(this);

    }

    /**
     * @param isMainTabChange
     */
    public void mainChangeSelect(boolean isMainTabChange) {

        if (!isAdded()){
            return;
        }

        //下载模块
        setDownloadUi(isMainTabChange);
        //下载的本地音乐
        loadLocalMusic();
        //Radio
        initRadioUi();
        //设置登录个人信息
        setLoginStateUI();
        //云音乐
        setCloudMusicView();
        //更新播放列表数量
        updatePlaylistUi();
        //下载movies
        setMovieOrTVUi();

        if (isMainTabChange) {

            //同步检查.
            checkSycnRate();

            setPointEvent(isMainTabChange);
        }

    }

    /**
     * The TV_DOWN_SAVE_RED_DOT preference drives the movies dot; setClick_MyMovies clears it, so
     * the dot disappears on the next refresh.
     */
    private void setMovieOrTVUi(){
        if (SharedPreferencesUtil.getBoolean(context, "TV_DOWN_SAVE_RED_DOT", false)) {
            tv_dot_down_my_movies.setVisibility(View.VISIBLE);
        } else {
            tv_dot_down_my_movies.setVisibility(View.GONE);
        }
    }

    /**
     * Throttled to one run per 20 000 ms: with a pass at t=0, calls at t=5 s and t=19 s return,
     * and t=21 s passes. The timestamp is stored before choosing the branch, so both the first-run
     * and later paths are throttled.
     */
    private void checkSycnRate() {
        if (System.currentTimeMillis() - checkSycnTime < 20000) {
            return;
        }
        checkSycnTime = System.currentTimeMillis();
        LogUtils.i("tab切换，检查用户是否同步存储完成...isFirstTabChange:" + isFirstTabChange);
        if (isFirstTabChange) {
            isFirstTabChange = false;
            UserHelper.setSyncDataForIntoApp();
        } else {
            UserHelper.setAfterLoginAndSignOut(false);
        }
    }

    /**
     * 设置登录状态需要的一切UI
     */
    private void setLoginStateUI() {
        if (!isAdded()){
            return;
        }

        if (!isOnResume){
            return;
        }

        if (ll_login == null || rl_pro_info == null ||
                civ_user_head == null || tv_user_name == null ||
                rl_cloud_music == null) {
            return;
        }

        PersonInfoBean mPersonInfoBean = UserHelper.getPersonInfo();
        //只要打开谷歌授权开关 或者 打开登录开关，就显示登录入口
        boolean isOpenLoginAuth = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false)
                || (boolean)SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (isOpenLoginAuth) {
            if (mPersonInfoBean != null){
                GlideUtil.setImage(civ_user_head, mPersonInfoBean.user_face, R.drawable.icon_defalt_header);
                tv_user_name.setText(mPersonInfoBean.user_name);
            }
        } else {
            ll_login.setVisibility(View.GONE);
            rl_pro_info.setVisibility(View.GONE);
            rl_cloud_music.setVisibility(View.GONE);
        }
    }

    private List<PlayHistoryItemBean> recentlyPlayedDataList = new ArrayList<>();
    /**
     * Favourite songs of the logged-in user as last loaded by setFavorites, replaced on the UI
     * thread; setClick_Favorites builds the play list from it, so it is empty until the first
     * logged-in refresh finishes.
     */
    private List<CollectSongsItemBean> favorateDataList = new ArrayList<>();

    /**
     * 设置云音乐数据
     */
    private void setCloudMusicView() {
        if (!isAdded()){
            return;
        }
        if (!isOnResume){
            return;
        }

        if (tv_cloud_music_size == null) {
            return;
        }
        if (UserHelper.isLogin()) {
            String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
            int size = UserHelper.getMydlAllData(uid).size();
            tv_cloud_music_size.setText(getString(R.string.song_size_new, "" + size));
        }
    }

    /**
     * 统计登录状态及各列表数量
     */
    private void setPointEvent(boolean isMainTabChange) {

        if (!isAdded()){
            return;
        }

        if (!isOnResume){
            return;
        }

        if (!isMainTabChange){
            return;
        }

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                if (UserHelper.isLogin()) {
                    String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
                    int favPlayList = UserHelper.getCollectOnlineFavData(uid).size();
                    int recentPlayedList = UserHelper.getRecentlyPlayedData(uid).size();
                    int favSongList = UserHelper.getCollectFavorateData(uid).size();
                    int createPlayList = UserHelper.getCollectCreatePlData(uid).size();
                    int downAudio = UserHelper.getMydlAudioData(uid).size();
                    int downVideo = UserHelper.getMydlVideoData(uid).size();
                    //2代表已登录
                    PointEvent.youngtunes_selfpage_sh_new(
                            2,
                            favPlayList,
                            createPlayList,
                            recentPlayedList,
                            favSongList,
                            downAudio,
                            downVideo);
                } else {
                    //1代表未登录
                    int onlineFavlistcntNum = AppDataHelper.getOnlineFavlistcntNum();
                    int recentcntNum = AppDataHelper.getRecentcntNum();
                    int favsongcntNum = AppDataHelper.getFavsongcntNum();
                    int selflistcntNum = AppDataHelper.getSelflistcntNum();
                    int offmusiccntNum = AppDataHelper.getOffmusiccntNum();
                    int offvideocntNum = AppDataHelper.getOffvideocntNum();
                    PointEvent.youngtunes_selfpage_sh_new(
                            1,
                            onlineFavlistcntNum,
                            selflistcntNum,
                            recentcntNum,
                            favsongcntNum,
                            offmusiccntNum,
                            offvideocntNum);
                }
            }
        });
    }

    /**
     * UI 更新下载模块
     */
    private void setDownloadUi(boolean isMainQiehuan) {
        if (!isAdded()){
            return;
        }

        if (!isOnResume){
            return;
        }

        if (tv_down_audio_name != null && tv_down_video_name != null) {
            boolean isDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
            boolean isPriorityOn = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
            if (isDownloadMode || isPriorityOn) {
                tv_down_audio_name.setText(LanguageStringUtils.newInstance().getMyString("string149"));
                tv_down_audio_name.setText(LanguageStringUtils.newInstance().getMyString("string52"));
                tv_down_video_name.setText(LanguageStringUtils.newInstance().getMyString("string74"));
            } else {
                tv_down_audio_name.setText(LanguageStringUtils.newInstance().getMyString("string52"));
                tv_down_video_name.setText(LanguageStringUtils.newInstance().getMyString("string74"));
            }
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                List<DownVideoBean> allDataList = DownLoadPresenter.getDownFileAllDataList();
                List<DownVideoBean> audioAllDataList = DownLoadPresenter.getAudioAllDataList(allDataList);
                List<DownVideoBean> videoAllDataList = DownLoadPresenter.getVideoAllDataList(allDataList);
                List<DownVideoBean> audioProgressDatas = DownLoadPresenter.getAudioProgressDatas(allDataList);
                List<DownVideoBean> videoProgressDatas = DownLoadPresenter.getVideoProgressDatas(allDataList);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        deaiDlUI(isMainQiehuan,
                                audioAllDataList, videoAllDataList,
                                audioProgressDatas, videoProgressDatas);
                    }
                });
            }
        });
    }

    /**
     * Rechecks isAdded and isOnResume, because the page may have stopped while the worker ran.
     * Size labels appear only once the DOWNLOAD_SaoMiaoKU_Finish preference is true, and a zero
     * count hides them.
     */
    private void deaiDlUI(boolean isMainQiehuan,
                          List<DownVideoBean> audioAllDataList, List<DownVideoBean> videoAllDataList,
                          List<DownVideoBean> audioProgressDatas, List<DownVideoBean> videoProgressDatas) {
        if (!isAdded()){
            return;
        }

        if (!isOnResume){
            return;
        }
        if (tv_down_audio_size != null && tv_down_video_size != null) {
            boolean isDownSaoMiaoKUFinish = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_SaoMiaoKU_Finish", false);
            if (isDownSaoMiaoKUFinish) {
                if (audioAllDataList.size() == 0) {
                    tv_down_audio_size.setVisibility(View.GONE);
                } else {
                    tv_down_audio_size.setVisibility(View.VISIBLE);
                    tv_down_audio_size.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new),
                            "" + audioAllDataList.size()));
                }
                if (videoAllDataList.size() == 0) {
                    tv_down_video_size.setVisibility(View.GONE);
                } else {
                    tv_down_video_size.setVisibility(View.VISIBLE);
                    tv_down_video_size.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new),
                            "" + videoAllDataList.size()));
                }
            } else {
                tv_down_audio_size.setVisibility(View.GONE);
                tv_down_video_size.setVisibility(View.GONE);
            }
        }

        // 下载Audio
        if (tv_dot_down_audio != null && tv_dot_down_audio_size != null) {
            // No audio downloads at all hides both the dot and the number badge.
            if (audioAllDataList.size() == 0) {
                tv_dot_down_audio.setVisibility(View.GONE);
                tv_dot_down_audio_size.setVisibility(View.GONE);
            } else {
                // Nothing is in progress, so the number badge is hidden. The plain dot is shown
                // only if the user has not opened the audio screen since the last in-progress
                // state and the first tab change with progress has already happened. Otherwise the
                // dot keeps its current visibility.
                if (audioProgressDatas.size() == 0) {
                    //下载Audio
                    if (!isAudioClick && !isFirstQieHuanAudio) {
                        tv_dot_down_audio.setVisibility(View.VISIBLE);
                    }
                    tv_dot_down_audio_size.setVisibility(View.GONE);
                } else {
                    // Downloads are in progress: the number badge replaces the dot, and the click
                    // flag is reset so the dot can show again once these finish, e.g. 3 running
                    // gives the badge "3".
                    if (isMainQiehuan) {
                        isFirstQieHuanAudio = false;
                    }
                    isAudioClick = false;
                    tv_dot_down_audio.setVisibility(View.GONE);
                    tv_dot_down_audio_size.setVisibility(View.VISIBLE);
                    String audioDownloadNum = getNumStr(audioProgressDatas.size() + "");
                    tv_dot_down_audio_size.setText(audioDownloadNum);
                }
            }
        }

        // 下载video
        if (tv_dot_down_video != null && tv_dot_down_video_size != null) {
            // The video badges follow the same rules as the audio ones, using isVideoClick and
            // isFirstQieHuanVideo.
            if (videoAllDataList.size() == 0) {
                tv_dot_down_video.setVisibility(View.GONE);
                tv_dot_down_video_size.setVisibility(View.GONE);
            } else {
                if (videoProgressDatas.size() == 0) {
                    //下载Video
                    if (!isVideoClick && !isFirstQieHuanVideo) {
                        tv_dot_down_video.setVisibility(View.VISIBLE);
                    }
                    tv_dot_down_video_size.setVisibility(View.GONE);
                } else {
                    if (isMainQiehuan) {
                        isFirstQieHuanVideo = false;
                    }
                    isVideoClick = false;
                    tv_dot_down_video.setVisibility(View.GONE);
                    tv_dot_down_video_size.setVisibility(View.VISIBLE);
                    String videoDownloadNum = getNumStr(videoProgressDatas.size() + "");
                    tv_dot_down_video_size.setText(videoDownloadNum);
                }
            }
        }
    }

    /**
     * Caps the badge at two characters: "7" and "99" pass through, while "100" or longer becomes
     * "...". Callers pass the decimal string of a non-negative list size.
     */
    private String getNumStr(String num) {
        String badge = num;
        if (badge.length() > 2) {
            badge = "...";
        }
        return badge;
    }

    /*PlayList*/
    public void updatePlaylistUi() {

        if (!isAdded()){
            return;
        }

        if (!isOnResume){
            return;
        }

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                myLibraryPresenter.syncSongList();

                /*** recentPlayList */
                DataSource.recentPlayList = AppDataHelper.getRecentcntData();
                /*** favoritePlayList */
                DataSource.favoritePlayList = AppDataHelper.getFavsongcntData();
            }
        });

        //最近播放
        setLastPlayed();
        setFavorites();
        dealCreatePlaylist();
        dealOnlineFavPlaylist();

        /*** 更新自己下载的影音列表 */
        int myMovieList = MovieUtils.getInstance().getMyMovieNum();
        // The movie count is read synchronously on the calling thread, unlike the other counts.
        tv_down_my_movies_size.setText("( " + myMovieList + " )");

        // The playlist total comes from the same sources dealCreatePlaylist and
        // dealOnlineFavPlaylist use, split by login state; a null list adds nothing.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                if (UserHelper.isLogin()) {
                    String firebaseUid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
                    List<CollectPlaylistItemBean> favoriteLists = UserHelper.getCollectOnlineFavData(firebaseUid);
                    List<CollectPlaylistItemBean> createdLists = UserHelper.getCollectCreatePlData(firebaseUid);
                    // Counting starts at 1 before adding both lists, e.g. null collected and 4
                    // created gives 5.
                    int count = 1;
                    if (favoriteLists != null) {
                        count = 1 + favoriteLists.size();
                    }
                    if (createdLists != null) {
                        count = count + createdLists.size();
                    }
                    total = count;
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            textView_playlist.setText("( " + total + " )");
                        }
                    });
                } else {
                    List<PlayList> favoriteLists = AppDataHelper.getOnlineFavlistData();
                    List<LocalSongNew> createdLists = AppDataHelper.getSelflistcntData();
                    int count = 1;
                    if (favoriteLists != null) {
                        count = 1 + favoriteLists.size();
                    }
                    if (createdLists != null) {
                        count = count + createdLists.size();
                    }
                    total = count;
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            textView_playlist.setText("( " + total + " )");
                        }
                    });
                }
            }
        });
    }

    /**
     * 自建播放列表
     */
    private void dealCreatePlaylist() {
        if (!isAdded()){
            return;
        }
        if (!isOnResume){
            return;
        }

        if(tvCreateSongNumber == null){
            return;
        }

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                if (UserHelper.isLogin()) {
                    String firebaseUid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
                    List<CollectPlaylistItemBean> list = UserHelper.getCollectCreatePlData(firebaseUid);
                    List<PlayList> createPlayList = new ArrayList<>();
                    for (CollectPlaylistItemBean clp : list) {
                        PlayList pl = new PlayList();
                        pl.id = clp.id_auto_increment;
                        pl.numOfSongs = clp.songs_cnts;
                        pl.name = clp.name;
                        pl.cover = clp.cover;
                        pl.albumId = clp.playlist_id;
                        createPlayList.add(pl);
                    }
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCreate(true, createPlayList);
                        }
                    });
                } else {
                    List<LocalSongNew> list = AppDataHelper.getSelflistcntData();
                    List<PlayList> createPlayList = new ArrayList<>();
                    for (LocalSongNew mLocalSongNew : list) {
                        PlayList pl = new PlayList();
                        pl.id = mLocalSongNew.getId();
                        pl.numOfSongs = mLocalSongNew.getSongNumber();
                        pl.name = mLocalSongNew.getName();
                        pl.cover = mLocalSongNew.getCover();
                        pl.albumId = mLocalSongNew.getId() +"";
                        createPlayList.add(pl);
                    }
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCreate(false, createPlayList);
                        }
                    });
                }

            }
        });
    }

    /**
     * The shown count is one more than the list size, e.g. 2 created playlists display "( 3 )".
     * Each call installs a new adapter and item listener over the same captured list, so a click
     * position always indexes the list the adapter is showing.
     */
    private void updateCreate(boolean isLogin, List<PlayList> createPlayList) {
        if (!isAdded()){
            return;
        }

        int createPlayListSize = createPlayList.size() + 1;
        tvCreateSongNumber.setText("( " + createPlayListSize + " )");

        //create
        final PlayListNewAdapter createAdapter = new PlayListNewAdapter(context, PlayListNewAdapter.CreateFlag, createPlayList);
        createAdapter.setCreate(true);
        lv_create.setAdapter(createAdapter);
        lv_create.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the captured list are logged instead of indexed.
                if (position >= 0
                        && position <= createPlayList.size() - 1) {
                    if (isLogin){
                        PointEvent.selfpage_cl_new(2, 8);
                    }else{
                        PointEvent.selfpage_cl_new(1, 8);
                    }

                    PlayList playlist = createPlayList.get(position);
                    // Clears this playlist's red point, keyed by its id and name, then refreshes
                    // the adapter so the dot disappears before the playlist screen opens.
                    ShareUtils.redPointNetOrLocal(playlist.id + "", playlist.name + "", false, false);

                    //关闭create 对应的红点提醒
                    createAdapter.notifyDataSetChanged();
                    gotoPlayListNew(getContext(), playlist.name, 9, playlist.cover, playlist.albumId + "");
                } else {
                    LogUtils.e("My Library --> 自建条目点击， 出现异常！position:" + position + ", createPlayList.size():" + createPlayList.size());
                }
            }
        });
    }

    /**
     * 收藏的在线播放列表播放列表
     */
    private void dealOnlineFavPlaylist() {
        if (!isAdded()){
            return;
        }
        if (!isOnResume){
            return;
        }

        if(tvFavoriteSongNumber == null){
            return;
        }

        //Online Fav
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                if (UserHelper.isLogin()) {
                    String firebaseUid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
                    List<CollectPlaylistItemBean> list = UserHelper.getCollectOnlineFavData(firebaseUid);
                    List<PlayList> onlineFavPlayList = new ArrayList<>();
                    for (CollectPlaylistItemBean clp : list) {
                        PlayList pl = new PlayList();
                        pl.id = clp.id_auto_increment;
                        pl.numOfSongs = clp.songs_cnts;
                        pl.name = clp.name;
                        pl.cover = clp.cover;
                        pl.albumId = clp.playlist_id;
                        onlineFavPlayList.add(pl);
                    }
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            updateOnlineFav(onlineFavPlayList);
                        }
                    });
                } else {
                    List<PlayList> tempDataList = AppDataHelper.getOnlineFavlistData();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            updateOnlineFav(tempDataList);
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike the created section, the count here is the plain list size. Clicks clear the red
     * point keyed by albumId rather than id, and an empty cover selects the gotoOnlineFav overload
     * without a cover argument.
     */
    private void updateOnlineFav(List<PlayList> onlineFavPlayList) {
        if (!isAdded()){
            return;
        }

        tvFavoriteSongNumber.setText("( " + onlineFavPlayList.size() + " )");
        PlayListNewAdapter onlineFavAdapter = new PlayListNewAdapter(context, PlayListNewAdapter.CollectFlag, onlineFavPlayList);
        lv_onlineFav.setAdapter(onlineFavAdapter);
        lv_onlineFav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0
                        && position <= onlineFavPlayList.size() - 1) {
                    PlayList playlist = onlineFavPlayList.get(position);
                    //关闭红点
                    ShareUtils.redPointNetOrLocal(playlist.albumId, playlist.name, false, false);

                    onlineFavAdapter.notifyDataSetChanged();
                    if (TextUtils.isEmpty(playlist.cover)) {
                        UIHelper.gotoOnlineFav(getActivity(), playlist.name, playlist.albumId, 0, 4);
                    } else {
                        UIHelper.gotoOnlineFav(getActivity(), playlist.name, playlist.albumId, 0, playlist.cover, 4);
                    }
                } else {
                    LogUtils.e("My Library --> 在线fav条目点击， 出现异常！position:" + position + ", onlineFavPlayList.size():" + onlineFavPlayList.size());
                }

            }
        });
    }

    /**
     * 自己创建的Playlist
     */
    private void gotoPlayListNew(Context context, String title, int type, String coverImg, String albumId) {
        Intent intent = new Intent(context, PlayListCreateActivity.class);
        intent.putExtra("key_id", albumId);
        intent.putExtra("title", title);
        intent.putExtra("COVER_IMG", coverImg);
        context.startActivity(intent);
    }

    /**
     * Reloads the shared DataSource.recentPlayList on a worker thread and counts its songs,
     * treating a null list or a null song list as 0; the UI step checks only isAdded.
     */
    private void setLastPlayed() {

        if (!isAdded()){
            return;
        }

        if (!isOnResume){
            return;
        }
        if(recent_size == null){
            return;
        }

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                /*** recentPlayList */
                DataSource.recentPlayList = AppDataHelper.getRecentcntData();

                int num = 0;
                if (DataSource.recentPlayList != null &&
                        DataSource.recentPlayList.songs != null) {
                    num = DataSource.recentPlayList.songs.size();
                }
                int finalNum = num;
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            recent_size.setText(UiUtils.getString(R.string.song_size_new, finalNum+""));
                        }
                    }
                });
            }
        });
    }

    /**
     * Logged-in users' favourites are copied into a local list so the UI step can read them safely
     * after the worker ends. Logged-out users' favourites are reloaded into
     * DataSource.favoritePlayList. A count of 0 leaves the icon showing its previous image.
     */
    private void setFavorites() {
        if (!isAdded()){
            return;
        }
        if (!isOnResume){
            return;
        }
        if(favoritesIcon == null || favoritesSize == null){
            return;
        }

        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                int num = 0;
                boolean isLoginNow = UserHelper.isLogin();
                List<CollectSongsItemBean> favList = new ArrayList<>();
                if (isLoginNow) {
                    String firebaseUid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
                    List<CollectSongsItemBean> favListTemp = UserHelper.getCollectFavorateData(firebaseUid);
                    favList.addAll(favListTemp);
                    num = favList.size();
                } else {
                    /*** favoritePlayList */
                    DataSource.favoritePlayList = AppDataHelper.getFavsongcntData();
                    if (DataSource.favoritePlayList != null &&
                            DataSource.favoritePlayList.songs != null) {
                        num = DataSource.favoritePlayList.songs.size();
                    }
                }
                int finalNum = num;
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // favorateDataList is replaced only for logged-in users, so
                        // setClick_Favorites reads the last loaded copy.
                        if (isLoginNow) {
                            favorateDataList.clear();
                            favorateDataList.addAll(favList);
                        }
                        favoritesSize.setText(UiUtils.getString(R.string.song_size_new, finalNum+""));
                        if (finalNum != 0) {
                            // The cover is the thumbnail for the youtube_id of the last favourite,
                            // e.g. with 5 favourites it uses index 4.
                            String coverImg = null;
                            if (isLoginNow) {
                                CollectSongsItemBean lastSong = favList.get(finalNum - 1);
                                String youtubeId = lastSong.youtube_id;
                                coverImg = "https://i.ytimg.com/vi/" + youtubeId + "/hqdefault.jpg";
                            } else {
                                String youtubeId = DataSource.favoritePlayList.songs.get(finalNum - 1).getYoutube_id();
                                coverImg = "https://i.ytimg.com/vi/" + youtubeId + "/hqdefault.jpg";
                            }
                            GlideUtil.setImage(context, favoritesIcon, coverImg);
                        }
                    }
                });
            }
        });
    }

    /**
     * An empty or blank name shows a toast and leaves the dialog open. Any other name dismisses
     * it, creating the playlist on the server when logged in or in the local database otherwise.
     */
    private void showAddDialog() {
        final AddCustomDialog dialog = new AddCustomDialog(getActivity());
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = ((EditText) dialog.getEditText()).getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    PointEvent.youngtunes_createnew_cl("2", "1", "1", name);
                    ToastUtil.showShortToast("input is empty");
                } else {
                    if (UserHelper.isLogin()) {
                        userCreatePlaylist(name);
                    } else {
                        PlayList list = new PlayList();
                        list.favorite = false;
                        list.name = name;
                        savePlayList(list);
                        PointEvent.youngtunes_createnew_cl("2", "1", "2", name);
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.youngtunes_createnew_cl("2", "2", "1", "");
                dialog.dismiss();
            }
        });
        dialog.show();
        PointEvent.youngtunes_createnew_sh("1");
    }

    /**
     * Blocks with a progress dialog during the server call, which is dismissed first in both
     * callbacks. Success needs a non-empty playlist_id in the response. The playlist is then
     * stored locally on a worker thread, and the CollectCreatePlaylist broadcast makes setReceive
     * refresh the created list.
     */
    private void userCreatePlaylist(final String playListName) {
        final ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        AppNetApi.toUserCreatePlaylist(uid, playListName, new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                dismissProgressDialog(dialogPro);
                final CreatePlaylistBean bean = GsonUtils.jsonToBean(response, CreatePlaylistBean.class);
                if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.playlist_id)) {
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string40"));
                    PointEvent.youngtunes_createnew_cl("2", "1", "2", playListName);
                    //保存数据库
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            UserHelper.addCollectCreateData(uid, playListName, bean.data.playlist_id);
                            BroadcastUtil.send("CollectCreatePlaylist");
                        }
                    });
                } else {
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string121"));
                    PointEvent.youngtunes_createnew_cl("2", "1", "1", playListName);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                dismissProgressDialog(dialogPro);
                PointEvent.youngtunes_createnew_cl("2", "1", "1", playListName);
                ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string121"));
            }
        });
    }

    /**
     * Makes dismissal safe to call when the dialog is already gone.
     */
    private void dismissProgressDialog(ProgressDialogs dialogs) {
        if (dialogs != null && dialogs.isShowing()) {
            dialogs.dismiss();
        }
    }

    /**
     * Creates the local playlist with an empty cover on an IO thread and refreshes the playlist
     * section when the insert emits. Errors are ignored, so a failed insert leaves the page
     * unchanged.
     */
    private void savePlayList(PlayList list) {
        LocalSongNew llist = new LocalSongNew();
        llist.setName(list.name);
        llist.setSongNumber(list.numOfSongs);
        llist.setCover("");
        Subscription subscription = mRepository.createLocalSongNew(llist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalSongNew>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LocalSongNew list) {
                        updatePlaylistUi();
                    }

                    @Override
                    public void onStart() {
                    }
                });

        addSubscription(subscription);
    }

    /**
     * 自己创建的Favorite playlist
     */
    private void gotoPlayFavoriteList(Context context, String title, ArrayList<SongList> list, int type, int playFrom, String albumId) {
        String finalTitle = title == null ? App.getInstance().getString(R.string.app_name_bold) : title;
        Intent intent = new Intent(context, PlayListFavoriteActivity.class);
        intent.putExtra("key_id", albumId);
        intent.putExtra("KEY_type", playFrom);  //此时使用 playFrom 作为type 进行使用
        intent.putExtra("title", finalTitle);
        if (list != null && list.size() > 0) {
            intent.putExtra("KEY_PLAY_LIST", list);
            //将此处的 Image 替换为此列表的最后一个的Youtube_ID
            SongList songList = list.get(list.size() - 1);
            intent.putExtra("COVER_IMG", "https://i.ytimg.com/vi/" + songList.youtube_id + "/hqdefault.jpg");
        }
        context.startActivity(intent);
    }

    //本地存储
    public void loadLocalMusic() {

        if (!isAdded()){
            return;
        }
        if (!isOnResume){
            return;
        }

        if(tvDownloadTitle == null){
            return;
        }

        tvDownloadTitle.setText(App.getContext().getResources().getString(R.string.my_downloads));
        Subscription subscribe = AppRepository.getInstance().queryPlayListMusic(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.i("dlj-", "=onCompleted=");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("dlj-", "=onError=" + e.getMessage());
                    }

                    @Override
                    public void onNext(List<LocalMusic> list) {

                        if(tvDownsize == null){
                            return;
                        }

                        if (list.size() == 0) {
                            tvDownsize.setVisibility(View.GONE);
                        } else {
                            tvDownsize.setVisibility(View.VISIBLE);
                            tvDownsize.setText(String.format(App.getContext().getResources().getString(R.string.song_size_new), "" + list.size()));
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Toggles the collected-playlists arrow and shows the list only while it is selected.
     */
    private void setClick_OnlineFavPlayHead() {
        if (UserHelper.isLogin()) {
            PointEvent.selfpage_cl_new(2, 12);
        } else {
            PointEvent.selfpage_cl_new(1, 12);
        }

        boolean select = iv_favorite_song_select_type.isSelected();
        select = !select;
        iv_favorite_song_select_type.setSelected(select);
        if (select) {
            lv_onlineFav.setVisibility(View.VISIBLE);
        } else {
            lv_onlineFav.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the favourite song and favourite video red points before opening. The play list is
     * built from favorateDataList when logged in, or from DataSource.favoritePlayList otherwise,
     * so it reflects the last completed setFavorites.
     */
    private void setClick_Favorites() {
        if (!isAdded()){
            return;
        }

        //去除fav song列表红点
        ShareUtils.redPointNetOrLocal("favorite", "favorite", false, false);
        //关闭fav video 红点
        ShareUtils.redPointNetOrLocal("", "column_fav_video", false, false);
        //实例化 奇葩的SongList
        ArrayList<SongList> mSongList = new ArrayList<SongList>();

        if (UserHelper.isLogin()) {
            PointEvent.selfpage_cl_new(2, 7);
            for (CollectSongsItemBean bean : favorateDataList) {
                SongList s = new SongList(bean.song_name
                        , bean.album_name
                        , bean.order + ""
                        , bean.artist_name
                        , bean.youtube_id);
                mSongList.add(s);
            }
        } else {
            PointEvent.selfpage_cl_new(1,7);
            /*** favoritePlayList */
            if (DataSource.favoritePlayList != null &&
                    DataSource.favoritePlayList.songs != null) {
                mSongList.addAll(DataSource.favoritePlayList.songs);
            }
        }
        gotoPlayFavoriteList(getContext(),
                UiUtils.getString(R.string.my_favorite),
                mSongList,
                7,
                1,
                "");
    }

    /**
     * Expands or collapses the created list together with its create row and favourites row,
     * following the arrow's new selected state.
     */
    private void setClick_MyPlaylists() {
        boolean select = iv_create_song_select_type.isSelected();
        select = !select;
        iv_create_song_select_type.setSelected(select);
        if (select) {
            lv_create.setVisibility(View.VISIBLE);
            rl_me_create_song.setVisibility(View.VISIBLE);
            rl_favorites.setVisibility(View.VISIBLE);
        } else {
            lv_create.setVisibility(View.GONE);
            rl_me_create_song.setVisibility(View.GONE);
            rl_favorites.setVisibility(View.GONE);
        }
    }


    /**
     * Setting isAudioClick keeps deaiDlUI from showing the audio dot again until a new download is
     * in progress.
     */
    private void setClick_DownAudio() {
        isAudioClick = true;
        tv_dot_down_audio.setVisibility(View.GONE);
        Intent intentDown = new Intent(context, DownLoadAudioActivity.class);
        context.startActivity(intentDown);

        PointEvent.show_local_music_sh("4", "2");

        if (UserHelper.isLogin()) {
            PointEvent.selfpage_cl_new(2, 4);
        } else {
            PointEvent.selfpage_cl_new(1, 4);
        }
    }

    /**
     * Same as the audio click, for the video downloads screen and isVideoClick.
     */
    private void setClick_DownVideo() {
        isVideoClick = true;
        tv_dot_down_video.setVisibility(View.GONE);
        Intent intentDownVideo = new Intent(context, DownLoadVideoActivity.class);
        context.startActivity(intentDownVideo);

        PointEvent.show_local_music_sh("5", "2");
        if (UserHelper.isLogin()) {
            PointEvent.selfpage_cl_new(2, 5);
        } else {
            PointEvent.selfpage_cl_new(1, 5);
        }
    }

    private void setClick_LastPlayed() {
        if (!isAdded()){
            return;
        }
        UIHelper.setClick_LastPlayed(getActivity());
    }

    /**
     * 存储设备音频
     */
    private void setClick_deviceMusic() {
        if (UserHelper.isLogin()) {
            PointEvent.selfpage_cl_new(2, 13);
        } else {
            PointEvent.selfpage_cl_new(1, 13);
        }
        UIHelper.gotoStorage(context);

        PointEvent.show_local_music_sh("2", "2");
    }

    private void setClick_radioFavourite() {

        if (UserHelper.isLogin()) {
            PointEvent.selfpage_cl_new(2, 18);
        } else {
            PointEvent.selfpage_cl_new(1, 18);
        }

        Intent intent = new Intent(getActivity(), RadioFavouriteActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * The second argument to selfpage_cl_new identifies the tapped row, and the first is 2 when
     * logged in and 1 otherwise.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_last_played:
                setClick_LastPlayed();
                break;
            case R.id.rl_device_music:
                setClick_deviceMusic();
                break;
            case R.id.rl_down_audio:
                setClick_DownAudio();
                break;
            case R.id.rl_down_video:
                setClick_DownVideo();
                break;
            case R.id.rl_down_my_movies:
                setClick_MyMovies();
                break;
            case R.id.ll_my_playlist_head:
                setClick_MyPlaylists();
                break;
            // Tapping the create row opens the name dialog instead of a screen.
            case R.id.rl_me_create_song:
                if (UserHelper.isLogin()) {
                    PointEvent.selfpage_cl_new(2, 11);
                } else {
                    PointEvent.selfpage_cl_new(1, 11);
                }
                showAddDialog();
                break;
            case R.id.rl_favorites:
                setClick_Favorites();
                break;
            case R.id.ll_online_fav_playlist:
                setClick_OnlineFavPlayHead();
                break;
            case R.id.rl_last_playlists:
                setClick_Playlists();
                break;
            case R.id.rl_cloud_music:
                Intent intentCloudMusic = new Intent(context, CloudMusicActivity.class);
                context.startActivity(intentCloudMusic);
                if (UserHelper.isLogin()) {
                    PointEvent.selfpage_cl_new(2, 3);
                } else {
                    PointEvent.selfpage_cl_new(1, 3);
                }
                break;
            case R.id.rl_radio_fav:
                setClick_radioFavourite();
                break;
            case R.id.rl_pro_info:
                Intent intentPro = new Intent(getActivity(), SimplePageActivity.class);
                intentPro.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.PROFILE.getValue());
                context.startActivity(intentPro);
                if (UserHelper.isLogin()) {
                    PointEvent.selfpage_cl_new(2, 2);
                } else {
                    PointEvent.selfpage_cl_new(1, 2);
                }
                break;
            case R.id.tv_login:
                if (UserHelper.isLogin()) {
                    PointEvent.selfpage_cl_new(2, 1);
                } else {
                    PointEvent.selfpage_cl_new(1, 1);
                }
                UIHelper.startLoginActivity(context, "2");
                break;
        }
    }

    /**
     * Clears the TV_DOWN_SAVE_RED_DOT preference; the dot view itself stays until setMovieOrTVUi
     * runs on the next refresh.
     */
    private void setClick_MyMovies() {
        if (UserHelper.isLogin()) {
            PointEvent.selfpage_cl_new(2, 20);
        } else {
            PointEvent.selfpage_cl_new(1, 20);
        }
        Intent intent = new Intent(getActivity(), MoviesMyActivity.class);
        getActivity().startActivity(intent);
        SharedPreferencesUtil.setBoolean(context, "TV_DOWN_SAVE_RED_DOT", false);
    }

    /**
     * Hides the connect dot; only a RedPointBean event with a point can show it again.
     */
    private void setClick_Playlists() {

        if(tv_dot_down_my_connect != null) {
            tv_dot_down_my_connect.setVisibility(View.GONE);
        }

        MyPlayListActivity.startMyActivity(context);
    }

    private void showAds() {
    }

    /**
     * The banner is shown whenever the page becomes visible in its pager, in addition to each
     * onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            AdBannerTool.getInstance().show(adContainer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * RxJava 2 helper: subscribes on the IO scheduler and delivers on the main thread; no
     * Subscription is returned or stored here.
     */
    public <T> void addSubscription(Flowable<T> flowable, org.reactivestreams.Subscriber<T> subscriber) {
        flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * rx事件接收
     */
    private Subscription subscribeEvent() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof PlayListUpdatedEvent) {
                            updatePlaylistUi();
                        } else if (event instanceof PodcastSubUpdatedEvent) {
                        } else if (event instanceof FavoriteChangeEvent) {
                            setFavorites();
                        } else if (event instanceof RecentChangeEvent) {
                            // The current recent list is written back through the repository
                            // without waiting for the result, and setLastPlayed then reloads and
                            // recounts it.
                            AppRepository.getInstance().update(DataSource.recentPlayList)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe();
                            setLastPlayed();
                        } else if (event instanceof VotEvent) {
                            updatePlaylistUi();
                        } else if (event.equals("my_aa")) {
                            updatePlaylistUi();
                        } else if (event.equals("home")) {
                            setLastPlayed();
                        } else if (event.equals("islogin")) {
                        } else if (event.equals("delfav")) {
                            setLastPlayed();
                        } else if (event.equals("SYNC_OR_LOGIN_SUCCESS")) {
                            /*** 成功的登录或者成功的同步时 */
                        } else if (event.equals("FAV_OR_UNFAV_PLAYLIST")) {
                        } else if (event.equals("REFRESH_MYLOCAL")) {
                        } else if (event.equals("RX_RED_POINT")) {
                            LogUtils.d("-------------RX_RED_POINT");
                        } else if (event.equals("REFRESH_SCAN")) {
                            initRedPointLocal();
                        } else if (event.equals("DOWN_POINT")) {
                            LogUtils.d("-------------DOWN_POINT");
                        } else if (event instanceof RedPointBean) {//增加小红点
                            if(tv_dot_down_my_connect != null){
                                if(((RedPointBean) event).isHasPoint()){
                                    tv_dot_down_my_connect.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * 本地广播接收
     */
    private void setReceive(Context context, Intent intent) {
        if (!isAdded()){
            return;
        }

        if ("User_Login_Success".equals(intent.getAction())) {
            //清除掉当前已经显示的内容。
            clearDataUI();
            setLoginStateUI();
            UserHelper.setAfterLoginAndSignOut(true);
        } else if ("User_SignUp_Success".equals(intent.getAction())) {
            clearDataUI();
            UserHelper.setAfterLoginAndSignOut(true);
            setLoginStateUI();

        } else if ("User_SignOut".equals(intent.getAction())) {
            //清除掉当前已经显示的内容。
            clearDataUI();
            setLoginStateUI();
            updatePlaylistUi();
        } else if ("RxReflesh".equals(intent.getAction())) {
            updatePlaylistUi();
        } else if ("User_Head_info".equals(intent.getAction())) {
            setLoginStateUI();
        } else if ("SaveToDb_Mydl".equals(intent.getAction())) {//存储服务器端的云音乐到本地
            setCloudMusicView();
        } else if ("SaveToDb_CollectFavorate".equals(intent.getAction())) {//存储服务器端的我喜欢数据到本地
            setFavorites();
        } else if ("SaveToDb_CollectOnlineFavAndCreate".equals(intent.getAction())) {
            dealCreatePlaylist();
            dealOnlineFavPlaylist();
        } else if ("CollectCreatePlaylist".equals(intent.getAction())) {
            dealCreatePlaylist();
        } else if ("CollectOnlineFavPlaylist".equals(intent.getAction())) {
            dealOnlineFavPlaylist();
        }
    }


    /**
     * Registered in onActivityCreated; each entry needs a matching branch in setReceive, or it is
     * received and ignored.
     */
    private String[] actions = {
            "User_Login_Success",
            "User_SignUp_Success",
            "SaveToDb_Mydl",
            "SaveToDb_CollectFavorate",
            "RxReflesh",
            "User_Head_info",
            "SaveToDb_CollectOnlineFavAndCreate",
            "User_SignOut",
            "CollectCreatePlaylist",
            "CollectOnlineFavPlaylist"
    };

    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("[MyMusicNewFragment] 收到本地广播: " + intent.getAction());
            setReceive(context, intent);
        }
    };

    /**
     * Unregisters before the base teardown, pairing with the registration in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        BroadcastUtil.unRegister(localReceiver);
        super.onDestroy();
    }

    /**
     * Zeroes the bound count labels and swaps in empty adapters, so the previous user's lists are
     * not shown while the new data loads.
     */
    private void clearDataUI() {
        if (!isAdded()){
            return;
        }
        if(tv_cloud_music_size != null){
            tv_cloud_music_size.setText(getString(R.string.song_size_new, "0"));
        }

        //清除掉fav songs数据
        if(favoritesSize != null){
            favoritesSize.setText(getString(R.string.song_size_new, "0"));
        }

        if(tvCreateSongNumber != null){
            tvCreateSongNumber.setText(getString(R.string.song_size_new, "0"));
        }

        PlayListNewAdapter createAdapter = new PlayListNewAdapter(context, PlayListNewAdapter.CreateFlag, new ArrayList<PlayList>());
        lv_create.setAdapter(createAdapter);

        if(tvFavoriteSongNumber != null){
            tvFavoriteSongNumber.setText(getString(R.string.song_size_new, "0"));
        }

        PlayListNewAdapter onlineFavAdapter = new PlayListNewAdapter(context, PlayListNewAdapter.CollectFlag, new ArrayList<PlayList>());
        lv_onlineFav.setAdapter(onlineFavAdapter);
    }

    /**
     * Reached through the REFRESH_SCAN event; it reads SCAN_SIZE with a default of -1 and only
     * logs when the value is positive.
     */
    private void initRedPointLocal() {
        if (SharedPreferencesUtil.getInt(App.getInstance().getApplicationContext(), "SCAN_SIZE", -1) > 0) {
            Log.d("Other", " 222222   true");
        }
    }
}
