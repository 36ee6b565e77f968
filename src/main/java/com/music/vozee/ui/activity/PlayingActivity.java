/*
 * Drives the full-screen now-playing screen for the playlist shared through DataSource.playList,
 * playing each song's video id in an embedded YouTube player view. onCreate and onNewIntent both
 * stop early when there is no playlist or current song. Otherwise playMusic wires the player's
 * time, duration, ready and state callbacks, and the ready callback loads the current song.
 * Buttons, the swipe-up gesture and the playlist popup move the playlist's index and then call
 * playYoutube, which also posts song-change and recent-list events. Favourite state is kept
 * locally for guests and on the server for logged-in users, and RxBus events keep the play button
 * and favourite icon in step.
 */
package com.music.vozee.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CloudPlayListBean;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.FavStatusBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.PlayMode;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.FavoriteChangeEvent;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.oldplayer.YoutubePlayerView;
import com.music.vozee.ui.adapter.PopPlayListAdapter;
import com.music.vozee.ui.popwindow.FavAndListsDialog;
import com.music.vozee.ui.popwindow.PlayListPop;
import com.music.vozee.ui.popwindow.RecDialog;
import com.music.vozee.util.D;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.TimeUtils;
import com.music.vozee.util.ToastAUtil;
import com.shapps.mintubeapp.event.ChangeSongEvent;
import com.shapps.mintubeapp.event.PlayEvent;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.event.ShowPlayerEvent;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlayingActivity extends BaseActivity implements PopPlayListAdapter.IPlayListListener {
    public static final String BUNDLE_KEY_PLAYLIST = "BUNDLE_KEY_PLAYLIST";
    public static final String TAG = "PLAYING_TAG";
    private View adView;
    @BindView(R.id.iv_play_pause)
    ImageView mIvPlayPause;
    @BindView(R.id.img_favorite)
    ImageView mImgFavorite;
    @BindView(R.id.iv_play_pre)
    ImageView mIvPlayPre;
    @BindView(R.id.iv_play_next)
    ImageView mIvPlayNext;
    @BindView(R.id.iv_play_type)
    ImageView mIvPlayType;
    @BindView(R.id.iv_playlist)
    ImageView mIvPlayList;
    @BindView(R.id.iv_play_bg)
    ImageView mIvPlayBg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_album)
    TextView mTvAlbum;
    /**
     * Created lazily by addDisposable on first use; clearDisposable disposes what it holds but
     * keeps the container, so it can take new disposables afterwards.
     */
    CompositeDisposable mCompositeDisposable;
    Intent serviceIntent;
    @BindView(R.id.ytb_player)
    YoutubePlayerView playerView;
    @BindView(R.id.control_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.img_pupo)
    View img_pupo;
    @BindView(R.id.l_bottom_seek_progress)
    SeekBar seekBar;
    @BindView(R.id.l_current)
    TextView tvCurrent;
    @BindView(R.id.l_total)
    TextView tvTotal;
    @BindView(R.id.v_dot)
    View mVdot;
    @BindView(R.id.tv_bottom)
    LinearLayout tv_bottom;
    @BindView(R.id.btn_getvip)
    TextView tvGetVip;
    @BindView(R.id.tv_tip_vip)
    TextView tvTipVip;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.ll_downloads)
    View vGodown;


    @BindView(R.id.iv_power_save)
    ImageView mIvPowerSave;

    /**
     * Mirrors the last PlayEvent received on the bus; the player's own state callbacks also set
     * the play button's selected state directly, without going through this field.
     */
    boolean isPlaying;
    /**
     * Read from the app cache in onCreate and onNewIntent. It chooses the favourite path: false
     * toggles the song's local favorite flag through AppRepository, true uses the server calls in
     * isSongFavStatus and userSongFavOperation.
     */
    boolean isLogin;
    /**
     * True while the play-mode icon is set up on entry, so initPlayMode shows no toast. The mode
     * button and the popup's mode switch set it to false, so the newly chosen mode is announced.
     */
    boolean income = false;
    private PlayList playList;
    /**
     * Built anew by each showPlayListPop call; the back key dismisses it first when it is showing,
     * before the screen is closed.
     */
    PlayListPop playListPop;
    /**
     * Created during construction on the main thread, so it posts to the main looper. Player
     * callbacks post onto it before touching views, and onDestroy clears its queue.
     */
    final Handler uiHandler = new Handler();
    /**
     * One-time favourite hint bubble. initPopTip creates it only while FIRST_IN_PLAYING is still
     * true, so on later visits it stays null and every use of it is null-checked.
     */
    PopupWindow mPoptoFav;
    long reqTime = 0;


    /**
     * isResume is true from onResume until onPause or onStop; isfinish becomes true only at the
     * end of onDestroy.
     */
    boolean isfinish = false;
    boolean isResume = false;
    /**
     * Refreshed from the current song at the start of every onViewClicked call, so click analytics
     * and sharing use the song playing at click time. The swipe gesture reads it without
     * refreshing it, so there it holds the value from the last click, or stays empty before any
     * click.
     */
    String youtubeId = "";
    /**
     * Once a next, previous or play/pause click sets it, it stays true for the rest of the
     * activity's life. In SINGLE mode it is passed to playList.next and playList.last.
     */
    private boolean isUserAction = false;
    /**
     * Flips between 100 and 0 on each power-save click: 100 goes with full window brightness
     * (255), and 0 with the dimmest level changeAppBrightness allows.
     */
    int power_save = 100;//电池白天模式
    /**
     * Server-side favourite flag for logged-in users. isSongFavStatus fills it and each successful
     * userSongFavOperation inverts it; the guest path reads the song's own favorite field instead.
     */
    boolean isFav = false;
    /**
     * Entry-point codes taken from the intent and forwarded to every analytics event; onCreate
     * remaps some values of source before first use.
     */
    private int source;
    private int source1;
    private String playlistid;
    private String search_keyword;
    /**
     * Held at 2 in this class and passed as the same analytics argument on every click event.
     */
    private int download = 2;
    boolean backFinish = false;
    /**
     * Facebook SDK callback manager; onActivityResult hands it every result before checking for
     * the purchase request code.
     */
    CallbackManager callbackManager;
    /**
     * Intent extra TYPE (default 0), only forwarded to analytics events.
     */
    int type;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_playing;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * The download row's label comes from LanguageStringUtils key string142 rather than from a
     * string resource.
     */
    @Override
    protected void setViewText() {
        tv_download.setText(LanguageStringUtils.newInstance().getMyString("string142"));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        type = getIntent().getIntExtra("TYPE", 0);

        callbackManager = CallbackManager.Factory.create();

        // The playlist comes from the static DataSource.playList, not from the intent. If it has
        // no current song, the method returns before any listener, data or mode setup, and the
        // player is never initialized.
        playList = DataSource.playList;
        if (playList == null || playList.getCurrentSong() == null) {
            return;
        }

        // Login state is cached here and decides which favourite path initData and the favourite
        // button take.
        isLogin = (boolean) App.mACache.get("IS_LOGIN", false);

        // Must run before any song is loaded. It registers the player callbacks and initializes
        // the view, and the player-ready callback it installs is what loads the current song.
        playMusic();

        // Setting income before initPlayMode means the first icon setup shows no mode toast.
        income = true;
        initData();
        initPlayMode();

        source = getIntent().getIntExtra("MAIN_COME_FROM", 4);
        source1 = getIntent().getIntExtra("MAIN_COME_FROM2", 0);
        playlistid = getIntent().getStringExtra("MAIN_COME_PLAYLIST_ID");
        search_keyword = DataHolder.getInstance().getSearchWord();
        // Two entry codes are folded into others before analytics use: 10 becomes 13 and 16
        // becomes 14, while any other value, such as the default 4, is kept.
        if (source == 10) {
            source = 13;
        } else if (source == 16) {
            source = 14;
        }
        initSharePoint();
        // The favourite hint is prepared only while FIRST_IN_PLAYING is still true (its default).
        // showPopTip stores false when it fires, so the hint appears at most once across visits.
        if ((boolean) App.mACache.get("FIRST_IN_PLAYING", true)) {
            // 首次进入时延迟显示收藏提示
            initPopTip();
            // Message what=1 reaches mPopHandler after 20 000 ms and shows the bubble next to the
            // favourite icon; onDestroy removes it if the screen closes earlier.
            mPopHandler.sendEmptyMessageDelayed(1, 20 * 1000);
        }
        if (playListPop != null) {
            if (playListPop.isShowing()) {
                playListPop.dismiss();
            }
        }
        reqTime = System.currentTimeMillis();
        ShareUtils.adjustRate(this);

        // The add-to-list button starts hidden; its click still opens FavAndListsDialog when it is
        // made visible.
        img_pupo.setVisibility(View.INVISIBLE);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Stores RECENT_PLAYER=1 in preferences each time this screen comes to the front.
        SPUtil.saveData(PlayingActivity.this, "RECENT_PLAYER", 1);

        isResume = true;
        // Reverses onPause step by step: timers resume, sound is unmuted, the view resumes, and
        // playback restarts.
        if (playerView != null) {
            playerView.resumeTimers();
            playerView.unMute();
            playerView.onResume();
            playerView.play();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the Facebook callback manager first, whatever its
        // request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);


        // Request code 1002 reads the in-app billing extras (response code, purchase JSON and
        // signature) from data, which must then be non-null.
        if (requestCode == 1002) {
            // A ShowPlayerEvent is posted for this request code whatever the purchase outcome.
            RxBus.getInstance().post(new ShowPlayerEvent());
            LogUtil.d(TAG, "===requestCode===:" + requestCode);
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // Only RESULT_OK whose purchase JSON has the monthly productId below marks the user as
            // VIP under GP_VIP_USER and broadcasts GP_BUY_VIP_REFRESH. A JSON parse error is
            // printed and ignored, and any other result code logs a failure event.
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

    //判断分享是否有小点点
    private void initSharePoint() {
        // SHARE_POINT defaults to true, so the dot shows until the first share click stores false.
        if ((boolean) App.mACache.get("SHARE_POINT", true)) {
            mVdot.setVisibility(View.VISIBLE);
        } else {
            mVdot.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the playlist's play mode to the icon level: LIST 0, SHUFFLE 1, SINGLE 2. The toast
     * naming the mode appears only when income is false, which means after a mode switch by the
     * user.
     */
    private void initPlayMode() {
        switch (playList.playMode) {
            case LIST:
                mIvPlayType.setImageLevel(0);
                if (!income) {
                    ToastAUtil.showToast(this, getString(R.string.list_toast));
                }
                break;
            case SHUFFLE:
                mIvPlayType.setImageLevel(1);
                if (!income) {
                    ToastAUtil.showToast(this, LanguageStringUtils.newInstance().getMyString("string72"));
                }
                break;
            case SINGLE:
                mIvPlayType.setImageLevel(2);
                if (!income) {
                    ToastAUtil.showToast(this, getString(R.string.single_toast));
                }
                break;
        }
    }

    /**
     * Refreshes the title, album and favourite icon for the current song and installs the swipe
     * listener on the bottom bar. It runs again on every ChangeSongEvent and on matching
     * FavoriteChangeEvents; a view holds one touch listener, so each call replaces the previous
     * one rather than adding another.
     */
    private void initData() {
        if (playList.getCurrentSong() == null) {
            return;
        }
        mTvAlbum.setText(playList.name);

        // The title is "artist - song" when both are present and the artist alone when only the
        // artist is present; otherwise the else branch shows the song name. Example: artist "A"
        // and song "B" give "A - B".
        if (!TextUtils.isEmpty(playList.getCurrentSong().artist_name) && !TextUtils.isEmpty(playList.getCurrentSong().getSong_name())) {
            mTvName.setText(playList.getCurrentSong().getArtist_name() + " - " + playList.getCurrentSong().getSong_name());
        } else if (!TextUtils.isEmpty(playList.getCurrentSong().artist_name) && TextUtils.isEmpty(playList.getCurrentSong().getSong_name())) {
            mTvName.setText(playList.getCurrentSong().artist_name);
        } else if (!TextUtils.isEmpty(playList.getCurrentSong().artist_name) && TextUtils.isEmpty(playList.getCurrentSong().getSong_name())) {
            mTvName.setText(playList.getCurrentSong().getSong_name());
        } else {
            mTvName.setText(playList.getCurrentSong().getSong_name() + "");
        }
        // Guests see the song's local favorite flag at once; logged-in users get the icon only
        // when the server lookup in isSongFavStatus answers.
        if (!isLogin) {
            mImgFavorite.setImageResource(playList.getCurrentSong().favorite ?
                    R.drawable.ic_favorite_1 : R.drawable.ic_favorite_3);
        } else {
            isSongFavStatus();
        }

        /**
         * 给播放控制按钮设置监听，处理滑动手势事件，上滑推荐歌曲
         */
        tv_bottom.setOnTouchListener(new View.OnTouchListener() {

            // firstdown lets each press fire at most once: DOWN arms it, and the first MOVE or UP
            // that meets the distance test disarms it, whether or not the drag went upward.
            private boolean firstdown = false;
            private float downX, downY, upX, upY;
            private boolean ismove = false;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下
                        firstdown = true;
                        ismove = false;
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:// 松开
                        // On release, a short drag that is mostly vertical (vertical distance
                        // under 10 px and larger than the horizontal one) and ends above its start
                        // also opens recommendations. upX and upY change only on MOVE, so this
                        // test uses the last move position, not the release point.
                        if (Math.abs(upX - downX) < Math.abs(upY - downY) && Math.abs(upY - downY) < 10 && firstdown) {
                            firstdown = false;
                            if (upY < downY) {
                                PointEvent.youngtunes_song_play_cl(source + "", "13", download, "" + youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                                if (getCurrentSong() != null && getCurrentSong().getYoutube_id() != null) {
                                    RecDialog recDialog = new RecDialog(PlayingActivity.this, getCurrentSong().getYoutube_id());
                                    recDialog.show();
                                }
                            }
                        }
                        // Returning false on UP hands the release to the view's own touch
                        // handling, while DOWN and MOVE are consumed by returning true.
                        return false;
                    case MotionEvent.ACTION_MOVE:// 滑动
                        upX = event.getX();
                        upY = event.getY();
                        ismove = true;
                        // During a drag, once the vertical distance exceeds 10 px and is larger
                        // than the horizontal one, an upward move logs an event and opens
                        // RecDialog for the current video. Example: down at y=300 and a move to
                        // y=280 opens it; a move to y=320 only disarms the gesture.
                        if (Math.abs(upX - downX) < Math.abs(upY - downY) && Math.abs(upY - downY) > 10 && firstdown) {
                            firstdown = false;
                            if (upY < downY) {
                                PointEvent.youngtunes_song_play_cl(source + "", "13", download, "" + youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                                if (getCurrentSong() != null && getCurrentSong().getYoutube_id() != null) {
                                    RecDialog recDialog = new RecDialog(PlayingActivity.this, getCurrentSong().getYoutube_id());
                                    recDialog.show();
                                }
                            }
                        }
                        break;
                }
                return true;
            }


        });

    }

    /**
     * Listens on the app-wide RxBus on the main thread. PlayEvent sets the play button; a
     * FavoriteChangeEvent for the current video copies its favorite flag and redraws; any
     * ChangeSongEvent redraws; the GP_BUY_VIP_REFRESH string calls onSubOneMonthEnable(false).
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PlayEvent) {
                            isPlaying = ((PlayEvent) o).isPlaying;
                            mIvPlayPause.setSelected(isPlaying);
                        } else if (o instanceof FavoriteChangeEvent) {
                            FavoriteChangeEvent event = (FavoriteChangeEvent) o;
                            if (event != null && event.song != null && event.song.youtube_id != null) {
                                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().youtube_id != null) {
                                    // Songs are matched by youtube_id, not by object identity, so
                                    // a change made elsewhere on a different SongList instance
                                    // still updates the current song here.
                                    if (event.song.youtube_id.equals(playList.getCurrentSong().youtube_id)) {
                                        playList.getCurrentSong().favorite = event.song.favorite;
                                        initData();
                                    }
                                }
                            }
                        } else if (o instanceof ChangeSongEvent) {
                            // playYoutube posts ChangeSongEvent itself, so every song switch made
                            // from this screen also redraws the title and icon through here.
                            initData();
                        } else if (o.equals("GP_BUY_VIP_REFRESH")) {
                            onSubOneMonthEnable(false);
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());

    }

    /**
     * Binds the seek bar and every player callback, then initializes the player; the ready
     * callback loads the current song. onNewIntent calls this again, which sets the same listeners
     * again and calls initialize once more.
     */
    private void playMusic() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // A seek applies only when the user lets go and only while the player is playing (1)
            // or paused (2). Progress is in whole seconds because the bar's max is the rounded
            // duration, so progress 95 seeks to 95 s.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 1: PLAYING, 2: PAUSED
                if (playerView.getPlaybackState() == 1 || playerView.getPlaybackState() == 2) {
                    // Seek to the selected position
                    int progress1 = seekBar.getProgress();
                    playerView.seekTo(progress1, true);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Fires for user drags and for the player's own position updates alike; seconds are
            // turned into milliseconds for the label, so progress 75 calls formatDuration(75000).
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvCurrent.setText(TimeUtils.formatDuration(progress * 1000) + "");
            }
        });
        playerView.initialize();
        // Position reports arrive as fractional seconds and are applied through uiHandler.
        // Example: 83.6 sets progress 84 and formats 83600 ms for the current-time label.
        playerView.setCurrentTimeListener(new YoutubePlayerView.NumberReceivedListener() {
            @Override
            public void onReceive(final float v) {
                Log.d(TAG, "setCurrentTimeListener==>" + v);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(Math.round(v));
                        tvCurrent.setText(TimeUtils.formatDuration(Math.round(v * 1000)) + "");
                    }
                });
            }
        });
        // Duration also arrives in seconds and sets the seek bar's range. Example: 215.4 gives max
        // 215 and a total label formatted from 215400 ms.
        playerView.setDurationListener(new YoutubePlayerView.NumberReceivedListener() {
            @Override
            public void onReceive(final float v) {
                Log.d(TAG, "setDurationListener==>" + v);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setMax(Math.round(v));
                        tvTotal.setText(TimeUtils.formatDuration(Math.round(v * 1000)) + "");
                    }
                });
            }
        });
        playerView.setVideoLoadedFractionListener(new YoutubePlayerView.NumberReceivedListener() {
            @Override
            public void onReceive(float v) {
                Log.d(TAG, "setVideoLoadedFractionListener==>" + v);
            }
        });
        // When the player reports ready, work hops to a worker thread and straight back to
        // uiHandler; then play() runs and the current song is loaded by its video id.
        playerView.setOnPlayerReadyRunnable(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "setOnPlayerReadyRunnable==>");
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                playerView.play();
                                playYoutube(getCurrentSong());
                            }
                        });
                    }
                });
            }
        });
        playerView.setOnPlaybackStateChange(new Runnable() {
            @Override
            public synchronized void run() {
                ThreadUtil.runSubThread(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (playerView != null) {
                                    // The states use the YouTube player numbering also noted in
                                    // the click handler: 2 paused, 1 playing, 0 ended, -1
                                    // unstarted, 3 buffering, 5 cued. While unstarted or buffering
                                    // the spinner replaces the play button; paused and playing
                                    // restore the button with the matching selected state.
                                    switch (playerView.getPlaybackState()) {
                                        case 2:
                                            Log.d(TAG, "setOnPlaybackStateChange==>PAUSED");
                                            progressBar.setVisibility(View.GONE);
                                            mIvPlayPause.setVisibility(View.VISIBLE);
                                            mIvPlayPause.setSelected(false);
                                            break;
                                        case 1:
                                            Log.d(TAG, "setOnPlaybackStateChange==>PLAYING");
                                            progressBar.setVisibility(View.GONE);
                                            mIvPlayPause.setVisibility(View.VISIBLE);
                                            mIvPlayPause.setSelected(true);

                                            break;
                                        case 0:
                                            Log.d(TAG, "setOnPlaybackStateChange==>ENDED");

                                            // At the end of a song, the next song is taken with
                                            // the plain next() in every play mode and loaded at
                                            // once, so playback continues as long as the list is
                                            // not empty.
                                            if (playList != null && playList.songs != null && playList.songs.size() > 0) {
                                                SongList currentSong = playList.next();
                                                playYoutube(currentSong);
                                            }
                                            break;
                                        case -1:
                                            Log.d(TAG, "setOnPlaybackStateChange==>UNSTARTED");
                                            progressBar.setVisibility(View.VISIBLE);
                                            mIvPlayPause.setVisibility(View.INVISIBLE);
                                            break;
                                        case 3:
                                            Log.d(TAG, "setOnPlaybackStateChange==>BUFFERING");
                                            progressBar.setVisibility(View.VISIBLE);
                                            mIvPlayPause.setVisibility(View.INVISIBLE);
                                            break;
                                        case 5:
                                            Log.d(TAG, "setOnPlaybackStateChange==>CUED");
                                            break;
                                    }
                                }

                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * One handler serves all buttons on this screen. Most cases first log a click event with their
     * own action code and then act on the shared playlist.
     */
    @OnClick({R.id.img_back, R.id.img_pupo, 2131296801, R.id.iv_share_song, R.id.iv_power_save, R.id.iv_playlist, R.id.iv_go_web, R.id.iv_play_next, R.id.iv_share, R.id.iv_play_pause, R.id.iv_play_pre, R.id.iv_play_type, R.id.img_favorite, R.id.tv_rec, R.id.ll_downloads})
    public void onViewClicked(View view) {
        // Captured before the switch, so every case's analytics and the share link use the song
        // that was current when the button was pressed.
        if (getCurrentSong() != null && getCurrentSong().getYoutube_id() != null) {
            youtubeId = getCurrentSong().getYoutube_id();
        }
        switch (view.getId()) {
            case R.id.img_pupo:
                // Opens FavAndListsDialog for the current song with mode 2; its dismiss listener
                // does nothing.
                if (playList != null && playList.getCurrentSong() != null) {
                    PlayList playList1 = new PlayList();
                    playList1.addSong(playList.getCurrentSong());

                    FavAndListsDialog favAndListsDialog = new FavAndListsDialog(this, getCurrentSong(), null, 2);
                    favAndListsDialog.show();
                    favAndListsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    });

                }
                break;
            //返回
            case R.id.img_back:
                // The back event is logged only when the song name is known; finishGoing then
                // broadcasts FAV_OR_UNFAV_PLAYLIST and closes the screen.
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                    PointEvent.youngtunes_song_play_cl(source + "", "1", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                }
                finishGoing();
                break;
            //收藏（静态/动态）
            case R.id.img_favorite:
                // The break sits inside this guest branch, so only logged-in users reach
                // userSongFavOperation below.
                if (!isLogin) {
                    try {
                        if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                            PointEvent.youngtunes_song_play_cl(source + "", "2", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                        }
                        // The new state is the inverse of the song's current favorite flag; the
                        // work runs on an IO thread and the result arrives on the main thread.
                        // onError ignores stream errors, and the catch logs exceptions thrown
                        // while building the request.
                        AppRepository.getInstance().setSongAsFavorite(playList.getCurrentSong(), !playList.getCurrentSong().favorite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SongList>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(SongList song) {
                                // The icon follows the playlist's current song, while the toast,
                                // search counters and push-id save follow the returned song's
                                // flag. Posting FavoriteChangeEvent afterwards updates other
                                // screens and, through subscribeEvents, this one.
                                mImgFavorite.setImageResource(playList.getCurrentSong().favorite ? R.drawable.ic_favorite_1 : R.drawable.ic_favorite_3);
                                if (song != null && song.favorite) {
                                    if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                                        PointEvent.youngtunes_song_play_cl(source + "", "2", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                                    }
                                    ToastAUtil.showToast(PlayingActivity.this, LanguageStringUtils.newInstance().getMyString("string147"));
                                    showFirstFavDialog();
                                    // Search counters change only when DataHolder held a non-empty
                                    // search word at entry; favouriting increments the like count
                                    // and unfavouriting decrements it.
                                    if (search_keyword != null && search_keyword.length() > 0) {
                                        DataHolder.getInstance().getSearchPoint(search_keyword).setLike_music_numAdd();
                                    }
                                    // Guest favourites are saved against the push registration id
                                    // with "0" as both playlist name and playlist id.
                                    saveRagid("0", "0", "" + song.getId(), "" + song.getYoutube_id());
                                } else {
                                    if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                                        PointEvent.youngtunes_song_play_cl(source + "", "9", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                                    }
                                    ToastAUtil.showToast(PlayingActivity.this, LanguageStringUtils.newInstance().getMyString("string4"));
                                    if (search_keyword != null && search_keyword.length() > 0) {
                                        DataHolder.getInstance().getSearchPoint(search_keyword).setLike_music_numRemove();
                                    }
                                }
                                RxBus.getInstance().post(new FavoriteChangeEvent(song));
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "favorite operation failed", e);

                    }
                    break;
                }
                userSongFavOperation();
                break;
            //下一首
            case R.id.iv_play_next:
                // The play-length event is logged before the index moves, so it refers to the song
                // being left. SINGLE mode calls the next overload that takes isUserAction (true
                // here); other modes use the plain next() that the end-of-song handler also uses.
                adShow();
                isUserAction = true;
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                    PointEvent.youngtunes_song_play_cl(source + "", "6", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                }
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().getYoutube_id() != null) {
                    PointEvent.youngtunes_song_play_length(getSourcePlay(source), playList.getCurrentSong().getYoutube_id() + "", playList.albumId + "", "", "");
                }
                playYoutube(playList.playMode == PlayMode.SINGLE ? playList.next(isUserAction) : playList.next());
                if (search_keyword != null && search_keyword.length() > 0) {
                    DataHolder.getInstance().getSearchPoint(search_keyword).setNext_music_numAdd();
                }
                break;
            //分享
            case R.id.iv_share_song:
            // Either share button clears the share dot for good (SHARE_POINT=false) and shares the
            // video id captured at the top of this method.
            case R.id.iv_share:
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                    PointEvent.youngtunes_song_play_cl(source + "", "8", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                }
                App.mACache.put("SHARE_POINT", false);
                initSharePoint();
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().getYoutube_id() != null) {
                    ShareUtils.shareAllNew(this, "song", youtubeId, 1);
                }
                if (search_keyword != null && search_keyword.length() > 0) {
                    DataHolder.getInstance().getSearchPoint(search_keyword).setShare_music_numAdd();
                }
                break;

            case R.id.iv_play_pause:
                isUserAction = true;
                adShow();
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                    PointEvent.youngtunes_song_play_cl(source + "", "7", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                }
                // Toggles only between paused and playing; in buffering, ended or unstarted states
                // the click does nothing beyond logging.
                if (playerView != null) {
                    // 2: PAUSED, 1: PLAYING
                    if (playerView.getPlaybackState() == 2) {
                        playerView.play();
                    } else if (playerView.getPlaybackState() == 1) {
                        playerView.pause();
                    }
                }
                break;
            case R.id.iv_play_pre:
                adShow();
                isUserAction = true;
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().getYoutube_id() != null) {
                    PointEvent.youngtunes_song_play_length(getSourcePlay(source), playList.getCurrentSong().getYoutube_id() + "", playList.albumId + "", "", "");
                }
                // Works like the next button but calls last(); the play-length event again refers
                // to the song being left.
                if (playList != null) {
                    PointEvent.youngtunes_song_play_cl(source + "", "5", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                }
                playYoutube(playList.playMode == PlayMode.SINGLE ? playList.last(isUserAction) : playList.last());
                break;
            case R.id.iv_play_type:
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                    PointEvent.youngtunes_song_play_cl(source + "", "4", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                }
                // Cycles the mode with PlayMode.switchNextMode; income=false makes initPlayMode
                // show the new mode's toast.
                playList.playMode = PlayMode.switchNextMode(playList.playMode);
                income = false;
                initPlayMode();
                break;
            case R.id.iv_go_web:
                if (getCurrentSong() != null) {
                    // Opens the current video's YouTube watch page in whatever app handles
                    // ACTION_VIEW for that URL.
                    Uri web = Uri.parse("https://www.youtube.com/watch?v=" + getCurrentSong().getYoutube_id());
                    Intent intent = new Intent(Intent.ACTION_VIEW, web);
                    startActivity(intent);//跳转
                }
                break;
            case R.id.iv_playlist:
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                    PointEvent.youngtunes_song_play_cl(source + "", "10", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                }
                showPlayListPop();
                break;
            // Each press flips between full brightness (255) and the lowest, which
            // changeAppBrightness raises to 1/255. Only this window's brightness changes, not the
            // system setting.
            case R.id.iv_power_save:
                switch (power_save) {
                    case 100:
                        power_save = 0;
                        mIvPowerSave.setImageResource(R.drawable.battery);
                        changeAppBrightness(0);
                        break;
                    case 0:
                        power_save = 100;
                        mIvPowerSave.setImageResource(R.drawable.batteryw);
                        changeAppBrightness(255);
                        break;
                }
                break;
            case R.id.tv_rec:
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                    PointEvent.youngtunes_song_play_cl(source + "", "13", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                }
                if (getCurrentSong() != null && getCurrentSong().getYoutube_id() != null) {
                    RecDialog recDialog = new RecDialog(this, getCurrentSong().getYoutube_id());
                    recDialog.show();
                }
                break;

            // The downloads row only logs an analytics event.
            case R.id.ll_downloads:
                if (playList != null && playList.getCurrentSong() != null && playList.getCurrentSong().song_name != null) {
                    PointEvent.youngtunes_song_play_cl(source + "", "14", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts ChangeSongEvent, loads the video id into the player, then adds the playlist's current
     * song to the recent list when its type is 1. Callers must move the playlist to the song they
     * pass before calling, because the recent entry comes from playList.getCurrentSong(), not from
     * the argument.
     */
    private void playYoutube(SongList songList) {
        RxBus.getInstance().post(new ChangeSongEvent());
        if (songList != null && playerView != null) {
            String vid = songList.getYoutube_id();
            if (!TextUtils.isEmpty(vid)) {
                playerView.loadVideoById(vid);
                LogUtil.d("videoid==" + vid);
            } else {
                // An empty video id only shows a toast; no load call is made.
                ToastAUtil.showToast(this, "empty");
            }

        }

        if (DataSource.recentPlayList != null && playList != null && playList.getCurrentSong() != null) {
            try {
                // Exceptions from the type check or from addSong are ignored, and
                // RecentChangeEvent is still posted.
                if (playList.getCurrentSong().getType() == 1) {
                    DataSource.recentPlayList.addSong(playList.getCurrentSong());
                }
            } catch (Exception e) {

            }
            RxBus.getInstance().post(new RecentChangeEvent());
        }

    }


    /**
     * Mutes and pauses the player and its timers while the screen is hidden; onResume reverses
     * each step.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        if (playerView != null) {
            playerView.mute();
            playerView.onPause();
            playerView.pause();
            playerView.pauseTimers();
        }
    }

    /**
     * stopLoading halts any page load in progress once the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
        if (playerView != null) {
            playerView.stopLoading();
        }
    }

    /**
     * -1 hands brightness back to the system. Any other value is read as 0 to 255 and scaled into
     * the 0 to 1 range the window uses, with 0 or less raised to 1. Example: 255 gives 1.0, and 0
     * gives 1/255, about 0.004.
     */
    public void changeAppBrightness(int brightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }
            lp.screenBrightness = brightness / 255f;
        }
        window.setAttributes(lp);
    }

    // hide pop list if pop list is showing.
    private void hidePopList() {
        if (playListPop != null) {
            if (playListPop.isShowing()) {
                playListPop.dismiss();
            }
        }
    }

    /**
     * Destroys the player and nulls the field, which the state-change callback checks. It then
     * drops pending hint and UI messages and closes the hint bubble while the window still exists.
     */
    @Override
    protected void onDestroy() {
        if (playerView != null) {
            playerView.destroy();
            playerView = null;
        }
        int value = (int) SPUtil.getData(this, "PLAY_BACK_CHOOSE", -1);
        if (value == -1 || value == 1) {
            if (backFinish) {
            }
        }
        mPopHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        if (mPoptoFav != null && mPoptoFav.isShowing()) {
            mPoptoFav.dismiss();
        }
        super.onDestroy();
        isResume = false;
        isfinish = true;
    }

    /**
     * Creates a fresh popup over the shared playlist, with this activity as its song-click and
     * remove listener. The controller's getCurrentPlayMode moves the mode one step, shows the mode
     * toast and returns the new mode; clearing the list stops the service when one is set and
     * closes this screen.
     */
    private void showPlayListPop() {
        PointEvent.youngtunes_song_play_listmanage_sh();
        playListPop = new PlayListPop(this, playList, this);
        playListPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        playListPop.onShow();
        playListPop.setListController(new PlayListPop.IPlayListController() {
            @Override
            public PlayMode getCurrentPlayMode() {
                playList.playMode = PlayMode.switchNextMode(playList.playMode);
                income = false;
                initPlayMode();
                return playList.playMode;
            }

            @Override
            public void onClearClickListener() {
                playListPop.dismiss();
                if (serviceIntent != null) {
                    stopService(serviceIntent);
                }
                finishGoing();
            }
        });

        playListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Null-safe accessor used by the popup adapter and by the click and gesture handlers.
     */
    @Override
    public SongList getCurrentSong() {
        return playList == null ? null : playList.getCurrentSong();
    }

    /**
     * Jumps by writing the tapped position straight into playingIndex, closes the popup, logs the
     * event and loads the song the playlist now reports as current.
     */
    @Override
    public void onSongClickListener(int position, SongList songList) {
        if (playList != null) {
            playList.playingIndex = position;
        }
        if (playListPop != null) {
            playListPop.dismiss();
        }
        PointEvent.youngtunes_song_play_listmanage_cl(4);
        if (playList != null && playList.getCurrentSong() != null) {
            playYoutube(playList.getCurrentSong());
        }
    }

    /**
     * Returns false without changes when the song is not in the list. Otherwise it removes the
     * song, loads whatever the playlist then reports as current (if that song has a video id) and
     * returns true to the popup.
     */
    @Override
    public boolean onRemoveClickListener(int position, SongList songList) {
        PointEvent.youngtunes_song_play_listmanage_cl(5);
        if (playList.songs.contains(songList)) {
            playList.getCurrentSong();
            playList.removeSong(songList);
            if (playList != null && playList.getCurrentSong() != null && !TextUtils.isEmpty(playList.getCurrentSong().getYoutube_id())) {
                playYoutube(playList.getCurrentSong());
            }
            return true;
        }
        return false;
    }

    @Override
    public int getCurrentSongIndex() {
        return playList.playingIndex;
    }


    /**
     * Back first closes an open playlist popup; otherwise finishGoing closes the screen. The key
     * is consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playListPop != null) {
                if (playListPop.isShowing()) {
                    playListPop.dismiss();
                    return true;
                }
            }
            finishGoing();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the favourite hint bubble at 57 by 43 dp with a background, so it can be closed by
     * tapping outside it or by tapping the bubble itself.
     */
    private void initPopTip() {
        View toAddFav = LayoutInflater.from(this).inflate(R.layout.tip_to_favorite, null);
        mPoptoFav = new PopupWindow(toAddFav, (int) DevicesUtils.dipToPx(this, 57), (int) DevicesUtils.dipToPx(this, 43));
        mPoptoFav.setBackgroundDrawable(getResources().getDrawable(R.drawable.tips_bg1));
        mPoptoFav.setOutsideTouchable(true);
        toAddFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPoptoFav != null) {
                    if (mPoptoFav.isShowing()) {
                        mPoptoFav.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Stores FIRST_IN_PLAYING=false first, then places the bubble above the favourite icon: x
     * moves 8 dp right, and y moves up by the popup height and down 10 dp. Example at 2 px per dp:
     * an icon at y=1000 puts the bubble at 1000 - 86 + 20 = 934.
     */
    private void showPopTip() {
        if (mImgFavorite != null) {
            App.mACache.put("FIRST_IN_PLAYING", false);
            int[] location = new int[2];
            mImgFavorite.getLocationOnScreen(location);
            if (mPoptoFav != null) {
                if (!mPoptoFav.isShowing()) {
                    mPoptoFav.showAtLocation(mImgFavorite, Gravity.NO_GRAVITY, location[0] + (int) DevicesUtils.dipToPx(this, 8), location[1] - mPoptoFav.getHeight() + (int) DevicesUtils.dipToPx(this, 10));
                }
            }
        }
    }

    /**
     * Receives the delayed message from onCreate on the main thread; only what=1 is handled, and
     * it shows the hint.
     */
    final Handler mPopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    //展示收藏提示
                    case 1:
                        showPopTip();
                        break;
                }
            }
        }
    };

    /**
     * The back arrow, the back key and clearing the playlist all pass through here, so each posts
     * FAV_OR_UNFAV_PLAYLIST before the activity finishes.
     */
    private void finishGoing() {
        RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
        finish();
    }

    boolean isBind = false;

    /**
     * 查询当前歌曲的收藏状态
     */
    private void isSongFavStatus() {
        // Sends both the numeric id and the video id. A 200 status whose first entry has a
        // non-zero fav_flag marks the song as favourite in isFav, the song and the icon; zero
        // marks it as not favourite. Any other status, an empty list or a failure leaves
        // everything unchanged.
        if (playList != null && playList.getCurrentSong() != null && isLogin) {
            int id = playList.getCurrentSong().getId();
            String youtubeId = playList.getCurrentSong().getYoutube_id();
            DataSource.isSongFavStatus(id + "", youtubeId + "", new ICallback<FavStatusBean>() {
                @Override
                public void onResponse(Call<FavStatusBean> call, Response<FavStatusBean> response) {
                    super.onResponse(call, response);
                    if (response != null && response.body() != null) {
                        FavStatusBean favStatusBean = response.body();
                        if (favStatusBean.getStatus() == 200) {
                            if (favStatusBean.getData() != null) {
                                List<FavStatusBean.DataBean> list = favStatusBean.getData();
                                if (list.size() > 0) {
                                    isFav = list.get(0).getFav_flag() != 0;
                                    playList.getCurrentSong().favorite = isFav;
                                    mImgFavorite.setImageResource(isFav ? R.drawable.ic_favorite_1 : R.drawable.ic_favorite_3);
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
    }

    /**
     * First of the logged-in user's playlists after sorting, used as the target of server
     * favourite calls; it stays null until getFavPlayListId succeeds.
     */
    private CloudPlayListBean.DataBean.PlaylistsBean favPlayList;

    /**
     * Loads the user's playlists, sorts them with their own compareTo and caches the first as
     * favPlayList, then calls userSongFavOperation again. With no playlists, a non-200 status or a
     * failure nothing more happens, so the favourite tap has no visible effect.
     */
    private void getFavPlayListId() {
        if (isLogin) {
            // Both ids come from preferences with empty defaults; only the tpid is checked before
            // the request is made.
            String tpid = (String) SPUtil.getData(this, "LOGIN_TPID", "");
            String userId = (String) SPUtil.getData(this, "LOGIN_USERID", "");
            if (!TextUtils.isEmpty(tpid)) {
                DataSource.onLoadUserInfoPlayList(userId, tpid, new ICallback<CloudPlayListBean>() {
                    @Override
                    public void onResponse(Call<CloudPlayListBean> call, Response<CloudPlayListBean> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null) {
                            if (response.body().getStatus() == 200) {
                                if (response.body().getData() != null && response.body().getData().getPlaylists() != null) {
                                    Collections.sort(response.body().getData().getPlaylists());
                                    if (response.body().getData().getPlaylists().size() > 0) {
                                        favPlayList = response.body().getData().getPlaylists().get(0);
                                        userSongFavOperation();
                                    }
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
     * Works in two steps when favPlayList is not yet known: the first call fetches it and the
     * fetch calls back here. The request asks to add (1) when isFav is false and to remove (0)
     * otherwise; name, duration and views are filled only for songs whose id is 0.
     */
    private void userSongFavOperation() {
        if (favPlayList != null) {
            //添加或取消收藏
            if (playList.getCurrentSong() != null) {
                String youtube_id = playList.getCurrentSong().getYoutube_id();
                int id = playList.getCurrentSong().getId();
                String songName = "";
                String songDuration = "";
                String songViews = "";
                if (id == 0) {
                    songName = playList.getCurrentSong().getSong_name();
                    songDuration = playList.getCurrentSong().getDuration();
                    songViews = playList.getCurrentSong().getViews();
                }
                // Views default to "0" and have their thousands separators removed before sending:
                // "1,234,567" is sent as "1234567".
                if (TextUtils.isEmpty(songViews)) {
                    songViews = "0";
                }
                DataSource.userSongFavOperation(favPlayList.getPlaylist_id(), !isFav ? 1 : 0, "" + id, youtube_id, songName, "" + ShareUtils.timeToSeconds(songDuration), songViews.replace(",", ""), new ICallback<CommonBeans>() {
                    @Override
                    public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null) {
                            CommonBeans commonBeans = response.body();
                            // Only a 200 status flips isFav, redraws the icon and posts
                            // FAV_OR_UNFAV_PLAYLIST; other statuses show the server's message, and
                            // network failures are only logged.
                            if (commonBeans.getStatus() == 200) {
                                isFav = !isFav;
                                if (isFav) {
                                    ToastAUtil.showToast(PlayingActivity.this, LanguageStringUtils.newInstance().getMyString("string147"));
                                    // An add is also saved against the push registration id, with
                                    // the favourite playlist's name and id; a removal is not.
                                    saveRagid("" + favPlayList.getName(), "" + favPlayList.getPlaylist_id(), "" + id, "" + youtube_id);
                                } else {
                                    ToastAUtil.showToast(PlayingActivity.this, LanguageStringUtils.newInstance().getMyString("string4"));
                                }
                                mImgFavorite.setImageResource(isFav ? R.drawable.ic_favorite_1 : R.drawable.ic_favorite_3);
                                RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                            } else {
                                ToastAUtil.showToast(PlayingActivity.this, commonBeans.getMsg() + "");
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
     * Repeats onCreate's setup for a reused instance, reading the shared playlist again and
     * binding the player again. Only MAIN_COME_FROM is read again, without onCreate's 10 and 16
     * remapping; source1, playlistid, type and the search word keep their earlier values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        playList = DataSource.playList;
        if (playList == null || playList.getCurrentSong() == null) {
            return;
        }

        isLogin = (boolean) App.mACache.get("IS_LOGIN", false);

        playMusic();

        income = true;
        initData();
        initPlayMode();

        source = intent.getIntExtra("MAIN_COME_FROM", 4);
        initSharePoint();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // The composite is created on the first add, so clearDisposable does nothing until
        // something has been added.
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

    public void adClose() {
    }

    public void adShow() {
    }

    /**
     * Goes on to initShowDownTip only when isGPSuccess is true.
     */
    public void onSubOneMonthEnable(boolean isGPSuccess) {
        if (isGPSuccess) {
            initShowDownTip();
        }
    }

    /**
     * Logs the VIP button click using the current song's name and the saved entry codes.
     */
    @OnClick(R.id.btn_getvip)
    public void onGetVipClick() {
        PointEvent.youngtunes_song_play_cl(source + "", "16", download, youtubeId, "default_old_playing", 1, type, source1, 0, playList.getCurrentSong().song_name, playlistid);
    }

    public void showDownOrNot(boolean show) {
        SPUtil.getData(PlayingActivity.this, "PRIORITY_SWITCH_STATUS", false);
    }

    /**
     * When PLAY_BACK_CHOOSE is unset (-1) or 1, DOWNLOAD_MODE decides: true calls
     * showDownOrNot(true), false calls loadDownConfig. Any other stored choice calls
     * showDownOrNot(true) directly.
     */
    public void initShowDownTip() {
        int value = (int) SPUtil.getData(App.getInstance().getApplicationContext(), "PLAY_BACK_CHOOSE", -1);
        if (value == -1 || value == 1) {
            boolean mode = SharedPreferencesUtil.getBoolean(App.getInstance().getApplicationContext(), "DOWNLOAD_MODE", false);
            if (mode) {
                showDownOrNot(true);
            } else {
                loadDownConfig();
            }
        } else {
            showDownOrNot(true);
        }
    }


    public void loadNativeAd() {

    }

    private void loadDownConfig() {
    }

    private void showFirstFavDialog() {
    }

    /**
     * Returns at once when no push registration id is stored. Otherwise it sends the id with
     * playlist and song identifiers on an IO thread and only logs the outcome on the main thread.
     */
    private void saveRagid(String playListName, String playListId, String songId, String songYoutubeId) {
        String regid = SharedPreferencesUtil.getString(PlayingActivity.this, "JPUSH_REGID", "");
        if (TextUtils.isEmpty(regid)) {
            return;
        }
        LogUtil.d("saveRegId", "=onSuccess=params=[regid:" + regid + "; pl_name=" + playListName + "; pl_id=" + playListId + "; songid=" + songId + "; youtubeId=" + songYoutubeId + "]");
        RequestSources.saveRagidAndPlaylist(2, regid, playListName, "" + playListId, "" + songId, "" + songYoutubeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback2<CommonBeans>() {
                    @Override
                    public void onSuccess(CommonBeans data) {
                        LogUtil.d("saveRegId", "=onSuccess=" + data.getStatus() + "=" + data.getMsg());

                    }

                    @Override
                    public void onFailure(String errorCode) {
                        LogUtil.d("saveRegId", "=onFailure=" + errorCode);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Formats seconds as HH:mm:ss by turning them into a Date in milliseconds and printing it in
     * GMT, so no local offset shifts the hours. Fractions are truncated: 3725.9 gives 01:02:05. HH
     * is hour of day, so 24 hours or more wrap around.
     */
    private String toHHMMSS(float value) {
        int recTime = (int) value;
        int sec = recTime * 1000;
        Date dateFormat = new Date(sec);
        String HHTime;

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss"); // 时间格式化
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        HHTime = format.format(dateFormat);
        return HHTime;
    }


    /**
     * Turns an entry code into the play-length source code: 7 gives "4", 8 gives "3", 9 gives "1",
     * 10 gives "5", and 4 or any other value gives "2". Since onCreate remaps 10 to 13, a screen
     * opened through onCreate with 10 reports "2".
     */
    private String getSourcePlay(int source) {
        switch (source) {
            case 7:
                return "4";
            case 8:
                return "3";
            case 9:
                return "1";
            case 10:
                return "5";
            case 4:
                return "2";
            default:
                return "2";
        }
    }
}
