/*
 * Shows the full player screen for the current song or radio item held in DataSource.playList,
 * binds to BackgroundRadioPlayer through getBindIntent, and draws a spinning disc, a lyrics panel,
 * the queue list and a native ad around it. onCreate stops the local AudioPlayer, reads the entry
 * extras and preferences, wires views and listeners, and returns early when there is no current
 * song, leaving views and the receiver unset. Player callbacks (onMetadataUpdate, onStateChanged,
 * buildQueue, onSelected) and RxBus events keep the disc and list in step with the bound player's
 * queue. User actions such as download, share, lyrics, favourite and the sleep timer open dialogs
 * or send requests, and many of them report an analytics event through pointEvent. onDestroy
 * cancels animations and subscriptions, disables the orientation listener, releases the ad loader
 * and unregisters the download receiver.
 */
package com.music.vozee.newplayer.player.radio;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CloudPlayListBean;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.FavStatusBean;
import com.music.vozee.data.bean.GeniusBean;
import com.music.vozee.data.bean.LrcBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.TimerData;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.VotEvent;
import com.music.vozee.data.newnet.ApiCallback;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.BaseResponse;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.localplayer.AudioPlayer;
import com.music.vozee.localplayer.Notifier;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.newplayer.ActionBarHandler;
import com.music.vozee.newplayer.player.old.PlayVideoActivity;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.newplayer.util.ListHelper;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.PlayerCircleAdapter;
import com.music.vozee.ui.dialogs.PlayerMoreNewDialog;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.ui.widget.DiscView;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.D;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Also acts as a ViewPager page listener: a selected page is turned into a single forward or
 * backward button click by changePosition, so swiping and the buttons move the queue the same way.
 */
public final class RadioPlayerActivity extends BaseRadioPlayerActivity implements ViewPager.OnPageChangeListener {
    /**
     * Set to true the first time the video toggle succeeds; while it stays true every later toggle
     * tap only shows a toast. Being static, it keeps its value across new instances of this screen
     * in the same process.
     */
    public static boolean TemporaryVariables = false;
    //当前音乐的状态
    public static int isPlayingMusicType = 3;
    public static boolean isShowRadioPlayerActivity = false;
    PlayerCircleAdapter adapter;

    //控制音频/视频的变量
    private int music_type;
    /**
     * True means video mode and false audio mode; read from the "MUSIC_TYPE2" preference (default
     * true) in setplayMode. It decides the keep-screen-on flag, whether the poster is shown,
     * whether rotation is followed, and which path onDownlaod takes.
     */
    private boolean music_type2;
    //视频/音频切换按钮
    ImageButton tvPlayer;
    private ActionBarHandler actionBarHandler;
    private ObjectAnimator discAnimation;
    private ObjectAnimator needleAnimation;
    private RelativeLayout rootAnimation;

    private Spinner spinnerToolbar;
    /**
     * Filled by setupActionBarHandler and indexed by the spinner selection in
     * getSelectedVideoStream, so its order must match the list handed to the ActionBarHandler.
     */
    private ArrayList<VideoStream> sortedStreamVideosList;

    CallbackManager callbackManager;

    private MoPubNative moPubNative;
    private NativeAd mNativeAd;
    private LinearLayout ll_ad_view;
    /**
     * At most one dialog is kept here; both showProgressDialog overloads dismiss the previous one
     * before creating a new one, and the lyrics lookups dismiss it when they finish.
     */
    public ProgressDialogs progressDialog;

    PlayList playList;
    /**
     * The queue item last reported by onMetadataUpdate. It is null until the first metadata
     * callback (and is reset in onCreate and initList), so lyrics, analytics and the web lookup
     * all check it before use.
     */
    private PlayQueueItem currentInfo;
    /**
     * Entry source from the "MAIN_COME_FROM" extra, default 4; only forwarded to analytics in
     * pointEvent.
     */
    int source = 0;
    private int source1;
    private String playlistid;
    private int page_type;
    private String search_keyword;
    int type;
    View function;
    TextView tvLrc;
    ImageView iv_close_lrc;
    /**
     * Makes only the first successful ad load show immediately; later loads just replace
     * mNativeAd, which is shown at the next showAD call.
     */
    private boolean isFirstHadShow = false;
    View down_dot, dot2;
    RelativeLayout ll_down;

    /**
     * -1 before any lyrics lookup, 1 after lyrics text was put in tvLrc, 2 after a lyrics web page
     * was opened. Only value 1 lets switchShowLrcAndFilm reuse the text without a new request.
     */
    private int lrcType = -1;
    /**
     * Id and title of the item whose lyrics were last requested, written in the lookup's onFinish
     * and compared with the current queue item to skip a repeat request.
     */
    private String oldYtbId = "";
    private String oldSongName = "";

    private int count = 0;

    /**
     * Server favourite flag of the current song for logged-in users; isSongFavStatus sets it and
     * userSongFavOperation uses it to pick the operation code and flips it on success.
     */
    boolean isFav = false;
    /**
     * Id that getDownVideoBean turns into a download entry; set by showDownBtn and by the video
     * download menu action.
     */
    String youtubeId = "";
    /**
     * First entry of the user's sorted cloud playlists; fetched lazily by getFavPlayListId, which
     * then calls userSongFavOperation again.
     */
    private CloudPlayListBean.DataBean.PlaylistsBean favPlayList;
    /**
     * Holds RxJava 1 subscriptions (the RxBus listener); RxJava 2 work goes to
     * mCompositeDisposable instead. Both are released in onUnsubscribe.
     */
    private CompositeSubscription mSubscriptions;

    private String TAG = getClass().getSimpleName();
    /**
     * Read once in onCreate from App.mACache and not refreshed while the screen lives.
     */
    private boolean isLogin = false;
    private NativeAdLayout adParent;
    private View adView;
    private Ad mAdInfo;
    RelativeLayout framBanner;
    ImageView ivClose;
    RelativeLayout rlClose;
    RelativeLayout rlRootAdCtn;
    RelativeLayout rl_film_ctn;
    LinearLayout mAdCtn;
    private ImageButton mIvMore;
    private PlayerMoreNewDialog playerMoreNewDialog;
    private RelativeLayout search_right_download;
    private TextView tv_search_num;
    boolean backFinish = false;
    private boolean isBind = false;
    /**
     * Set when the user closes the ad with ivClose.
     */
    boolean isclosetype = false;

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The local AudioPlayer is stopped and all its notifications cancelled before the radio
        // player screen is built, so the two players do not sound at once.
        AudioPlayer.get().stopPlayer();
        Notifier.get().cancelAll();

        isLogin = App.mACache.get("IS_LOGIN", false);
        callbackManager = CallbackManager.Factory.create();
        // The shared playlist from DataSource is required; without it or its current song onCreate
        // returns here and none of the views, listeners or the receiver below are set up.
        playList = DataSource.playList;
        if (playList == null || playList.getCurrentSong() == null) {
            return;
        }

        // Starts the orientation listener before the rest of the screen is built.
        setOr();

        currentInfo = null;
        // Intent extras with defaults; these values feed only pointEvent and are not re-read on
        // onNewIntent.
        source = getIntent().getIntExtra("MAIN_COME_FROM", 4);
        source1 = getIntent().getIntExtra("MAIN_COME_FROM2", 0);
        playlistid = getIntent().getStringExtra("MAIN_COME_PLAYLIST_ID");
        page_type = getIntent().getIntExtra("MAIN_COME_PAGE_TYPE", 0);
        search_keyword = DataHolder.getInstance().getSearchWord();
        type = getIntent().getIntExtra("TYPE", 0);

        rootAnimation = (RelativeLayout) findViewById(R.id.main_content);
        tvLrc = (TextView) findViewById(R.id.tv_lrc);
        function = findViewById(R.id.center2);
        iv_close_lrc = (ImageView) findViewById(R.id.iv_close_lrc);
        //支持滚动显示
        tvLrc.setMovementMethod(ScrollingMovementMethod.getInstance());
        rl_film_ctn = (RelativeLayout) findViewById(R.id.rl_film_ctn);
        ll_down = (RelativeLayout) findViewById(R.id.ll_down);
        down_dot = findViewById(R.id.down_dot);

        ll_ad_view = (LinearLayout) findViewById(R.id.ll_ad_view);

        // Built in code to fill its parent; it is not added to the layout here.
        adParent = new NativeAdLayout(this);
        adParent.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //视频/音频切换按钮
        tvPlayer = (ImageButton) findViewById(R.id.tv_player);
        playbackSpeedButton = (ImageButton) findViewById(R.id.control_playback_speed);
        mAdCtn = (LinearLayout) findViewById(R.id.ll_new_ad_ctn);
        search_right_download = (RelativeLayout) findViewById(R.id.search_right_download);
        tv_search_num = (TextView) findViewById(R.id.tv_search_num);
        dot2 = findViewById(R.id.v_dot2);
        switchShowDot2();
        rlRootAdCtn = (RelativeLayout) findViewById(R.id.ll_ad_root);
        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        framBanner = (RelativeLayout) findViewById(R.id.fram_banner);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        // Closing removes the ad views from ll_ad_view and hides the close icon; framBanner only
        // has to exist for this to run.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(framBanner!=null){
                    isclosetype = true;
                    ll_ad_view.removeAllViews();
                    ivClose.setVisibility(View.GONE);
                }
            }
        });
        // Shows or hides the download hint dot according to the "DOWN_CLICK_BEFORE" preference.
        loadDownclickBefore();
        mDisc = (DiscView) findViewById(R.id.discview);
        mIvMore = (ImageButton) findViewById(R.id.tv_more);
        // Badge with the pending download count: hidden at zero, otherwise shows the number, which
        // DownloadBroadCastReceiver later counts down.
        if (DataHolder.getInstance().getTaskDownSize() == 0)
            tv_search_num.setVisibility(View.GONE);
        else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText("" + DataHolder.getInstance().getTaskDownSize());
        }
        search_right_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalMVDownload(RadioPlayerActivity.this);
                PointEvent.show_local_music_sh(2, 3);
            }
        });
        // The "SHOW_MORE_DOT" preference is cleared before the more menu opens, so the hint is
        // treated as seen after the first tap.
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.setBoolean(App.getInstance(), "SHOW_MORE_DOT", false);
                switchShowDot2();
                onMoreClickListener();
            }
        });
        // In portrait back reports event 1 and finishes; in landscape it only rotates to portrait,
        // so the first back from full screen keeps the user on this screen.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    boolean visibleflag = false;
                    if (ll_down != null) {
                        visibleflag = ll_down.getVisibility() == View.VISIBLE;
                    }
                    String yid = "";
                    if (currentInfo != null) {
                        yid = currentInfo.getId() + "";

                    }
                    pointEvent(1);
                    finish();
                }
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Reports event 8, posts a VotEvent and clears the share hint; sharing runs only when the
        // current song has a youtube_id, and a share is also counted for the active search
        // keyword.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointEvent(8);
                RxBus.getInstance().post(new VotEvent());
                SharedPreferencesUtil.setBoolean(RadioPlayerActivity.this, "SHOW_SHARE_DOT", false);
                if (playList != null && !TextUtils.isEmpty(playList.getCurrentSong().youtube_id)) {
                    ShareUtils.shareAllNew(RadioPlayerActivity.this, "song", playList.getCurrentSong().youtube_id, 1);
                }
                if (search_keyword != null && search_keyword.length() > 0) {
                    DataHolder.getInstance().getSearchPoint(search_keyword).setShare_music_numAdd();
                }

            }
        });
        initList();
        // The switch to video runs only once, and only when the player's URL has no "http" and
        // contains ".mp3"; otherwise a toast is shown. On success it calls onPlayNext then
        // onPlayPrevious, stepping forward and back in the queue, and keeps the screen on.
        tvPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointEvent(17);
                if (TemporaryVariables == false && player != null && player.getVideoUrl() != null && !player.getVideoUrl().contains("http") && player.getVideoUrl().contains(".mp3")) {
                    showVideoOrAudio(MedioType.Video);
                    TemporaryVariables = true;
                    if (player != null) {
                        player.onPlayNext();
                        player.onPlayPrevious();
                    }
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                } else {
                    ToastAUtil.showToast(RadioPlayerActivity.this, LanguageStringUtils.newInstance().getMyString("string23"));
                }
            }


        });


        setAnimations();


        onLoadPlayBack2();
        ShareUtils.adjustRate(this);
        // The RxBus subscription is kept in mSubscriptions and ends in onUnsubscribe from
        // onDestroy.
        addSubscription(subscribeEvents());


        Log.e(TAG, "onCreate");
        // Takes effect only if the player is already set at this point; startPlayerListener
        // installs the same listener when the player becomes available.
        if (player != null) {
            // When the queue size changes the disc is rebuilt from the queue's streams and current
            // index, then the current item is selected and the next button state refreshed.
            player.setChangedSizeListener(new BaseRadioPlayer.IChangedSizeListener() {
                @Override
                public void onChangeSize() {
                    if (mDisc != null && player != null) {
                        mDisc.setMusicDataList(player.getPlayQueue().getStreams(), player.getPlayQueue().getIndex());
                        mDisc.selectOnePlay(player.getPlayQueue().getItem());
                        setPlayNextState();
                    }

                }
            });
        }
        // Closing lyrics restores the control area and the disc/film container and hides the queue
        // list.
        iv_close_lrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLrc.setVisibility(View.GONE);
                function.setVisibility(View.VISIBLE);
                iv_close_lrc.setVisibility(View.GONE);
                if (itemsList != null)
                    itemsList.setVisibility(View.GONE);
                rl_film_ctn.setVisibility(View.VISIBLE);
            }
        });
        initAd();

        // Only type 1 songs keep the playback speed button, and type 2 items hide the video
        // toggle.
        SongList songList = playList.getCurrentSong();
        if (songList.getType() != 1)
            playbackSpeedButton.setVisibility(View.GONE);
        if (songList.getType() == 2) {
            tvPlayer.setVisibility(View.GONE);
        }

        // Each download-end broadcast lowers the download badge by one; the receiver is
        // unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.emiao.down.DOWNLOAD_END");
        mReceiver = new DownloadBroadCastReceiver();
        registerReceiver(mReceiver, intentFilter);
        setplayMode();
    }

    /**
     * Reads "MUSIC_TYPE2" (default true). In audio mode the video toggle is made unclickable,
     * "MUSIC_TYPE" is forced to 0 and the download row hidden, before "MUSIC_TYPE" (default 1) is
     * read into music_type and the static isPlayingMusicType. Video mode keeps the screen on;
     * audio mode clears that flag.
     */
    private void setplayMode() {

        //true为视频，false为音频
        music_type2 = (boolean) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE2", true);

        if (!music_type2 && tvPlayer != null) {
            tvPlayer.setClickable(false);
            SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
            ll_down.setVisibility(View.GONE);
        }

        music_type = (int) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE", 1);
        isPlayingMusicType = music_type;
        if (music_type2) {
            showVideoOrAudio(MedioType.Video);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            showVideoOrAudio(MedioType.Audio);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    //广告
    private void initAd() {
        // Creates the native ad loader through AdNativeSingleTool and requests the first ad;
        // failures are only logged.
        moPubNative = AdNativeSingleTool.getInstance().initAd(context, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.i(TAG, "onNativeLoad ..");
                mNativeAd = nativeAd;
                // Only the first load is shown here. showAD then requests another ad each time, so
                // later loads sit in mNativeAd until the next play action calls showAD.
                if (!isFirstHadShow) {
                    isFirstHadShow = true;
                    showAD();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.i(TAG, "Native ad failed to load with error: " + errorCode.toString());
            }
        });
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    private AdapterHelper adapterHelper;

    /**
     * The AdapterHelper is created once and reused. A stored ad is shown with its close icon, and
     * a new request is sent on every call, so one ad is ready for the next call.
     */
    private void showAD() {
        if (adapterHelper == null) {
            adapterHelper = new AdapterHelper(context, 0, 3);
        }
        if (mNativeAd != null) {
            ivClose.setVisibility(View.VISIBLE);
            AdNativeSingleTool.getInstance().showAD(ll_ad_view, mNativeAd, adapterHelper);
        }
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    /**
     * Marks "DOWN_CLICK_BEFORE" so the hint dot disappears, then opens the download dialog (code
     * 6) for a one-entry SongList built from the current queue item's title, uploader and id. With
     * an empty id only the preference and the dot change.
     */
    private void goDownload(boolean isLoadAD) {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null) {
            return;
        }

        SharedPreferencesUtil.setBoolean(this, "DOWN_CLICK_BEFORE", true);

        PlayQueueItem item = player.playQueue.getItem();
        String id = item.getId();
        if (!TextUtils.isEmpty(id)) {

            SongList songList = new SongList(item.getTitle(), "", "", item.getUploader(), item.getId());
            List<SongList> datas = new ArrayList<>();
            datas.add(songList);
            DialogUtil.showAddtoDownload(this, datas, 6);

        }
        loadDownclickBefore();

    }

    /**
     * The hint dot stays visible until the user has started a download once.
     */
    private void loadDownclickBefore() {
        if (SharedPreferencesUtil.getBoolean(this, "DOWN_CLICK_BEFORE", false)) {
            if (down_dot != null) {
                down_dot.setVisibility(View.GONE);
            }
        } else {
            if (down_dot != null) {
                down_dot.setVisibility(View.VISIBLE);
            }
        }
    }

    private void switchShowDot2() {
        SharedPreferencesUtil.getBoolean(this, "SHOW_MORE_DOT", true);
    }


    /**
     * When metadata has arrived, the current SongList of the shared playlist is updated in place
     * with the queue item's uploader, title and id before the menu uses it. The dialog is created
     * once and refreshed on each open.
     */
    private void onMoreClickListener() {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null || playList == null) {
            return;
        }

        final SongList songList = playList.getCurrentSong();

        if (currentInfo != null) {
            songList.setArtist_name(player.playQueue.getItem().getUploader());
            songList.setSong_name(player.playQueue.getItem().getTitle());
            songList.setYoutube_id(player.playQueue.getItem().getId());
        }

        if (playerMoreNewDialog == null)
            playerMoreNewDialog = new PlayerMoreNewDialog(this, songList, songList.getAlbum_name(), songList.youtube_id, callbackManager);

        // The album_name field is passed as the cover; type 2 items use the playlist cover
        // instead.
        String songlistcover = songList.getAlbum_name();
        String recentscover = songlistcover;
        if (songList.getType() == 2) {
            recentscover = playList.cover;
        }

        playerMoreNewDialog.setRefershView(songList, recentscover, songList.youtube_id);

        playerMoreNewDialog.setListener(new PlayerMoreNewDialog.IReloadMusicListener() {
            @Override
            public void onLrcClickListener() {
                if (songList.getType() == 2) {
                    if (currentInfo != null && !TextUtils.isEmpty(currentInfo.getDescription())) {
                        tvLrc.setText(Html.fromHtml(currentInfo.getDescription()));
                        lrcType = 1;
                        //显示歌词
                        tvLrc.setVisibility(View.VISIBLE);
                        function.setVisibility(View.GONE);
                        iv_close_lrc.setVisibility(View.VISIBLE);
                        if (itemsList != null)
                            itemsList.setVisibility(View.GONE);
                        rl_film_ctn.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                } else {
                    switchShowLrcAndFilm();
                }
            }

            @Override
            public void onPointEventListener(int event) {
                //添加到播放列表
                if (event == 18) {
                    if (search_keyword != null && search_keyword.length() > 0) {
                        DataHolder.getInstance().getSearchPoint(search_keyword).setPlaylist_music_numAdd();
                    }
                    pointEvent(event);
                }
                //分享
                else if (event == 22) {
                    pointEvent(26);
                    RxBus.getInstance().post(new VotEvent());
                    SharedPreferencesUtil.setBoolean(RadioPlayerActivity.this, "SHOW_SHARE_DOT", false);
                    if (playList != null && !TextUtils.isEmpty(playList.getCurrentSong().youtube_id)) {
                        ShareUtils.shareAllNew(RadioPlayerActivity.this, "song", playList.getCurrentSong().youtube_id, 2);
                    } else {
                        ShareUtils.shareAllNew(RadioPlayerActivity.this, "song", "", 2);
                    }
                    if (search_keyword != null && search_keyword.length() > 0) {
                        DataHolder.getInstance().getSearchPoint(search_keyword).setShare_music_numAdd();
                    }

                }
                else if (event == 19) {
                    pointEvent(24);

                    RadioPlayerActivity.this.requestWriteStorage(new OnPerssiomison() {
                        @Override
                        public void onSucceed(int requestCode) {


                            goDownload(false);

                            if (playerMoreNewDialog != null) {
                                playerMoreNewDialog.showSaveDialog();
                            }

                        }
                    });
                }
                //下载视频
                else if (event == 24) {
                    pointEvent(26);

                    // The id is taken before the permission prompt, so the item current at tap
                    // time is the one downloaded; ids of one character or less are ignored.
                    final String youtube_id = player.playQueue.getItem().getId();
                    RadioPlayerActivity.this.requestWriteStorage(new OnPerssiomison() {
                        @Override
                        public void onSucceed(int requestCode) {
                            if (youtube_id != null && youtube_id.length() > 1) {
                                youtubeId = youtube_id;
                                startDownLoading(3);
                            }
                        }
                    });
                } else {
                    pointEvent(event);
                }
            }
        });
        // The dialog instance is reused, so it is shown only when not already visible.
        if (playerMoreNewDialog != null && !playerMoreNewDialog.isShowing()) {
            playerMoreNewDialog.show();
        }
    }

    CompositeDisposable mCompositeDisposable;


    /**
     * Builds the entry and hands it to AddDataUtils; getDownVideoBean returns null when youtubeId
     * is null.
     */
    private void startDownLoading(int videoFormat) {
        DownVideoBean downVideoBean = getDownVideoBean(videoFormat);
        AddDataUtils.newInstance().addDataVideo(downVideoBean, this);

    }

    /**
     * Format 0 gives an "mp3" audio entry and format 3 an "mp4" video entry, with any "mp3" in the
     * title replaced by "mp4"; other formats add no suffix and leave the audio flag unset. The
     * suffix is appended straight to the id: "abc" with format 3 becomes "abcmp4". The title comes
     * from metadataTitle.
     */
    private DownVideoBean getDownVideoBean(int videoFormat) {
        DownVideoBean downVideoBean = new DownVideoBean();
        String file = "";
        String title = metadataTitle.getText().toString();
        if (youtubeId != null) {
            if (videoFormat == 0) {
                file = "mp3";
                downVideoBean.setAudio(true);
            } else if (videoFormat == 3) {
                file = "mp4";
                downVideoBean.setAudio(false);
                if (title.contains("mp3")) {
                    title = title.replace("mp3", "mp4");
                }
            }

            downVideoBean.setYoutubeId(youtubeId + file);
            if (title != null)
                downVideoBean.setFileName(title);
            else
                downVideoBean.setFileName("");
            downVideoBean.setIsfree(false);
            downVideoBean.setVideofrom(0);
            downVideoBean.videoFormat = videoFormat;
            return downVideoBean;

        }


        return null;
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, so callbacks
     * may touch views.
     */
    public <T> void addSubscription(Flowable<T> flowable, Subscriber<T> subscriber) {
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private boolean oldVis = false;

    /**
     * Items whose id contains "/" get the no-lyrics toast at once. When the queue item's title and
     * id match the last request and lrcType is 1, the existing text is shown again without a
     * request. Otherwise lyrics are searched by id and title; an empty result or a failure falls
     * back to loadWebView.
     */
    private void switchShowLrcAndFilm() {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null) {
            return;
        }

        if (player.playQueue.getItem().getId() != null && player.playQueue.getItem().getId().indexOf("/") != -1) {
            showDialogNoLrc();
            return;
        }


        if (oldSongName != null && oldYtbId != null
                && player.playQueue.getItem().getTitle() != null
                && player.playQueue.getItem().getId() != null) {
            if (oldSongName.equals(player.playQueue.getItem().getTitle())
                    && oldYtbId.equals(player.playQueue.getItem().getId())) {
                if (lrcType == 1) {
                    tvLrc.setVisibility(View.VISIBLE);
                    function.setVisibility(View.GONE);
                    iv_close_lrc.setVisibility(View.VISIBLE);
                    if (itemsList != null)
                        itemsList.setVisibility(View.GONE);
                    rl_film_ctn.setVisibility(View.GONE);
                    return;
                }
            }
        }


        // Passing 0 selects the default loading text; the dialog is dismissed on a lyrics hit here
        // or in loadWebView's onFinish.
        showProgressDialog(0);
        addSubscription(RequestSources.searchLrcBean(player.playQueue.getItem().getId(), player.playQueue.getItem().getTitle()),
                new ApiCallback<BaseResponse<LrcBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LrcBean> response) {


                        if (response != null && response.getData() != null && response.getData().getLyric() != null && !TextUtils.isEmpty(response.getData().getLyric())) {
                            final String lyric = response.getData().getLyric();
                            tvLrc.setText(lyric);
                            lrcType = 1;
                            tvLrc.setVisibility(View.VISIBLE);
                            function.setVisibility(View.GONE);
                            iv_close_lrc.setVisibility(View.VISIBLE);
                            if (itemsList != null)
                                itemsList.setVisibility(View.GONE);
                            rl_film_ctn.setVisibility(View.GONE);
                            dismissProgressDialog();
                        } else {
                            loadWebView();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadWebView();
                    }

                    @Override
                    public void onFinish() {
                        // The cache key comes from currentInfo, not the queue item, so the reuse
                        // check above only matches when both agree.
                        if (currentInfo == null) {
                            return;
                        }
                        oldYtbId = currentInfo.getId();
                        oldSongName = currentInfo.getTitle();

                    }
                });
    }

    /**
     * Needs a non-empty currentInfo title. The result is used only with meta status 200 and at
     * least one hit that has a result; the first hit's URL opens in the in-app web view and sets
     * lrcType 2. Every other outcome shows the no-lyrics toast, and the progress dialog closes in
     * onFinish.
     */
    private void loadWebView() {
        if (currentInfo == null || TextUtils.isEmpty(currentInfo.getTitle())) {
            return;
        }
        addSubscription(RequestSources.getGenrusBean(currentInfo.getTitle()), new ApiCallback2<GeniusBean>() {
            @Override
            public void onSuccess(GeniusBean geniusBean) {

                if (geniusBean == null || geniusBean.getMeta() == null || geniusBean.getMeta().getStatus() != 200) {
                    showDialogNoLrc();
                } else {
                    if (geniusBean.getResponse() == null || geniusBean.getResponse().getHits() == null || geniusBean.getResponse().getHits().size() <= 0) {
                        showDialogNoLrc();
                    } else {
                        if (geniusBean.getResponse().getHits().get(0).getResult() != null) {
                            String url = geniusBean.getResponse().getHits().get(0).getResult().getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                lrcType = 2;
                                UIHelper.gotoWebView(RadioPlayerActivity.this, currentInfo.getTitle(), url);
                            }
                        } else {
                            showDialogNoLrc();
                        }

                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                showDialogNoLrc();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Shows the no_lrc text as a long toast.
     */
    private void showDialogNoLrc() {
        ToastUtil.showLongToast(getString(R.string.no_lrc));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        playList = DataSource.playList;
        if (playList == null || playList.getCurrentSong() == null) {
            return;
        }

        onLoadPlayBack2();
        Log.e(TAG, "New Intent");
        loadDownclickBefore();
    }

    @Override
    public void redrawState() {
        super.redrawState();
        loadDownclickBefore();
    }

    @Override
    protected void onResume() {
        // Stores 2 under "RECENT_PLAYER" each time this screen resumes.
        super.onResume();
        SPUtil.saveData(this, "RECENT_PLAYER", 2);

    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    private void onLoadPlayBack2() {
        int playBackMode = (int) SPUtil.getData(this, "PLAY_BACK_CHOOSE", 1);
        if (playBackMode == 0) {
            return;
        } else {
            if ((boolean) SPUtil.getData(getApplicationContext(), "BUSINESS_MODE", false)) {
                return;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            LogUtil.d(TAG, "===requestCode===:" + requestCode);
            if (data == null)
                return;
            data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    LogUtil.d(TAG, "===activityResult:" + jo.toString());
                    String sku = jo.getString("productId");
                    if (sku.equals("youngtunes_pro_month")) {
                        PointEvent.youngtunes_vip_result(8, 1, "no", 1);
                        SharedPreferencesUtil.setBoolean(App.getInstance().getApplicationContext(), "GP_VIP_USER", true);
                        onSubOneMonthEnable(false);
                        RxBus.getInstance().post("GP_BUY_VIP_REFRESH");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                PointEvent.youngtunes_vip_result(8, 2, "no", 1);

            }
        }


    }

    //点击了喜欢后的操作，只有没登录的情况下才执行这里
    @Override
    protected void onFavOrRemoveFavSwitch() {
        super.onFavOrRemoveFavSwitch();

        if (player == null || player.playQueue == null || player.playQueue.getItem() == null || player.playQueue.getItem().getId() == null) {
            return;
        }

        if (!isLogin) {
            SongList songList = playList.getCurrentSongNew(player.playQueue.getItem().getId());
            List<SongList> datas = new ArrayList<>();
            datas.add(songList);
            DialogUtil.showAddtoPlayList(this, datas, 6);
        }
    }


    /**
     * Shows the favourite dialog once per install; the "first_favorite_song" cache flag is set
     * before the dialog opens.
     */
    private void showFirstFavDialog(List<SongList> date) {

        if (!App.mACache.get("first_favorite_song", false)) {
            App.mACache.put("first_favorite_song", true);
            DialogUtil.showFavDialog(this, date);
        }
    }

    @Override
    public String getSupportActionTitle() {
        playList = DataSource.playList;
        if (playList == null || playList.getCurrentSong() == null) {
            return App.getContext().getResources().getString(R.string.music_player);
        }

        if (TextUtils.isEmpty(playList.name)) {
            return App.getContext().getResources().getString(R.string.music_player);
        }

        return playList.name;
    }


    @Override
    public Intent getBindIntent() {
        return new Intent(this, BackgroundRadioPlayer.class);
    }

    @Override
    public void startPlayerListener() {
        if (player != null && player instanceof BackgroundRadioPlayer.BasePlayerImpl) {
            ((BackgroundRadioPlayer.BasePlayerImpl) player).setActivityListener(this);
            buildCircle();
            player.setChangedSizeListener(new BaseRadioPlayer.IChangedSizeListener() {
                @Override
                public void onChangeSize() {
                    if (mDisc != null && player != null) {
                        mDisc.setMusicDataList(player.playQueue.getStreams(), player.playQueue.getIndex());
                        mDisc.selectOnePlay(player.playQueue.getItem());
                        setPlayNextState();
                    }

                }
            });
            showDownBtn();

            if (mDisc != null && player != null) {
                mDisc.selectOnePlay(player.getPlayQueue().getIndex());
            }
        }
    }


    @Override
    public void stopPlayerListener() {
        if (player != null && player instanceof BackgroundRadioPlayer.BasePlayerImpl) {
            ((BackgroundRadioPlayer.BasePlayerImpl) player).removeActivityListener(this);
        }
    }



    @Override
    public void onMetadataUpdate(PlayQueueItem info) {
        D.log("========onMetadataUpdate============");

        currentInfo = info;

        if (itemsList != null && itemsList.getVisibility() == View.VISIBLE && player != null && player.getPlayQueue() != null) {
            itemsList.scrollToPosition(player.getPlayQueue().getIndex());
            PlayQueueItem item = player.playQueue.getItem();
            String title = item.getTitle();
            if (title == null || title.length() < 1) {
                item.setTitle(currentInfo.getTitle());
                item.setUploader(currentInfo.getTitle());
                player.getPlayQueueAdapter().notifyDataSetChanged();
            }
        }


        SongList songList = null;
        songList = playList.getCurrentSongNew(currentInfo.getId());
        if (songList != null) {
            songList.setArtist_name(info.getUploader());
            songList.setSong_name(info.getTitle());
            songList.setYoutube_id(info.getId());

            if (playerMoreNewDialog == null)
                playerMoreNewDialog = new PlayerMoreNewDialog(this, songList, "" + currentInfo.getThumbnailUrl(), songList.youtube_id, callbackManager);

            playerMoreNewDialog.setRefershView(songList, "" + currentInfo.getThumbnailUrl(), songList.youtube_id);
            if (songList.getType() != 2 && !TextUtils.isEmpty(songList.getYoutube_id()) && !songList.getYoutube_id().contains("/")) {
                if (tvPlayer != null)
                    tvPlayer.setVisibility(View.VISIBLE);
            } else {
                if (tvPlayer != null)
                    tvPlayer.setVisibility(View.GONE);
            }
        }
        //把播放列表中的playingIndex设置到最新的
        if (DataSource.playList != null && DataSource.playList.songs != null
                && currentInfo != null && !TextUtils.isEmpty(currentInfo.getId()) && currentInfo.getId() != null) {
            // The loop does not stop at the first match, so with duplicate ids the last one wins:
            // ids [a, b, a] with current a give playingIndex 2.
            for (int i = 0; i < DataSource.playList.songs.size(); i++) {
                if (DataSource.playList.songs.get(i).getYoutube_id() != null
                        && DataSource.playList.songs.get(i).getYoutube_id().equals(currentInfo.getId())) {
                    DataSource.playList.playingIndex = i;
                }
            }
        }

        super.onMetadataUpdate(info);
        String vvUrl = null;
        if (player != null) {
            // The poster URL comes from the player; showVideoPoster skips it when it equals the
            // last loaded one.
            vvUrl = player.getVideoThumbnail();
            showVideoPoster(vvUrl);
        }
    }

    /**
     * Points playingIndex at the song whose id matches the stream, then adds the current song to
     * the recent list only for type 1 and posts RecentChangeEvent; exceptions while adding are
     * ignored.
     */
    private void addToRecentPlay(StreamInfo info) {
        if (info != null && !TextUtils.isEmpty(info.id)) {
            for (int i = 0; i < playList.songs.size(); i++) {
                if (info.id.equals(playList.songs.get(i).getYoutube_id())) {
                    DataSource.playList.playingIndex = i;
                }
            }
        }
        if (playList == null || playList.getCurrentSong() == null || DataSource.recentPlayList == null ||
                playList == null || playList.getCurrentSong() == null) {
            return;
        } else {
            try {
                SongList songList = playList.getCurrentSong();
                if (songList.getType() == 1) {
                    DataSource.recentPlayList.addSong(playList.getCurrentSong());
                }
            } catch (Exception e) {

            }
            RxBus.getInstance().post(new RecentChangeEvent());
        }
    }

    //初始化是不是收藏的问题
    private void initFavOrNot() {
        if (!isLogin) {
            if (playList == null || player == null || player.playQueue == null || player.playQueue.getItem() == null
                    || player.playQueue.getItem().getType() != 1) {
                return;
            }
            SongList songList = null;
            ArrayList<SongList> tempLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(SongList.class).whereIn("youtube_id", player.playQueue.getItem().getId()));
            if (tempLists.size() > 0) {
                songList = tempLists.get(0);
            }
        } else {
            isSongFavStatus();
        }
    }


    /**
     * 查看该歌曲的收藏状态
     */
    private void isSongFavStatus() {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null || playList == null) {
            return;
        }
        if (!isLogin) {//登陆状态下执行下面的内容
            return;
        }
        final String youtubeId = player.playQueue.getItem().getId();

        DataSource.isSongFavStatus(playList.getCurrentSongNew(youtubeId).getId() + "", youtubeId + "",
                new ICallback<FavStatusBean>() {
                    @Override
                    public void onResponse(Call<FavStatusBean> call, Response<FavStatusBean> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null) {
                            FavStatusBean bean = response.body();
                            if (bean.getStatus() == 200) {
                                if (bean.getData() != null) {
                                    List<FavStatusBean.DataBean> dbs = bean.getData();
                                    if (dbs.size() > 0) {
                                        // A fav_flag of 0 means not a favourite and any other
                                        // value means favourite, e.g. 1 gives true.
                                        isFav = dbs.get(0).getFav_flag() == 0 ? false : true;
                                        playList.getCurrentSongNew(youtubeId).favorite = isFav;


                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<FavStatusBean> call, Throwable t) {
                        super.onFailure(call, t);
                        D.log(t.getMessage() + "");
                    }
                });
    }

    /**
     * 用户收藏或取消收藏
     */
    private void userSongFavOperation() {
        if (favPlayList != null) {
            if (playList.getCurrentSong() == null) {
                return;
            }
            String youtubeid = playList.getCurrentSong().getYoutube_id();
            int songid = playList.getCurrentSong().getId();

            String song_name = "", duration = "", views = "";
            if (songid == 0) {
                song_name = playList.getCurrentSong().getSong_name();
                duration = playList.getCurrentSong().getDuration();
                views = playList.getCurrentSong().getViews();
            }
            if (TextUtils.isEmpty(views)) {
                views = "0";
            }
            DataSource.userSongFavOperation(favPlayList.getPlaylist_id(), isFav ? 0 : 1, songid + "", youtubeid, song_name, ShareUtils.timeToSeconds(duration)
                    + "", views.replace(",", ""), new ICallback<CommonBeans>() {
                        @Override
                        public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                            super.onResponse(call, response);
                            if (response != null && response.body() != null) {
                                CommonBeans bean = response.body();
                                if (bean.getStatus() == 200) {

                                    isFav = !isFav;
                                    if (isFav) {
                                        ToastAUtil.showToast(RadioPlayerActivity.this, LanguageStringUtils.newInstance().getMyString("string147"));
                                        pointEvent(2);

                                        saveRagid("" + favPlayList.getName(),
                                                favPlayList.getPlaylist_id() + "", "" + songid, "" + youtubeid);
                                    } else {
                                        pointEvent(9);
                                        ToastAUtil.showToast(RadioPlayerActivity.this, LanguageStringUtils.newInstance().getMyString("string4"));
                                    }
                                    RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                                } else {
                                    ToastAUtil.showToast(RadioPlayerActivity.this, bean.getMsg() + "");
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<CommonBeans> call, Throwable t) {
                            super.onFailure(call, t);
                            D.log(t.getMessage() + "");
                        }
                    });
        } else {
            getFavPlayListId();
        }
    }

    /**
     * Needs a login and a non-empty "LOGIN_TPID". The user's playlists are sorted by their natural
     * order and the first becomes favPlayList before userSongFavOperation runs again, so the retry
     * cannot loop; an empty list stops here.
     */
    private void getFavPlayListId() {
        if (isLogin) {
            String tpid = (String) SPUtil.getData(this, "LOGIN_TPID", "");
            String uid = (String) SPUtil.getData(this, "LOGIN_USERID", "");
            if (!TextUtils.isEmpty(tpid)) {
                //登录状态且tpid不为空
                DataSource.onLoadUserInfoPlayList(uid, tpid, new ICallback<CloudPlayListBean>() {
                    @Override
                    public void onResponse(Call<CloudPlayListBean> call, Response<CloudPlayListBean> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null && response.body().getStatus() == 200) {
                            if (response.body().getData() != null && response.body().getData().getPlaylists() != null) {
                                Collections.sort(response.body().getData().getPlaylists());
                                if (response.body().getData().getPlaylists().size() > 0) {
                                    favPlayList = response.body().getData().getPlaylists().get(0);
                                    userSongFavOperation();
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<CloudPlayListBean> call, Throwable t) {
                        super.onFailure(call, t);
                        D.log(t.getMessage() + "");
                    }
                });
            }
        }
    }

    /**
     * Starts the disc and needle animators when they exist.
     */
    private void setAnimations() {
        playing();
    }

    private void playing() {

        if (discAnimation != null) {
            discAnimation.start();
        }
        if (needleAnimation != null) {
            needleAnimation.start();
        }
    }

    /**
     * end() jumps the disc animator to its final value instead of leaving it mid-turn.
     */
    private void playingPreOrNext() {
        if (discAnimation != null) {
            discAnimation.end();
        }
    }

    /**
     * After cancelling, the range is rebuilt from the current angle, so the next start carries on
     * from there: paused at 120 degrees gives 120 to 480.
     */
    private void toPause() {
        if (discAnimation != null && discAnimation.isRunning()) {
            discAnimation.cancel();
            float value = (float) discAnimation.getAnimatedValue();
            discAnimation.setFloatValues(value, value + 360);
        }
        if (needleAnimation != null) {
            needleAnimation.start();
        }
    }

    /**
     * The needle animation is played backwards while the disc resumes.
     */
    private void toPlay() {
        if (discAnimation != null) {
            discAnimation.start();
        }
        if (needleAnimation != null) {
            needleAnimation.reverse();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (discAnimation != null) {
            discAnimation.cancel();
        }
        if (needleAnimation != null) {
            needleAnimation.cancel();
        }
        clearDisposable();
        onUnsubscribe();
        if (nativeContentAd != null)
            nativeContentAd.destroy();
        if (nativeAppInstallAd != null)
            nativeAppInstallAd.destroy();

        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        AdNativeSingleTool.getInstance().destroyAd(moPubNative);

        // The exit counter is read and incremented, but stored only for non-VIP users: a stored 3
        // becomes 4, while VIP users keep the old value.
        int exit = SharedPreferencesUtil.getInt(this, "EXIT_SINGLE_PLAY", 0);
        exit++;
        if (!ShareUtils.isVIP()) {
            SharedPreferencesUtil.setInt(this, "EXIT_SINGLE_PLAY", exit);
        }
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }


    /**
     * Finds the toolbar spinner and creates the ActionBarHandler that setupActionBarHandler and
     * getSelectedVideoStream rely on.
     */
    private void initList() {
        currentInfo = null;
        spinnerToolbar = (Spinner) findViewById(R.id.toolbar_spinner);
        actionBarHandler = new ActionBarHandler(RadioPlayerActivity.this);

    }


    /**
     * Returns the stream at the spinner's selected index, or null when the list is empty or no
     * handler exists; the index is taken to lie within the list.
     */
    private VideoStream getSelectedVideoStream() {
        if (sortedStreamVideosList != null && sortedStreamVideosList.size() > 0 && actionBarHandler != null) {
            int selectedStreamIndex = actionBarHandler.getSelectedVideoStream();
            return sortedStreamVideosList.get(selectedStreamIndex);
        }

        return null;
    }

    /**
     * Opens the video screen for the current queue item, passing no stream.
     */
    private void openVideoPlayer() {

        if (player == null || player.playQueue == null || player.playQueue.getItem() == null) {
            return;
        }
        openNormalPlayer(null);
    }

    /**
     * Merges video and video-only streams into one sorted list and fills the spinner. Share and
     * open-in-browser both use info.url through a chooser.
     */
    private void setupActionBarHandler(StreamInfo info) {
        sortedStreamVideosList = new ArrayList<>(ListHelper.getSortedStreamVideosList(this, info.getVideoStreams(), info.getVideoOnlyStreams(), false));
        if (spinnerToolbar == null || sortedStreamVideosList == null) {
            return;
        }
        actionBarHandler.setupStreamList(sortedStreamVideosList, spinnerToolbar);

        actionBarHandler.setOnShareListener(new ActionBarHandler.OnActionListener() {
            @Override
            public void onActionSelected(int selectedStreamId) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, info.url);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, getString(R.string.share_dialog_title)));
            }
        });

        actionBarHandler.setOnOpenInBrowserListener(new ActionBarHandler.OnActionListener() {
            @Override
            public void onActionSelected(int selectedStreamId) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(info.url));
                startActivity(Intent.createChooser(intent, getString(R.string.choose_browser)));
            }
        });

        actionBarHandler.setOnPlayWithKodiListener(new ActionBarHandler.OnActionListener() {
            @Override
            public void onActionSelected(int selectedStreamId) {
            }
        });

        actionBarHandler.setOnDownloadListener(new ActionBarHandler.OnActionListener() {
            @Override
            public void onActionSelected(int selectedStreamId) {
            }
        });



    }

    /**
     * Opens the stream URL with a MIME type from its format id; if starting the intent throws, a
     * dialog offers an install link from resources.
     */
    private void openExternalVideoPlayer(VideoStream selectedStream) {
        Intent mpvIntent = new Intent();
        try {
            mpvIntent
                    .setAction(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.parse(selectedStream.url), MediaFormat.getMimeById(selectedStream.format))
                    .putExtra(Intent.EXTRA_TITLE, currentInfo.getTitle())
                    .putExtra("title", currentInfo.getTitle());
            startActivity(mpvIntent);
        } catch (Exception e) {
            e.printStackTrace();

            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setMessage(R.string.no_player_found)
                    .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW)
                                    .setData(Uri.parse(getString(R.string.fdroid_vlc_url)));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null);
            alert.create().show();
        }
    }

    /**
     * The old-player preference or an SDK below Jelly Bean selects the branch; either way
     * PlayVideoActivity receives the queue item's id, its title and position 0, with a null title
     * sent as the text "null".
     */
    private void openNormalPlayer(VideoStream selectedStream) {
        Intent mIntent;
        boolean useOldPlayer = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.use_old_player_key), false)
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN);
        if (!useOldPlayer && player != null) {
            mIntent = new Intent(this, PlayVideoActivity.class)
                    .putExtra("video_id", player.getPlayQueue().getItem().getId())
                    .putExtra("video_title", player.getPlayQueue().getItem().getTitle()+"")
                    .putExtra("start_position", 0L);
        } else {
            mIntent = new Intent(this, PlayVideoActivity.class)
                    .putExtra("video_id", player.getPlayQueue().getItem().getId())
                    .putExtra("video_title", ""+player.getPlayQueue().getItem().getTitle())
                    .putExtra("start_position", 0L);

        }

        startActivity(mIntent);
    }

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);

        switch (state) {
            case 126:
                if (mDisc != null) {
                    mDisc.pause();
                }
                Log.d("==aaaa======", "111111111");
                break;
            case 124:
                if (mDisc != null) {
                    mDisc.play();
                }
                Log.d("==aaaa======", "222222222");

                break;
            case 128:
                Log.d("==aaaa======", "333333333");
                if (mDisc != null) {
                    mDisc.stop();
                }
                break;
        }
    }

    @Override
    protected void onCircleAndListSwitch() {
        super.onCircleAndListSwitch();
        //num 10，点击播放列表和封面切换按钮
        pointEvent(10);
        if (itemsList != null && itemsList.getVisibility() == View.VISIBLE) {
            LogUtil.d("onCircleAndListSwitch", "onCircleAndListSwitch=1");

            if (itemsList != null)
                itemsList.setVisibility(View.GONE);
            if (rl_film_ctn != null)
                rl_film_ctn.setVisibility(View.VISIBLE);
            if (tvLrc != null)
                tvLrc.setVisibility(View.GONE);
            if (iv_close_lrc != null)
                iv_close_lrc.setVisibility(View.GONE);
            if (function != null)
                function.setVisibility(View.VISIBLE);
            oldVis = true;

        } else if (rl_film_ctn != null && rl_film_ctn.getVisibility() == View.VISIBLE) {
            LogUtil.d("onCircleAndListSwitch", "onCircleAndListSwitch=2");

            if (itemsList != null)
                itemsList.setVisibility(View.VISIBLE);
            if (rl_film_ctn != null)
                rl_film_ctn.setVisibility(View.GONE);

            oldVis = false;
            if (tvLrc != null)
                tvLrc.setVisibility(View.GONE);
            if (function != null)
                function.setVisibility(View.VISIBLE);
            if (iv_close_lrc != null)
                iv_close_lrc.setVisibility(View.GONE);
        } else {
            LogUtil.d("onCircleAndListSwitch", "onCircleAndListSwitch=3=" + oldVis);

            if (itemsList != null)
                itemsList.setVisibility(oldVis == true ? View.VISIBLE : View.GONE);
            if (rl_film_ctn != null)
                rl_film_ctn.setVisibility(oldVis == true ? View.GONE : View.VISIBLE);
            if (tvLrc != null)
                tvLrc.setVisibility(View.GONE);
            if (iv_close_lrc != null)
                iv_close_lrc.setVisibility(View.GONE);
            if (function != null)
                function.setVisibility(View.VISIBLE);

        }

        // The ad container is hidden on every switch whenever the film container exists.
        if (rl_film_ctn != null) {
            rlRootAdCtn.setVisibility(View.GONE);
        }
    }


    /**
     * Sets youtubeId from the current queue item for later downloads.
     */
    private void showDownBtn() {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null) {
            return;
        }
        youtubeId = player.playQueue.getItem().getId();

        int playModel = (int) SPUtil.getData(this, "PLAY_BACK_CHOOSE", -1);
        if (playModel != 0) {
            if (!SharedPreferencesUtil.getBoolean(RadioPlayerActivity.this, "DOWNLOAD_MODE", false)) {
                boolean prioritySwitch = (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
            }
        }
    }


    /**
     * Creates the container on first use; onDestroy clears it.
     */
    public void addDisposable(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


    /**
     * Runs initShowDownTip only when isEnable is true.
     */
    public void onSubOneMonthEnable(boolean isEnable) {
        if (isEnable) {
            initShowDownTip();
        }
    }

    /**
     * Bound to tv_add_media; reports event 16.
     */
    @OnClick(R.id.tv_add_media)
    public void onGetVipClick() {
        pointEvent(16);
    }

    public void initShowDownTip() {
        int playModel = (int) SPUtil.getData(App.getInstance().getApplicationContext(), "PLAY_BACK_CHOOSE", -1);
        if (playModel == -1 || playModel == 1) {
            SharedPreferencesUtil.getBoolean(App.getInstance().getApplicationContext(), "DOWNLOAD_MODE", false);
        }
    }


    /**
     * Ignores null and creates the container on first use. In RxJava 1, once the container is
     * unsubscribed any later add is unsubscribed at once.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription == null) return;

        if (this.mSubscriptions == null) {
            this.mSubscriptions = new CompositeSubscription();
        }
        this.mSubscriptions.add(subscription);
    }

    /**
     * Clears the RxJava 2 disposables so the container stays reusable, and unsubscribes the RxJava
     * 1 container for good.
     */
    public void onUnsubscribe() {
        if (this.mCompositeDisposable != null)
            this.mCompositeDisposable.clear();
        if (this.mSubscriptions != null)
            this.mSubscriptions.unsubscribe();
    }

    /**
     * 订阅消息事件
     */
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {

                        if (event.equals("GP_BUY_VIP_REFRESH")) {
                            onSubOneMonthEnable(false);
                        } else if (event.equals("GP_BUY_VIP_YEAR_REFRESH")) {
                            onSubOneMonthEnable(false);
                        } else if (event.equals("GP_MUSIC_BACK_REFRESH")) {
                            if (mDisc != null && player != null && isShowTop) {
                                mDisc.setMusicDataList(player.getPlayQueue().getStreams(),
                                        player.getPlayQueue().getIndex());
                                mDisc.selectOnePlay(player.getPlayQueue().getItem());
                                setPlayNextState();
                            }
                        }

                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    protected void onPlayPause() {
        super.onPlayPause();
        pointEvent(7);
        showAD();
    }

    @Override
    protected void onPlayPre() {
        super.onPlayPre();
        pointEvent(5);
        showAD();
        mDisc.last();
    }

    /**
     * URL of the poster last loaded, used to skip reloading the same image.
     */
    String thurl = "";

    /**
     * The same URL twice does nothing. In video mode the image loads with a default icon and the
     * URL is remembered only when the player has a queue, so an unloaded URL is retried next time;
     * audio mode hides the poster.
     */
    public void showVideoPoster(String url) {
        if (thurl != null && url != null && thurl.equals(url)) {
            return;
        }
        if (music_type2) {
            if (player != null && player.getPlayQueue() != null) {
                GlideUtil.setImageDefault(this, iv_video_poster, url, R.drawable.icon_def_music);
                thurl = url;
            }
            iv_video_poster.setVisibility(View.VISIBLE);
        } else {
            iv_video_poster.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPlayNext() {
        super.onPlayNext();
        pointEvent(6);
        showAD();
        mDisc.next();
    }

    @Override
    public void playselected() {
        pointEvent(33);
        showAD();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onRepeatClick() {
        super.onRepeatClick();
        pointEvent(4);
        if (mDisc != null && player != null) {
            mDisc.setMusicDataList(player.getPlayQueue().getStreams(), player.getPlayQueue().getIndex());
        }
    }


    @Override
    protected void showInternalSinglePlay() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Collects the analytics fields: download is 1 when the download row is visible, else 2; the
     * music id comes from currentInfo and is "" before metadata; the audio format comes from
     * preferences, default webm. "MUSIC_TYPE" 0 sends media type 2 and any other value 1. The
     * queue item's title is sent when known, else "".
     */
    public void pointEvent(int event) {
        int download = 0;
        if (ll_down != null && ll_down.getVisibility() == View.VISIBLE) {
            download = 1;
        } else {
            download = 2;
        }
        String musicid = "";
        if (currentInfo != null) {
            musicid = currentInfo.getId() + "";
        }
        String mode = SharedPreferencesUtil.getString(this, UiUtils.getString(R.string.default_audio_format_value), UiUtils.getString(R.string.audio_webm_key));
        String[] modes = UiUtils.getStringArr(R.array.audio_format_values_list);
        for (int i = 0; i < modes.length; i++) {
            modes[i].equals(mode);
        }
        music_type = (int) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE", 1);
        if (player != null && player.getPlayQueue() != null && player.getPlayQueue().getItem() != null && player.getPlayQueue().getItem().getTitle() != null) {
            if (music_type == 0) {
                PointEvent.youngtunes_song_play_cl(source + "", event + "", download, musicid, mode, 2, type, source1, 1, player.getPlayQueue().getItem().getTitle(), playlistid);
            } else {
                PointEvent.youngtunes_song_play_cl(source + "", event + "", download, musicid, mode, 1, type, source1, 1, player.getPlayQueue().getItem().getTitle(), playlistid);
            }
        } else {
            if (music_type == 0) {
                PointEvent.youngtunes_song_play_cl(source + "", event + "", download, musicid, mode, 2, type, source1, 1, "", playlistid);
            } else {
                PointEvent.youngtunes_song_play_cl(source + "", event + "", download, musicid, mode, 1, type, source1, 1, "", playlistid);
            }
        }
    }

    /**
     * Type code sent with every saveRagidAndPlaylist request from this screen.
     */
    private final static int RAGID_FAV_YOUTUBE = 2;

    /**
     * Runs only when a registration id is stored under "JPUSH_REGID"; sends it with the playlist
     * name, playlist id, song id and youtube id on the io scheduler, and only logs the result.
     */
    private void saveRagid(String pl_name, final String pl_id, final String songid, final String youtubeId) {
        final String regid = SharedPreferencesUtil.getString(this, "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regid))
            return;
        LogUtil.d("saveRegId", "=onSuccess=params=" + "[regid:" + regid + "; pl_name=" + pl_name + "; pl_id=" + pl_id + "; songid=" + songid + "; youtubeId=" + youtubeId + "]");

        RequestSources.saveRagidAndPlaylist(RAGID_FAV_YOUTUBE, regid, pl_name, pl_id + "", songid + "", youtubeId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback2<CommonBeans>() {
                    @Override
                    public void onSuccess(CommonBeans musicVideo) {
                        LogUtil.d("saveRegId", "=onSuccess=" + musicVideo.getStatus() + "=" + musicVideo.getMsg());
                    }


                    @Override
                    public void onFailure(String msg) {
                        LogUtil.d("saveRegId", "=onFailure=" + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    public void buildCircle() {
        BaseRadioPlayer currentPlayer = player;
    }

    @Override
    public void onPageSelected(int position) {
        changePosition(position);
    }

    /**
     * Compares the page with the queue index and clicks forward or backward once; index 3 and page
     * 5 give one forward click, not two. Equal positions do nothing.
     */
    private void changePosition(int newPos) {
        if (player != null) {
            int currentPos = player.getPlayQueue().getIndex();
            if (newPos > currentPos) {
                if (forwardButton != null) {
                    forwardButton.performClick();
                }
            } else if (newPos < currentPos) {
                if (backwardButton != null) {
                    backwardButton.performClick();
                }
            }
        }
    }

    private boolean isClick = false;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == forwardButton.getId()) {
            isClick = true;
            if (player != null && !player.isPlaying()) {
                player.onVideoPlayPause();
            }
        } else if (v.getId() == backwardButton.getId()) {
            isClick = true;
            if (player != null && !player.isPlaying()) {
                player.onVideoPlayPause();
            }
        } else if (v.getId() == playPauseButton.getId()) {
            mDisc.playOrPause();
        } else if (v.getId() == iv_favourite.getId()) {
            saveFavOrDeleteFav();
        } else if (v.getId() == iv_radio_timer.getId()) {
            showTimer();
        }
    }

    /**
     * 25 hour entries (0 to 24) and 61 minute entries (0 to 60) for the sleep timer picker.
     */
    List<TimerData> timeHour = new ArrayList<>(25);
    List<TimerData> timeMinite = new ArrayList<>(61);
    List<List<TimerData>> timeMiniteParent = new ArrayList<>();
    OptionsPickerView pvOptions;

    /**
     * Rebuilds the lists on each open; every hour row points to the same minute list, so all 25
     * rows offer identical minutes.
     */
    private void showTimer() {
        timeMinite.clear();
        timeHour.clear();
        timeMiniteParent.clear();
        for (int i = 0; i < 61; i++) {
            TimerData d = new TimerData(i, i, i + UiUtils.getString(R.string.minute));
            timeMinite.add(d);
        }
        for (int i = 0; i < 25; i++) {
            TimerData d = new TimerData(i, i, i + UiUtils.getString(R.string.hour));
            timeHour.add(d);
            timeMiniteParent.add(timeMinite);
        }
        initPickerTimer();
    }

    /**
     * Choosing 0 hours 0 minutes does nothing. Otherwise the seconds from TimeUtils.hourToSecond
     * and TimeUtils.minToSecond are summed, stored as "TIME_SLEEP", "TIME_SLEEP_TIME_START" is
     * posted on RxBus and a confirmation toast follows.
     */
    private void initPickerTimer() {
        //时间选择器
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                //返回的分别是三个级别的选中位置
                int hour = timeHour.get(options1).getTime();
                int minute = timeMiniteParent.get(options1).get(options2).getTime();
                if (hour == 0 && minute == 0)
                    return;
                long second = TimeUtils.hourToSecond(hour) + TimeUtils.minToSecond(minute);
                SharedPreferencesUtil.setLong(context, "TIME_SLEEP", second);
                RxBus.getInstance().post("TIME_SLEEP_TIME_START");
                showTipToast(hour, minute);
            }
        }).setTitleText("")
                .setBgColor(Color.WHITE)
                .setContentTextSize(17)
                .setDividerColor(0xFFcccccc)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setSubCalSize(14)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(0xFFcccccc)
                .setCancelColor(UiUtils.getColor(R.color.c333333))
                .setSubmitColor(UiUtils.getColor(R.color.c333333))
                .setTextColorCenter(UiUtils.getColor(R.color.c333333))
                .isCenterLabel(false)
                .setLabels(UiUtils.getString(R.string.hour), UiUtils.getString(R.string.minute), "")
                .setBackgroundId(0x66000000)
                .build();

        pvOptions.setPicker(timeHour, timeMiniteParent);
        pvOptions.show();
    }


    /**
     * Zero hours shows only minutes, zero minutes only hours, else both: 1 and 30 give "1 <hour>
     * 30 <minute>". When values_type is "values-zh-rTW" the duration comes before the Pause_after
     * text, otherwise after it.
     */
    private void showTipToast(int hour, int minute) {
        if (hour == 0 && minute == 0)
            return;
        String strHour = UiUtils.getString(R.string.hour);
        String strMinite = UiUtils.getString(R.string.minute);
        String strEnd = UiUtils.getString(R.string.Pause_after);
        String strFinal = "";
        if (hour == 0) {
            strFinal = minute + " " + strMinite;
        } else if (minute == 0) {
            strFinal = (hour + " " + strHour);
        } else {
            strFinal = hour + " " + strHour + " " + minute + " " + strMinite;
        }
        if (UiUtils.getString(R.string.values_type).equalsIgnoreCase("values-zh-rTW")) {
            ToastUtil.showShortToast(strFinal + " " + strEnd);
        } else {
            ToastUtil.showShortToast(strEnd + " " + strFinal);
        }
    }

    /**
     * The favourite icon's selected state is the current state. Logged-in users (per UserHelper)
     * go to the server and the icon changes only on success; others toggle through AppRepository,
     * whose result flips the icon, shows a toast and reports event 9 or 2, and errors are ignored.
     */
    public void saveFavOrDeleteFav() {
        final boolean selected = iv_favourite.isSelected();
        if (UserHelper.isLogin()) {
            if (selected) {
                deleteFav();
            } else {
                saveFav();
            }
        } else {
            AppRepository.getInstance().setRadioFavorite(BaseRadioPlayer.playingId, !selected)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<RadioTalkInfoBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(RadioTalkInfoBean radioTalkInfoBean) {
                            if (selected) {
                                ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string20"));
                                pointEvent(9);
                            } else {
                                ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string99"));
                                pointEvent(2);
                            }
                            iv_favourite.setSelected(!selected);
                        }
                    });
        }

    }


    /**
     * On success selects the icon, shows the "string99" toast and reports event 2; failures are
     * silent.
     */
    private void saveFav() {
        AppNetApi.user_fav_radio_oper(UserHelper.getUid(), BaseRadioPlayer.playingId.id, new ApiListener() {
            @Override
            public void onSuccess(int code, String msg) {
                iv_favourite.setSelected(true);
                ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string99"));
                pointEvent(2);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * On success clears the icon, shows the "string20" toast and reports event 9; failures are
     * silent.
     */
    private void deleteFav() {
        AppNetApi.user_unfav_radio_oper(UserHelper.getUid(), BaseRadioPlayer.playingId.id, new ApiListener() {
            @Override
            public void onSuccess(int code, String msg) {
                iv_favourite.setSelected(false);
                ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string20"));
                pointEvent(9);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }


    @Override
    public void screenChangeType(boolean fullScreen) {
        super.screenChangeType(fullScreen);
        if (fullScreen) {
            pointEvent(12);
        } else {
            pointEvent(28);
        }
    }

    @Override
    protected void onSelected(PlayQueueItem s) {
        super.onSelected(s);
        if(mDisc != null){
            mDisc.selectOnePlay(s);
        }
    }

    @Override
    protected void buildQueue() {
        super.buildQueue();
        if(mDisc != null && player != null){
            mDisc.setMusicDataList(player.getPlayQueueAdapter().getItems(),player.getPlayQueue().getIndex());
        }

    }

    /**
     * While finishing or destroyed the current dialog, possibly null, is returned without showing
     * anything; otherwise the old dialog is replaced by a cancellable one with the given text.
     */
    public ProgressDialogs showProgressDialog(CharSequence message) {
        if (!isValidContext()) {
            // 上下文已无效 不做刷新
            return progressDialog;
        }

        dismissProgressDialog();
        progressDialog = new ProgressDialogs(this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setText(message);
        progressDialog.show();

        return progressDialog;
    }

    /**
     * Dismisses only a showing dialog on a valid context; the reference stays set.
     */
    public void dismissProgressDialog() {
        if (isValidContext() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A resource id of 0 selects the default text_loading message.
     */
    public ProgressDialogs showProgressDialog(@StringRes int msgResId) {
        if (!isValidContext()) {
            // 上下文已无效 不做刷新
            return progressDialog;
        }

        dismissProgressDialog();
        progressDialog = new ProgressDialogs(this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);

        if (msgResId == 0) {
            progressDialog.setText(R.string.text_loading);
        } else {
            progressDialog.setText(msgResId);
        }
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 返回true表示当前Activity上下文仍然有效
     */
    private boolean isValidContext() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !(isDestroyed() || isFinishing());
        }
        return !isFinishing();
    }


    private DownloadBroadCastReceiver mReceiver;


    /**
     * Each broadcast lowers the visible badge number by one, parsed from its own text: "3" becomes
     * "2" and "1" hides the badge. A hidden badge ignores further broadcasts.
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && tv_search_num.getVisibility() == View.VISIBLE) {
                int newSize = Integer.valueOf(tv_search_num.getText().toString()) - 1;
                if (newSize == 0)
                    tv_search_num.setVisibility(View.GONE);
                else {
                    tv_search_num.setVisibility(View.VISIBLE);
                    tv_search_num.setText("" + newSize);
                }
            }
        }
    }

    @Override
    protected void onDownlaod(PlayQueueItem mPlayQueueItem) {
        super.onDownlaod(mPlayQueueItem);
        pointEvent(34);
        if (mPlayQueueItem == null)
            return;
        SharedPreferencesUtil.setBoolean(this, "DOWN_CLICK_BEFORE", true);
        if (mPlayQueueItem.getType() == 1) {
            PlayQueueItem item = mPlayQueueItem;
            String id = item.getId();
            if (!TextUtils.isEmpty(id)) {
                SongList songList = new SongList(item.getTitle(), "", "", item.getUploader(), item.getId());
                List<SongList> songLists = new ArrayList<>();
                songLists.add(songList);
                DialogUtil.showAddtoDownload(this, songLists, 6);
            }
            return;
        }

        String playListCover = "";
        if (playList != null)
            playListCover = playList.cover;
        if (!music_type2) {
            showOperatDialog(mPlayQueueItem.getId(), mPlayQueueItem.getTitle(), mPlayQueueItem,false, playListCover);
            return;
        }

        PlayQueueItem playQueueItem = mPlayQueueItem;
        SongList songList = new SongList(playQueueItem.getTitle(), "", "", playQueueItem.getUploader(), playQueueItem.getId());
        List<SongList> songLists = new ArrayList<>();
        songLists.add(songList);
        DialogUtil.showAddtoDownload(this, songLists, 6);

    }

    /**
     * Unknown angles and a visible queue list are ignored. Near 90 degrees (81 to 99) requests
     * reverse landscape and near 270 (261 to 279) landscape; near 0 (below 10 or above 350)
     * requests portrait. All of these apply only while a video is shown in video mode, so 95 gives
     * reverse landscape, 5 portrait and 45 nothing.
     */
    private void setOr() {

        orientationEventListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int orientation) {


                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                //如果是展开列表的，我们不用看视频啊，直接竖屏显示
                if (itemsList != null) {
                    boolean itemsShow = itemsList.getVisibility() == View.VISIBLE;
                    if (itemsShow) {
                        return;
                    }
                }

                if ((orientation <= 350 && orientation >= 10)) {
                    if (orientation > 80 && orientation < 100) {
                        Log.d("morientation", "左");
                        if (isShowCurrentVidio() && music_type2) {
                            RadioPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                    } else if (orientation > 170 && orientation < 190) {
                        Log.d("morientation", "上");
                    } else if (orientation > 260 && orientation < 280) {
                        Log.d("morientation", "右");
                        if (isShowCurrentVidio() && music_type2) {
                            RadioPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                } else if (isShowCurrentVidio() && music_type2) {
                    RadioPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }


        };
        orientationEventListener.enable();
    }

    /**
     * A new dialog is built on each call with the item, its id and title, the download flag and
     * the playlist cover, and is shown when not already visible.
     */
    private void showOperatDialog(String videoId, String title, PlayQueueItem mPlayQueueItem, boolean isDownlaod, String playlistCover) {

        PlayListsYoutubeDialog2 listsYoutubeDialog2 = new PlayListsYoutubeDialog2(RadioPlayerActivity.this,videoId,title,mPlayQueueItem,isDownlaod,playlistCover);
        listsYoutubeDialog2.setClickLister(new PlayListsYoutubeDialog2.clickLicter() {
            @Override
            public void click(int whichBtn) {
            }
        });

        if (!listsYoutubeDialog2.isShowing()) {
            listsYoutubeDialog2.show();
        }
    }

    private void loadAdvanceNativeAds() {


    }

    /**
     * Released in onDestroy when set.
     */
    NativeContentAd nativeContentAd;
    NativeAppInstallAd nativeAppInstallAd;

    /**
     * Created and enabled by setOr, disabled in onDestroy.
     */
    OrientationEventListener orientationEventListener;

}
