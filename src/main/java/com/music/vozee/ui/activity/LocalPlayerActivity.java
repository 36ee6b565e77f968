/*
 * Plays a local media file or list on one screen, taking either a path-based video route or an
 * audio route driven by the shared AudioPlayer. onCreate reads the path, type and playlist id from
 * the intent and picks a loader by type. The audio loaders fill PlayerCache's local music list and
 * the music DAO, register this activity for player events, then call initPlayer. initPlayer feeds
 * the disc view, starts playback and refreshes the title, seek bar and duration through
 * onChangeImpl. The click handlers, the list popup and the RxBus subscription all read the shared
 * fields playList, isAudio, path and currentPath, and onDestroy saves playList and unregisters the
 * listeners.
 */
package com.music.vozee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalPlayList;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.bean.PlayMode;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.RemoveLocalEvent;
import com.music.vozee.localplayer.AudioPlayer;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.Music;
import com.music.vozee.localplayer.Notifier;
import com.music.vozee.localplayer.OnPlayerEventListener;
import com.music.vozee.localplayer.PlayModeEnum;
import com.music.vozee.localplayer.PlayerCache;
import com.music.vozee.localplayer.db.DBManager;
import com.music.vozee.localplayer.preference.Preferences;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.PopLocalListAdapter;
import com.music.vozee.ui.popwindow.LocalListPop;
import com.music.vozee.ui.widget.LocalDiscView;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.SyncUtils;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;
import com.music.vozee.util.Utility;
import com.music.vozee.util.DensityUtil;
import com.shapps.mintubeapp.utils.RxBus;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the seek bar listener, the AudioPlayer event listener, the disc view's play-info
 * listener and the shuffle listener; onCreate and the loaders register this instance for each role
 * before its callbacks can fire.
 */
public class LocalPlayerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, OnPlayerEventListener, LocalDiscView.IPlayInfo, AudioPlayer.IBaseMusicListShuffleListener {

    /**
     * Intent extra keys. PATH_LOCAL carries the starting file path, PATH_PLAYLIST a long playlist
     * id read when the type is 1, and PATH_TYPE an int that selects the loader in onCreate; a
     * missing type reads as -1 and falls through to loadLocalMusicsEmpty.
     */
    public static final String PATH_LOCAL = "PATH_LOCAL";
    public static final String PATH_PLAYLIST = "PATH_PLAYLIST";
    public static final String PATH_TYPE = "PATH_TYPE";

    @BindView(R.id.l_current)
    TextView tvCurrent;
    @BindView(R.id.l_total)
    TextView tvTotal;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.l_iv_play_next)
    ImageView ivNextView;
    @BindView(R.id.l_iv_play_pre)
    ImageView ivPerView;
    @BindView(R.id.l_iv_play_pause)
    ImageView ivPauseView;
    @BindView(R.id.iv_play_type_local)
    ImageView ivPlayType;
    @BindView(R.id.iv_playlist_local)
    ImageView ivPlayList;
    @BindView(R.id.iv_play_bg)
    ImageView ivBackblur;

    @BindView(R.id.discview)
    LocalDiscView discView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Looked up with findViewById in onCreate instead of being bound, so it is only valid after
     * that call.
     */
    private ImageView ivShare;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideoCtn;
    @BindView(R.id.iv_fullscreen)
    ImageView ivFullScreen;

    @BindView(R.id.ad_ctn_local)
    LinearLayout llAdCtn;
    @BindView(R.id.ll_native_ad)
    LinearLayout llNativeAdCtn;
    @BindView(R.id.rl_ad_view)
    RelativeLayout rl_ad_view;

    /**
     * Holds milliseconds: onChangeImpl sets its max to the track duration, and onPublish and
     * seekTo exchange positions in the same unit.
     */
    @BindView(R.id.l_bottom_seek_progress)
    SeekBar mSeekBar;//滑动条
    @BindView(R.id.fram_banner)
    RelativeLayout framBanner;
    @BindView(R.id.ll_ad_root)
    RelativeLayout rlRootAdCtn;
    private NativeAdLayout adParent;
    ArrayList<File> localPaths;

    private int currentPos = 0;
    /**
     * Starting path from the intent; when empty, each loader replaces it with the saved
     * "LOCAL_PLAY_POSITION" value.
     */
    private String path;
    /**
     * Path of the item now shown; the share button shares this file and the loaders use it as a
     * fallback for matching.
     */
    private String currentPath;
    /**
     * True when the intent gave no path; initPlayer then skips addAndPlay, so the player's current
     * track is left running.
     */
    boolean isNull;
    private int homeCome = 0;
    /**
     * While true, initPlayMode(PlayMode) changes only the icon; the mode buttons set it to false
     * so later mode changes also toast and log an event.
     */
    boolean income = true;
    private int type = 0;
    /**
     * Read in onCreate with a default of 0 and only used when the type is 1.
     */
    private long playlistId = -1;

    /**
     * The list being played. Video navigation moves through it with next/last and playingIndex,
     * the popup edits it, and onDestroy persists it.
     */
    LocalPlayList playList;
    boolean isFirstShow = true;
    /**
     * Set by the prev/next buttons and by RxBus event 3; onMusicChanged forwards NEXT and LAST to
     * AudioPlayer only while it is true, then clears it.
     */
    private boolean isUserDo = false;
    /**
     * True from onPause, onStop or onDestroy until the next onResume.
     */
    boolean isfinish = false;
    /**
     * Chooses the route in every handler: true means AudioPlayer and the disc view drive playback,
     * false means the path-based playList stepping is used.
     */
    private boolean isAudio = false;

    private static final String TAG = "initBannerAd==";

    /**
     * Set once the close button has cleared the ad container.
     */
    boolean isclosetype = false;
    //自己布局
    private View adView;
    private NativeAd nativeAd;

    protected Handler mHandler;
    /**
     * Static, so it is shared across instances; startProgressTimer cancels the previous timer
     * before storing a new one.
     */
    protected static Timer UPDATE_PROGRESS_TIMER;
    /**
     * Last progress value, in ms, written into tvCurrent; onProgressChanged compares against it to
     * throttle text updates.
     */
    private int mLastProgress;
    ProgressTimerTask mProgressTimerTask;
    LocalListPop listPop;
    /**
     * Kept so onDestroy can unsubscribe from the RxBus stream opened in toSubscribeEvents.
     */
    private Subscription busSubscription;

    /**
     * Created in onCreate and fed every activity result in onActivityResult.
     */
    CallbackManager callbackManager;

    /**
     * Sets up the window, reads the intent, starts the loader that matches the type, subscribes to
     * bus events and wires the share and close buttons; the bound views are usable only after
     * super.onCreate.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is applied before super.onCreate, so it is in place before
        // the base class sets up the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);


        // Sends the BackgroundPlayer CLOSE action before this screen starts loading any media.
        sendBroadcast(new Intent("com.music.vozee.player.BackgroundPlayer.CLOSE"));

        callbackManager = CallbackManager.Factory.create();

        // Built in code with match-parent RelativeLayout params rather than taken from the layout.
        adParent = new NativeAdLayout(this);
        adParent.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        ShareUtils.redPointNetOrLocal("download", "download", false, false);
        mHandler = new Handler();

        // Shows a blurred default drawable until onChange finds a hqdefault.jpg beside the playing
        // file.
        if (ivBackblur != null)
            GlideUtil.setImageBlur(this, ivBackblur, R.drawable.icon_lock);

        localPaths = new ArrayList<>();

        path = getIntent().getStringExtra(PATH_LOCAL);

        // A missing type reads as -1 and a missing playlist id as 0.
        type = getIntent().getIntExtra(PATH_TYPE, -1);
        playlistId = getIntent().getLongExtra(PATH_PLAYLIST, 0);

        ivShare = (ImageView) findViewById(R.id.iv_share);

        // Dispatch by type: 2 loads through getLocalPlayList, 3, 4 and 5 through getLocalPlayList3
        // with the type passed along, 0 and 1 through loadLocalMusics, and any other value
        // rebuilds from PlayerCache in loadLocalMusicsEmpty.
        if (type == 2) {
            addSubscription(loadLocalEvent());
        } else if (type == 0 || type == 1) {
            loadLocalMusics();
        } else if (type == 4 || type == 3 || type == 5) {
            addSubscription(loadLocalEventNew());
        } else {
            loadLocalMusicsEmpty();
        }

        toSubscribeEvents();

        ShareUtils.adjustRate(this);
        discView.setPlayInfoListener(this);
        // Registered here and removed in onDestroy, so reshuffled lists from AudioPlayer reach
        // onMusicListShuffled only while this screen exists.
        AudioPlayer.get().setListShuffleListener(this);

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWriteStorage(new OnPerssiomison() {
                    @Override
                    public void onSucceed(int requestCode) {
                        if (currentPath != null && !TextUtils.isEmpty(currentPath)) {
                            new Share2.Builder(LocalPlayerActivity.this)
                                    .setContentType("*/*")
                                    .setShareFileUri(FileUtil.getFileUri(LocalPlayerActivity.this, null, new File(currentPath)))
                                    .setTitle(UiUtils.getString(R.string.share_shared))
                                    .build()
                                    .shareBySystem();
                        }
                    }
                });
            }
        });

        // This listener is set after binding, and a view holds a single click listener, so it
        // replaces the iv_close case of onControlClick.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (framBanner != null) {

                    isclosetype = true;
                    rl_ad_view.removeAllViews();
                    ivClose.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requires nativeAd to have been assigned before it is called.
     */
    public void loadNativeAd() {
        nativeAd.loadAd();
    }

    /**
     * For a video path, the container becomes match-parent wide and 200dp tall, centred with 30px
     * side margins; the disc is hidden and the fullscreen button shown. For any other path,
     * including null, the container shrinks to 1x1 px and the disc returns.
     */
    private void changeToshow(String tempPath) {

        if (tempPath != null && Utility.getFileType(tempPath) == Utility.FileType.VIDEO) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.Dp2Px(this, 200));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(30, 0, 30, 0);
            rlVideoCtn.setLayoutParams(params);
            discView.setVisibility(View.INVISIBLE);
            ivFullScreen.setVisibility(View.VISIBLE);

        } else {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1,
                    1);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlVideoCtn.setLayoutParams(params);
            discView.setVisibility(View.VISIBLE);
            ivFullScreen.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Switches the layout and currentPath through playingPreOrNext, then titles the screen with
     * the file name passed through FileUtils.getFileNameNoSuffix.
     */
    private void initVideos(String path) {
        playingPreOrNext(path);

        String fileName = new File(path).getName();
        if (!TextUtils.isEmpty(fileName)) {
            fileName = FileUtils.getFileNameNoSuffix(fileName);
        }
        tvName.setText(fileName + "");

        if (isNull) {
        }
    }

    /**
     * Cancels first so the static field never holds two live timers, then runs the task every 300
     * ms with no initial delay on the Timer's own thread.
     */
    public void startProgressTimer() {
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startProgressTimer always builds a
     * new one.
     */
    public void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }

    }

    /**
     * PLAY stores "IS_LOCAL_PLAYER_ON" as true, and PAUSE and STOP store it as false. NEXT and
     * LAST wait 500 ms on the UI thread, then move AudioPlayer only if a button press or bus event
     * set isUserDo, so a change with no user action leaves the player alone.
     */
    @Override
    public void onMusicChanged(LocalDiscView.MusicChangedStatus status) {
        switch (status) {
            case PLAY:
                SharedPreferencesUtil.setBoolean(this, "IS_LOCAL_PLAYER_ON", true);
                break;
            case PAUSE:
                SharedPreferencesUtil.setBoolean(this, "IS_LOCAL_PLAYER_ON", false);
                break;
            case NEXT:

                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUserDo) {
                            next();
                            isUserDo = false;
                        }
                    }
                }, 500);

                break;
            case LAST:
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isUserDo) {
                            prev();
                            isUserDo = false;
                        }
                    }
                }, 500);
                break;
            case STOP:
                SharedPreferencesUtil.setBoolean(this, "IS_LOCAL_PLAYER_ON", false);
                break;
        }
    }

    /**
     * Ignores null or empty lists and a sourceIndex past the end; for example, size 3 with
     * sourceIndex 3 returns without touching the disc view.
     */
    @Override
    public void onMusicListShuffled(List<Music> musicList, int sourceIndex) {
        if (musicList == null || musicList.size() <= 0 || musicList.size() <= sourceIndex) {
            return;
        }
        // Replace playing list when shuffled
        discView.setMusicDataList(musicList, sourceIndex);
    }

    /**
     * 控制面板点击事件实现
     */
    @OnClick({R.id.l_iv_play_pause, R.id.l_iv_play_pre, R.id.iv_fullscreen, R.id.l_iv_play_next, R.id.iv_close})
    public void onControlClick(View v) {
        // Prev and next set isUserDo first, because onMusicChanged forwards LAST and NEXT only
        // while it is true. In video mode they step playList instead. Play/pause acts only in
        // audio mode. Each press is logged with an action code and 2 for audio, 1 otherwise.
        int id = v.getId();
        switch (id) {
            case R.id.l_iv_play_pre:
                isUserDo = true;
                PointEvent.youngtunes_song_play_cl(5, isAudio ? 2 : 1);
                if (!isAudio) {
                    perMusic();
                } else {
                    discView.last();
                }

                break;
            case R.id.l_iv_play_next:
                isUserDo = true;
                PointEvent.youngtunes_song_play_cl(6, isAudio ? 2 : 1);
                if (!isAudio) {
                    nextMusic();
                } else {
                    discView.next();
                }

                break;
            case R.id.l_iv_play_pause:
                PointEvent.youngtunes_song_play_cl(7, isAudio ? 2 : 1);
                if (!isAudio) {
                } else {
                    play();
                }

                break;
            case R.id.iv_fullscreen:
                if (isAudio) {

                }
                break;
            // Clicks on iv_close reach the listener installed in onCreate, not this case.
            case R.id.iv_close:
                if (framBanner != null) {

                    rl_ad_view.removeAllViews();
                    ivClose.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Listens to every RxBus object on the main thread. Integer 1 steps playList back, 3 marks a
     * user action and steps it forward, and 2 and any other object are ignored. Both steps use the
     * path-based playList route whatever isAudio is.
     */
    public void toSubscribeEvents() {
        busSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object.equals(1)) {
                    perMusic();
                } else if (object.equals(3)) {
                    isUserDo = true;
                    nextMusic();
                } else if (object.equals(2)) {
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * In video mode the button advances playList.playMode through PlayMode.switchNextMode and
     * clears income so a toast is shown. In audio mode it cycles the saved preference through
     * switchPlayMode.
     */
    @OnClick({R.id.iv_play_type_local, R.id.iv_playlist_local})
    public void onTypeAndListClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.iv_play_type_local:
                if (!isAudio) {
                    if (playList != null && playList.playMode != null) {
                        playList.playMode = PlayMode.switchNextMode(playList.playMode);
                        income = false;
                        initPlayMode(playList.playMode);
                    }

                } else {
                    switchPlayMode();
                }
                break;
            case R.id.iv_playlist_local:
                PointEvent.youngtunes_song_play_cl(10, isAudio ? 2 : 1);
                showListPop();
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Marks the screen as not in the foreground; onResume clears it again.
        isfinish = true;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Logs the back action, then finishes; onDestroy saves playList afterwards.
     */
    @OnClick({R.id.iv_back})
    public void onClickBack(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                PointEvent.youngtunes_song_play_cl(1, isAudio ? 2 : 1);
                finish();
                break;
        }

    }

    /**
     * Moves playList back through last() and shows that song's path, so last() must return a song.
     * With no list, a toast is shown instead.
     */
    private void perMusic() {
        if (playList != null) {
            LocalSong song = playList.last();
            initVideos(song.getAbsPath());
        } else {
            ToastAUtil.showToast(LocalPlayerActivity.this, LanguageStringUtils.newInstance().getMyString("string53"));
        }
    }

    /**
     * Does nothing when playList is null; otherwise shows the song returned by next().
     */
    private void nextMusic() {
        if (playList != null) {
            LocalSong song = playList.next();
            initVideos(song.getAbsPath());
        }
    }

    /**
     * Posts "onDownLoadListBack" on EventBus, then saves playList on the io scheduler. It then
     * stops the timer, the bus subscription, both AudioPlayer listeners and the popup, and cancels
     * every notification.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().post("onDownLoadListBack");
        if (playList != null) {
            AppRepository.getInstance().saveLocalPlayList(playList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        }
        super.onDestroy();
        isfinish = true;
        cancelProgressTimer();
        if (busSubscription != null) {
            busSubscription.unsubscribe();
            busSubscription = null;
        }
        AudioPlayer.get().removeOnPlayEventListener(this);
        AudioPlayer.get().removeListShuffleListener(this);

        if (listPop != null) {
            listPop.dismiss();
            listPop = null;
        }
        Notifier.get().cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records 2 under "RECENT_PLAYER" on each return to the foreground.
        SPUtil.saveData(this, "RECENT_PLAYER", 2);
        isfinish = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isfinish = true;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_player;
    }

    /**
     * Falls back to the saved path when the intent gave none and sets isNull, so initPlayer will
     * not restart playback. The repository runs on io and results arrive on the main thread; any
     * error finishes the activity.
     */
    private Subscription loadLocalEvent() {
        isNull = TextUtils.isEmpty(path);
        if (isNull) {
            path = (String) SPUtil.getData(this, "LOCAL_PLAY_POSITION", "");
        }

        return AppRepository.getInstance().getLocalPlayList(path, this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalPlayList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("=dlj=", "loadLocalEvent error=" + e);
                finish();
            }

            @Override
            public void onNext(LocalPlayList localPlayList) {
                // An empty or missing song list is ignored and leaves the screen unchanged.
                if (localPlayList == null || localPlayList.getSongs() == null || localPlayList.getSongs().size() <= 0) {
                    return;
                }
                playList = localPlayList;
                List<LocalSong> localSongs = localPlayList.getSongs();
                int playIndex = 0;
                // Picks the first song whose absolute path equals path, defaulting to 0. For
                // example, path "/m/b.mp3" in [a, b, c] gives index 1. The else branch runs only
                // if the saved path was empty too.
                if (!TextUtils.isEmpty(path)) {
                    for (int i = 0; i < localSongs.size(); i++) {
                        LocalSong js = localSongs.get(i);
                        if (js.getAbsPath().equals(path)) {
                            playIndex = i;
                            break;
                        }
                    }

                } else {
                    currentPath = (String) SPUtil.getData(LocalPlayerActivity.this, "LOCAL_PLAY_POSITION", "");
                    for (int i = 0; i < localSongs.size(); i++) {
                        LocalSong js = localSongs.get(i);
                        if (js.getAbsPath().equals(currentPath)) {
                            playIndex = i;
                            break;
                        }
                    }
                }

                if (localSongs != null && localSongs.size() > 0) {
                    LogUtil.d("=dlj=", "size2=" + localSongs.size());

                    // Because && binds tighter than ||, this reads as (path is a video) or
                    // (currentPath is a video), each guarded by its own null check.
                    if (path != null && (Utility.getFileType(path) == Utility.FileType.VIDEO) || currentPath != null && (Utility.getFileType(currentPath) == Utility.FileType.VIDEO)) {//视频类型
                        isAudio = false;
                        if (path != null) {
                            currentPath = path;
                        }
                        // Video route: stores the index, shows that song by path, and sets the
                        // mode icon from playList's own mode; income is still true, so no toast
                        // appears.
                        playList.setPlayingIndex(playIndex);
                        LocalSong song = playList.getSongs().get(playIndex);

                        initVideos(song.getAbsPath());
                        initViews(playList);
                    } else {//音频类型
                        // Audio route: converts the songs to Music and replaces both the
                        // PlayerCache list and the music table (deleteAll then insertInTx).
                        // AudioPlayer is initialised only when idle, so playback already running
                        // keeps going.
                        isAudio = true;
                        playList.setPlayingIndex(playIndex);
                        List<Music> musics = SyncUtils.localSong2Musics(localSongs, path);
                        PlayerCache.get().getLocalMusicList().clear();
                        PlayerCache.get().getLocalMusicList().addAll(musics);

                        DBManager.get().getMusicDao().deleteAll();
                        DBManager.get().getMusicDao().insertInTx(musics);

                        if (!AudioPlayer.get().isPlaying()) {
                            AudioPlayer.get().init(LocalPlayerActivity.this);
                        }

                        // Rejects indexes above the list size; an index equal to the size passes,
                        // and initPlayer resets it to 0.
                        if (playIndex < 0 || playIndex > PlayerCache.get().getLocalMusicList().size()) {
                            return;
                        }
                        AudioPlayer.get().addOnPlayEventListener(LocalPlayerActivity.this);
                        mSeekBar.setOnSeekBarChangeListener(LocalPlayerActivity.this);
                        initPlayer(playIndex);
                    }

                }
            }
        });
    }

    /**
     * Same flow as loadLocalEvent, except it asks getLocalPlayList3 with the current type, holds
     * the emitted list's monitor while handling it, and writes playingIndex before choosing a
     * route.
     */
    private Subscription loadLocalEventNew() {
        isNull = TextUtils.isEmpty(path);
        if (isNull) {
            path = (String) SPUtil.getData(this, "LOCAL_PLAY_POSITION", "");
        }

        return AppRepository.getInstance().getLocalPlayList3(path, type, this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalPlayList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("=dlj=", "loadLocalEventNew error=" + e);
                finish();
            }

            @Override
            public void onNext(LocalPlayList localPlayList) {

                synchronized (localPlayList) {

                    if (localPlayList == null || localPlayList.getSongs() == null || localPlayList.getSongs().size() <= 0) {
                        return;
                    }
                    playList = localPlayList;
                    List<LocalSong> localSongs = localPlayList.getSongs();
                    int playIndex = 0;
                    if (!TextUtils.isEmpty(path)) {
                        for (int i = 0; i < localSongs.size(); i++) {
                            LocalSong js = localSongs.get(i);
                            if (js.getAbsPath().equals(path)) {
                                playIndex = i;
                                break;
                            }
                        }

                    } else {
                        currentPath = (String) SPUtil.getData(LocalPlayerActivity.this, "LOCAL_PLAY_POSITION", "");
                        for (int i = 0; i < localSongs.size(); i++) {
                            LocalSong js = localSongs.get(i);
                            if (js.getAbsPath().equals(currentPath)) {
                                playIndex = i;
                                break;
                            }
                        }
                    }

                    if (playList != null) {
                        playList.playingIndex = playIndex;
                    }

                    if (localSongs != null && localSongs.size() > 0) {
                        LogUtil.d("=dlj=", "size2=" + localSongs.size());

                        if (path != null && (Utility.getFileType(path) == Utility.FileType.VIDEO) || currentPath != null && (Utility.getFileType(currentPath) == Utility.FileType.VIDEO)) {//视频类型
                            isAudio = false;
                            if (path != null) {
                                currentPath = path;
                            }
                            playList.setPlayingIndex(playIndex);
                            LocalSong song = playList.getSongs().get(playIndex);

                            initVideos(song.getAbsPath());
                            initViews(playList);
                        } else {//音频类型
                            isAudio = true;
                            playList.setPlayingIndex(playIndex);
                            List<Music> musics = SyncUtils.localSong2Musics(localSongs, path);
                            PlayerCache.get().getLocalMusicList().clear();
                            PlayerCache.get().getLocalMusicList().addAll(musics);

                            DBManager.get().getMusicDao().deleteAll();
                            DBManager.get().getMusicDao().insertInTx(musics);

                            if (!AudioPlayer.get().isPlaying()) {
                                AudioPlayer.get().init(LocalPlayerActivity.this);
                            }

                            if (playIndex < 0 || playIndex > PlayerCache.get().getLocalMusicList().size()) {
                                return;
                            }
                            AudioPlayer.get().addOnPlayEventListener(LocalPlayerActivity.this);
                            mSeekBar.setOnSeekBarChangeListener(LocalPlayerActivity.this);
                            initPlayer(playIndex);
                        }

                    }
                }
            }
        });
    }

    /**
     * Type 0 wraps the single path in a one-song list at index 0 and plays it through the audio
     * route. Type 1 loads the stored playlist by id instead.
     */
    private void loadLocalMusics() {
        isNull = TextUtils.isEmpty(path);
        if (isNull) {
            path = (String) SPUtil.getData(this, "LOCAL_PLAY_POSITION", "");
        }

        if (type == 0) {
            isAudio = true;
            playList = new LocalPlayList();
            List<LocalSong> list = new ArrayList<>(1);
            LocalSong song = new LocalSong();
            File file = new File(path);
            song.setAbsPath(path);
            song.setFileName(file.getName() + "");
            list.add(song);

            playList.setSongs(list);
            playList.setPlayingIndex(0);

            List<Music> musics = SyncUtils.localSong2Musics(list, path);
            PlayerCache.get().getLocalMusicList().clear();
            PlayerCache.get().getLocalMusicList().addAll(musics);

            DBManager.get().getMusicDao().deleteAll();
            DBManager.get().getMusicDao().insertInTx(musics);

            if (!AudioPlayer.get().isPlaying()) {
                AudioPlayer.get().init(this);
            }
            AudioPlayer.get().addOnPlayEventListener(this);
            mSeekBar.setOnSeekBarChangeListener(this);
            initPlayer(0);

        } else if (type == 1) {
            playPlatList(playlistId);
        }

    }

    /**
     * Finishes at once when neither the intent nor the saved preference gives a path. Otherwise it
     * rebuilds playList from PlayerCache's existing list without rewriting the database, places
     * the index by path, and starts the disc.
     */
    private void loadLocalMusicsEmpty() {
        isNull = TextUtils.isEmpty(path);
        if (isNull) {
            path = (String) SPUtil.getData(this, "LOCAL_PLAY_POSITION", "");
        }

        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }

        isAudio = true;
        playList = new LocalPlayList();
        List<LocalSong> list = SyncUtils.musics2localSong(PlayerCache.get().getLocalMusicList());
        playList.setSongs(list);
        playList.setPlayingIndex(getIndex(list));

        if (!AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().init(this);
        }
        AudioPlayer.get().addOnPlayEventListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        initPlayer(playList.playingIndex);
        discView.play();
    }

    /**
     * Queries the playlist's LocalMusic rows on io and converts them to LocalSong, then to Music.
     * It places the index by path and replaces the cache and music table as the other audio
     * loaders do; any error finishes the activity.
     */
    public void playPlatList(long playlistId) {

        addSubscription(AppRepository.getInstance().queryPlayListMusic(playlistId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<LocalMusic>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("=dlj=", "queryPlayListMusic error=" + e);
                finish();
            }

            @Override
            public void onNext(List<LocalMusic> localMusics) {

                isAudio = true;

                playList = new LocalPlayList();
                List<LocalSong> list = SyncUtils.localMusicToLocalSong(localMusics);
                playList.setSongs(list);
                playList.setPlayingIndex(getIndex(list));

                List<Music> musics = SyncUtils.localSong2Musics(list, path);
                PlayerCache.get().getLocalMusicList().clear();
                PlayerCache.get().getLocalMusicList().addAll(musics);

                DBManager.get().getMusicDao().deleteAll();
                DBManager.get().getMusicDao().insertInTx(musics);

                if (!AudioPlayer.get().isPlaying()) {
                    AudioPlayer.get().init(LocalPlayerActivity.this);
                }
                AudioPlayer.get().addOnPlayEventListener(LocalPlayerActivity.this);
                mSeekBar.setOnSeekBarChangeListener(LocalPlayerActivity.this);
                initPlayer(playList.playingIndex);
            }
        }));
    }

    /**
     * Returns the index of the first song whose absolute path equals path, or 0 for a null or
     * empty list or no match. For example, [a, b, c] with path b gives 1, and path d gives 0.
     */
    private int getIndex(List<LocalSong> songList) {
        if (songList == null || songList.size() <= 0) {
            return 0;
        }

        for (int i = 0; i < songList.size(); i++) {
            LocalSong item = songList.get(i);
            if (item.getAbsPath().equals(path)) {
                LogUtil.d("dlj==index=" + i);
                return i;
            }
        }

        return 0;
    }

    private void initViews(LocalPlayList playList) {
        initPlayMode(playList.getPlayMode());
    }

    /**
     * Icon levels 0, 1 and 2 stand for LIST, SHUFFLE and SINGLE. When income is false it also logs
     * the event and toasts the mode; nothing shown here sets income back to true.
     */
    private void initPlayMode(PlayMode mode) {

        if (!income) {
            PointEvent.youngtunes_song_play_cl(4, isAudio ? 2 : 1);
        }

        switch (mode) {
            case LIST:
                ivPlayType.setImageLevel(0);
                if (!income) {
                    ToastAUtil.showToast(this, getString(R.string.list_toast));
                }
                break;
            case SHUFFLE:
                ivPlayType.setImageLevel(1);
                if (!income) {
                    ToastAUtil.showToast(LocalPlayerActivity.this, LanguageStringUtils.newInstance().getMyString("string72"));
                }
                break;
            case SINGLE:
                ivPlayType.setImageLevel(2);
                if (!income) {
                    ToastAUtil.showToast(LocalPlayerActivity.this, getString(R.string.single_toast));
                }
                break;
        }
    }

    /**
     * Scheduled by startProgressTimer every 300 ms on the Timer thread, not the UI thread.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
        }
    }


    private void showAD() {
        if (framBanner != null) {

        }
    }

    /**
     * Switches the layout for this path and records it as currentPath, which the share button and
     * the popup rely on.
     */
    private void playingPreOrNext(String path) {
        changeToshow(path);
        currentPath = path;
        showAD();
    }

    private void toPause() {
        showAD();
    }

    private void toPlay() {
        showAD();
    }

    /**
     * Does nothing without a playList. It maps the saved mode to PlayMode (0 LIST, 1 SHUFFLE, 2
     * SINGLE, anything else LIST) and writes it into playList before the popup reads it.
     */
    private void showListPop() {

        if (playList == null) {
            return;
        }

        PlayMode playMode;
        switch (Preferences.getPlayMode()) {
            case 0:
                playMode = PlayMode.LIST;
                break;
            case 1:
                playMode = PlayMode.SHUFFLE;
                break;
            case 2:
                playMode = PlayMode.SINGLE;
                break;
            default:
                playMode = PlayMode.LIST;
                break;
        }

        playList.playMode = playMode;

        listPop = new LocalListPop(this, playList, new PopLocalListAdapter.IPlayListListener() {
            // In video mode it returns the playList entry at playingIndex, or null when the index
            // is -1 or out of range. In audio mode it returns a fresh LocalSong holding only
            // AudioPlayer's current path (unset when nothing is loaded), so callers must compare
            // by path, not identity.
            @Override
            public LocalSong getCurrentSong() {
                if (!isAudio) {
                    if (playList == null || playList.playingIndex == -1 || playList.getSongs() == null || playList.getSongs().size() <= playList.playingIndex) {
                        return null;
                    }
                    return playList.getSongs().get(playList.getPlayingIndex());
                } else {
                    LocalSong song = new LocalSong();
                    if (AudioPlayer.get().getPlayMusic() != null) {
                        song.setAbsPath(AudioPlayer.get().getPlayMusic().getPath());
                    }
                    return song;
                }
            }

            // Stores the index, then shows the item by path in video mode. In audio mode it clears
            // isNull so that initPlayer calls addAndPlay even when the screen began without a
            // path.
            @Override
            public void onSongClickListener(int position, LocalSong item) {
                if (playList != null) {
                    playList.playingIndex = position;
                }

                if (!isAudio) {
                    initVideos(item.getAbsPath());
                } else {
                    isNull = false;
                    initPlayer(position);
                }

                if (listPop != null) {
                    listPop.dismiss();
                }
            }

            // Acts only when the song is in the list; it decides whether the current song is being
            // removed by comparing paths before removeSong runs.
            @Override
            public boolean onRemoveClickListener(int position, LocalSong item) {

                if (playList.getSongs().contains(item)) {

                    boolean isCurrentRemoved = false;
                    if (getCurrentSong() != null && getCurrentSong().getAbsPath() != null) {
                        isCurrentRemoved = getCurrentSong().getAbsPath().equals(item.getAbsPath());
                    }
                    playList.removeSong(item);
                    RxBus.getInstance().post(new RemoveLocalEvent(item, position, isCurrentRemoved));
                    // After removeSong, if playingIndex is still inside the list, video mode shows
                    // the song there and audio mode deletes the same position from AudioPlayer.
                    // Otherwise the activity finishes; for example, an index of 2 left on a list
                    // now holding 2 songs fails 2 > 2.
                    if (playList != null && playList.getSongs() != null && playList.getSongs().size() > playList.getPlayingIndex()) {
                        LocalSong song = playList.getSongs().get(playList.getPlayingIndex());
                        if (!isAudio) {
                            initVideos(song.getAbsPath());
                        } else {
                            AudioPlayer.get().delete(position);
                        }
                    } else {
                        finish();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public int getCurrentSongIndex() {
                return playList.getPlayingIndex();
            }
        });
        listPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        listPop.setListController(new LocalListPop.IPlayListController() {
            // Each call advances the mode before returning it. Video mode cycles playList.playMode
            // with a toast; audio mode calls switchPlayMode and then maps the saved int back to
            // PlayMode.
            @Override
            public PlayMode getCurrentPlayMode() {
                if (!isAudio) {
                    playList.playMode = PlayMode.switchNextMode(playList.playMode);
                    income = false;
                    initPlayMode(playList.playMode);
                    return playList.getPlayMode();
                } else {
                    switchPlayMode();
                    PlayMode playMode;
                    switch (Preferences.getPlayMode()) {
                        case 0:
                            playMode = PlayMode.LIST;
                            break;
                        case 1:
                            playMode = PlayMode.SHUFFLE;
                            break;
                        case 2:
                            playMode = PlayMode.SINGLE;
                            break;
                        default:
                            playMode = PlayMode.LIST;
                            break;
                    }
                    return playMode;
                }
            }

            // Clearing the list from the popup closes the player.
            @Override
            public void onClearClickListener() {
                finish();
            }
        });
        listPop.onShow();
    }

    @Override
    protected void setViewText() {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Returns early for a negative index. The disc view gets the full cache list with the index as
     * passed, while an index at or past the end is reset to 0 for playback; for example, size 3
     * and index 3 plays entry 0.
     */
    private void initPlayer(int playIndex) {
        LogUtil.d("=dlj=", "initPlayer=" + playIndex);

        if (PlayerCache.get().getLocalMusicList() == null && PlayerCache.get().getLocalMusicList().size() < playIndex || playIndex < 0) {
            return;
        }

        if (discView != null) {
            discView.setMusicDataList(PlayerCache.get().getLocalMusicList(), playIndex);
        }

        LogUtil.d("=dlj=", "initPlayer=2");

        Music itemMusic = null;
        if (PlayerCache.get().getLocalMusicList() != null && PlayerCache.get().getLocalMusicList().size() > 0) {
            if (PlayerCache.get().getLocalMusicList().size() <= playIndex) {
                playIndex = 0;
            }
            itemMusic = PlayerCache.get().getLocalMusicList().get(playIndex);
        }

        // Skipped when isNull is set, so a screen opened without a path only displays the track.
        if (!isNull && itemMusic != null) {
            LogUtil.d("=dlj=", "initPlayer=3");
            AudioPlayer.get().addAndPlay(itemMusic);
        }

        if (itemMusic != null) {
            playingPreOrNext(itemMusic.getPath() + "");
            // Saving the path lets a later launch without PATH_LOCAL resume the same file through
            // the loaders' fallback.
            SPUtil.saveData(LocalPlayerActivity.this, "LOCAL_PLAY_POSITION", itemMusic.getPath());
            initPlayMode();

            if (itemMusic != null) {
                onChangeImpl(itemMusic);
            } else {
                onChangeImpl(AudioPlayer.get().getPlayMusic());
            }
        }
    }

    /**
     * Uses the saved mode int directly as the icon level.
     */
    private void initPlayMode() {
        int mode = Preferences.getPlayMode();
        LogUtil.d("=dlj=", "play_mode=" + mode);
        ivPlayType.setImageLevel(mode);
    }

    /**
     * Ignores null. It marks the matching DownVideoBean (first row whose address equals the path)
     * as unread, then reads the duration from the file. After that it updates the layout, title,
     * seek bar and pause button for this track.
     */
    private void onChangeImpl(Music music) {
        if (music == null) {
            return;
        }

        List<DownVideoBean> downTmplists = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereEquals("address", String.valueOf(music.getPath())));
        if (downTmplists != null && downTmplists.size() > 0) {
            DownVideoBean tmpBean = downTmplists.get(0);
            if (tmpBean.isRead()) {
                tmpBean.setRead(false);
                LiteOrmHelper.getInstance().update(tmpBean, ConflictAlgorithm.Replace);
            }
        }

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        LogUtil.d("=dlj=", "===sync=getAbsPath=" + music.getPath() + "===");
        // If the file cannot be read, or the duration string is null or not a number, the
        // exception is swallowed and the music keeps its earlier duration.
        try {
            retr.setDataSource(music.getPath());
            String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            LogUtil.d("=dlj=", "===sync=duration=" + duration + "===");
            music.setDuration(Long.valueOf(duration));
        } catch (Exception e) {

        } finally {
            // release() declares IOException on newer SDK levels, hence the inner catch.
            try {
                retr.release();
            } catch (java.io.IOException ignored) {
            }
        }

        changeToshow(music.getPath() + "");


        String fileName = music.getTitle() + "";
        // Strips the text after the last dot only when the dot is not the first character; for
        // example, "song.mp3" becomes "song", while ".mp3" stays whole. Only the stripped case
        // also changes the disc image by song id.
        int index = fileName.lastIndexOf(".");
        if (index > 0) {
            fileName = fileName.substring(0, index);
            tvName.setText(fileName + "");
            discView.changeImg((int) music.getSongId());
        } else {
            tvName.setText(fileName);
        }

        // Progress starts from the player's current position and the buffered bar is reset. The
        // max is the duration in ms, cast to int.
        mSeekBar.setProgress((int) AudioPlayer.get().getAudioPosition());
        mSeekBar.setSecondaryProgress(0);
        mSeekBar.setMax((int) music.getDuration());
        mLastProgress = 0;
        tvCurrent.setText(R.string.play_time_start);
        tvTotal.setText(TimeUtils.formatDuration(music.getDuration()));

        playingPreOrNext(music.getPath() + "");
        // The pause button shows as selected while the player is playing or still preparing.
        if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing()) {
            ivPauseView.setSelected(true);
        } else {
            ivPauseView.setSelected(false);
        }
    }


    /**
     * Called by AudioPlayer on a track change. After refreshing the UI, it blurs a hqdefault.jpg
     * found in the same folder as the file into the background, unless the activity is finishing
     * or destroyed.
     */
    @Override
    public void onChange(final Music music) {
        onChangeImpl(music);

        if (ivBackblur != null) {
            File fileOrigin = new File("" + music.getPath());
            if (fileOrigin.exists()) {
                File fileCompare = new File(fileOrigin.getParent() + "/hqdefault.jpg");
                if (fileCompare.exists() && !isDestroy(this))
                    GlideUtil.setImageBlur(LocalPlayerActivity.this, ivBackblur, fileCompare, R.drawable.icon_lock);
            }
        }
    }

    @Override
    public void onPlayerStart() {
        // Marks the button as playing, spins the disc and switches the notification to the pause
        // icon.
        ivPauseView.setSelected(true);
        discView.play();
        Notifier.get().updateNotification(R.drawable.ic_pause_white);
    }

    /**
     * Returns true for null, finishing, or destroyed activities; isDestroyed exists only from API
     * 17, so older devices depend on isFinishing.
     */
    public static boolean isDestroy(Activity mActivity) {
        return mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed());
    }

    @Override
    public void onPlayerPause() {
        ivPauseView.setSelected(false);
        Notifier.get().updateNotification(R.drawable.ic_play_arrow_white);
    }

    @Override
    public void onPublish(int progress) {
        // Progress is not pushed while the user drags, so the thumb stays under the finger. The
        // notification still gets the progress and the current track's duration, which requires
        // getPlayMusic to be non-null.
        if (!isDraggingProgress) {
            mSeekBar.setProgress(progress);
        }
        Notifier.get().notifyProgress(progress, (int) AudioPlayer.get().getPlayMusic().getDuration());
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Zero is skipped since nothing is buffered yet.
        if (percent == 0) {
            return;
        }
        // Scales the percent to the bar's millisecond max; for example, max 200000 and 45 percent
        // give 90000. The product is an int and fits while the max stays under 21474836 ms.
        mSeekBar.setSecondaryProgress(mSeekBar.getMax() * percent / 100);
    }

    /**
     * Cycles LOOP to SHUFFLE to SINGLE and back to LOOP, toasting the new mode, then saves it and
     * refreshes the icon from the preference.
     */
    private void switchPlayMode() {
        PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (mode) {
            case LOOP:
                mode = PlayModeEnum.SHUFFLE;
                ToastAUtil.showToast(LocalPlayerActivity.this, LanguageStringUtils.newInstance().getMyString("string72"));
                break;
            case SHUFFLE:
                mode = PlayModeEnum.SINGLE;
                ToastAUtil.showToast(LocalPlayerActivity.this, UiUtils.getString(R.string.single_toast));
                break;
            case SINGLE:
                mode = PlayModeEnum.LOOP;
                ToastAUtil.showToast(LocalPlayerActivity.this, UiUtils.getString(R.string.list_toast));
                break;
        }
        Preferences.savePlayMode(mode.value());
        initPlayMode();
    }

    /**
     * 播放或暂停
     */
    private void play() {
        // The state is read before playPause toggles it, so the disc and the toPause or toPlay
        // call match the state the player is about to enter.
        if (AudioPlayer.get().isPlaying()) {
            discView.pause();
            toPause();
        } else {
            toPlay();
            discView.play();
        }
        AudioPlayer.get().playPause();
    }

    /**
     * 下一首
     */
    private void next() {
        // Reached only from onMusicChanged after the 500 ms delay, once a user action has set
        // isUserDo.
        AudioPlayer.get().next();
    }

    /**
     * 上一首
     */
    private void prev() {
        AudioPlayer.get().prev();
    }

    /**
     * 是否正在拖拽进度
     */
    private boolean isDraggingProgress;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Updates the time text only when progress has moved at least 1000 ms from the last value
        // written; for example, after 5000, 5600 is skipped and 6000 is shown. This applies to
        // both user and player updates.
        if (seekBar == mSeekBar) {
            if (Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS) {
                tvCurrent.setText(TimeUtils.formatDuration(progress));
                mLastProgress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Raises the flag that stops onPublish from moving the thumb during a drag.
        if (seekBar == mSeekBar) {
            isDraggingProgress = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dropped position only while a track is playing or paused; otherwise the bar
        // snaps back to 0.
        if (seekBar == mSeekBar) {
            isDraggingProgress = false;
            if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPausing()) {
                int progress = seekBar.getProgress();
                AudioPlayer.get().seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    public void onMusicInfoChanged(String musicName, String musicAuthor) {

    }

    @Override
    public void onMusicPicChanged(String musicPicUrl) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private Ad mAdInfo;

    public void showNativeAd() {
    }


    /**
     * Forwards every result to callbackManager, which exists from onCreate onward.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
