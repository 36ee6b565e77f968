/*
 * Runs the full-screen player screen for the background playback service: the parent
 * ServicePlayerActivity binds the player, and this subclass mirrors its queue into a rotating disc
 * view, switches between the disc, the queue list and a lyrics panel, and picks video or audio
 * mode from static flags and stored preferences. Download state for the playing item is read from
 * the local LiteOrm DownVideoBean table and refreshed when a download-end broadcast arrives.
 * Lyrics come from a request, with a lookup that opens a web page as the fallback, and logged-in
 * users get favourite state and a favourites playlist from server calls. Native and thumbnail ads
 * are offered on play actions, taps are reported through pointEvent, and subscriptions, ads and
 * the receiver are released in onDestroy.
 */
package com.music.vozee.newplayer.player;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CloudPlayListBean;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.FavStatusBean;
import com.music.vozee.data.bean.GeniusBean;
import com.music.vozee.data.bean.LrcBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.VotEvent;
import com.music.vozee.data.newnet.ApiCallback;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.BaseResponse;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.localplayer.AudioPlayer;
import com.music.vozee.localplayer.Notifier;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.apptools.admopub.AdInterstitialTool;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.mvc.apptools.admopub.AdVideoBannerTool;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.utils.grantor.PermissionListener;
import com.music.vozee.mvc.utils.grantor.PermissionsUtil;
import com.music.vozee.newplayer.ActionBarHandler;
import com.music.vozee.newplayer.player.old.PlayVideoActivity;
import com.music.vozee.newplayer.player.playback.DeferredMediaSource;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.newplayer.util.ListHelper;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.PlayerCircleAdapter;
import com.music.vozee.ui.dialogs.FirstPlayGoDownloadDialog;
import com.music.vozee.ui.dialogs.NotificationOpenDialog;
import com.music.vozee.ui.dialogs.PlayerMoreNewDialog;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.ui.widget.DiscView;
import com.music.vozee.ui.widget.MyTypeTextView;
import com.music.vozee.ui.widget.SectorProgressView;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.D;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.NotificationsUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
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

import tc.com.tc.TcashThumbnailGravity;

/**
 * Implements DiscView.IPlayInfo so the disc widget can report swipes and track changes back
 * through onMusicChanged, onMusicInfoChanged and onMusicPicChanged, and
 * ViewPager.OnPageChangeListener so a selected page turns into a forward or backward button press.
 */
public final class BackgroundPlayerActivity extends ServicePlayerActivity
        implements ViewPager.OnPageChangeListener, DiscView.IPlayInfo {
    private NativeAdLayout adParent;
    private View adView;
    private Ad mAdInfo;
    private NativeAd mNativeAd;
    private String TAG = getClass().getSimpleName();
    private AdapterHelper adapterHelper;
    private MoPubNative moPubNative;

    PlayerCircleAdapter adapter;
    private ProgressBar iv_item_padding;
    private SectorProgressView bar_progress;
    private DownloadBroadCastReceiver mReceiver;
    /**
     * Read once in onCreate from the app cache; true sends favourite handling to the server calls,
     * false sends it to the local add-to-playlist dialog.
     */
    private boolean isLogin = false;
    NativeAppInstallAd nativeAppInstallAd;
    NativeContentAd nativeContentAd;
    private RelativeLayout rootAnimation;
    /**
     * Remembers which panel sat under the lyrics: onCircleAndListSwitch sets it true when it hides
     * the queue list and false when it shows the list, and its third branch uses it to restore one
     * of the two.
     */
    private boolean oldVis = false;
    OrientationEventListener orientationEventListener;
    RelativeLayout ll_down, rlClose, rl_film_ctn, framBanner,rlRootAdCtn;
    View function;
    TextView tvLrc;
    ImageView tvDown, iv_close_lrc;
    MyTypeTextView tv_already_down;
    ImageButton tvPlayer;
    /**
     * Intent extra MAIN_COME_FROM with default 4; it is turned into a string for the analytics
     * calls in pointEvent and bindSuccess, together with source1, type, page_type and playlistid.
     */
    int source = 0;
    ImageView ivClose;
    private TextView tv_search_num;
    private RelativeLayout search_right_download;


    /**
     * Lets the native-ad load callback show an ad immediately only for the first ad that loads;
     * later loads just replace mNativeAd and wait for the next showAD call.
     */
    private boolean isFirstHadShow = false;
    private LinearLayout ll_ad_view;
    private Spinner spinnerToolbar;
    private ActionBarHandler actionBarHandler;
    private ArrayList<VideoStream> sortedStreamVideosList;
    /**
     * -1 before any lyrics, 1 once lyric text has been put into tvLrc, 2 once the fallback web
     * page was opened; only the value 1 lets switchShowLrcAndFilm reuse the text it already has.
     */
    private int lrcType = -1;
    /**
     * Id and title taken from currentInfo when the last lyrics request finished; together with
     * lrcType == 1 they let the same song show its lyrics again without a new request.
     */
    private String oldYtbId = "", oldSongName = "";
    private int count = 0;
    boolean backFinish = false;

    //  当前播放模式，默认视频
    public static int isPlayingMusicType = 1;
    //  当前是否在后台播放器页面
    public static boolean backgroundPlayerIsShow;
    /**
     * When true at creation, setplayMode takes the mode from isPlayingMusicType instead of the
     * stored MUSIC_TYPE preferences, then clears it so only that one creation uses it.
     */
    public static boolean isShowBackgroundPlayerActivity;

    /**
     * Disc rotation and needle animators; the animation helpers below check each one for null
     * before using it.
     */
    private ObjectAnimator needleAnimation, discAnimation;
    View dot2;

    private PlayerMoreNewDialog playerMoreNewDialog;

    private ImageButton mIvMore;
    //  视频内容类型
    private int music_type;
    /**
     * MUSIC_TYPE2 preference (default true) loaded in setplayMode; true allows video mode, the
     * poster image and the landscape flips in setOr, false forces audio and hides the poster.
     */
    private boolean music_type2;
    LinearLayout mAdCtn;
    View down_dot;
    boolean isFav = false;
    /**
     * Latest item from onMetadataUpdate; null until the first update, and read by analytics,
     * lyrics caching and the more dialog, which each check it for null.
     */
    private PlayQueueItem currentInfo;
    String youtubeId = "";
    private String playlistid;
    private String search_keyword;

    private int source1;
    /**
     * The user's first server playlist after sorting, fetched on demand by getFavPlayListId and
     * reused by userSongFavOperation for later toggles.
     */
    private CloudPlayListBean.DataBean.PlaylistsBean favPlayList;
    private boolean isBind = false;
    public ProgressDialogs progressDialog;
    CallbackManager callbackManager;
    boolean isclosetype = false;
    /**
     * Last poster URL loaded, so showVideoPoster can skip reloading the same image.
     */
    String thurl = "";
    /**
     * Set by taps on forward and backward so the disc change callback that follows does not select
     * a stream a second time; onMusicChanged clears it.
     */
    private boolean isClick = false;
    PlayList playList;
    private int page_type;
    int type;
    private CompositeSubscription mSubscriptions;
    CompositeDisposable mCompositeDisposable;
    /**
     * Lets the "already downloaded" typing text appear only once per activity instance.
     */
    private boolean isShowText = true;
    /**
     * Static; set after the user switches a local mp3 item to video mode, and while it is true the
     * video button only shows a toast.
     */
    public static boolean TemporaryVariables;

    @Override
    public String getTag() {
        return TAG;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Activity Lifecycle
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the standalone AudioPlayer and clears its notifications before this screen's
        // service player takes over playback.
        AudioPlayer.get().stopPlayer();
        Notifier.get().cancelAll();
        isLogin = App.mACache.get("IS_LOGIN", false);
        callbackManager = CallbackManager.Factory.create();
        playList = DataSource.playList;
        // Without a current song the method returns right after super.onCreate, so no views,
        // listeners, receiver or orientation listener are set up; onDestroy null-checks the
        // receiver and the orientation listener for this case.
        if (playList == null || playList.getCurrentSong() == null) return;
        setOr();
        currentInfo = null;
        // Intent extras with their defaults (source 4, the others 0 or null) only feed the
        // analytics calls in pointEvent and bindSuccess.
        source = getIntent().getIntExtra("MAIN_COME_FROM", 4);
        source1 = getIntent().getIntExtra("MAIN_COME_FROM2", 0);
        playlistid = getIntent().getStringExtra("MAIN_COME_PLAYLIST_ID");
        page_type = getIntent().getIntExtra("MAIN_COME_PAGE_TYPE", 0);
        search_keyword = DataHolder.getInstance().getSearchWord();
        type = getIntent().getIntExtra("TYPE", 0);
        rootAnimation = findViewById(R.id.main_content);

        tvLrc = findViewById(R.id.tv_lrc);
        function = findViewById(R.id.center2);
        iv_close_lrc = findViewById(R.id.iv_close_lrc);
        tvLrc.setMovementMethod(ScrollingMovementMethod.getInstance());
        rl_film_ctn = findViewById(R.id.rl_film_ctn);

        tvDown = findViewById(R.id.tv_down);
        tv_already_down = findViewById(R.id.tv_already_down);
        ll_down = findViewById(R.id.ll_down);
        iv_item_padding = findViewById(R.id.iv_item_padding);
        bar_progress = findViewById(R.id.bar_progress);
        down_dot = findViewById(R.id.down_dot);

        ll_ad_view = findViewById(R.id.ll_ad_view);
        adParent = new NativeAdLayout(this);
        adParent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        tvPlayer = findViewById(R.id.tv_player);
        playbackSpeedButton = findViewById(R.id.control_playback_speed);
        mAdCtn = findViewById(R.id.ll_new_ad_ctn);

        search_right_download = findViewById(R.id.search_right_download);
        tv_search_num = findViewById(R.id.tv_search_num);
        dot2 = findViewById(R.id.v_dot2);
        switchShowDot2();
        rlRootAdCtn = findViewById(R.id.ll_ad_root);
        rlClose = findViewById(R.id.rl_close);
        framBanner = (RelativeLayout) findViewById(R.id.fram_banner);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        // Closing the ad empties ll_ad_view and hides the close icon; since showAD returns early
        // only while that icon is visible, the next play, pause, track change or selection can
        // show an ad again.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (framBanner != null) {
                    isclosetype = true;
                    ll_ad_view.removeAllViews();
                    ivClose.setVisibility(View.GONE);

                }
            }
        });
        // Shows the dot on the download button until DOWN_CLICK_BEFORE has been stored as true by
        // a download action.
        loadDownclickBefore();
        mDisc = findViewById(R.id.discview);
        mDisc.setPlayInfoListener(this);
        //  更多点击按钮
        mIvMore = findViewById(R.id.tv_more);

        // The badge shows the number of download tasks and zero hides it;
        // DownloadBroadCastReceiver counts it down by one for each download-end broadcast.
        if (DataHolder.getInstance().getTaskDownSize() == 0) {
            tv_search_num.setVisibility(View.GONE);
        } else {
            tv_search_num.setVisibility(View.VISIBLE);
            tv_search_num.setText("" + DataHolder.getInstance().getTaskDownSize());
        }

        search_right_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.goLocalMVDownload(BackgroundPlayerActivity.this);
                PointEvent.show_local_music_sh(2, 3);
            }
        });

        //  更多点击事件
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.setBoolean(App.getInstance(), "SHOW_MORE_DOT", false);
                switchShowDot2();
                onMoreClickListener();
            }
        });
        //  后退按钮点击事件
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In portrait the tap logs event 1 and leaves through onBackPressed, which may
                // first ask to enable notifications; in landscape the tap only forces portrait, so
                // a second tap is needed to leave.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (ll_down != null) {
                        ll_down.getVisibility();
                    }
                    if (currentInfo != null) {
                        String url = "" + currentInfo.getId();
                    }
                    pointEvent(1);
                    BackgroundPlayerActivity.this.onBackPressed();
                }
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    BackgroundPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //  分享点击事件
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointEvent(8);
                RxBus.getInstance().post(new VotEvent());
                SharedPreferencesUtil.setBoolean(BackgroundPlayerActivity.this, "SHOW_SHARE_DOT", false);
                // Sharing needs a youtube_id on the current song; the search keyword's share
                // counter is bumped whenever the screen was opened with a non-empty search word.
                if (playList != null && !TextUtils.isEmpty(playList.getCurrentSong().youtube_id))
                    ShareUtils.shareAllNew(BackgroundPlayerActivity.this, "song", playList.getCurrentSong().youtube_id, 1);
                if (search_keyword != null && search_keyword.length() > 0) {
                    DataHolder.getInstance().getSearchPoint(search_keyword).setShare_music_numAdd();
                }

            }
        });

        initList();

        ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointEvent(14);
                // Storage read and write permission is requested first; goDownload runs only when
                // it is granted, and a denial leaves the screen unchanged.
                PermissionsUtil.requestPermission(context, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permission) {
                                goDownload(true);
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permission) {

                            }
                        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        false, null);
            }
        });
        tvPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointEvent(17);
                // Switching to video is accepted only while TemporaryVariables is false and the
                // player's URL is a local path (no "http") containing ".mp3"; any other case shows
                // a toast instead.
                if (!TemporaryVariables && player != null && player.getVideoUrl() != null && !player.getVideoUrl().contains("http") && player.getVideoUrl().contains(".mp3")) {
                    showVideoOrAudio(MedioType.Video);
                    TemporaryVariables = true;
                    if (player != null) {
                        // Calls next and then previous on the player, stepping away from the
                        // current item and back to it after the mode change.
                        player.onPlayNext();
                        player.onPlayPrevious();
                    }
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    ToastAUtil.showToast(BackgroundPlayerActivity.this, LanguageStringUtils.newInstance().getMyString("string23"));
                }
            }
        });
        setAnimations();
        onLoadPlayBack2();
        ShareUtils.adjustRate(this);
        addSubscription(subscribeEvents());

        Log.e(TAG, "onCreate");

        // Rebuilds the disc from the queue's streams and index whenever the queue size changes;
        // startPlayerListener installs the same listener again once the service binds, because
        // player can still be null at this point.
        if (player != null) {
            player.setChangedSizeListener(new BasePlayer.IChangedSizeListener() {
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

        iv_close_lrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing lyrics returns to the disc container and hides the queue list, whichever
                // of the two was open before.
                tvLrc.setVisibility(View.GONE);
                function.setVisibility(View.VISIBLE);
                iv_close_lrc.setVisibility(View.GONE);
                if (itemsList != null) {
                    itemsList.setVisibility(View.GONE);

                }
                rl_film_ctn.setVisibility(View.VISIBLE);
            }
        });
        initAd();

        SongList currentSong = playList.getCurrentSong();
        // Only type 1 songs keep the playback speed button, and type 2 songs also lose the video
        // toggle.
        if (currentSong.getType() != 1) {
            playbackSpeedButton.setVisibility(View.GONE);
        }
        if (currentSong.getType() == 2) {
            tvPlayer.setVisibility(View.GONE);
        }

        // Listens for the download-end action and for SHOW_DL; the receiver is registered here and
        // unregistered in onDestroy, so it only reacts while this activity exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.emiao.down.DOWNLOAD_END");
        intentFilter.addAction(SHOW_DL);
        mReceiver = new DownloadBroadCastReceiver();
        registerReceiver(mReceiver, intentFilter);

        setplayMode();
        //  确定下载按钮的状态
        try {
            // A stored mp3 record whose status is not 8 swaps the download icon for the progress
            // spinner; any exception, such as from a player that is not bound yet, is ignored.
            DownVideoBean downVideoBean = null;
            downVideoBean = downStatus(player.getPlayQueue().getItem().getId());
            if (downVideoBean != null) {
                if (downVideoBean.getDownStatus() != 8) {
                    tvDown.setVisibility(View.GONE);
                    iv_item_padding.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }

        // Three seconds after creation, when MUSIC_TYPE_GO_BACK2 is set and
        // DeferredMediaSource.errorLinkmap holds more than five entries (six or more), the flag is
        // cleared and a play-error dialog offers to skip to the next song; its other button does
        // nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isShow = (Boolean) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK2", false);
                if (isShow && DeferredMediaSource.errorLinkmap.size() > 5) {
                    SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE_GO_BACK2", false);
                    DialogUtil.showPlayErrayDialog(BackgroundPlayerActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playNextMusic();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }
        }, 3000);
    }

    private void switchShowDot2() {
        SharedPreferencesUtil.getBoolean(this, "SHOW_MORE_DOT", true);
    }

    /**
     * The dot stays visible until DOWN_CLICK_BEFORE is true; called again after downloads, new
     * intents and redraws so the dot follows the stored flag.
     */
    private void loadDownclickBefore() {
        boolean clickedBefore = SharedPreferencesUtil.getBoolean(this, "DOWN_CLICK_BEFORE", false);
        if (clickedBefore) {
            if (down_dot != null) {
                down_dot.setVisibility(View.GONE);
            }
        } else if (down_dot != null) {
            down_dot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a one-song SongList from the queue item (title, uploader, id) and opens the
     * add-to-download dialog with code 6; confirming swaps the download icon for the spinner. The
     * click flag is stored first, so the loadDownclickBefore call at the end hides the dot even
     * when the item has no id.
     */
    private void goDownload(boolean fromDownButton) {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null)
            return;
        SharedPreferencesUtil.setBoolean(this, "DOWN_CLICK_BEFORE", true);
        PlayQueueItem item = player.playQueue.getItem();
        if (!TextUtils.isEmpty(item.getId())) {
            SongList song = new SongList(item.getTitle(), "", "", item.getUploader(), item.getId());
            List<SongList> list = new ArrayList<>();
            list.add(song);
            DialogUtil.showAddtoDownload(this, list, 6, new DialogUtil.DownLoadListener() {
                @Override
                public void onPosClickListener() {
                    tvDown.setVisibility(View.GONE);
                    iv_item_padding.setVisibility(View.VISIBLE);
                }
            });
        }
        loadDownclickBefore();
    }

    /**
     * The current SongList is overwritten with the queue item's uploader, title and id only once
     * metadata has arrived (currentInfo non-null). The dialog is built once and afterwards
     * refreshed with the current song and cover each time it opens.
     */
    private void onMoreClickListener() {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null || playList == null)
            return;
        final SongList songList = playList.getCurrentSong();
        if (currentInfo != null) {
            songList.setArtist_name(player.playQueue.getItem().getUploader());
            songList.setSong_name(player.playQueue.getItem().getTitle());
            songList.setYoutube_id(player.playQueue.getItem().getId());
        }
        if (playerMoreNewDialog == null) {
            playerMoreNewDialog = new PlayerMoreNewDialog(this, songList, songList.getAlbum_name(), songList.youtube_id, callbackManager);
        }
        //  歌单类型使用歌单封面
        String cover = songList.getType() == 2 ? playList.cover : songList.getAlbum_name();
        playerMoreNewDialog.setRefershView(songList, cover, songList.youtube_id);
        playerMoreNewDialog.setListener(new PlayerMoreNewDialog.IReloadMusicListener() {
            @Override
            public void onLrcClickListener() {
                // Type 2 songs use the queue item's HTML description as lyric text instead of a
                // request; with no description nothing is shown and no progress dialog is opened.
                if (songList.getType() == 2) {
                    if (currentInfo != null && !TextUtils.isEmpty(currentInfo.getDescription())) {
                        tvLrc.setText(Html.fromHtml(currentInfo.getDescription()));
                        lrcType = 1;
                        tvLrc.setVisibility(View.VISIBLE);
                        function.setVisibility(View.GONE);
                        iv_close_lrc.setVisibility(View.VISIBLE);
                        if (itemsList != null) {
                            itemsList.setVisibility(View.GONE);
                        }
                        rl_film_ctn.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                } else {
                    switchShowLrcAndFilm();
                }
            }

            @Override
            public void onPointEventListener(int clickType) {
                // Maps dialog codes to analytics codes: 18 also bumps the search playlist counter,
                // 22 shares with share kind 2 and logs 26, 19 downloads after storage permission
                // and then shows the save dialog, 24 queues an mp4 download (format 3) and also
                // logs 26; any other code is logged unchanged.
                if (clickType == 18) {
                    if (search_keyword != null && search_keyword.length() > 0) {
                        DataHolder.getInstance().getSearchPoint(search_keyword).setPlaylist_music_numAdd();
                    }
                    pointEvent(clickType);
                } else if (clickType == 22) {
                    pointEvent(26);
                    RxBus.getInstance().post(new VotEvent());
                    SharedPreferencesUtil.setBoolean(BackgroundPlayerActivity.this, "SHOW_SHARE_DOT", false);
                    if (playList != null && !TextUtils.isEmpty(playList.getCurrentSong().youtube_id)) {
                        ShareUtils.shareAllNew(BackgroundPlayerActivity.this, "song", playList.getCurrentSong().youtube_id, 2);
                    } else {
                        ShareUtils.shareAllNew(BackgroundPlayerActivity.this, "song", "", 2);
                    }
                    if (search_keyword != null && search_keyword.length() > 0) {
                        DataHolder.getInstance().getSearchPoint(search_keyword).setShare_music_numAdd();
                    }
                } else if (clickType == 19) {
                    pointEvent(24);
                    requestWriteStorage(new OnPerssiomison() {
                        @Override
                        public void onSucceed(int requestCode) {
                            goDownload(false);
                            if (playerMoreNewDialog != null) {
                                playerMoreNewDialog.showSaveDialog();
                            }
                        }
                    });
                } else if (clickType == 24) {
                    pointEvent(26);
                    final String youtube_id = player.playQueue.getItem().getId();
                    requestWriteStorage(new OnPerssiomison() {
                        @Override
                        public void onSucceed(int requestCode) {
                            // Ids of one character or less are skipped; the id is copied into
                            // youtubeId because getDownVideoBean reads it from that field rather
                            // than from a parameter.
                            if (youtube_id != null && youtube_id.length() > 1) {
                                youtubeId = youtube_id;
                                startDownLoading(3);
                            }
                        }
                    });
                } else {
                    pointEvent(clickType);
                }
            }
        });
        if (playerMoreNewDialog != null && !playerMoreNewDialog.isShowing()) {
            playerMoreNewDialog.show();
        }
    }

    /**
     * Builds the record for the chosen format from youtubeId and the shown title, then hands it to
     * AddDataUtils.addDataVideo.
     */
    private void startDownLoading(int videoFormat) {
        DownVideoBean downVideoBean = getDownVideoBean(videoFormat);
        AddDataUtils.newInstance().addDataVideo(downVideoBean, this);
    }

    //  0 为 mp3，3 为 mp4
    private DownVideoBean getDownVideoBean(int videoFormat) {
        DownVideoBean downVideoBean = new DownVideoBean();
        String suffix = "";
        String fileName = metadataTitle.getText().toString();
        // A null youtubeId yields a null record, which startDownLoading still passes on.
        if (youtubeId == null) {
            return null;
        }
        // Example: youtubeId "abc", format 3 and title "Song mp3" give id "abcmp4", file name
        // "Song mp4" and audio false; format 0 gives "abcmp3" with audio true; any other format
        // leaves the suffix empty and the audio flag at its default.
        if (videoFormat == 0) {
            suffix = "mp3";
            downVideoBean.setAudio(true);
        } else if (videoFormat == 3) {
            suffix = "mp4";
            downVideoBean.setAudio(false);
            if (fileName.contains("mp3")) {
                fileName = fileName.replace("mp3", "mp4");
            }
        }
        downVideoBean.setYoutubeId(youtubeId + suffix);
        if (fileName != null) {
            downVideoBean.setFileName(fileName);
        } else {
            downVideoBean.setFileName("");
        }
        downVideoBean.setIsfree(false);
        downVideoBean.setVideofrom(0);
        downVideoBean.videoFormat = videoFormat;
        return downVideoBean;
    }

    /**
     * Subscribes the request on the io scheduler and delivers results on the main thread, so the
     * callbacks may update views directly.
     */
    public <T> void addSubscription(Flowable<T> flowable, Subscriber<T> subscriber) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Shows the first-play download guide on a focus change when is_first_no_play_download is
     * still true and is_first_download is false. It returns before touching the flag while the
     * current song has no id, and otherwise clears the flag whether or not the dialog appeared, so
     * later focus changes skip the guide while the flag stays false.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (playList == null) return;
        SongList currentSong = playList.getCurrentSong();
        if (currentSong == null || currentSong.youtube_id == null || currentSong.youtube_id.isEmpty()) {
            return;
        }

        boolean showTip = (boolean) SPUtil.getData(App.getInstance(), "is_first_no_play_download", true);
        boolean isFirstDown = (boolean) SPUtil.getData(App.getInstance(), "is_first_download", false);
        if (showTip && !isFirstDown) {
            new FirstPlayGoDownloadDialog(BackgroundPlayerActivity.this, new FirstPlayGoDownloadDialog.OnCallBack() {
                @Override
                public void onDownload() {
                    PointEvent.d_guide_cl_new(2);
                    goDownload(true);
                }

                @Override
                public void onClose() {
                    PointEvent.d_guide_cl_new(1);
                }
            }).show();
        }
        SPUtil.saveData(App.getInstance(), "is_first_no_play_download", false);
    }

    /**
     * Called after the service binds; showDownBtn refreshes youtubeId before the play event is
     * logged, and any exception from a missing queue item is caught so binding finishes normally.
     */
    @Override
    protected void bindSuccess() {
        showDownBtn();
        try {
            String playingName = player.playQueue.getItem().getTitle();
            if (music_type2) {
                PointEvent.youngtunes_song_play_sh(page_type, "" + source, 1, youtubeId, type, source1, 1, "" + playingName, playlistid);
            } else {
                PointEvent.youngtunes_song_play_sh(page_type, "" + source, 1, youtubeId, type, source1, 1, "" + playingName, playlistid);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Two paths: when isShowBackgroundPlayerActivity is set, isPlayingMusicType chooses video (1)
     * or audio (0), and any other value disables the video button, stores MUSIC_TYPE 0 and hides
     * download. Otherwise MUSIC_TYPE2 decides: false disables the toggle, stores MUSIC_TYPE 0 and
     * sets the mode to 3, true copies MUSIC_TYPE (default 1) into isPlayingMusicType.
     */
    private void setplayMode() {
        music_type2 = (boolean) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE2", true);
        if (isShowBackgroundPlayerActivity) {
            if (isPlayingMusicType == 1) {
                showVideoOrAudio(MedioType.Video);
            } else if (isPlayingMusicType == 0) {
                showVideoOrAudio(MedioType.Audio);
            } else {
                tvPlayer.setClickable(false);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                ll_down.setVisibility(View.GONE);
            }
            isShowBackgroundPlayerActivity = false;
            // In the flagged path the screen is kept on whatever mode was chosen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            isShowBackgroundPlayerActivity = false;
            if (!music_type2 && tvPlayer != null) {
                tvPlayer.setClickable(false);
                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE", 0);
                ll_down.setVisibility(View.GONE);
            }
            // Example: MUSIC_TYPE2 true with MUSIC_TYPE 0 makes isPlayingMusicType 0 but still
            // shows video with the screen kept on, because the branch below tests music_type2 and
            // not music_type.
            music_type = (int) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE", 1);
            if (music_type2) {
                isPlayingMusicType = music_type;
            } else {
                isPlayingMusicType = 3;
            }
            if (music_type2) {
                showVideoOrAudio(MedioType.Video);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                showVideoOrAudio(MedioType.Audio);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Re-reads the shared playlist from DataSource when the activity is reused for a new
        // intent; without a current song it stops there.
        super.onNewIntent(intent);
        playList = DataSource.playList;
        if (playList == null || playList.getCurrentSong() == null) return;
        onLoadPlayBack2();
        Log.e(TAG, "New Intent");
        loadDownclickBefore();
    }

    @Override
    public void redrawState() {
        super.redrawState();
        initRecentAndFav(currentInfo);
        loadDownclickBefore();
    }

    @Override
    protected void onResume() {
        // backgroundPlayerIsShow is public and static, and it is true between onResume and
        // onPause; 2 is stored under RECENT_PLAYER on each resume.
        super.onResume();
        backgroundPlayerIsShow = true;
        showAds();
        SPUtil.saveData(this, "RECENT_PLAYER", 2);
    }

    private void showAds() {
        AdBannerTool.getInstance().show(adContainer);
    }


    @Override
    protected void onPause() {
        backgroundPlayerIsShow = false;
        super.onPause();
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Playback
    //////////////////////////////////////////////////////////////////////////*/

    private void onLoadPlayBack2() {
        int isControl = (int) SPUtil.getData(this, "PLAY_BACK_CHOOSE", 1);
        if (isControl == 0) return;
        boolean isBusinessMode = (boolean) SPUtil.getData(getApplicationContext(), "BUSINESS_MODE", false);
        if (isBusinessMode) {
            return;
        }
    }

    /**
     * call back from  Google play Activity
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the Facebook CallbackManager first. Request 1002 carries a
        // purchase result: on RESULT_OK the INAPP_PURCHASE_DATA JSON is parsed, and a matching
        // productId stores GP_VIP_USER and posts GP_BUY_VIP_REFRESH on RxBus; a non-OK result only
        // logs a failure event, and a null data intent ends the method.
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002) {
            LogUtil.d(TAG, "===requestCode===:" + requestCode);
            if (data == null) return;
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    LogUtil.d(TAG, "===activityResult:" + jo.toString());
                    String sku = jo.getString("productId");
                    if (sku.equals("youngtunes_pro_month")) {
                        PointEvent.youngtunes_vip_result(8, 1, "no", 1);
                        SharedPreferencesUtil.setBoolean(App.getInstance().getApplicationContext(), "GP_VIP_USER", true);
                        onSubOneMonthEnable(false);   //刷新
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

    @Override
    protected void onFavOrRemoveFavSwitch() {
        // Returns early when the queue item or its id is missing. Guests get the song matched by
        // the item id offered through the add-to-playlist dialog; for logged-in users only the
        // analytics event fires here.
        super.onFavOrRemoveFavSwitch();
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null || player.playQueue.getItem().getId() == null)
            return;
        pointEvent(3);
        if (!isLogin) {
            SongList currentSong = playList.getCurrentSongNew(player.playQueue.getItem().getId());
            List<SongList> songLists = new ArrayList<>();
            songLists.add(currentSong);
            DialogUtil.showAddtoPlayList(this, songLists, 6);
        }
    }

    private void showFirstFavDialog(List<SongList> songs) {
        // Shows the favourite hint once: first_favorite_song is stored true before the dialog
        // opens, so later calls skip it while the cache keeps that value.
        boolean isBook = App.mACache.get("first_favorite_song", false);
        if (!isBook) {
            App.mACache.put("first_favorite_song", true);
            DialogUtil.showFavDialog(this, songs);
        }
    }

    @Override
    public String getSupportActionTitle() {
        // Re-reads DataSource.playList and uses its name, falling back to the music_player string
        // when there is no current song or the name is empty.
        playList = DataSource.playList;
        if (playList == null || playList.getCurrentSong() == null)
            return App.getContext().getResources().getString(R.string.music_player);

        if (!TextUtils.isEmpty(playList.name)) {
            return playList.name;
        } else
            return App.getContext().getResources().getString(R.string.music_player);
    }

    @Override
    public Intent getBindIntent() {
        return new Intent(this, BackgroundPlayer.class);
    }

    @Override
    public void startPlayerListener() {

        // Only a BackgroundPlayer.BasePlayerImpl takes this activity as a listener;
        // stopPlayerListener removes it again, so the two calls bracket the binding.
        if (player != null && (player instanceof BackgroundPlayer.BasePlayerImpl)) {
            ((BackgroundPlayer.BasePlayerImpl) player).setActivityListener(this);
            buildCircle();
            player.setChangedSizeListener(new BasePlayer.IChangedSizeListener() {
                @Override
                public void onChangeSize() {
                    if (mDisc != null && player != null) {
                        mDisc.setMusicDataList(player.playQueue.getStreams(), player.playQueue.getIndex());
                        mDisc.selectOnePlay(player.playQueue.getItem());
                        setPlayNextState();
                    }
                }
            });
        }
    }

    @Override
    public void stopPlayerListener() {
        if (player != null && (player instanceof BackgroundPlayer.BasePlayerImpl)) {
            ((BackgroundPlayer.BasePlayerImpl) player).removeActivityListener(this);
        }
    }

    @Override
    public void onMetadataUpdate(PlayQueueItem info) {

        D.log("========onMetadataUpdate============");

        // Runs on each new queue item. While the queue list is visible it scrolls to the playing
        // index and fills an empty title, and the uploader, from the metadata title; the matching
        // SongList then gets uploader, title and id, and the more dialog is refreshed with the
        // thumbnail.
        currentInfo = info;
        if (itemsList != null && itemsList.getVisibility() == View.VISIBLE) {
            if (player != null && player.getPlayQueue() != null) {
                itemsList.scrollToPosition(player.getPlayQueue().getIndex());
                PlayQueueItem item = player.playQueue.getItem();
                String title = item.getTitle();
                if (title == null || title.length() < 1) {
                    item.setTitle(info.getTitle());
                    item.setUploader(info.getTitle());
                    player.getPlayQueueAdapter().notifyDataSetChanged();
                }
            }
        }
        SongList song = playList.getCurrentSongNew(currentInfo.getId());
        if (song != null) {
            song.setArtist_name(info.getUploader());
            song.setSong_name(info.getTitle());
            song.setYoutube_id(info.getId());
            if (playerMoreNewDialog == null) {
                playerMoreNewDialog = new PlayerMoreNewDialog(BackgroundPlayerActivity.this, song, "" + info.getThumbnailUrl(), song.youtube_id, callbackManager);
            }
            playerMoreNewDialog.setRefershView(song, "" + info.getThumbnailUrl(), song.youtube_id);
            // The video toggle is hidden for type 2 songs, for songs without an id and for ids
            // containing "/", the same ids for which switchShowLrcAndFilm reports that no lyrics
            // exist.
            if (song.getType() == 2 || TextUtils.isEmpty(song.getYoutube_id()) || song.getYoutube_id().contains("/")) {
                if (tvPlayer != null)
                    tvPlayer.setVisibility(View.GONE);
            } else {
                if (tvPlayer != null)
                    tvPlayer.setVisibility(View.VISIBLE);
            }
        }
        if (ll_down != null) {
            showDownBtn();
        }
        if (mDisc != null && player != null) {
            mDisc.selectOnePlay(player.getPlayQueue().getIndex());
        }
        // Points DataSource.playList.playingIndex at the song whose youtube_id equals the item id;
        // the loop does not stop at the first hit, so with duplicates the last one wins. Example:
        // ids [a, b, a] with item a give index 2.
        if (DataSource.playList != null && DataSource.playList.songs != null && currentInfo != null && !TextUtils.isEmpty(currentInfo.getId()) && currentInfo.getId() != null) {
            for (int i = 0; i < DataSource.playList.songs.size(); i++) {
                if (DataSource.playList.songs.get(i).getYoutube_id() != null && DataSource.playList.songs.get(i).getYoutube_id().equals(currentInfo.getId())) {
                    DataSource.playList.playingIndex = i;
                }
            }
        }

        initRecentAndFav(currentInfo);

        // The parent's update runs after this bookkeeping, and the poster is refreshed from the
        // player's thumbnail last.
        super.onMetadataUpdate(info);
        if (player != null) {
            showVideoPoster(player.getVideoThumbnail());
        }
    }

    private void addToRecentPlay(StreamInfo streamInfo) {

        // Syncs playingIndex the same way onMetadataUpdate does, then adds only type 1 songs to
        // DataSource.recentPlayList; the RecentChangeEvent is posted whenever a current song and a
        // recent list exist, whatever the song type.
        if (streamInfo != null && !TextUtils.isEmpty(streamInfo.id))
            for (int i = 0; i < playList.songs.size(); i++) {
                if (streamInfo.id.equals(playList.songs.get(i).getYoutube_id())) {
                    DataSource.playList.playingIndex = i;
                }
            }

        if (playList != null && playList.getCurrentSong() != null && DataSource.recentPlayList != null && playList != null && playList.getCurrentSong() != null) {
            try {
                if (playList.getCurrentSong().getType() == 1) {
                    DataSource.recentPlayList.addSong(playList.getCurrentSong());
                }
            } catch (Exception e) {

            }
            RxBus.getInstance().post(new RecentChangeEvent());// 最近播放全局刷新
        }

    }

    private void initFavOrNot() {
        // Guests: only type 1 items are looked up in the local SongList table by youtube_id.
        // Logged-in users get the state from the server through isSongFavStatus instead.
        if (!isLogin) {
            if (playList == null) {
                return;
            }
            if (player == null || player.playQueue == null)
                return;
            if (player.playQueue.getItem() == null)
                return;
            if (player.playQueue.getItem().getType() != 1) {
                return;
            }
            List<SongList> songs = LiteOrmHelper.getInstance().query(QueryBuilder.create(SongList.class).whereIn("youtube_id", player.playQueue.getItem().getId()));
            if (songs.size() > 0) {
                SongList song = songs.get(0);
            }
        } else {

            isSongFavStatus();
        }
    }

    /**
     * 如果为登录用户，就访问服务器来获取此歌曲的收藏状态
     */
    private void isSongFavStatus() {
        if (player != null && player.playQueue != null
                && player.playQueue.getItem() != null && playList != null) {
            if (isLogin) {
                final String youtube_id = player.playQueue.getItem().getId();
                DataSource.isSongFavStatus(playList.getCurrentSongNew(youtube_id).getId()
                        + "", youtube_id + "", new ICallback<FavStatusBean>() {
                    @Override
                    public void onResponse(Call<FavStatusBean> call, Response<FavStatusBean> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null) {
                            FavStatusBean fav = response.body();
                            if (fav.getStatus() == 200 && fav.getData() != null) {
                                List<FavStatusBean.DataBean> data = fav.getData();
                                if (data.size() > 0) {
                                    // fav_flag 0 means not a favourite and any other value means
                                    // favourite; the result is kept in isFav and copied onto the
                                    // matching SongList.
                                    isFav = data.get(0).getFav_flag() == 0 ? false : true;
                                    playList.getCurrentSongNew(youtube_id).favorite = isFav;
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
        }
    }

    /**
     * 切换当前歌曲的收藏状态
     */
    private void userSongFavOperation() {
        // Needs favPlayList; when it is null, getFavPlayListId loads it and calls back into this
        // method, so the toggle runs after that fetch. The operation flag sent is 1 while the song
        // is not a favourite and 0 while it is.
        if (favPlayList != null) {
            if (playList.getCurrentSong() != null) {
                final String youtube_id = playList.getCurrentSong().getYoutube_id();
                final int song_id = playList.getCurrentSong().getId();
                String song_name = "";
                String duration = "";
                String view_num = "";
                // Only when song_id is 0 are the name, the duration (converted by timeToSeconds)
                // and the view count sent; views default to "0" and lose their commas, e.g.
                // "1,234" is sent as "1234".
                if (song_id == 0) {
                    song_name = playList.getCurrentSong().getSong_name();
                    duration = playList.getCurrentSong().getDuration();
                    view_num = playList.getCurrentSong().getViews();
                }
                if (TextUtils.isEmpty(view_num)) {
                    view_num = "0";
                }
                DataSource.userSongFavOperation(favPlayList.getPlaylist_id(), isFav ? 0 : 1, song_id
                        + "", youtube_id, song_name, ShareUtils.timeToSeconds(duration) + "", view_num.replace(",", ""), new ICallback<CommonBeans>() {
                    @Override
                    public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null) {
                            CommonBeans common = response.body();
                            // isFav flips only on status 200; a new favourite also sends the
                            // stored registration id with the playlist and song through saveRagid,
                            // and FAV_OR_UNFAV_PLAYLIST is posted in both directions.
                            if (common.getStatus() == 200) {
                                isFav = !isFav;
                                if (isFav) {
                                    ToastAUtil.showToast(BackgroundPlayerActivity.this, LanguageStringUtils.newInstance().getMyString("string147"));
                                    pointEvent(2);
                                    saveRagid(favPlayList.getName() + "", favPlayList.getPlaylist_id() + "", song_id + "", youtube_id + "");
                                } else {
                                    pointEvent(9);
                                    ToastAUtil.showToast(BackgroundPlayerActivity.this, LanguageStringUtils.newInstance().getMyString("string4"));
                                }
                                RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                            } else {
                                ToastAUtil.showToast(BackgroundPlayerActivity.this, common.getMsg() + "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonBeans> call, Throwable t) {
                        super.onFailure(call, t);
                        D.log(t.getMessage() + "");
                    }
                });
            }
        } else {
            getFavPlayListId();
        }
    }

    /**
     * 根据用户获取收藏的播放列表id
     */
    private void getFavPlayListId() {
        // Runs only for logged-in users with a stored LOGIN_TPID. Playlists are sorted in their
        // natural order and the first becomes favPlayList before the toggle is retried; an empty
        // list or a failed call leaves favPlayList null and nothing further happens.
        if (isLogin) {
            String tpId = (String) SPUtil.getData(BackgroundPlayerActivity.this, "LOGIN_TPID", "");
            String userid = (String) SPUtil.getData(BackgroundPlayerActivity.this, "LOGIN_USERID", "");
            if (!TextUtils.isEmpty(tpId)) {
                DataSource.onLoadUserInfoPlayList(userid, tpId, new ICallback<CloudPlayListBean>() {
                    @Override
                    public void onResponse(Call<CloudPlayListBean> call, Response<CloudPlayListBean> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null && response.body().getData().getPlaylists() != null) {
                            Collections.sort(response.body().getData().getPlaylists());
                            if (response.body().getData().getPlaylists().size() > 0) {
                                favPlayList = response.body().getData().getPlaylists().get(0);
                                userSongFavOperation();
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


    /*//////////////////////////////////////////////////////////////////////////
    // Init
    //////////////////////////////////////////////////////////////////////////*/

    private void initAd() {
        // The native-ad listener keeps the newest ad in mNativeAd and shows it straight away only
        // on the first load and only while no interstitial is showing; a thumbnail video ad is
        // loaded alongside.
        moPubNative = AdNativeSingleTool.getInstance().initAd(context, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.i(TAG, "onNativeLoad ..");
                mNativeAd = nativeAd;
                if (!AdInterstitialTool.isShowInterstitial && !isFirstHadShow) {
                    isFirstHadShow = true;
                    showAD();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.i(TAG, "Native ad failed to load with error: " + errorCode.toString());
            }
        });
        AdVideoBannerTool.getInstance().loadThumbnailAd();
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    private void showAD() {
        // Called on the first native-ad load and on play, pause, previous, next and selection. It
        // does nothing while the close icon is visible; otherwise the thumbnail ad is tried first,
        // and only when that returns false is the stored native ad placed in ll_ad_view and
        // another native ad requested. A fresh thumbnail ad is then loaded.
        if (ivClose.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!AdVideoBannerTool.getInstance().showThumbnailAd(this, TcashThumbnailGravity.BOTTOM_RIGHT, 0, 0)) {
            if (adapterHelper == null) {
                adapterHelper = new AdapterHelper(context, 0, 3);
            }
            if (mNativeAd != null) {
                ivClose.setVisibility(View.VISIBLE);
                AdNativeSingleTool.getInstance().showAD(ll_ad_view, mNativeAd, adapterHelper);
            }
            AdNativeSingleTool.getInstance().requestAd(moPubNative);
        }
        AdVideoBannerTool.getInstance().loadThumbnailAd();
    }

    private void setAnimations() {
        playing();
    }

    private void playing() {
        if (discAnimation != null)
            discAnimation.start();
        if (needleAnimation != null)
            needleAnimation.start();
    }

    private void playingPreOrNext() {
        // end() jumps the disc animation to its final value instead of leaving it part-way through
        // a turn.
        if (discAnimation != null) {
            discAnimation.end();
        }
    }

    private void toPause() {

        // Keeps the disc angle across pauses: the running animation is cancelled, its current
        // value read, and its range reset to value through value + 360, so the next start carries
        // on from there. Example: a value of 123 gives a new range of 123 to 483.
        if (discAnimation != null && discAnimation.isRunning()) {
            discAnimation.cancel();
            float value = (Float) discAnimation.getAnimatedValue();
            discAnimation.setFloatValues(value, value + 360f);
        }

        if (needleAnimation != null)
            needleAnimation.start();
    }


    private void toPlay() {
        // Restarts the disc and runs the needle animation backwards, undoing the needle move
        // started in toPause.
        if (discAnimation != null)
            discAnimation.start();
        if (needleAnimation != null)
            needleAnimation.reverse();
    }


    @Override
    protected void onDestroy() {
        // Releases in order the animations, the Rx subscriptions (clearDisposable and
        // onUnsubscribe), the ad objects, the orientation listener and the receiver; the null
        // checks cover the case where onCreate returned before creating the receiver and listener.
        super.onDestroy();
        if (discAnimation != null)
            discAnimation.cancel();
        if (needleAnimation != null)
            needleAnimation.cancel();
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

        // EXIT_SINGLE_PLAY counts how often this screen is destroyed for non-VIP users; for VIP
        // users the incremented value is simply not stored.
        int song_id_count = SharedPreferencesUtil.getInt(this, "EXIT_SINGLE_PLAY", 0);
        song_id_count++;
        if (!ShareUtils.isVIP()) {
            SharedPreferencesUtil.setInt(this, "EXIT_SINGLE_PLAY", song_id_count);
        }
        if(mReceiver!=null){
            unregisterReceiver(mReceiver);
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Contract
    //////////////////////////////////////////////////////////////////////////*/

    private void initList() {
        currentInfo = null;
        spinnerToolbar = findViewById(R.id.toolbar_spinner);
        actionBarHandler = new ActionBarHandler(this);
    }


    private VideoStream getSelectedVideoStream() {
        // Returns null without a sorted list or an action bar handler; otherwise the handler's
        // selected index is used directly as the list position.
        if (sortedStreamVideosList == null || sortedStreamVideosList.size() <= 0 || actionBarHandler == null)
            return null;
        int selectedStreamId = actionBarHandler.getSelectedVideoStream();
        return sortedStreamVideosList.get(selectedStreamId);

    }

    /*//////////////////////////////////////////////////////////////////////////
    // Player
    //////////////////////////////////////////////////////////////////////////*/

    private void openVideoPlayer() {
        if (player == null
                || player.playQueue == null
                || player.playQueue.getItem() == null)
            return;

        openNormalPlayer(null);

    }

    private void setupActionBarHandler(StreamInfo info) {

        // The streams are sorted into sortedStreamVideosList before the spinner check, so
        // getSelectedVideoStream has a list even without a toolbar spinner. Share sends info.url
        // as plain text, and open-in-browser views the same URL through a chooser.
        sortedStreamVideosList = new ArrayList<>(ListHelper.getSortedStreamVideosList(this,
                info.getVideoStreams(), info.getVideoOnlyStreams(), false));

        if (spinnerToolbar == null || sortedStreamVideosList == null) return;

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

    private void openExternalVideoPlayer(VideoStream sv) {
        Intent mpdIntent = new Intent();
        // Opens the stream URL with the MIME type of its format in any app that handles
        // ACTION_VIEW; if starting it throws, for example when no app matches, a dialog offers to
        // open the install link from the fdroid_vlc_url string.
        try {
            mpdIntent.setAction(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.parse(sv.url), MediaFormat.getMimeById(sv.format))
                    .putExtra(Intent.EXTRA_TITLE, currentInfo.getTitle())
                    .putExtra("title", currentInfo.getTitle());
            startActivity(mpdIntent);
        } catch (Exception e) {
            e.printStackTrace();

            //无法通过外部播放器播放时，提示用户下载外部播放器
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.no_player_found)
                    .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent()
                                    .setAction(Intent.ACTION_VIEW)
                                    .setData(Uri.parse(getString(R.string.fdroid_vlc_url)));
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.cancel, null);
            dialog.create().show();

        }
    }

    private void openNormalPlayer(VideoStream selectedStream) {

        // useOldPlayer is true when the use-old-player preference is set or the SDK is below
        // JELLY_BEAN; PlayVideoActivity is started with the current item's id, title and a start
        // position of 0.
        boolean useOldPlayer = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.use_old_player_key), false)
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN);
        Intent intent;
        if (!useOldPlayer && player != null) {
            intent = new Intent(this, PlayVideoActivity.class)
                    .putExtra("video_id", player.getPlayQueue().getItem().getId())
                    .putExtra("video_title", "" + player.getPlayQueue().getItem().getTitle())
                    .putExtra("start_position", 0L);
        } else {
            intent = new Intent(this, PlayVideoActivity.class)
                    .putExtra("video_id", player.getPlayQueue().getItem().getId())
                    .putExtra("video_title", "" + player.getPlayQueue().getItem().getTitle())
                    .putExtra("start_position", 0L);
        }

        startActivity(intent);

    }

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        // Maps three player state codes onto the disc: 124 plays it, 126 pauses it and 128 stops
        // it; other codes only reach the parent.
        switch (state) {
            case 124:
                if (mDisc != null) {
                    mDisc.play();
                }
                Log.d("==aaaa======", "222222222");
                break;
            case 126:
                if (mDisc != null) {
                    mDisc.pause();
                }
                Log.d("==aaaa======", "111111111");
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
        pointEvent(10);
        // Three-way toggle: a visible queue list is swapped for the disc (oldVis true), a visible
        // disc is swapped for the list (oldVis false), and from any other state, such as open
        // lyrics, the list or disc is restored from oldVis. Each branch hides the lyrics and its
        // close button and shows the function controls again.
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
                itemsList.setVisibility(oldVis ? View.VISIBLE : View.GONE);
            if (rl_film_ctn != null)
                rl_film_ctn.setVisibility(oldVis ? View.GONE : View.VISIBLE);
            if (tvLrc != null)
                tvLrc.setVisibility(View.GONE);
            if (iv_close_lrc != null)
                iv_close_lrc.setVisibility(View.GONE);
            if (function != null)
                function.setVisibility(View.VISIBLE);
        }

        // After any switch the ad root is hidden whenever the film container exists, so the ad
        // area stays hidden from the first toggle on.
        if (rl_film_ctn != null) {
            rlRootAdCtn.setVisibility(View.GONE);
        }
    }

    private void showDownBtn() {
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null) {
            return;
        }
        // Refreshes youtubeId from the current queue item, which getDownVideoBean and the play
        // event in bindSuccess read afterwards.
        youtubeId = player.playQueue.getItem().getId();
        player.playQueue.getItem().getUrl();
        int MusicMode = (int) SPUtil.getData(this, "PLAY_BACK_CHOOSE", -1);
        if (MusicMode != 0) {
            boolean isDown = SharedPreferencesUtil.getBoolean(this, "DOWNLOAD_MODE", false);
            if (isDown) {
                return;
            }
            boolean disabledown = (boolean) SPUtil.getData(this, "PRIORITY_SWITCH_STATUS", false);
        }
    }

    private DownVideoBean downStatus(String youtubeId) {
        // Only the mp3 record is checked: "mp3" is appended to the id, so id "abc" looks up
        // "abcmp3". Returns the first match or null.
        ArrayList<DownVideoBean> dbDownVideoBeans = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", youtubeId + "mp3"));
        if (dbDownVideoBeans != null && dbDownVideoBeans.size() > 0) {
            return dbDownVideoBeans.get(0);
        } else {
            return null;
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Disposable
    //////////////////////////////////////////////////////////////////////////*/
    public void addDisposable(Disposable disposable) {
        // Creates the composite on first use; clearDisposable and onUnsubscribe clear it, which
        // disposes the held items but leaves the composite usable for later adds.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mCompositeDisposable.add(disposable);

    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Event
    //////////////////////////////////////////////////////////////////////////*/


    public void onSubOneMonthEnable(boolean enable) {
        // Only true leads on to the download tip check; the purchase result and the RxBus refresh
        // events in this class pass false.
        if (enable) {
            initShowDownTip();
        }
    }

    @OnClick({R.id.tv_vip_now})
    public void onGetVipClick() {
        pointEvent(16);
    }

    public void initShowDownTip() {

        // Goes on to loadDownConfig only when PLAY_BACK_CHOOSE is missing (-1) or 1 and
        // DOWNLOAD_MODE is false.
        int is = (int) SPUtil.getData(App.getInstance().getApplicationContext(), "PLAY_BACK_CHOOSE", -1);
        if (is == -1 || is == 1) {
            boolean isDown = SharedPreferencesUtil.getBoolean(App.getInstance().getApplicationContext(), "DOWNLOAD_MODE", false);
            if (isDown) {
                return;
            } else {
                loadDownConfig();
            }
        } else {
            return;
        }
    }

    protected void addSubscription(Subscription s) {
        // Ignores null; creates the RxJava 1 CompositeSubscription on first use so onUnsubscribe
        // can clear it in onDestroy.
        if (s == null) {
            return;
        }
        if (this.mSubscriptions == null) {
            this.mSubscriptions = new CompositeSubscription();
        }
        this.mSubscriptions.add(s);
    }

    /**
     * 解除绑定事件
     */
    public void onUnsubscribe() {
        if (this.mCompositeDisposable != null) {
            this.mCompositeDisposable.clear();
        }
        if (this.mSubscriptions != null) {
            this.mSubscriptions.clear();
        }
    }

    protected Subscription subscribeEvents() {
        // Listens on the app-wide RxBus on the main thread. Both VIP refresh strings call
        // onSubOneMonthEnable(false); GP_MUSIC_BACK_REFRESH reloads the disc from the queue, but
        // only while isShowTop is true.
        return RxBus.getInstance().toObservable()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object ev) {
                        if (ev.equals("GP_BUY_VIP_REFRESH")) {
                            onSubOneMonthEnable(false);

                        } else if (ev.equals("GP_BUY_VIP_YEAR_REFRESH")) {
                            onSubOneMonthEnable(false);
                        } else if (ev.equals("GP_MUSIC_BACK_REFRESH")) {
                            if (mDisc != null && player != null) {
                                if(isShowTop) {
                                    mDisc.setMusicDataList(player.getPlayQueue().getStreams(), player.getPlayQueue().getIndex());
                                    mDisc.selectOnePlay(player.getPlayQueue().getItem());
                                    setPlayNextState();
                                }
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int i) {
          changePosition(i);
    }

    private void changePosition(int i) {
        if (player != null) {
            // Compares the selected page with the queue index and presses forward or backward
            // once; equal positions do nothing. Example: index 3 and page 5 click forward once, so
            // a two-page jump moves only one track.
            int position = player.getPlayQueue().getIndex();
            if (i > position) {
                if (forwardButton != null) {
                    forwardButton.performClick();
                }
            } else if (i < position) {
                if (backwardButton != null) {
                    backwardButton.performClick();
                }
            }
        }
    }

    public void buildCircle() {
        BasePlayer player = this.player;
    }

    @Override
    protected void onPlayPause() {
        // Each playback control logs its analytics code (pause 7, previous 5, next 6, selection
        // 33) and gives showAD a chance to display an ad.
        super.onPlayPause();
        pointEvent(7);
        showAD();
    }

    @Override
    protected void onPlayPre() {
        super.onPlayPre();
        pointEvent(5);
        showAD();
        // Previous and next also turn the disc to the neighbouring record through last() and
        // next().
        mDisc.last();
    }

    public void showVideoPoster(String url) {
        // Skips work when the URL equals the last loaded one. A null URL while isrepeatButton is
        // set only clears that flag; otherwise video mode (music_type2) loads the image with the
        // default music icon and remembers the URL, and audio mode hides the poster.
        if (thurl != null && url != null && thurl.equals(url)) {
            return;
        }
        if (url == null && isrepeatButton) {
            isrepeatButton = false;
        } else {
            if (music_type2) {
                if (player != null && player.getPlayQueue() != null) {
                    GlideUtil.setImageDefault(this, iv_video_poster, url, R.drawable.icon_def_music);
                    thurl = url;
                }
            } else {
                iv_video_poster.setVisibility(View.GONE);
            }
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

    /**
     * 单曲循环
     */
    @Override
    protected void onRepeatClick() {
        super.onRepeatClick();
        pointEvent(4);
        // After the repeat mode changes, the disc is refilled with the queue's streams and current
        // index.
        if (mDisc != null && player != null) {
            mDisc.setMusicDataList(player.getPlayQueue().getStreams(), player.getPlayQueue().getIndex());
        }
    }

    public void pointEvent(int clickTpe) {
        // Gathers context for the play-click analytics event: whether the download area is visible
        // (1) or not (2), the current item id, the stored audio format, and the mode, which is 2
        // when MUSIC_TYPE is 0 and 1 otherwise. The title goes out when the queue item has one,
        // else an empty string.
        final String clickType = clickTpe + "";
        boolean downAndPlay = ll_down != null && ll_down.getVisibility() == View.VISIBLE;
        String songId = "";

        if (currentInfo != null) {
            songId = currentInfo.getId() + "";
        }
        int resolution = 0;
        String quality = SharedPreferencesUtil.getString(this, UiUtils.getString(R.string.default_audio_format_value), UiUtils.getString(R.string.audio_webm_key));
        String[] video = UiUtils.getStringArr(R.array.audio_format_values_list);
        for (int i = 0; i < video.length; i++) {

            if (video[i].equals(quality)) {
                resolution = i;
            }
        }

        music_type = (int) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE", 1);
        if (player != null && player.getPlayQueue() != null && player.getPlayQueue().getItem() != null && player.getPlayQueue().getItem().getTitle() != null) {


            String name = player.getPlayQueue().getItem().getTitle();
            if (music_type == 0) {
                PointEvent.youngtunes_song_play_cl(source + "", clickType, downAndPlay ? 1 : 2, songId + "", quality, 2, type, source1, 1, "" + name, playlistid);
            } else {
                PointEvent.youngtunes_song_play_cl(source + "", clickType, downAndPlay ? 1 : 2, songId + "", quality, 1, type, source1, 1, "" + name, playlistid);
            }
        } else {
            if (music_type == 0) {
                PointEvent.youngtunes_song_play_cl(source + "", clickType, downAndPlay ? 1 : 2, songId + "", quality, 2, type, source1, 1, "", playlistid);
            } else {
                PointEvent.youngtunes_song_play_cl(source + "", clickType, downAndPlay ? 1 : 2, songId + "", quality, 1, type, source1, 1, "", playlistid);
            }
        }
    }

    private void saveRagid(String playlistName, String playlistId, String songId, String youtube_id) {
        // Does nothing without a stored registration id; the request runs on the io scheduler and
        // its outcome is only logged.
        String regid = SharedPreferencesUtil.getString(this, "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regid))
            return;
        LogUtil.d("saveRegId", "=onSuccess=" + "params=[regid:" + regid + "; pl_name=" + playlistName + "; pl_id=" + playlistId + "; songid=" + songId + "; youtubeId=" + youtube_id + "]");
        RequestSources.saveRagidAndPlaylist(2, regid, playlistName, playlistId + "", songId + "", youtube_id + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback2<CommonBeans>() {
                    @Override
                    public void onSuccess(CommonBeans commonBean) {
                        LogUtil.d("saveRegId", "=onSuccess=" + commonBean.getStatus() + "=" + commonBean.getMsg());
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


    @Override
    public void onBackPressed() {
        // While notifications are off and ONTIFICATION_OPEN is false, back first shows a dialog:
        // confirming opens the notification settings and keeps the screen, cancelling finishes the
        // normal back handling. Otherwise back proceeds immediately.
        boolean isOpen = NotificationsUtils.isNotificationEnabled(this);
        boolean showOpen = (boolean) SPUtil.getData(this, "ONTIFICATION_OPEN", false);
        if (!isOpen && !showOpen) {
            NotificationOpenDialog dialog = new NotificationOpenDialog(this, new NotificationOpenDialog.OnCallBack() {
                @Override
                public void onSure() {
                    NotificationsUtils.toSetting(BackgroundPlayerActivity.this);
                }

                @Override
                public void onCancel() {
                    BackgroundPlayerActivity.super.onBackPressed();
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void initRecentAndFav(PlayQueueItem info) {
        if (info == null) return;
    }

    @Override
    public void onClick(View v) {
        // Forward and backward also resume playback when it is paused and set isClick so the disc
        // callback does not select again; the play/pause button also toggles the disc animation.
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
        }

    }

    private void switchShowLrcAndFilm() {
        // Ids containing "/" get the no-lyrics toast straight away. Otherwise cached lyrics are
        // reused when possible, or a request is made whose text fills tvLrc and hides the disc,
        // list and controls, and an empty answer or failure falls back to loadWebView.
        if (player == null || player.playQueue == null || player.playQueue.getItem() == null)
            return;
        if (player.playQueue.getItem().getId() != null && player.playQueue.getItem().getId().indexOf("/") != -1) {


            showDialogNoLrc();
        } else {
            // The cache counts only when both the title and the id match the last finished request
            // and lrcType is 1; in that case the lyrics panel is shown again without a request.
            if (oldSongName != null && oldYtbId != null && player.playQueue.getItem().getTitle() != null && player.playQueue.getItem().getId() != null && oldSongName.equals(player.playQueue.getItem().getTitle()) && oldYtbId.equals(player.playQueue.getItem().getId()) && lrcType == 1) {
                tvLrc.setVisibility(View.VISIBLE);
                function.setVisibility(View.GONE);
                iv_close_lrc.setVisibility(View.VISIBLE);
                if (itemsList != null) {
                    itemsList.setVisibility(View.GONE);
                }
                rl_film_ctn.setVisibility(View.GONE);
                return;
            }

            // Passing 0 makes showProgressDialog use the default loading text; the dialog is
            // dismissed on lyric success here, or by loadWebView on the fallback path.
            showProgressDialog(0);
            addSubscription(RequestSources.searchLrcBean(player.playQueue.getItem().getId(), player.playQueue.getItem().getTitle()), new ApiCallback<BaseResponse<LrcBean>>() {
                @Override
                public void onSuccess(BaseResponse<LrcBean> result) {
                    if (result != null && result.getData() != null && result.getData().getLyric() != null && !TextUtils.isEmpty(result.getData().getLyric())) {
                        String lrc = result.getData().getLyric();
                        tvLrc.setText(lrc);
                        lrcType = 1;
                        tvLrc.setVisibility(View.VISIBLE);
                        function.setVisibility(View.GONE);
                        iv_close_lrc.setVisibility(View.VISIBLE);
                        if (itemsList != null) {
                            itemsList.setVisibility(View.GONE);
                        }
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
                    // Records the id and title of currentInfo at the time the request finishes,
                    // whatever the result, as the cache key for the next call.
                    if (currentInfo == null)
                        return;
                    oldYtbId = currentInfo.getId();
                    oldSongName = currentInfo.getTitle();
                }
            });
        }

    }

    private void loadWebView() {
        // Without a current title the progress dialog is dismissed and nothing is looked up.
        // Otherwise the first hit's URL is opened in a web view with lyrics type 2; every other
        // outcome shows the no-lyrics toast, and onFinish always dismisses the progress dialog.
        if (currentInfo == null || TextUtils.isEmpty(currentInfo.getTitle())) {
            dismissProgressDialog();
            return;
        }
        addSubscription(RequestSources.getGenrusBean(currentInfo.getTitle()), new ApiCallback2<GeniusBean>() {
            @Override
            public void onSuccess(GeniusBean result) {
                if (result != null && result.getMeta() != null && result.getMeta().getStatus() == 200) {
                    if (result.getResponse() != null && result.getResponse().getHits() != null && result.getResponse().getHits().size() > 0) {
                        if (result.getResponse().getHits().get(0).getResult() != null) {
                            String url = result.getResponse().getHits().get(0).getResult().getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                lrcType = 2;
                                UIHelper.gotoWebView(BackgroundPlayerActivity.this, currentInfo.getTitle(), url);
                            }
                        } else {
                            showDialogNoLrc();
                        }
                    } else {
                        showDialogNoLrc();
                    }

                } else {
                    showDialogNoLrc();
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

    private void showDialogNoLrc() {
        // Shows the no_lrc string as a long toast.
        String lrc = getString(R.string.no_lrc);
        ToastUtil.showLongToast(lrc);

    }

    @Override
    public void screenChangeType(boolean isPortrait) {
        // Logs 12 when the screen turns portrait and 28 when it turns landscape.
        super.screenChangeType(isPortrait);
        if (isPortrait) {
            pointEvent(12);
        } else {
            pointEvent(28);
        }
    }

    @Override
    public void onMusicInfoChanged(String songname, String uploader) {
        D.log("musicName  = " + songname);
        // Calls showVideoPoster with null, so a pending isrepeatButton flag is cleared rather than
        // the image being replaced.
        showVideoPoster(null);

    }

    @Override
    public void onMusicPicChanged(String url) {
        // Resets the download area for the new track: the icon returns and the spinner hides.
        // Without a queue item id the download, video, more and speed controls are hidden and the
        // method stops; otherwise the stored records decide the icon, and the controls are shown
        // again at the end.
        D.log("onMusicPicChanged  = ");
        if (tvDown != null) {
            iv_item_padding.setVisibility(View.GONE);
            tvDown.setVisibility(View.VISIBLE);
            if (player == null || player.getPlayQueue() == null || player.getPlayQueue().getItem() == null
                    || player.getPlayQueue().getItem().getId() == null) {
                ll_down.setVisibility(View.GONE);
                tvPlayer.setVisibility(View.GONE);
                mIvMore.setVisibility(View.GONE);
                playbackSpeedButton.setVisibility(View.GONE);
                return;
            }
            //  判断当前歌曲是否已下载
            List<DownVideoBean> mp3Downloads = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereEquals("downStatus", 8).whereAppendAnd().whereEquals("youtube_id", player.getPlayQueue().getItem().getId() + "mp3"));
            List<DownVideoBean> mp4Downloads = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereEquals("downStatus", 8).whereAppendAnd().whereEquals("youtube_id", player.getPlayQueue().getItem().getId() + "mp4"));
            if (mp3Downloads != null && mp3Downloads.size() > 0) {

                //  当前为音频格式且已下载
                DownVideoBean downVideoBean = mp3Downloads.get(0);
                // A record with its read flag set has it cleared and is written back with
                // ConflictAlgorithm.Replace before the downloaded icon and typing text are shown.
                if (downVideoBean.isRead()) {
                    downVideoBean.setRead(false);
                    LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                }
                if (!TextUtils.isEmpty(player.getPlayQueue().getItem().getId())) {
                    tvDown.setBackgroundResource(R.drawable.ic_down_status_download);
                    down_dot.setVisibility(View.GONE);
                    showAlreadyText();
                } else {
                    tvDown.setBackgroundResource(R.drawable.button_download_select);
                }
            } else if (mp4Downloads != null && mp4Downloads.size() > 0) {
                //  当前为视频格式且已下载
                DownVideoBean downVideoBean = mp4Downloads.get(0);
                if (downVideoBean.isRead()) {
                    downVideoBean.setRead(false);
                    LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                }
                if (!TextUtils.isEmpty(player.getPlayQueue().getItem().getId())) {
                    tvDown.setBackgroundResource(R.drawable.ic_down_status_download);
                    down_dot.setVisibility(View.GONE);
                    showAlreadyText();
                } else {
                    tvDown.setBackgroundResource(R.drawable.button_download_select);
                }
            } else {
                // Items of type 3 get the downloaded icon even without a stored record.
                if (player.getPlayQueue().getItem().getType() == 3) {
                    tvDown.setBackgroundResource(R.drawable.ic_down_status_download);
                    down_dot.setVisibility(View.GONE);
                    showAlreadyText();
                } else {

                    tvDown.setBackgroundResource(R.drawable.button_download_select);
                }
            }

            //  判断当前状态是下载中还是等待下载
            try {
                // As in onCreate, a stored mp3 record whose status is not 8 shows the spinner in
                // place of the icon, and exceptions are ignored.
                DownVideoBean downVideoBean = null;
                downVideoBean = downStatus(player.getPlayQueue().getItem().getId());
                if (downVideoBean != null) {
                    if (downVideoBean.getDownStatus() != 8) {
                        tvDown.setVisibility(View.GONE);
                        iv_item_padding.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
            }
            ll_down.setVisibility(View.VISIBLE);
            tvPlayer.setVisibility(View.VISIBLE);
            mIvMore.setVisibility(View.VISIBLE);
            playbackSpeedButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提示用户，这首歌曲已经下载成功
     */
    private void showAlreadyText() {

        // Runs once per activity instance: isShowText is cleared at once. The message depends on
        // isPlayingMusicType being 1 or not, and the text view hides two seconds after typing
        // finishes.
        if (!isShowText) return;
        isShowText = false;

        if (isPlayingMusicType == 1) {
            tv_already_down.start(LanguageStringUtils.newInstance().getMyString("string191"));
        } else {
            tv_already_down.start(LanguageStringUtils.newInstance().getMyString("string192"));
        }


        tv_already_down.setOnTypeViewListener(new MyTypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeOver() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_already_down != null) {
                            tv_already_down.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onMusicChanged(DiscView.MusicChangedStatus status) {
        LogUtil.d("dlj=", "musicChangedStatus=" + status);
        // A disc swipe to the next or previous record selects the queue stream at the disc's index
        // when that differs from the queue index, unless isClick shows the move came from a button
        // tap; isClick is cleared either way and the poster refresh is triggered.
        switch (status) {
            case NEXT:
                if (player != null && mDisc.getCurrentIndex() != player.getPlayQueue().getIndex()) {
                    if (!isClick && player != null) {
                        player.onSelected(player.getPlayQueue().getStreams().get(mDisc.getCurrentIndex()));
                        setPlayNextState();
                    }
                    isClick = false;
                }
                Log.d("debugMusic", "NEXT");
                showVideoPoster(null);
                break;
            case LAST:
                if (player != null && player.getPlayQueue() != null
                        && mDisc.getCurrentIndex() != player.getPlayQueue().getIndex()) {
                    if (!isClick && player != null) {
                        player.onSelected(player.getPlayQueue().getStreams().get(mDisc.getCurrentIndex()));
                        setPlayNextState();
                    }
                    isClick = false;
                }
                showVideoPoster(null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void showInternalSinglePlay() {
        return;

    }

    private void loadAdvanceNativeAds() {
    }

    private void loadDownConfig() {

        return;
    }


    /**
     * 广播接收者，处理下载结束与播放出错的消息
     */
    public class DownloadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SHOW_DL shows the play-error dialog, whose first button plays the next song, and
            // returns before the badge and animation steps.
            if (intent != null && ServicePlayerActivity.SHOW_DL.equals(intent.getAction())) {
                DialogUtil.showPlayErrayDialog(BackgroundPlayerActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //auto play next
                        playNextMusic();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return;
            }
            if (intent != null) {
                // Any other action counts the badge down by one: "3" becomes "2", and reaching 0
                // hides the badge. Integer.valueOf needs the badge to hold only digits, as set in
                // onCreate.
                if (tv_search_num.getVisibility() == View.VISIBLE) {
                    int count = Integer.valueOf(tv_search_num.getText().toString()) - 1;
                    if (count == 0) {
                        tv_search_num.setVisibility(View.GONE);
                    } else {
                        tv_search_num.setVisibility(View.VISIBLE);
                        tv_search_num.setText("" + count);
                    }
                }
            }

            // Plays a one-second fill on the sector view: each tick, about every 100 ms, adds 36
            // to the progress (36, 72, ...), and onFinish restores the download icon in its
            // downloaded form.
            CountDownTimer countDownTimer = new CountDownTimer(1000, 100) {
                int i = 0;

                @Override
                public void onTick(long millisUntilFinished) {
                    if (bar_progress != null && tvDown != null) {
                        i = i + 36;
                        tvDown.setVisibility(View.GONE);
                        iv_item_padding.setVisibility(View.GONE);
                        bar_progress.setVisibility(View.VISIBLE);
                        bar_progress.setProgress(i);
                    }
                }

                @Override
                public void onFinish() {
                    tvDown.setVisibility(View.VISIBLE);
                    bar_progress.setVisibility(View.GONE);
                    iv_item_padding.setVisibility(View.GONE);
                    tvDown.setBackgroundResource(R.drawable.ic_down_status_download);
                }
            }.start();

        }
    }

    @Override
    protected void onSelected(PlayQueueItem info) {
        // Keeps the disc on the item the user picked from the queue.
        super.onSelected(info);
        if (mDisc != null) {
            mDisc.selectOnePlay(info);
        }
    }

    @Override
    protected void buildQueue() {
        // After the parent builds the queue, the disc is filled from the adapter's items and the
        // current index.
        super.buildQueue();
        if (mDisc != null && player != null) {
            mDisc.setMusicDataList(player.getPlayQueueAdapter().getItems(), player.getPlayQueue().getIndex());
        }
    }

    public ProgressDialogs showProgressDialog(CharSequence message) {
        // Dismisses any previous dialog first so only the latest one is held in progressDialog;
        // when the context is not valid nothing is shown and the current field value, possibly
        // null, is returned.
        if (this.isValidContext()) {

            dismissProgressDialog();
            progressDialog = new ProgressDialogs(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setText(message);
            progressDialog.show();
        }
        return progressDialog;
    }


    public void dismissProgressDialog() {
        if (this.isValidContext() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public ProgressDialogs showProgressDialog(@StringRes int messageId) {
        if (this.isValidContext()) {

            dismissProgressDialog();
            progressDialog = new ProgressDialogs(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            // A message id of 0 means the default text_loading string, which is what the lyrics
            // path passes.
            if (messageId == 0) {
                progressDialog.setText(R.string.text_loading);
            } else {
                progressDialog.setText(messageId);
            }
            progressDialog.show();
        }
        return progressDialog;
    }

    private boolean isValidContext() {
        // isDestroyed exists only from JELLY_BEAN_MR1, so older releases check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !isDestroyed() && !isFinishing();
        } else {
            return !isFinishing();
        }
    }

    @Override
    protected void onDownlaod(PlayQueueItem info) {
        // Marks DOWN_CLICK_BEFORE and logs 34. Type 1 items with an id open the download dialog;
        // other types open the playlist dialog with the playlist cover in audio mode (music_type2
        // false) and the download dialog in video mode.
        super.onDownlaod(info);
        pointEvent(34);
        if (info != null) {
            SharedPreferencesUtil.setBoolean(this, "DOWN_CLICK_BEFORE", true);
            if (info.getType() == 1) {
                if (!TextUtils.isEmpty(info.getId())) {
                    SongList song = new SongList(info.getTitle(), "", "", info.getUploader(), info.getId());
                    List<SongList> list = new ArrayList<>();
                    list.add(song);
                    DialogUtil.showAddtoDownload(this, list, 6);
                }
            } else {
                String thumbnailUrl = playList != null ? playList.cover : "";
                if (!music_type2) {
                    showOperatDialog(info.getId(), info.getTitle(), info, false, thumbnailUrl);
                } else {
                    SongList song = new SongList(info.getTitle(), "", "", info.getUploader(), info.getId());
                    List<SongList> list = new ArrayList<>();
                    list.add(song);
                    DialogUtil.showAddtoDownload(this, list, 6);
                }

            }
        }

    }

    private void setOr() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // -1 is the listener's unknown orientation and is ignored, as is any change while
                // the queue list is visible. Only in landscape, with an angle from 10 to 350,
                // showing video and music_type2 set, does 81 to 99 degrees choose reverse
                // landscape and 261 to 279 landscape; 171 to 189 only logs.
                if (orientation == -1) {
                    return;
                }
                boolean isexit = itemsList != null && itemsList.getVisibility() == View.VISIBLE;
                if (isexit) {
                    return;
                }
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && orientation <= 350 && orientation >= 10) {
                    if (orientation > 80 && orientation < 100) {
                        Log.d("morientation", "左");
                        if (isShowCurrentVidio() &&  music_type2) {
                            BackgroundPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                    } else if (orientation > 170 && orientation < 190) {
                        Log.d("morientation", "上");
                    } else if (orientation > 260 && orientation < 280) {
                        Log.d("morientation", "右");
                        if (isShowCurrentVidio() &&  music_type2) {
                            BackgroundPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
            }
        };
        orientationEventListener.enable();
    }

    private void showOperatDialog(String source_id, String song_name, PlayQueueItem item, boolean isPlayer, String thumbnailUrl) {
        // Shows the playlist dialog only if it is not already showing; its click callback ignores
        // the value it receives.
        final PlayListsYoutubeDialog2 messageDialog = new PlayListsYoutubeDialog2(this, source_id, song_name, item, isPlayer, thumbnailUrl);
        messageDialog.setClickLister(new PlayListsYoutubeDialog2.clickLicter() {
            @Override
            public void click(int a) {
            }
        });
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }


}
