/*
 * Plays one TV episode full screen with ExoPlayer. The stream can come from a downloaded file,
 * from links the server returns, or from a link parsed on the device out of the episode page.
 * loadData checks the download table first, then loadShareLink asks the server, and localParsing
 * is the last fallback. Each path ends in initPlayer, which builds a media source from the URL
 * type and prepares the one shared player. Player callbacks drive what happens next: READY starts
 * the progress loop and reports a working link back to the server, ENDED moves to the next
 * episode, and an error on a server link retries through local parsing. A 500 ms progress tick
 * also schedules the rewarded, interstitial and banner ads, while gesture callbacks change
 * brightness, volume and position.
 */
package com.music.vozee.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.DownMovieTVBean;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailEPSBean;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailShareBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.downservice.movieservice.TVSeriesAnalysisUtils2;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.apptools.admopub.AdInterstitialTool;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.mvc.apptools.admopub.AdRewardedVideoTool;
import com.music.vozee.mvc.apptools.admopub.AdVideoBannerTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.grantor.PermissionListener;
import com.music.vozee.mvc.utils.grantor.PermissionsUtil;
import com.music.vozee.newplayer.util.ExoCacheTool;
import com.music.vozee.newplayer.util.Localization;
import com.music.vozee.ui.adapter.MovieTVSeriesPlayerFullScreenPopAdapter;
import com.music.vozee.ui.dialogs.TextOrButtonDialog;
import com.music.vozee.ui.popwindow.MyPopupwindow2;
import com.music.vozee.ui.widget.MyTypeTextView;
import com.music.vozee.util.Config;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.RxTimerUtil;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;
import com.music.vozee.view.videogesture.BrightnessHelper;
import com.music.vozee.view.videogesture.ShowChangeLayout;
import com.music.vozee.view.videogesture.VideoGestureRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import tc.com.tc.TcashThumbnailGravity;

/**
 * Implements four listener interfaces, so seek bar drags, clicks, player events and touch gestures
 * all come back into this activity. They all work on the same fields, such as player, watch_id and
 * the ad flags.
 */
public class MovieTVSeriesPlayerFullScreenActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, Player.EventListener, VideoGestureRelativeLayout.VideoGestureListener {

    /**
     * 手势左右滑动改变播放位置时，view显示的风格
     */
    @BindView(R.id.scl)
    ShowChangeLayout scl;
    /**
     * 手势调节音量以及屏幕明亮度时的手势区域
     */
    @BindView(R.id.ly_VG)
    VideoGestureRelativeLayout ly_VG;
    /**
     * Period in milliseconds of the Rx tick. Each tick refreshes the time text, the seek bar
     * maximum and the buffered bar, and runs the ad schedule. This loop runs separately from the
     * 300 ms handler runnable, which only moves the seek bar thumb.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    @BindView(R.id.iv_back2)
    ImageView iv_back2;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ly_screen_da)
    LinearLayout ly_screen_da;
    @BindView(R.id.iv_screen_da2)
    ImageView iv_screen_da2;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.control_progress_bar)
    ProgressBar control_progress_bar;
    @BindView(R.id.player_view)
    PlayerView player_view;
    @BindView(R.id.iv_screen_da)
    ImageView iv_screen_da;
    @BindView(R.id.next_player)
    ImageButton next_player;
    @BindView(R.id.rl_control)
    RelativeLayout rl_control;
    @BindView(R.id.ly_button)
    LinearLayout ly_button;
    @BindView(R.id.current_time)
    TextView progressCurrentTime;
    @BindView(R.id.seek_bar)
    SeekBar progressSeekBar;
    @BindView(R.id.end_time)
    TextView end_time;
    @BindView(R.id.notificationPlayPause)
    ImageView startOrStop;
    @BindView(R.id.rl_playerview_container)
    RelativeLayout rl_playerview_container;
    @BindView(R.id.iv_movie_subtitle)
    ImageView iv_movie_subtitle;
    @BindView(R.id.iv_screen_lock)
    ImageView ivScreenLock;

    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;

    @BindView(R.id.tv_already_down)
    MyTypeTextView tv_already_down;

    //广告位
    @BindView(R.id.ll_adcontainer)
    LinearLayout ll_adcontainer;
    @BindView(R.id.ll_ad_stop_view)
    LinearLayout ll_ad_stop_view;
    @BindView(R.id.iv_banner_close)
    ImageView iv_banner_close;
    @BindView(R.id.iv_native_close)
    ImageView iv_native_close;

    @BindView(R.id.tv_down)
    ImageView tv_down;
    //是否锁屏状态,true即锁屏状态
    boolean isScreenLockStatus;
    @BindView(R.id.rl_banner_all)
    RelativeLayout rl_banner_all;
    @BindView(R.id.rl_native_all)
    RelativeLayout rl_native_all;
    @BindView(R.id.progress_bar)
    View view_progress_bar;


    /**
     * Episode list passed in through the intent. When it is null, the episode picker and next
     * buttons are hidden. Each entry's watch_id is compared with the current watch_id to find
     * where playback stands in the list.
     */
    private List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> mbeanlist;

    private Window mWindow;
    /**
     * Maximum level of the music stream, read once in initView. The volume gesture divides by it
     * to work out how many pixels make one volume step.
     */
    private int maxVolume = 0;
    //原始音量
    private int oldVolume = 0;
    //当前播放进度
    private long newProgress = 0;
    //原始进度
    private long oldProgress = 0;
    //亮度设置的辅助类
    private BrightnessHelper mBrightnessHelper;
    /**
     * Window attributes object kept for the whole activity. The brightness gesture changes
     * screenBrightness on it directly and then writes it back with setAttributes.
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * 当前屏幕亮度值0~1f，值越小屏幕越暗
     */
    private float brightness = 1f;
    //切换系统音量的类
    private AudioManager mAudioManager;

    /**
     * Created once in initView and reused for every episode through stop and prepare. It is set to
     * null in releasePlayer, which is why callbacks check it before use.
     */
    private SimpleExoPlayer player;

    /**
     * Read from the "Source" extra, default 0, and only passed on to analytics events.
     */
    private int mSource;/*视频来源*/
    /**
     * URL most recently given to initPlayer. movieLinkShare compares it with upLoadMovieUrl so
     * that each link is reported only once.
     */
    private String nowPlayingUrl;
    /**
     * Label of the link variant now playing, such as "1080p" or "mflx_vid". It is sent with the
     * link share and analytics; while it is empty, movieLinkShare does nothing.
     */
    private String nowPlayUrlType;
    private String mTVtitle;
    private String mseason_id;
    private String mcover;
    /**
     * Set to 1 when the user pauses with the play button and to 0 when they resume. onResume does
     * not restart playback while it is 1, so a user pause survives leaving and returning to the
     * app.
     */
    private int click_playing_Type;
    //增加埋点
    private int page_type;//1有下载记录但走网络播放 2本地播放
    /**
     * Last URL reported by movieLinkShare. When a downloaded file plays, it is set to that local
     * path first, so the READY callback finds it equal to nowPlayingUrl and skips the report.
     */
    private String upLoadMovieUrl = "";
    /**
     * 1 after the server returned links and 5 once on-device parsing is used. onPlayerError checks
     * for 1 to decide whether a failed stream should fall back to parsing.
     */
    private int playSource;
    private long openTime;
    private long stayTime;
    /**
     * Starts at 3. A player error on a non-server source sets it to 2, and READY changes it to 1
     * only if it is 0. It is reported as-is in movie_play_len.
     */
    private int if_success = 3;
    private long total_len = 0;//0视频时长
    /**
     * Timing fields such as link_len, flixer_len and cache_len first hold a start time in
     * milliseconds. When the step finishes, they are overwritten with the elapsed whole seconds;
     * for example, a request taking 2400 ms leaves 2.
     */
    private long link_len = 0;//1独立分享链接耗时
    private long m123_len = 0;//2
    private long flixer_len = 0;//3
    private long server_len = 0;//4
    private long cache_len = 0;//5
    /**
     * Stays false until the first onPause. That first pause only flips it, so stay-time analytics
     * are sent from the second pause onward.
     */
    private boolean isfirst = false;
    private String mtitle;
    private String watch_id;
    private String tv_html_link;
    private String tv_id;

    //广告位
    NativeAd mNativeAd2, mNativeAd3;
    MoPubNative moPubNative2, moPubNative3;
    /**
     * Whole playback seconds at which a full-screen ad was already shown. The tick runs every 500
     * ms, so each second is seen about twice, and this map stops a second showing. It is cleared
     * when the episode changes.
     */
    private HashMap<Long, Long> startVideoAdtime = new HashMap<>();
    /**
     * Makes showAdRewarded run on the first READY of each episode only. setNext_player resets it
     * to false.
     */
    private boolean isFirstShowVideo = false;
    /**
     * True while no rewarded video is pending. It is set to false just before one is shown and
     * back to true when it completes. onResume and onVideoPlayStart use it to decide whether to
     * resume directly or try another ad.
     */
    private boolean isiVideoAdShowing = true;
    /**
     * Wall-clock milliseconds when the last rewarded video completed. It starts at 0, so the first
     * mid-play rewarded check passes the gap test at once.
     */
    private long showTime;

    /**
     * Read from preferences as seconds when the activity is built. onCreate then turns it into
     * milliseconds: a stored 0 becomes 30000 and a stored 45 becomes 45000. It is the minimum gap
     * between a completed rewarded video and the next mid-play one.
     */
    int jiange_data = (int) SPUtil.getData(UiUtils.getContext(), "ADTIME_TIME_NEW3", 0);

    /**
     * Pairs the watch id with the URL that actually plays it. mlink is reset to "" each time an
     * episode starts loading, so movieLinkShare cannot upload the previous episode's URL under the
     * new id.
     */
    private class mDataBean {
        private String mID;
        private String mlink;
    }

    private mDataBean mdatabean = new mDataBean();

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only when the finger lifts. The seek bar maximum is set to the duration in
     * milliseconds, so its progress value is already a position in milliseconds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Posts itself again after every run without any condition, so only removeCallbacks stops it.
     * It moves the thumb only while isPlaying is true.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //更新progress的进度
            if (isPlaying()) {
                long position = player.getCurrentPosition();
                progressSeekBar.setProgress((int) position);
            }
            //每300毫秒更新
            handler.postDelayed(this, 300);
        }
    };
    //实例化handler
    private Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reruns the whole chain from the download lookup onward, so a file downloaded since
            // the last try is picked up first.
            case R.id.btn_retry:
                btn_retry.setVisibility(View.GONE);
                loadData(watch_id);
                break;
            // Each tap restarts the 5 s auto-hide timer. Locking removes the gesture listener, so
            // drags cannot change volume, brightness or position until it is unlocked again.
            case R.id.iv_screen_lock:
                controllerTimer();
                if (isScreenLockStatus) {
                    isScreenLockStatus = false;
                    ivScreenLock.setImageResource(R.drawable.screen_unlock);
                    rl_control.setVisibility(View.VISIBLE);
                    ly_VG.setVideoGestureListener(this);
                } else {
                    isScreenLockStatus = true;
                    ivScreenLock.setImageResource(R.drawable.screen_lock);
                    rl_control.setVisibility(View.GONE);
                    ly_VG.setVideoGestureListener(null);
                }
                break;
            case R.id.iv_native_close:
                closeNativeAd();
                break;
            case R.id.iv_banner_close:
                iv_banner_close.setVisibility(View.GONE);
                closeNativeAd3();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back2:
                finish();
                break;
            case R.id.next_player:
                PointEvent.movie_play_cl(tv_id, mTVtitle, mSource, 15, "", mtitle, 3, 2, "", 0, 0);
                setNextOnePlayer();
                break;
            // A user pause also shows the native ad in the stop view, and a user resume removes
            // it. The click_playing_Type flag tells onResume which of the two happened last.
            case R.id.notificationPlayPause:
                if (player != null) {
                    if (isPlaying()) {
                        //开启视频暂停处理广告位
                        click_playing_Type = 1;
                        onVideoPlayPause();
                        //暂停界面如需加入广告位，在此控制
                        showAD2(ll_ad_stop_view);

                    } else {
                        //开启视频暂停处理广告位
                        click_playing_Type = 0;
                        onVideoPlayStart();
                        //暂停界面如需加入广告位，在此控制
                        closeNativeAd();
                    }
                }
                break;
            case R.id.tv_down:
                goDownload();
                try {
                    PointEvent.movie_play_cl(tv_id, mTVtitle, mSource, 6, "", mtitle, 3, 2, "", 0, 0);
                } catch (Exception e) {
                }
                break;
            // The controls are hidden once the episode picker opens, so they do not show through
            // behind the popup.
            case R.id.ly_screen_da:
                PointEvent.movie_play_cl(tv_id, mTVtitle, mSource, 16, "", mtitle, 3, 2, "", 0, 0);
                //弹出选集框
                showPop();
                rl_control.setVisibility(View.GONE);
                break;
            case R.id.player_view:

                // While locked, a tap only toggles the lock icon. While unlocked, it toggles the
                // control bar, and the lock icon follows it only in landscape.
                if (isScreenLockStatus) {
                    if (ivScreenLock.getVisibility() == View.VISIBLE) {
                        ivScreenLock.setVisibility(View.GONE);
                    } else {
                        ivScreenLock.setVisibility(View.VISIBLE);
                        controllerTimer();
                    }
                } else {
                    if (rl_control.getVisibility() == View.VISIBLE) {
                        rl_control.setVisibility(View.GONE);
                        if (getResources().getConfiguration().orientation ==
                                Configuration.ORIENTATION_LANDSCAPE) {
                            ivScreenLock.setVisibility(View.GONE);
                        }
                    } else {
                        rl_control.setVisibility(View.VISIBLE);
                        if (getResources().getConfiguration().orientation ==
                                Configuration.ORIENTATION_LANDSCAPE) {
                            ivScreenLock.setVisibility(View.VISIBLE);
                        }
                        controllerTimer();
                    }
                }
                break;
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads. The list is cast to Serializable, so
     * the list passed in must really be serializable, or putting the extra fails at run time.
     */
    public static void startMyActivity(Context context, String t_title, String title, String cover, String tv_html_link, String tv_id, String watch_id, String season_id, int source, List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> beanlist) {
        Intent intent = new Intent(context, MovieTVSeriesPlayerFullScreenActivity.class);
        intent.putExtra("link", tv_html_link);
        intent.putExtra("watch_id", watch_id);
        intent.putExtra("tv_id", tv_id);
        intent.putExtra("title", title);
        intent.putExtra("TVtitle", t_title);
        intent.putExtra("season_id", season_id);
        intent.putExtra("cover", cover);
        intent.putExtra("Source", source);
        intent.putExtra("beanlist", (Serializable) beanlist);
        context.startActivity(intent);
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_tv_series_player_full_screen;
    }

    /**
     * initView checks mbeanlist, so the extras are read before it runs. initView creates the
     * player before loadData, because initPlayer calls prepare on it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        goneSystemUi();

        tv_html_link = getIntent().getStringExtra("link");
        watch_id = getIntent().getStringExtra("watch_id");
        mdatabean.mID = watch_id;
        mdatabean.mlink = "";
        mseason_id = getIntent().getStringExtra("season_id");
        tv_id = getIntent().getStringExtra("tv_id");
        mtitle = getIntent().getStringExtra("title");
        mTVtitle = getIntent().getStringExtra("TVtitle");
        mcover = getIntent().getStringExtra("cover");
        mSource = getIntent().getIntExtra("Source", 0);
        mbeanlist = (List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2>) getIntent().getSerializableExtra("beanlist");
        initView();
        loadData(watch_id);

        initNativeAd();
        initBannerAd();

        // Converts the stored gap from seconds to milliseconds, or falls back to 30 s when nothing
        // is stored.
        if (jiange_data == 0) {
            jiange_data = 30000;
        } else {
            jiange_data = jiange_data * 1000;
        }
        initRewarded();

    }

    /**
     * Sets up views and listeners, builds the player, and reads the audio and window state that
     * the gesture callbacks use later. The brightness read here can be -1, and onDown handles that
     * case.
     */
    private void initView() {
        ly_button.setVisibility(View.VISIBLE);
        ly_screen_da.setVisibility(View.VISIBLE);
        iv_screen_da.setVisibility(View.GONE);
        //可点击的选集按钮
        iv_screen_da2.setVisibility(View.VISIBLE);
        iv_movie_subtitle.setVisibility(View.GONE);
        tv_down.setVisibility(View.GONE);
        next_player.setVisibility(View.VISIBLE);
        startOrStop.setVisibility(View.VISIBLE);
        if (mbeanlist == null) {
            ly_screen_da.setVisibility(View.GONE);
            next_player.setVisibility(View.GONE);
        }
        progressSeekBar.setOnSeekBarChangeListener(this);
        player_view.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        startOrStop.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        iv_movie_subtitle.setOnClickListener(this);
        tv_down.setOnClickListener(this);
        next_player.setOnClickListener(this);
        ly_screen_da.setOnClickListener(this);
        iv_native_close.setOnClickListener(this);
        iv_banner_close.setOnClickListener(this);
        iv_screen_da2.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected_works));
        ly_VG.setVideoGestureListener(this);

        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        final AdaptiveTrackSelection.Factory videoFactory = new AdaptiveTrackSelection.Factory();

        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoFactory));

        player_view.setPlayer(player);
        player.addListener(this);
        // With playWhenReady already true, playback starts by itself as soon as loadData prepares
        // a source.
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();

        ly_VG.setVideoGestureListener(this);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(this);

        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        // The value read here becomes the starting point for the brightness gesture until the
        // first onDown refreshes it.
        brightness = mLayoutParams.screenBrightness;


    }


    //去本地路径查找
    private void loadData(String nowPlayID) {
        // When the helper returns exactly four parts for the title, the fourth part replaces
        // mtitle; any other count leaves the title as it is.
        List<String> strings = MovieTVSeriesUtils.getInstance().getFormatFromDB(mtitle);
        if(strings.size() == 4){
            mtitle = strings.get(3);
        }
        tv_title2.setText(mtitle);
        //先查询数据库
        List<DownMovieTVBean> downMovieTVBeans = LiteOrmHelper.getInstance()
                .query(QueryBuilder.create(DownMovieTVBean.class).whereIn("tv_id", nowPlayID + "@@" + tv_id + "@@" + "TV" + "@@" + "mp4"));

        // The lookup key joins watch id, tv id, "TV" and "mp4" with "@@", the same format
        // goDownload writes with setTvId. A record whose file exists plays locally with page_type
        // 2. A record with an empty path or a missing file goes to the network with page_type 1.
        // No record goes to the network and leaves page_type unchanged.
        if (downMovieTVBeans != null && downMovieTVBeans.size() > 0 && !TextUtils.isEmpty(nowPlayID)) {
            page_type = 2;
            String mPath = downMovieTVBeans.get(0).local_address;
            if (!TextUtils.isEmpty(mPath)) {
                File file = new File(mPath);
                if (file.exists()) {
                    upLoadMovieUrl = mPath;
                    initPlayer(mPath, nowPlayID);
                    showAlreadyText();
                } else {
                    page_type = 1;
                    control_progress_bar.setVisibility(View.VISIBLE);
                    loadShareLink(nowPlayID);
                }
            } else {
                page_type = 1;
                control_progress_bar.setVisibility(View.VISIBLE);
                loadShareLink(nowPlayID);
            }
        } else {
            loadShareLink(nowPlayID);
        }
    }

    /**
     * Types out the already-downloaded notice, then hides it 3 s after the typing ends. The null
     * check covers the view being unbound by then.
     */
    private void showAlreadyText() {
        tv_already_down.start(LanguageStringUtils.newInstance().getMyString("string191"));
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
                }, 3000);
            }
        });
    }

    /**
     * 先取服务器的share地址
     * 从服务器share地址播放
     */
    private void loadShareLink(final String nowPlayID) {
        // Shows the spinner and clears the retry button, then times the server request into
        // link_len.
        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        link_len = new Date().getTime();
        AppNetApi.tv_own_link(nowPlayID, new ApiListener() {
            @Override
            public void onSuccess(int code, String body) {
                link_len = (new Date().getTime() - link_len) / 1000;
                MovieTVSeriesMyflixerDetailShareBean shareBean = GsonUtils.jsonToBean(body, MovieTVSeriesMyflixerDetailShareBean.class);
                // When all five link fields are empty, the server has no usable stream, so the
                // link is parsed on the device. Otherwise playMovie picks one link, and playSource
                // 1 lets a later player error fall back to parsing.
                if (TextUtils.isEmpty(shareBean.data.v_1080p) && TextUtils.isEmpty(shareBean.data.v_720p) && TextUtils.isEmpty(shareBean.data.v_360p) && TextUtils.isEmpty(shareBean.data.mflx_fast) && TextUtils.isEmpty(shareBean.data.mflx_vid)) {
                    //服务器没有链接,从本地解析
                    localParsing(nowPlayID);
                } else {
                    playSource = 1;
                    playMovie(shareBean.data.v_720p, shareBean.data.v_360p,
                            shareBean.data.v_1080p, shareBean.data.mflx_fast, shareBean.data.mflx_vid, nowPlayID);
                }
                System.out.println();
            }

            @Override
            public void onFailed(int code, String body) {
                //此处没取到可以从本地解析
                localParsing(nowPlayID);
                System.out.println();
            }
        });
    }

    //加入本地解析
    private void localParsing(String nowPlayID) {
        //本地分享链接
        playSource = 5;
        // Parsing needs the episode page link. Without it, the spinner is replaced by the retry
        // button and nothing plays.
        if (TextUtils.isEmpty(tv_html_link)) {
            control_progress_bar.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
            return;
        }
        flixer_len = new Date().getTime();
        TVSeriesAnalysisUtils2.getInstance().startAnalysMyFlixer(nowPlayID, "GET", tv_html_link, new TVSeriesAnalysisUtils2.OnUrlCallBackLister() {
            @Override
            public void onSuccess(String url) {
                flixer_len = (new Date().getTime() - flixer_len) / 1000;
                // The parsed URL is labelled by whether it contains ".m3u8". That label later goes
                // with the link share to the server.
                if (url.contains(".m3u8")) {
                    nowPlayUrlType = "mflx_vid";
                } else {
                    nowPlayUrlType = "mflx_fast";
                }
                initPlayer(url, nowPlayID);
            }

            @Override
            public void onFailed(String body) {
                flixer_len = (new Date().getTime() - flixer_len) / 1000;
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    private void playMovie(String v_720p, String v_360p,
                           String v_1080p, String mflx_fast, String mflx_vid, String nowPlayID) {
        // Tries the links in this order: 1080p, 720p, 360p, mflx_fast, mflx_vid. This differs from
        // the parameter order. If every link is empty, nothing is prepared, but loadShareLink has
        // already ruled that case out.
        if (!TextUtils.isEmpty(v_1080p)) {
            nowPlayUrlType = "1080p";
            initPlayer(v_1080p, nowPlayID);
        } else if (!TextUtils.isEmpty(v_720p)) {
            nowPlayUrlType = "720p";
            initPlayer(v_720p, nowPlayID);
        } else if (!TextUtils.isEmpty(v_360p)) {
            nowPlayUrlType = "360p";
            initPlayer(v_360p, nowPlayID);
        } else if (!TextUtils.isEmpty(mflx_fast)) {
            nowPlayUrlType = "mflx_fast";
            initPlayer(mflx_fast, nowPlayID);
        } else if (!TextUtils.isEmpty(mflx_vid)) {
            nowPlayUrlType = "mflx_vid";
            initPlayer(mflx_vid, nowPlayID);
        }
    }

    /**
     * nowPlayingUrl: 当前播放的的url
     * nowPlayID: 当前播放的watch_id
     */
    private void initPlayer(final String nowPlayingUrl, String nowPlayID) {
        // The parse and server callbacks can arrive after the activity has started finishing;
        // returning here keeps a dead activity from preparing the player.
        if (isFinishing()) {
            return;
        }
        this.nowPlayingUrl = nowPlayingUrl;


        cache_len = new Date().getTime();
        //如果是ts,就屏蔽下载
        if (nowPlayingUrl.endsWith(".ts")) {
            tv_down.setVisibility(View.GONE);
        } else {
            tv_down.setVisibility(View.VISIBLE);
        }
        // The id and URL are stored together, so the link reported after READY belongs to the
        // episode that actually started.
        mdatabean.mID = nowPlayID;
        mdatabean.mlink = nowPlayingUrl;

        MediaSource source = buildMediaSource(nowPlayingUrl, null);
        // resetPosition true starts the new source from its default position. It does not keep the
        // offset of the previous episode.
        player.prepare(source, true, false);
    }

    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.GONE);
    }

    /**
     * Finds the episode after the current one and wraps from the last back to the first. For
     * example, with three episodes at index 2 it plays index 0. If the current watch_id is not in
     * the list, position stays 0, so the first episode plays.
     */
    private void setNextOnePlayer() {
        if (mbeanlist == null || mbeanlist.size() < 1) {
            return;
        }
        int position = 0;
        for (int i = 0; i < mbeanlist.size(); i++) {
            if (mbeanlist.get(i).watch_id.equals(watch_id)) {
                if (i == mbeanlist.size() - 1) {
                    position = 0;
                } else {
                    position = i + 1;
                }
                break;
            }
        }
        setNext_player(position);
    }

    /**
     * Clears the ad bookkeeping so the new episode gets its own first-play ad and mid-play
     * schedule. The old stream stops before the new link is resolved, and mlink is blanked until
     * initPlayer sets it.
     */
    private void setNext_player(int position) {
        isFirstShowVideo = false;
        startVideoAdtime.clear();

        watch_id = mbeanlist.get(position).watch_id;
        mtitle = mbeanlist.get(position).title;
        tv_html_link = mbeanlist.get(position).link;
        //新的watch_id有下载过就播放本地,没有下载过就通过远程获取链接播放
        player.stop();
        mdatabean.mID = watch_id;
        mdatabean.mlink = "";
        loadData(watch_id);
        PointEvent.movie_play_sh(mSource, tv_id, mtitle, "", "", 3, mbeanlist.size(), 0);
    }

    /**
     * Clears every isPlaying flag, then sets it only on the first entry whose watch_id matches, so
     * the adapter highlights at most one episode.
     */
    private void showPop() {
        //标记当前播放的一集
        for (int i = 0; i < mbeanlist.size(); i++) {
            mbeanlist.get(i).isPlaying = false;
        }

        for (int i = 0; i < mbeanlist.size(); i++) {
            MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2 bean = mbeanlist.get(i);
            if (bean.watch_id.equals(watch_id)) {
                bean.isPlaying = true;
                break;
            }
        }

        View view = LayoutInflater.from(this).inflate(R.layout.pop_movie_tv_series_player_full_screen, null);
        //产生PopupWindow对象
        PopupWindow popupWindow = new MyPopupwindow2(view, null).getInstance();
        RecyclerView rcyv = view.findViewById(R.id.rcyv);
        final LinearLayout banner_container = view.findViewById(R.id.banner_container);
        rcyv.setLayoutManager(new GridLayoutManager(this, 5));
        final MovieTVSeriesPlayerFullScreenPopAdapter adapter = new MovieTVSeriesPlayerFullScreenPopAdapter(this);
        adapter.setOnItemClick(new MovieTVSeriesPlayerFullScreenPopAdapter.onItemClickLister() {

            @Override
            public void onClick(MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2 currentData, int position) {
                // The adapter position is used directly as an index into mbeanlist, so the adapter
                // must hold this same list in the same order.
                setNext_player(position);
                PointEvent.movie_play_cl(tv_id, mTVtitle, mSource, 25, "", mtitle, 3, 2, "", 0, 0);
            }


        });
        adapter.setDatas(mbeanlist);
        rcyv.setAdapter(adapter);

        //添加pop窗口关闭事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdBannerTool.getInstance().destroyAd();

                popupWindow.dismiss();
                goneSystemUi();
            }
        });

        AdBannerTool.getInstance().show(banner_container);

    }


    /**
     * Runs only after storage permission is granted; a denial does nothing. Two records are
     * written: a series record keyed by tv id, "TV" and season, and an episode record whose id
     * uses the same format loadData queries. That is how a finished download is found again here.
     */
    private void goDownload() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                final String downloadTvPath = Environment.getExternalStorageDirectory().getAbsolutePath() + Config
                        .getDownloadTVPath(MovieTVSeriesPlayerFullScreenActivity.this) + "/" + mTVtitle;
                DownMovieBean downMovieBean = new DownMovieBean();
                downMovieBean.setMovie_id(tv_id + "@@" + "TV" + mseason_id);
                downMovieBean.videofrom = 2;
                downMovieBean.downPosterUrl = mcover;
                downMovieBean.setFileName(mTVtitle);
                downMovieBean.setTitle(mTVtitle);
                downMovieBean.type = 6;
                downMovieBean.setDownStatus(8);
                downMovieBean.setAddress(downloadTvPath);
                MovieUtils.getInstance().addMovieTvData(downMovieBean, MovieTVSeriesPlayerFullScreenActivity.this);

                DownMovieTVBean downMovieTVBean = new DownMovieTVBean();
                downMovieTVBean.setTvId(watch_id + "@@" + tv_id + "@@" + "TV" + "@@" + "mp4");
                downMovieTVBean.setList_id(tv_id + "@@" + "TV" + mseason_id);
                downMovieTVBean.videofrom = 2;
                downMovieTVBean.downPosterUrl = mcover;
                downMovieTVBean.setVideoType("mp4");
                downMovieTVBean.setFileName(mtitle);
                downMovieTVBean.setTitle(mtitle);
                downMovieTVBean.listTitle = mTVtitle;
                MovieTVSeriesUtils.getInstance().addTVData(downMovieTVBean, MovieTVSeriesPlayerFullScreenActivity.this);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, false, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键，最先响应的是这个方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the screen is locked, the back key is consumed and only brings back the lock
            // icon, so the user must unlock before leaving.
            if (isScreenLockStatus) {
                if (ivScreenLock != null) {
                    ivScreenLock.setVisibility(View.VISIBLE);
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Also stops the 300 ms seek bar runnable. The Rx progress loop is stopped only by
     * stopProgressLoop, which runs on ENDED and in onDestroy.
     */
    public void onVideoPlayPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white));
            handler.removeCallbacks(runnable);
        }
    }

    //开启并显示播放器
    public void onVideoPlayStart() {
        //打开了奖励开关时加入广告位
        if (AdBrandTool.getInstance().mreward == 1) {
            //加入视频等待播放的就不要再弹全屏广告位了
            if (isiVideoAdShowing) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white));
                    handler.post(runnable);
                }
            } else {
                // With rewards on and no rewarded video pending, the code tries to show one and
                // then resumes the player anyway. Playing the ad sets isiVideoAdShowing to false
                // until it completes.
                showAdRewarded();
                if (player != null) {
                    player.setPlayWhenReady(true);
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white));
                    handler.post(runnable);
                }
            }
        } else {
            if (player != null) {
                player.setPlayWhenReady(true);
                startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white));
                handler.post(runnable);
            }
        }

    }


    //检测是否准备完毕
    public boolean isPlaying() {
        // True only while the player is READY and set to play, so buffering and paused states both
        // count as not playing.
        return player != null
                && player.getPlaybackState() == Player.STATE_READY
                && player.getPlayWhenReady();
    }

    //根据URL判断类型
    public MediaSource buildMediaSource(String uri, @Nullable String overrideExtension) {
        Uri videoUri = Uri.parse(uri);

        // Without an override, the type comes from the URL path. For example, ".m3u8" gives HLS
        // and ".mpd" gives DASH, while an ".mp4" URL or a local file path falls to the extractor
        // source.
        @C.ContentType int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(videoUri)
                : Util.inferContentType("." + overrideExtension);

        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        // The last argument allows redirects between http and https. The same factory also backs
        // the DASH and SmoothStreaming manifests.
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory("ExoCastDemoPlayer", defaultBandwidthMeter,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, defaultBandwidthMeter, defaultHttpDataSourceFactory);

        MediaSource finalMediaSource = null;
        switch (type) {
            case C.TYPE_DASH:
                finalMediaSource = new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(defaultDataSourceFactory), defaultHttpDataSourceFactory).createMediaSource(videoUri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_DASH...");
                break;
            case C.TYPE_SS:
                finalMediaSource = new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(defaultDataSourceFactory), defaultHttpDataSourceFactory).createMediaSource(videoUri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_SS...");
                break;
            case C.TYPE_HLS:
                finalMediaSource = new HlsMediaSource.Factory(defaultDataSourceFactory).createMediaSource(videoUri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_HLS...");
                break;
            case C.TYPE_OTHER:
                finalMediaSource = new ExtractorMediaSource.Factory(defaultDataSourceFactory).createMediaSource(videoUri);
                LogUtils.i(ExoCacheTool.TAG, "..buildMediaSource...TYPE_OTHER...");
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return new WeakReference<>(finalMediaSource).get();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // BUFFERING shows the spinner and halts the seek bar runnable. READY hides the spinner and
        // restarts it, so the thumb only moves while frames are available.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                control_progress_bar.setVisibility(View.VISIBLE);
                System.out.println();
                handler.removeCallbacks(runnable);
                break;
            case Player.STATE_ENDED:
                // The finished episode's progress loop is stopped before moving on;
                // setNextOnePlayer wraps from the last episode to the first.
                stopProgressLoop();
                System.out.println();
                //取下一个,并且播放
                setNextOnePlayer();
                Log.d("STATE_ENDED", "STATE_ENDED");
                break;
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_READY:
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                startProgressLoop();
                // READY fires again after every rebuffer and seek. movieLinkShare's URL check and
                // the isFirstShowVideo flag keep the report and the first ad from repeating.
                if (player != null) {
                    long duration = player.getDuration();
                    long currentPosition = player.getContentPosition();

                    String dur = Localization.getDurationString(duration / 1000);

                    end_time.setText(dur);
                    movieLinkShare();
                    handler.post(runnable);
                    //开启视频开始处理广告位
                    if (if_success == 0) {
                        if_success = 1;
                    }
                    total_len = duration;
                    if(!isFirstShowVideo){
                        isFirstShowVideo = true;
                        //第一次加载视频也需要打开全屏广告位
                        showAdRewarded();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports a stream URL to the server after it has actually reached READY. It returns early for
     * an already-reported URL, for an empty variant label, or for a URL without "http", such as a
     * local file.
     */
    private void movieLinkShare() {

        //前提：	1.url必须存在
        //		2.url必须是播放过的，否则不能上传服务器
        if (upLoadMovieUrl.equals(nowPlayingUrl) || TextUtils.isEmpty(nowPlayUrlType) || !nowPlayingUrl.contains("http")) {
            return;
        }

        // Subscribes the device to a messaging topic for this series and finishes timing
        // cache_len, from prepare to READY, in seconds.
        subscription_theme("tv_wchd_" + tv_id);

        cache_len = (new Date().getTime() - cache_len) / 1000;

        //埋点，播放关联ID
        upLoadMovieUrl = nowPlayingUrl;
        PointEvent.youngtunes_play_finished(tv_id, page_type + "", "5", "success", playSource + "", "", 0, nowPlayUrlType, watch_id);

        // The analytics event above has already been sent; only the server upload needs both the
        // id and the link.
        if (TextUtils.isEmpty(mdatabean.mID) || TextUtils.isEmpty(mdatabean.mlink)) {
            return;
        }
        //上传服务器
        AppNetApi.tv_link_share(mdatabean.mlink, mdatabean.mID, nowPlayUrlType, new ApiListener() {
            @Override
            public void onSuccess(int code, String body) {
                System.out.println();
            }

            @Override
            public void onFailed(int code, String body) {
                System.out.println();
            }
        });

    }

    private void subscription_theme(String s) {
        // Only a non-null empty topic returns early. The subscription task's outcome is read but
        // not acted on.
        if (s != null && s.isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance().subscribeToTopic(s)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        //服务器链接播放失败时改用本地解析
        if (playSource == 1) {
            localParsing(watch_id);
            PointEvent.youngtunes_play_finished(tv_id, page_type + "", "5", error.getMessage(), playSource + "", "", 0, nowPlayUrlType, watch_id);
        } else {
            if_success = 2;

            PointEvent.youngtunes_play_finished(tv_id, page_type + "", "5", error.getMessage(), playSource + "", "", 0, nowPlayUrlType, watch_id);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The listener is removed before stop, so the state change that stop causes is not
            // delivered to this activity while it is being destroyed.
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Handle of the Rx interval that drives triggerProgressUpdate; null or disposed means the loop
     * is off.
     */
    protected Disposable progressUpdateReactor;

    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    protected void startProgressLoop() {
        // Disposes any earlier subscription first, because READY fires many times and each call
        // would otherwise add another interval.
        if (progressUpdateReactor != null)
            progressUpdateReactor.dispose();
        progressUpdateReactor = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (progressUpdateReactor != null)
            progressUpdateReactor.dispose();
        progressUpdateReactor = null;
    }

    private Disposable getProgressReactor() {
        // The interval ticks off the main thread. observeOn moves each tick to the main thread,
        // and the filter drops ticks that arrive after the handle was disposed.
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long tick) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    private void triggerProgressUpdate() {
        if (player != null) {
            // getBufferedPercentage is 0 to 100. For example, 40 percent of a 120000 ms duration
            // gives a secondary progress of 48000.
            final int currentProgress = player.getBufferedPercentage();
            final long currentDuration = player.getContentPosition();
            final long curfDuration = player.getDuration();
            // Whole seconds are passed to the ad schedule. With a 500 ms tick, each second usually
            // arrives twice, which startVideoAdtime deduplicates.
            final long curDuration = currentDuration / 1000;
            String positionText = Localization.getDurationString(curDuration);
            progressCurrentTime.setText(positionText);
            progressSeekBar.setMax((int) curfDuration);
            progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (currentProgress / 100.0f)));
            progressSeekBar.setProgress((int) currentDuration);

            startVideoAd(curDuration);

        }
    }


    public void goneSystemUi() {
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.GONE;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, sticky immersive mode hides both bars and lets a swipe show them
            // only briefly. The picker's dismiss calls this again after the popup closes.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public void visibleSystemUi() {
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Restores only the navigation bar on KitKat and later; the status bar stays hidden by
            // the fullscreen flag.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the stay-time window that onPause closes. Playback resumes only if the user did
        // not pause it and no rewarded video is pending.
        openTime = new Date().getTime();
        if (click_playing_Type != 1) {
            if (isiVideoAdShowing) {
                onVideoPlayStart();
            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here also stops the seek bar runnable. stayTime is whole seconds; for example,
        // 95400 ms gives 95.
        onVideoPlayPause();
        //埋点 当 stayTime = （closeTime-openTime）（时长，秒/s）
        long playing_StayTime = new Date().getTime();
        stayTime = (playing_StayTime - openTime) / 1000;

        if (isfirst) {
            PointEvent.movie_play_len(tv_id, mTVtitle, watch_id, mtitle, 3, stayTime, if_success, total_len, link_len, m123_len, flixer_len, server_len, cache_len);
        }
        //第一次暂停不上报
        if (!isfirst) {
            isfirst = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The parser is closed first so no late parse result reaches this activity. Then the
        // progress loop is disposed before the player is released, and the static rewarded flag is
        // reset for the next screen.
        TVSeriesAnalysisUtils2.getInstance().close();
        super.onDestroy();
        stopProgressLoop();
        releasePlayer();
        AdRewardedVideoTool.isShowAdRewardedVideo = false;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * 滑动改变亮度
     *
     * @param firstEvent
     * @param moveEvent
     * @param distanceX
     * @param distanceY
     */
    @Override
    public void onBrightnessGesture(MotionEvent firstEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // The vertical drag is taken as a fraction of the gesture area's height and added to the
        // brightness captured in onDown, then clamped to 0..1. For example, a 250 px upward drag
        // on a 1000 px area from 0.5 gives 0.75, which shows as 75%.
        float startY = firstEvent.getY();
        float moveY = moveEvent.getY();
        float percent = (startY - moveY) / ly_VG.getHeight();
        float add = brightness + percent;
        if (add < 0) {
            add = 0;
        } else if (add > 1) {
            add = 1;
        }
        mLayoutParams.screenBrightness = add;
        mWindow.setAttributes(mLayoutParams);

        int progress = (int) (100 * add);
        scl.setProgress(progress);
        scl.setTvProgress(progress + "%");
        scl.setImageResource(R.drawable.brightness_w);
        scl.show();

    }

    /**
     * 滑动改变声音大小
     *
     * @param firstEvent
     * @param moveEvent
     * @param distanceX
     * @param distanceY
     */
    @Override
    public void onVolumeGesture(MotionEvent firstEvent, MotionEvent moveEvent, float distanceX, float distanceY) {

        // 向上滑动增大音量，向下滑动减小音量
        int step = ly_VG.getHeight() * 2 / maxVolume;
        // step is pixels per volume level. For example, a 1000 px area with a maximum of 15 gives
        // 133 px, so a 400 px upward drag adds 3 levels to the volume taken in onDown.
        int result = (int) ((firstEvent.getY() - moveEvent.getY()) / step + oldVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, result, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 滑动改变视频播放进度
     *
     * @param firstEvent
     * @param moveEvent
     * @param distanceX
     * @param distanceY
     */

    @Override
    public void onFF_REWGesture(MotionEvent firstEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Horizontal drags under 50 px either way are ignored. Beyond that, each pixel moves 800
        // ms, so a 100 px drag seeks 80 s. The result is clamped to 0..duration. Inside the dead
        // zone, newProgress keeps the position taken in onDown.
        float dragX = moveEvent.getX() - firstEvent.getX();

        if (dragX > 50.0f) {
            //快进
            scl.setImageResource(R.drawable.ff);
            newProgress = (long) (oldProgress + dragX * 800);
            if (player != null && newProgress > player.getDuration()) {
                newProgress = player.getDuration();
            }
        } else if (dragX < -50.0f) {
            //快退
            scl.setImageResource(R.drawable.fr);
            newProgress = (long) (oldProgress + dragX * 800);

            if (newProgress < 0) {
                newProgress = 0;
            }
        }

        //刷新播放时长
        if (player != null) {

            // Seeks on every move event, not only when the finger lifts. The overlay shows the
            // target position over the duration text already in end_time.
            progressSeekBar.setProgress((int) newProgress);
            player.seekTo(newProgress);
            String myProgress = Localization.getDurationString(newProgress / 1000);
            progressCurrentTime.setText(myProgress);

            String scltext = myProgress + "/" + end_time.getText();
            scl.setTvProgress(scltext);
            scl.setProgressVisibility(View.GONE);
            scl.show();
        }

    }

    @Override
    public void onEndFF_REW(MotionEvent moveEvent) {

    }

    @Override
    public void onDoubleTapGesture(MotionEvent event) {

    }

    @Override
    public void onSingleTapGesture(MotionEvent event) {
    }

    @Override
    public void onDown(MotionEvent event) {
        //每次按下的时候更新当前亮度和音量
        //获取当前的播放进度
        if (player != null) {
            // Captures the start point for the position drag. newProgress begins equal to it, so a
            // drag that stays inside the dead zone seeks back to the same place.
            oldProgress = player.getContentPosition();
        }
        newProgress = oldProgress;
        // 获取系统当前音量
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // 获取当前亮度
        //当进入应用时，屏幕亮度为一个奇怪的负数，这里做个判断，当值为负数时获取系统当前亮度
        brightness = mLayoutParams.screenBrightness;
        // A window screenBrightness of -1 means the window does not override the system level. The
        // system value is then scaled from 0..255 to 0..1; for example, 128 gives about 0.50.
        if (brightness == -1f) {
            brightness = mBrightnessHelper.getBrightness() / 255f;
        }

    }

    private void controllerTimer() {
        // Cancels any pending timer first, so each tap restarts the 5 s countdown. The callback
        // hides the lock icon and the control bar only if they are still visible.
        RxTimerUtil.cancel();
        RxTimerUtil.interval(5000L, 1, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (ivScreenLock != null && ivScreenLock.getVisibility() == View.VISIBLE) {
                    ivScreenLock.setVisibility(View.GONE);
                }
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                }
            }
        });
    }

    //视频播放中处理广告位
    private void startVideoAd(long time) {
        // node is the playback second modulo banner_ad_secs. For example, with 600 the full-screen
        // check fires at 600, 1200 and so on. In the rewarded branch, the second is recorded
        // before the ad shows, and jiange_data must also have passed since the last completed
        // video. If no ad is loaded, one is requested and the code falls through to the banner
        // schedule.
        long node = time % AdBrandTool.getInstance().banner_ad_secs;
        if (AdBrandTool.getInstance().mreward == 1) {
            android.util.Log.d("ProgressUpdate", node + "-----");
            Long shownAt = startVideoAdtime.get(time);
            if (time > 0 && node == 0 && (System.currentTimeMillis() - showTime) > jiange_data && shownAt == null) {
                //播放中间间隔显示全屏
                android.util.Log.d("ProgressUpdate", "start-----");
                //有全屏就全屏，没有就不要了
                if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                    //show,关注这个时间
                    startVideoAdtime.put(time, time);
                    showAdRewarded();
                    return;
                } else {
                    //加载新的ad
                    AdRewardedVideoTool.getInstance().loadAd();
                }
            }
        } else {

            Long shownAt = startVideoAdtime.get(time);
            // In the interstitial branch, the second is recorded only when an ad actually showed,
            // so the second tick of that same second tries again.
            if (time > 0 && node == 0 && shownAt == null) {
                boolean shown = AdInterstitialTool.getInstance().showAd(UiUtils.getContext(), null);
                if (shown) {
                    //插屏广告已显示,记录这个时间点
                    startVideoAdtime.put(time, time);
                    return;
                }
            }
        }

        long node2;
        // Second schedule, for the corner video banner and the landscape native banner. Up to half
        // the period it fires once, at exactly halfPeriod seconds. After that it fires every banner_ad_secs
        // counted from 360 s. For example, with banner_ad_secs 600 it fires at 300, then at 360,
        // 960, 1560 and so on. banner_ad_secs must be at least 2, because both it and halfPeriod are used
        // as divisors.
        long halfPeriod = AdBrandTool.getInstance().banner_ad_secs / 2;
        if (time <= halfPeriod) {
            node2 = time % halfPeriod;
        } else {
            node2 = (time - 360) % AdBrandTool.getInstance().banner_ad_secs;
        }

        android.util.Log.d("ProgressUpdate", node2 + "node2----");
        if (time > 0 && node2 == 0) {
            android.util.Log.d("ProgressUpdate", "start-----AdVideoBannerTool");
            //播放中间间隔显示banner
            AdVideoBannerTool.getInstance().showThumbnailAd(this, TcashThumbnailGravity.BOTTOM_RIGHT, 0, 0);
            AdVideoBannerTool.getInstance().loadThumbnailAd();
            if (iv_banner_close.getVisibility() == View.GONE) {
                //只在横屏时展示
                if (getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    showAD3();
                    android.util.Log.d("ProgressUpdate", "start-----showAD3");
                }
            }
        }
    }

    /**
     * A completed video records showTime and clears the pending flag, which allows resuming and
     * sets the start of the next mid-play gap. A closed video triggers loading the next one, and a
     * click resets the shared static flag. The first load is requested here as the activity
     * starts.
     */
    private void initRewarded() {
        AdRewardedVideoTool.getInstance().initLister(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                android.util.Log.d("initRewarded", "onRewardedVideoStarted..");
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                android.util.Log.d("initRewarded", "onRewardedVideoPlaybackError..");
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                AdRewardedVideoTool.isShowAdRewardedVideo = false;
                android.util.Log.d("initRewarded", "onRewardedVideoClicked..");
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                AdRewardedVideoTool.getInstance().loadAd();
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                showTime = System.currentTimeMillis();
                isiVideoAdShowing = true;
                android.util.Log.d("initRewarded", "onRewardedVideoCompleted..");
            }
        });
        AdRewardedVideoTool.getInstance().loadAd();
        AdVideoBannerTool.getInstance().loadThumbnailAd();
    }

    private void showAdRewarded() {
        // The event is logged before any check, so it counts attempts, including those that return
        // early on the INVITE_FRIEND_FULL preference.
        PointEvent.rewarded_sh(6);
        if (SharedPreferencesUtil.getBoolean(UiUtils.getContext(), "INVITE_FRIEND_FULL", false)) {
            return;
        }
        if (AdBrandTool.getInstance().mreward == 1) {

            boolean introShown = (boolean) SPUtil.getData(this, "FIRST_OPEN_M_OR_TT", false);
            // After the intro has been seen once, a loaded rewarded video plays; otherwise a new
            // one is requested and playback is not interrupted.
            if (introShown) {
                if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                    //暂停处理
                    isiVideoAdShowing = false;
                    AdRewardedVideoTool.getInstance().showAd();
                } else {
                    //加载新的ad
                    AdRewardedVideoTool.getInstance().loadAd();
                }
            } else {
                //首次播放先弹提示框,暂停处理
                if (player != null) {
                    if (isPlaying()) {
                        onVideoPlayPause();
                    }
                }
                // The flag is saved before the dialog opens, so the intro dialog appears only the
                // first time this preference is missing. Playback is paused behind it.
                SPUtil.saveData(this, "FIRST_OPEN_M_OR_TT", true);
                TextOrButtonDialog textOrButtonDialog = new TextOrButtonDialog(this, UiUtils.getString(R.string.first_op_m_or_tt_dialog), UiUtils.getString(R.string.continues_next), new TextOrButtonDialog.OnCallBack() {
                    @Override
                    public void onCancel() {
                        //点击continue直接关掉就行
                    }

                    @Override
                    public void onSure() {

                    }
                });
                // The dialog's buttons do nothing; all the work happens on dismiss. If an ad is
                // loaded, it plays. Otherwise playback resumes and a new ad is requested.
                textOrButtonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                            //暂停处理
                            isiVideoAdShowing = false;
                            AdRewardedVideoTool.getInstance().showAd();
                        } else {
                            //继续播放并加载新的ad
                            onVideoPlayStart();
                            AdRewardedVideoTool.getInstance().loadAd();
                        }
                    }
                });
                textOrButtonDialog.show();
            }
        } else {
            //没有奖励就展示插屏
            boolean shown = AdInterstitialTool.getInstance().showAd(UiUtils.getContext(), null);
            if (shown) {
                return;
            }
        }


    }

    //加入banner广告
    public void initBannerAd() {
        // Sizes the banner area to half the screen width, then requests a native ad. The callback
        // stores it in mNativeAd3 for showAD3.
        ViewGroup.LayoutParams params = rl_banner_all.getLayoutParams();
        params.width = getMyWindowWidth() / 2;
        rl_banner_all.setLayoutParams(params);
        rl_banner_all.setVisibility(View.VISIBLE);

        if (moPubNative3 == null) {
            moPubNative3 = AdNativeSingleTool.getInstance().initAd4(MovieTVSeriesPlayerFullScreenActivity.this, "YOUR_MOPUB_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    mNativeAd3 = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                }
            });
        }
        AdNativeSingleTool.getInstance().requestAd(moPubNative3);
    }

    private void showAD3() {
        final AdapterHelper adapterHelper = new AdapterHelper(MovieTVSeriesPlayerFullScreenActivity.this, 0, 3);
        // Does nothing until the request from initBannerAd has delivered an ad. Each display
        // replaces the container's earlier contents.
        if (mNativeAd3 != null) {
            ll_adcontainer.removeAllViews();
            iv_banner_close.setVisibility(View.VISIBLE);
            AdNativeSingleTool.getInstance().showAD(ll_adcontainer, mNativeAd3, adapterHelper);
        }
    }

    private void closeNativeAd3() {
        ll_adcontainer.removeAllViews();
        iv_banner_close.setVisibility(View.GONE);
    }

    /**
     * 加入native广告
     */
    private void initNativeAd() {
        if (moPubNative2 == null) {
            moPubNative2 = AdNativeSingleTool.getInstance().initAd2(MovieTVSeriesPlayerFullScreenActivity.this, "YOUR_MOPUB_NATIVE_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    mNativeAd2 = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                }
            });
        }
        AdNativeSingleTool.getInstance().requestAd(moPubNative2);
    }

    private void showAD2(LinearLayout linearLayout) {
        // Fits the pause ad to half the screen width plus 50 px, with a height of 3/5 of that. For
        // example, a 1920 px wide screen gives 1010 by 606. A new request follows every call, so
        // the next pause can use a fresh ad.
        if (mNativeAd2 != null) {
            final AdapterHelper adapterHelper = new AdapterHelper(MovieTVSeriesPlayerFullScreenActivity.this, 0, 3);
            linearLayout.removeAllViews();
            iv_native_close.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = rl_native_all.getLayoutParams();
            params.width = getMyWindowWidth() / 2 + 50;//避免盖到userView
             params.height = params.width * 3 / 5;
            rl_native_all.setLayoutParams(params);
            AdNativeSingleTool.getInstance().showAD(linearLayout, mNativeAd2, adapterHelper);
        }
        AdNativeSingleTool.getInstance().requestAd(moPubNative2);
    }

    private int getMyWindowWidth() {
        //获取屏幕的宽度
        return DevicesUtils.getScreenWidth(this);
    }

}
