/*
 * Full-screen ExoPlayer screen that plays the path or URL passed in its launch intent, with custom
 * play/pause, seek bar, screen lock, swipe gestures for brightness, volume and seeking, and a
 * native ad shown while the user has paused. The flow is onCreate, then initView, which builds the
 * player, then initPlayer, which prepares a source from buildMediaSource; player state callbacks
 * then drive the buffering spinner, the retry button and two progress updaters. The Rx loop
 * refreshes time text, seek-bar range and buffer every 500 ms, and the Handler runnable moves the
 * seek-bar thumb every 300 ms while playing. onDown records the baseline position, volume and
 * brightness that the gesture callbacks add their swipe distance to, so it must run before each
 * gesture. click_playing_Type and isScreenLockStatus carry the user's manual pause and lock
 * choices across lifecycle and input events.
 */
package com.music.vozee.newplayer.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.music.vozee.R;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.newplayer.util.Localization;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.RxTimerUtil;
import com.music.vozee.view.videogesture.BrightnessHelper;
import com.music.vozee.view.videogesture.ShowChangeLayout;
import com.music.vozee.view.videogesture.VideoGestureRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class BackgroundPlayerFullScreenActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, Player.EventListener,
        VideoGestureRelativeLayout.VideoGestureListener {
    /**
     * Launches this screen with the media location under the "filePath" extra and the title under
     * "title"; onCreate reads these same two keys back, so the names must stay in step.
     */
    public static void startMyActivity(Context context, String mTitle, String url) {
        Intent intent = new Intent(context, BackgroundPlayerFullScreenActivity.class);
        intent.putExtra("filePath", url);
        intent.putExtra("title", mTitle);
        context.startActivity(intent);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_background_player_full_screen;
    }

    @Override
    protected String pageName() {
        // Returns null as this screen's page name for BaseActivity.
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rl_playerview_container)
    RelativeLayout rl_playerview_container;
    @BindView(R.id.rl_control)
    RelativeLayout rl_control;
    @BindView(R.id.control_progress_bar)
    ProgressBar controlBufferProgressBar;
    @BindView(R.id.ly_button)
    LinearLayout ly_button;
    @BindView(R.id.notificationPlayPause)
    ImageView startOrStop;
    @BindView(R.id.progress_bar)
    View progress_bar;
    @BindView(R.id.seek_bar)
    SeekBar progressSeekBar;
    @BindView(R.id.current_time)
    TextView progressCurrentTime;
    @BindView(R.id.end_time)
    TextView progressEndTime;
    @BindView(R.id.iv_back2)
    ImageView iv_back2;
    @BindView(R.id.tv_down)
    ImageView tv_down;


    @BindView(R.id.ly_VG)
    VideoGestureRelativeLayout ly_VG;
    @BindView(R.id.scl)
    ShowChangeLayout scl;
    /**
     * Media location from the intent; initView may replace it with its Uri.encode form, and the
     * retry button re-prepares with whatever value it holds then.
     */
    private String filePath;
    /**
     * Largest STREAM_MUSIC volume step, read once in initView and used by onVolumeGesture as the
     * divisor for the step height.
     */
    private int maxVolume = 0;
    /**
     * STREAM_MUSIC volume at the moment the finger went down; onVolumeGesture adds the swipe's
     * steps to it.
     */
    private int oldVolume = 0;
    /**
     * Target position in milliseconds computed by onFF_REWGesture; onDown resets it to oldProgress
     * so a swipe of 50 px or less seeks back to the starting point.
     */
    private long newProgress = 0;
    private long oldProgress = 0;
    /**
     * Window brightness baseline from 0 to 1; onDown refreshes it before each gesture so
     * brightness swipes are relative to the level at touch-down.
     */
    private float brightness = 1.0f;
    private AudioManager mAudioManager;
    //屏幕亮度调节类
    private BrightnessHelper mBrightnessHelper;
    /**
     * Same LayoutParams object each brightness gesture edits and writes back with setAttributes.
     */
    private WindowManager.LayoutParams mLayoutParams;
    private Window mWindow;
    /**
     * True while the screen is locked: controls are hidden, gestures are detached, tapping the
     * video only toggles the lock icon and the back key is swallowed.
     */
    boolean isScreenLockStatus;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        goneSystemUi();
        // The extras must be read before initView, because initView decides on playback from
        // filePath.
        filePath = getIntent().getStringExtra("filePath");
        mtitle = getIntent().getStringExtra("title");
        tv_title2.setText(mtitle);
        initView();
        initNativeAd();
    }

    @BindView(R.id.iv_screen_lock)
    ImageView ivScreenLock;
    @BindView(R.id.iv_screen_da)
    ImageView iv_screen_da;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    /**
     * 1 表示用户手动暂停
     */
    private int click_playing_Type;

    /**
     * Wires click, seek and gesture listeners, creates the player and reads the audio and
     * brightness baselines; playback is prepared only when FileUtils reports that filePath exists,
     * otherwise the player stays idle with nothing loaded.
     */
    private void initView() {

        ly_button.setVisibility(View.VISIBLE);
        iv_screen_da.setVisibility(View.GONE);
        startOrStop.setVisibility(View.VISIBLE);
        progressSeekBar.setOnSeekBarChangeListener(this);
        playerView.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        startOrStop.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        tv_down.setOnClickListener(this);
        iv_native_close.setOnClickListener(this);
        ly_VG.setVideoGestureListener(this);
        //playerView初始化 、播放器初始化做准备
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // A SimpleExoPlayer using adaptive track selection; this activity owns it until
        // releasePlayer nulls it in onDestroy.
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        playerView.setPlayer(player);
        player.addListener(this);
        // Set before prepare, so playback starts on its own as soon as the source reaches
        // STATE_READY.
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
        ly_VG.setVideoGestureListener(this);
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(BackgroundPlayerFullScreenActivity.this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        // May be -1, meaning no per-window override; onDown swaps that for the system level before
        // any brightness maths.
        brightness = mLayoutParams.screenBrightness;
        if (FileUtils.fileExists(filePath)) {
            // Paths containing the text "20%" are passed through Uri.encode before parsing, so
            // their percent signs become "%25" in the string handed to Uri.parse.
            if (filePath.contains("20%")) {
                filePath = Uri.encode(filePath);
            }
            initPlayer(filePath);
        }
    }

    /**
     * 初始化播放器
     *
     * @param filePath
     */
    private void initPlayer(String filePath) {
        // Skips preparing when the activity is already closing, such as a retry tapped during
        // finish.
        if (isFinishing()) {
            return;
        }

        MediaSource mediaSource = buildMediaSource(filePath, null);
        // resetPosition true starts the new source from its default position; resetState false
        // keeps the player's other state.
        player.prepare(mediaSource, true, false);

    }

    /**
     * Null before initView and after releasePlayer; every method that touches it except the
     * progress runnable checks for null first.
     */
    private SimpleExoPlayer player;

    /**
     * seek 结束后重新定位播放器所播放的位置
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seek-bar units are milliseconds, because triggerProgressUpdate sets max to the duration
        // in ms, so the thumb position is passed straight to seekTo.
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }


    /**
     * Routes taps for back, play/pause, retry, lock, ad close and the video surface.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back2:
                finish();
                break;
            case R.id.notificationPlayPause:
                if (player != null) {
                    // Counts as playing only when READY with playWhenReady set; while buffering, a
                    // tap resumes instead of pausing.
                    if (isPlaying()) {
                        // Marks a manual pause so onResume does not restart playback after the app
                        // returns to the foreground.
                        click_playing_Type = 1;
                        onVideoPlayPause();

                        // A user pause is the point where the loaded native ad is shown; resuming
                        // removes it again.
                        showAD2(ll_ad_stop_view);
                    } else {
                        click_playing_Type = 0;
                        onVideoPlayStart();
                        closeNativeAd();
                    }
                }
                break;
            case R.id.btn_retry:
                // Hides the button and prepares filePath again from scratch with a new media
                // source.
                btnRetry.setVisibility(View.GONE);
                initPlayer(filePath);
                break;
            case R.id.iv_screen_lock:
                // Restarts the auto-hide timer so the lock icon stays up for a full period after
                // each toggle.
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
                    // With no listener the gesture layout cannot change brightness, volume or
                    // position until the screen is unlocked.
                    ly_VG.setVideoGestureListener(null);
                }
                break;
            case R.id.iv_native_close:
                closeNativeAd();

                break;
            case R.id.player_view:
                // While locked, a tap on the video only shows or hides the lock icon, and the
                // control bar stays hidden.
                if (isScreenLockStatus) {
                    if (ivScreenLock.getVisibility() == View.VISIBLE) {
                        ivScreenLock.setVisibility(View.GONE);
                    } else {
                        ivScreenLock.setVisibility(View.VISIBLE);
                        controllerTimer();
                    }
                    return;
                }
                // Unlocked taps toggle the control bar; the lock icon follows it only in
                // landscape, and showing the bar starts the auto-hide timer.
                if (rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ivScreenLock.setVisibility(View.GONE);
                    }
                } else {
                    rl_control.setVisibility(View.VISIBLE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ivScreenLock.setVisibility(View.VISIBLE);
                    }
                    controllerTimer();
                }
                break;
        }
    }

    /**
     * Empties the ad container and hides its close button; the loaded ad object stays in
     * mNativeAd2 for the next pause.
     */
    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.GONE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While locked, back shows the lock icon and returns true, so the activity does not
        // finish; any other key or the unlocked case goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isScreenLockStatus) {
                if (ivScreenLock != null) {
                    ivScreenLock.setVisibility(View.VISIBLE);
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 暂停
     */
    public void onVideoPlayPause() {
        // Besides pausing, switches the icon to play and stops the 300 ms thumb runnable; the Rx
        // loop keeps running.
        if (player != null) {
            player.setPlayWhenReady(false);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white));
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 继续开始
     */
    public void onVideoPlayStart() {
        if (player != null) {
            // If the current-time text equals the formatted duration, the clip is taken as
            // finished and restarted from 0, so pressing play at the end replays it; e.g. both
            // showing the same mm:ss string at 100% triggers the seek.
            String endTime = Localization.getDurationString(player.getDuration() / 1000);
            if (TextUtils.equals(progressCurrentTime.getText(), endTime)) {
                player.seekTo(0);
            }
            player.setPlayWhenReady(true);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white));
            // Restarts the thumb runnable, which then re-posts itself every 300 ms.
            handler.post(runnable);
        }
    }

    /**
     * Playing means a prepared, ready player that is set to play; buffering, idle, ended or paused
     * all give false.
     */
    public boolean isPlaying() {
        return player != null
                && player.getPlaybackState() == Player.STATE_READY
                && player.getPlayWhenReady();
    }

    /**
     * Picks a MediaSource by content type, inferred from the URI or from overrideExtension when
     * that is non-empty; SmoothStreaming, DASH, HLS and plain files each get their own source, and
     * any other type throws IllegalStateException.
     */
    public MediaSource buildMediaSource(String uriPath, String overrideExtension) {
        Uri uri = Uri.parse(uriPath);
        // Example: a URI ending in ".m3u8" infers TYPE_HLS, while an ordinary local audio file
        // path infers TYPE_OTHER and is read through an extractor.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The final true lets HTTP redirects cross between http and https; the same factory also
        // fetches the SS and DASH manifests.
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(
                "ExoCastDemoPlayer", bandwidthMeter, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        // DefaultDataSourceFactory handles local file and content URIs itself and hands network
        // URIs to the HTTP factory above.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, httpDataSourceFactory);

        BaseMediaSource mediaSource;
        switch (type) {
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                        httpDataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                        httpDataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + (type));
            }
        }
        return new WeakReference<MediaSource>(mediaSource).get();
    }


    /**
     * 播放器状态
     *
     * @param playWhenReady
     * @param playbackState <p>
     *                      Player.STATE_IDLE 什么都没有播放
     *                      Player.STATE_BUFFERING 正在缓冲
     *                      Player.STATE_READY 当前播放位置可立即执行
     *                      Player.STATE_ENDED   播放结束
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Drives the buffering spinner and both progress updaters from ExoPlayer's playback state.
        switch (playbackState) {
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_BUFFERING:
                controlBufferProgressBar.setVisibility(View.VISIBLE);
                System.out.println();
                // Stops the thumb runnable so the seek bar does not move while data is loading.
                handler.removeCallbacks(runnable);
                break;
            case Player.STATE_READY:
                System.out.println();
                controlBufferProgressBar.setVisibility(View.GONE);
                // Starts or restarts the 500 ms Rx loop; startProgressLoop disposes any earlier
                // one, so repeated READY events leave one loop.
                startProgressLoop();
                if (player != null) {
                    // Duration is only known once READY, so the end-time label is filled in here,
                    // divided into whole seconds for the formatter.
                    String endTime = Localization.getDurationString(player.getDuration() / 1000);
                    progressEndTime.setText(endTime);
                    handler.post(runnable);
                }

                break;
            case Player.STATE_ENDED:
                // Disposes the Rx loop at the end of playback, leaving the last position shown on
                // the seek bar.
                stopProgressLoop();
                System.out.println();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Any playback error hides the spinner, stops the thumb runnable and offers the retry
        // button, which re-prepares the same filePath.
        controlBufferProgressBar.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
        btnRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Detaches this activity as listener before stopping and releasing, so no callbacks reach it
     * during teardown; player is then null and every null check turns later calls into no-ops.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * True from startProgressLoop until stopProgressLoop or the next start disposes the
     * subscription.
     */
    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    /**
     * Interval in milliseconds between Rx progress updates.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    protected Disposable progressUpdateReactor;

    protected void startProgressLoop() {
        // Disposing first keeps at most one interval subscription alive at a time.
        if (progressUpdateReactor != null) progressUpdateReactor.dispose();
        progressUpdateReactor = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) progressUpdateReactor.dispose();
        progressUpdateReactor = null;
    }

    /**
     * Emits every 500 ms, moves work to the main thread because it touches views, and passes ticks
     * on only while the subscription is still live.
     */
    private Disposable getProgressReactor() {
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long aLong) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        triggerProgressUpdate();
                    }
                });

    }

    /**
     * Refreshes the time text, seek-bar range, buffered range and thumb from the player, all in
     * milliseconds.
     */
    private void triggerProgressUpdate() {
        if (player != null) {
            final int bufferValue = player.getBufferedPercentage();
            final long progress = player.getContentPosition();
            final long fileTotalDuration = player.getDuration();
            String curTime = Localization.getDurationString(progress / 1000);
            progressCurrentTime.setText(curTime);
            // Max equals the duration in ms, so the thumb and onStopTrackingTouch share one scale.
            progressSeekBar.setMax((int) fileTotalDuration);
            // Buffered percentage scaled to the bar: a 200000 ms clip at 25% buffered gives a
            // secondary progress of 50000.
            progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (bufferValue / 100f)));
            progressSeekBar.setProgress((int) progress);
        }

    }


    /**
     * Hides the status and navigation bars; on KitKat and later the immersive sticky flag keeps
     * them hidden after a swipe briefly reveals them, and the window FLAG_FULLSCREEN is also set.
     */
    public void goneSystemUi() {

        // Between Honeycomb and KitKat, both exclusive, only the fullscreen and hide-navigation
        // flags are applied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            BackgroundPlayerFullScreenActivity.this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BackgroundPlayerFullScreenActivity.this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );

            BackgroundPlayerFullScreenActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Clears the hidden-UI flags on pre-KitKat versions, and on KitKat and later leaves only
     * SYSTEM_UI_FLAG_FULLSCREEN, so the navigation bar comes back.
     */
    public void visibleSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            BackgroundPlayerFullScreenActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BackgroundPlayerFullScreenActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes on return unless the user paused by hand, which left click_playing_Type
        // at 1.
        if (click_playing_Type != 1) {
            onVideoPlayStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Always pauses in the background, which leaves click_playing_Type unchanged, so an
        // automatic pause is undone by onResume.
        onVideoPlayPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both progress updaters before releasing the player so neither reads from it
        // afterwards.
        stopProgressLoop();
        handler.removeCallbacks(runnable);
        releasePlayer();
    }

    /**
     * 亮度调节
     *
     * @param e1
     * @param e2
     * @param distanceX
     * @param distanceY
     */
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        //亮度 = 滑动距离/屏幕高度 + 当前亮度
        float percent = (e1.getY() - e2.getY()) / ly_VG.getHeight() + brightness;
        // Clamps to 0..1, the range screenBrightness accepts for a manual level.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1.0f) {
            percent = 1.0f;
        }
        //修改当前 activity 亮度
        mLayoutParams.screenBrightness = percent;
        // Only this window's brightness changes; the system setting is left as is.
        mWindow.setAttributes(mLayoutParams);
        // Example: a 300 px upward swipe on a 1000 px tall layout from 0.4 gives 0.7, shown as
        // 70%.
        int p = (int) (percent * 100);
        scl.setProgress(p);
        scl.setTvProgress(p + "%");
        scl.setImageResource(R.drawable.brightness_w);
        scl.show();
    }

    /**
     * 音量调节
     *
     * @param e1
     * @param e2
     * @param distanceX
     * @param distanceY
     */
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        //每级音量对应的滑动距离 = 2 * 屏幕高度 / 最大音量
        int maxVolume = this.maxVolume;
        // Height of one volume step in pixels: on a 1000 px layout with 15 steps, 2000 / 15 gives
        // 133 px.
        int area = ly_VG.getHeight() * 2 / maxVolume;

        //最终音量 = 滑动距离/每级距离 + 当前音量
        int volume = (int) ((e1.getY() - e2.getY()) / area + oldVolume);
        // Continuing the example, a 400 px upward swipe from volume 5 is 400 / 133, about 3.0,
        // plus 5, truncated to 8; FLAG_SHOW_UI displays the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 设置快进/快退
     *
     * @param e1
     * @param e2
     * @param distanceX
     * @param distanceY
     */
    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //滑动的距离
        float endX = e2.getX() - e1.getX();
        // Horizontal swipes of 50 px or less in either direction change neither newProgress nor
        // the icon.
        if (endX > 50) {
            scl.setImageResource(R.drawable.ff);
            // Each pixel moves 800 ms: from 10000 ms a 100 px swipe to the right targets 90000 ms,
            // capped at the duration.
            newProgress = (long) (oldProgress + endX * 800);
            if (player != null && newProgress > player.getDuration()) {
                newProgress = player.getDuration();
            }
        } else if (endX < -50) {
            scl.setImageResource(R.drawable.fr);

            newProgress = (long) (oldProgress + endX * 800);

            // Rewinding floors the target at 0 so a long left swipe cannot give a negative
            // position.
            if (newProgress < 0) {
                newProgress = 0;
            }
        }

        // Seeks on every move event, so playback follows the finger, and shows the target time
        // against the end-time label without the progress bar.
        if (player != null) {
            progressSeekBar.setProgress((int) newProgress);
            player.seekTo(newProgress);
            String curStr = Localization.getDurationString(newProgress / 1000);
            progressCurrentTime.setText(curStr);
            scl.setTvProgress(curStr + "/" + progressEndTime.getText());
            scl.setProgressVisibility(View.GONE);
            scl.show();
        }
    }

    @Override
    public void onEndFF_REW(MotionEvent event) {
    }

    /**
     * 手指按下屏幕时，记录视频和音量原始数据
     */
    @Override
    public void onDown(MotionEvent event) {
        // Snapshots position, volume and brightness at touch-down; the gesture callbacks measure
        // from these values, not from their previous move events.
        if (player != null)
            oldProgress = player.getContentPosition();
        newProgress = oldProgress;
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = mLayoutParams.screenBrightness;
        // -1 means the window follows the system level, so the system value from BrightnessHelper
        // is scaled from 0..255 to 0..1; for example 204 becomes 0.8.
        if (brightness == -1.0f) {
            brightness = mBrightnessHelper.getBrightness() / (float) 255;
        }
    }

    @Override
    public void onSingleTapGesture(MotionEvent event) {
    }

    @Override
    public void onDoubleTapGesture(MotionEvent event) {

    }

    /**
     * control 显示持续5秒
     */
    private void controllerTimer() {

        //延迟 5秒 执行 非取消部分
        RxTimerUtil.cancel();//再次调用时，需要将之前的进行取消才行
        // The callback hides the lock icon and the control bar if they are still visible; the null
        // checks guard against views that are already gone.
        RxTimerUtil.interval(5000, 1, new RxTimerUtil.IRxNext() {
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

    private Handler handler = new Handler();
    /**
     * Moves the seek-bar thumb while playing and re-posts itself every 300 ms whatever the state,
     * so it runs until removeCallbacks is called on pause, buffering, error or destroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                final long progress = player.getCurrentPosition();
                progressSeekBar.setProgress((int) progress);
            }
            handler.postDelayed(this, 300);
        }
    };
    //广告相关
    @BindView(R.id.rl_native_all)
    RelativeLayout rl_native_all;
    @BindView(R.id.ll_ad_stop_view)
    LinearLayout ll_ad_stop_view;
    @BindView(R.id.iv_native_close)
    ImageView iv_native_close;
    /**
     * 广告相关
     */
    NativeAd mNativeAd2;
    MoPubNative moPubNative2;
    private String mtitle;

    /**
     * Creates the MoPubNative once through AdNativeSingleTool and requests an ad; a successful
     * load is only stored in mNativeAd2, and is shown later on a user pause.
     */
    private void initNativeAd() {
        if (moPubNative2 == null) {
            moPubNative2 = AdNativeSingleTool.getInstance().initAd2(this, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {

                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    mNativeAd2 = nativeAd;
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                }
            });
        }
        // Requested on every call, including when moPubNative2 already existed.
        AdNativeSingleTool.getInstance().requestAd(moPubNative2);
    }

    /**
     * Shows the stored ad, if one has loaded, inside a container sized from the screen width, then
     * asks for another ad whether or not one was shown.
     */
    private void showAD2(LinearLayout ll_stop_view) {
        if (mNativeAd2 != null) {
            AdapterHelper adapterHelper2 = new AdapterHelper(this, 0, 3);
            ll_stop_view.removeAllViews();
            iv_native_close.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = rl_native_all.getLayoutParams();
            // Width is half the screen plus 50 px and height three fifths of that: a 1080 px
            // screen gives 590 by 354.
            layoutParams.width = getMyWindowWidth() / 2 + 50;
            layoutParams.height = layoutParams.width * 3 / 5;
            rl_native_all.setLayoutParams(layoutParams);
            AdNativeSingleTool.getInstance().showAD(ll_stop_view, mNativeAd2, adapterHelper2);
        }
        AdNativeSingleTool.getInstance().requestAd(moPubNative2);
    }

    /**
     * Screen width in pixels from DevicesUtils, used to size the ad container.
     */
    private int getMyWindowWidth() {
        return DevicesUtils.getScreenWidth(this);
    }


}
