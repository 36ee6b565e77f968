/*
 * Shows a full-screen music control panel over the device lock screen, with a ticking clock, the
 * current track's title, artist and artwork, playback buttons and ad slots. onCreate sets window
 * flags, starts the clock loop, binds to the BackgroundPlayer service and requests ads. Once
 * ServiceConnectionObj receives a usable player, it registers the activity as a listener, and from
 * then on onPlaybackUpdate and onMetadataUpdate refresh the play button and the track details.
 * Control clicks act on the bound player and then try to show an ad. onDestroy releases the ads,
 * clears App.isShowLock, stops the clock and unbinds.
 */
package com.music.vozee.newplayer.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.mvc.apptools.admopub.AdVideoBannerTool;
import com.music.vozee.newplayer.player.event.PlayerEventListener;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.ui.dialogs.TurnOffLockDialog;
import com.music.vozee.ui.popwindow.MyPopupwindow;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.HandlerUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tc.com.tc.TcashThumbnailGravity;

/**
 * Description:播放器锁屏Activity
 */
public class MyLockScreenActivity extends BaseActivity implements PlayerEventListener {

    private static String TAG = "MyLockScreenActivity";

    @BindView(R.id.iv_bkg)
    ImageView ivBkg;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.lock_time)
    TextView mTime;
    @BindView(R.id.lock_date)
    TextView mDate;
    @BindView(R.id.singer_name)
    TextView singer_name;
    @BindView(R.id.song_name)
    TextView song_name;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.iv_next_music)
    ImageView ivNextMusic;
    @BindView(R.id.iv_pre_music)
    ImageView ivPreMusic;
    @BindView(R.id.iv_pause_music)
    ImageView ivPauseMusic;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_ad_view)
    LinearLayout ll_ad_view;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.fram_banner)
    RelativeLayout framBanner;

    @BindView(R.id.control_progress_bar)
    ProgressBar progressBar;

    boolean isFirstShow = true;

    private ServiceConnection serviceConnection;
    /**
     * Player obtained from the service binder. It is null until a connection succeeds and again
     * after unbind, so every use checks it first.
     */
    protected BasePlayer player;

    /**
     * True only while bindService has reported success and unbind has not yet run. It keeps unbind
     * from running its body twice.
     */
    private boolean serviceBound;

    /**
     * Handler from HandlerUtil that drives the clock refresh loop; onDestroy also uses it to
     * cancel that loop.
     */
    private Handler mHandler;


    @Override
    protected void setViewText() {

    }

    private MoPubNative moPubNative;
    private View adView;
    /**
     * Most recently loaded native ad. It is replaced on every load and displayed by showAD.
     */
    private NativeAd mNativeAd;
    private NativeAdLayout adParent;
    /**
     * Created lazily the first time a native ad is displayed, then reused.
     */
    private AdapterHelper adapterHelper;
    private Context context;

    private Ad mAdInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status bar is applied only on API 19 and newer.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // These flags let the window appear above the keyguard and dismiss a non-secure keyguard.
        // They are added before super.onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);

        context = this;

        // Global marker that the lock screen is showing; onDestroy resets it to false.
        App.isShowLock = true;
        PointEvent.youngtunes_lock_screen_sh();

        mHandler = HandlerUtil.getInstance(this);
        // Runs the clock update at once; updateRunnable then keeps re-posting itself.
        mHandler.post(updateRunnable);

        serviceConnection = getServiceConnection();
        // The connection must exist before bind, because bind passes it to bindService.
        bind();

        // 占位广告View
        adParent = new NativeAdLayout(this);
        adParent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        initAd();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the native ad container's contents and its close button. A later
                // showAD call can still fill the container and show the button again.
                if (framBanner != null) {
                    isclosetype = true;
                    ll_ad_view.removeAllViews();
                    ivClose.setVisibility(View.GONE);
                }
            }
        });
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Turns on immersive mode with a hidden navigation bar, applied through the window
        // attributes.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);


    }

    private boolean isClostAd = false;

    private void initAd() {
        // The listener keeps the newest native ad. Only the first successful load calls showAD
        // directly; later loads are displayed on the next control click. Failures are only logged.
        moPubNative = AdNativeSingleTool.getInstance().initAd(context, "YOUR_MOPUB_AD_UNIT_ID", new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.i(TAG, "onNativeLoad ..");
                mNativeAd = nativeAd;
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
        // Preloads the thumbnail video ad before the first native request, so that showAD can
        // prefer it.
        AdVideoBannerTool.getInstance().loadThumbnailAd();
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    private boolean isFirstHadShow = false;

    private void showAD() {
        // The thumbnail ad takes priority. If it shows, native ad display and the native
        // re-request are skipped. In either case a new thumbnail ad is loaded afterwards for the
        // next call.
        boolean showadvideo = AdVideoBannerTool.getInstance().showThumbnailAd(this, TcashThumbnailGravity.TOP_LEFT, 100, 250);
        if (!showadvideo) {
            if (adapterHelper == null) {
                adapterHelper = new AdapterHelper(context, 0, 3);
            }
            if (mNativeAd != null) {
                // The close button becomes visible only when there is a loaded native ad to show.
                ivClose.setVisibility(View.VISIBLE);
                AdNativeSingleTool.getInstance().showAD(ll_ad_view, mNativeAd, adapterHelper);
            }
            // Requests a replacement native ad after every native attempt, even when no ad was
            // available to show.
            AdNativeSingleTool.getInstance().requestAd(moPubNative);
        }
        AdVideoBannerTool.getInstance().loadThumbnailAd();


    }

    private void bind() {
        // If binding fails, the connection is unbound right away and serviceBound stays false, so
        // a later unbind does nothing.
        boolean serviceBoundStatus = bindService(getBindIntent(), serviceConnection, BIND_AUTO_CREATE);

        if (!serviceBoundStatus){
            unbindService(serviceConnection);
        }

        serviceBound = serviceBoundStatus;
    }

    private void unbind() {
        // Acts only after a successful bind. It detaches the listener before dropping the player
        // reference, so the player stops calling back into this activity.
        if (serviceBound) {

            unbindService(serviceConnection);
            serviceBound = false;
            stopPlayerListener();
            player = null;
        }
    }
    public Intent getBindIntent() {
        return new Intent(this, BackgroundPlayer.class);
    }

    public void stopPlayerListener() {
        if (player != null) {
            // Only BasePlayerImpl supports activity listeners; other player types are left
            // untouched.
            if (player instanceof BackgroundPlayer.BasePlayerImpl) {
                ((BackgroundPlayer.BasePlayerImpl) player).removeActivityListener(this);
            }
        }
    }



    private ServiceConnection getServiceConnection() {
        return new ServiceConnectionObj(this);
    }

    public void startPlayerListener() {
        if (player != null) {
            // Same type check as stopPlayerListener: registration happens only for BasePlayerImpl,
            // and only when a player is bound.
            if (player instanceof BackgroundPlayer.BasePlayerImpl) {
                ((BackgroundPlayer.BasePlayerImpl) player).setActivityListener(this);
            }
        }
    }



    @OnClick(R.id.iv_more)
    public void onMoreClickListener(){
        PointEvent.youngtunes_lock_screen_cl(7);
        // Logs event index 7 and builds a new TurnOffLockDialog on each click.
        TurnOffLockDialog turnOffLockDialog = new TurnOffLockDialog(this);
        if (!turnOffLockDialog.isShowing()){
            turnOffLockDialog.show();
        }
    }


    @Override
    protected String pageName() {
        return null;
    }

    /**
     * The first switch picks the play-button image for codes 126, 124 and 128. The second switch
     * shows and enables the button and hides the buffering spinner for those same three codes. For
     * any other state it hides and disables the button and shows the spinner instead.
     */
    protected void onStateChanged(int state) {
        switch (state) {
            case 126:
                ivPauseMusic.setImageResource(R.drawable.button_lock_stop);
                break;
            case 124:
                ivPauseMusic.setImageResource(R.drawable.button_lock_start);
                break;
            case 128:
                ivPauseMusic.setImageResource(R.drawable.ic_replay_white);
                break;
        }

        switch (state) {
            case 124:
            case 126:
            case 128:
                ivPauseMusic.setClickable(true);
                ivPauseMusic.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                ivPauseMusic.setClickable(false);
                ivPauseMusic.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lock_screen;
    }

    @Override
    public boolean isLockScreen() {
        return true;
    }

    /**
     * Each playback control logs its own event index (previous 1, next 2, play/pause 3), acts on
     * the player only if one is bound, and then calls showAD. The settings button opens the
     * lock-screen toggle popup instead.
     */
    @OnClick({2131297620, R.id.iv_pre_music, R.id.iv_pause_music, R.id.iv_next_music, R.id.iv_setting})
    public void onClickController(View v) {
        switch (v.getId()) {
            case R.id.iv_pre_music:
                PointEvent.youngtunes_lock_screen_cl(1);
                if (player != null) {
                    player.onPlayPrevious();
                }
                showAD();
                break;
            case R.id.iv_next_music:
                PointEvent.youngtunes_lock_screen_cl(2);
                if (player != null) {
                    player.onPlayNext();
                }
                showAD();
                break;
            case R.id.iv_pause_music:
                PointEvent.youngtunes_lock_screen_cl(3);
                if (player != null) {
                    player.onVideoPlayPause();
                    // Copies the playing state after the toggle into the static flag on
                    // BasePlayer.
                    BasePlayer.musicplayerIsPlaying = player.isPlaying();
                }
                showAD();
                break;
            case R.id.iv_setting:
                showPop(0, iv_setting);
                break;

        }

    }

    @Override
    public void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters) {
        // Only the state is used; repeat mode, shuffle and playback parameters are ignored here.
        onStateChanged(state);
    }

    @Override
    public void onProgressUpdate(int currentProgress, int duration, int bufferProgress, String watermark) {

    }

    @Override
    public void onMetadataUpdate(PlayQueueItem info) {
        initData(info);
    }


    @Override
    public boolean enableSlideClose() {
        return true;
    }


    /**
     * 加载数据
     */
    private void initData(PlayQueueItem item) {
        if (item == null) return;
        if (!TextUtils.isEmpty(item.getTitle())) {
            if(item.getTitle().contains(".mp3")){
                // Strips the extension at the last dot, so "Song.mp3" becomes "Song". A title like
                // "a.mp3.b" is cut at the final dot and gives "a.mp3". Matching is case-sensitive,
                // so a title ending in ".MP3" is shown unchanged.
                String notificationLabel = item.getTitle().substring(0,item.getTitle().lastIndexOf("."));
                song_name.setText(notificationLabel);
            }else if(item.getTitle().contains(".mp4") || item.getTitle().contains(".Mp4")){
                String mp4NotificationLabel = item.getTitle().substring(0,item.getTitle().lastIndexOf("."));
                song_name.setText(mp4NotificationLabel);
            }else{
                song_name.setText(item.getTitle());
            }
            song_name.setVisibility(View.VISIBLE);
        } else {
            song_name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getUploader())) {
            singer_name.setText(item.getUploader());
            singer_name.setVisibility(View.VISIBLE);
        } else {
            singer_name.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getThumbnailUrl())) {
            // A thumbnail value containing "http" is treated as remote, but the image is loaded
            // from a URL built from the item id rather than from the stored address. Any other
            // value is read as a local file path. Both branches fall back to bg_lock_default.
            if (item.getThumbnailUrl().contains("http")) {

                String thumbUrl = "https://i.ytimg.com/vi/" + item.getId() + "/mqdefault.jpg";

                GlideUtil.setImage(this,ivBkg,thumbUrl,R.drawable.bg_lock_default);

            } else {

                GlideUtil.setImage(this,ivBkg,new File(item.getThumbnailUrl()),R.drawable.bg_lock_default);

            }

        }

    }


    /**
     * Formats the current moment as a time part and a date part joined by a hyphen, then splits on
     * that hyphen to fill the two labels. English weekday and month abbreviations contain no
     * hyphen, so the split always yields exactly two parts. The runnable re-posts itself every 300
     * ms until onDestroy removes it.
     */
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            //初始化日期格式为
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm-EEE MMM d", Locale.ENGLISH);
            String dateStr = dateFormat.format(new Date());
            String[] showTime = dateStr.split("-");
            mTime.setText(showTime[0]);
            mDate.setText(showTime[1]);
            mHandler.postDelayed(updateRunnable, 300);
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the ads through the shared tool, clears the lock-screen flag and stops the
        // clock loop before the base teardown; unbinding follows.
        AdNativeSingleTool.getInstance().destroyAd(moPubNative);
        App.isShowLock = false;
        mHandler.removeCallbacks(updateRunnable);
        super.onDestroy();
        unbind();
        if (moPubNative != null) {
            moPubNative.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed, so it cannot close the lock screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    boolean isclosetype = false;

    @Override
    public void onPlayBackError(ExoPlaybackException playbackError) {

    }

    @Override
    public void onServiceStopped() {
        // When the player service stops, the activity unbinds and drops its player reference.
        unbind();
    }


    class ServiceConnectionObj implements ServiceConnection {

        /**
         * The activity is held weakly so the connection does not keep it alive; callbacks that
         * arrive after it has been collected return early.
         */
        private WeakReference<MyLockScreenActivity> reference;

        ServiceConnectionObj(MyLockScreenActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(getTag(), "Player service is connected");
            MyLockScreenActivity activity = reference.get();
            if(activity == null) {
                return;
            }
            // A binder of any other type leaves player unchanged, normally null, which leads to
            // the unbind below.
            if (service instanceof PlayerServiceBinder) {
                PlayerServiceBinder playerBinder = (PlayerServiceBinder) service;
                activity.player = playerBinder.getPlayerInstance();
            }

            // The player counts as usable only if it has a queue, a queue adapter and an inner
            // player. Otherwise the binding is released.
            if ((activity.player == null) || (activity.player.getPlayQueue() == null)
                    || (activity.player.getPlayQueueAdapter() == null)
                    || (activity.player.getPlayer() == null)) {
                activity.unbind();
            } else {
                activity.startPlayerListener();
                // Fills in the current track right away instead of waiting for the next metadata
                // callback.
                if ((activity.player.getPlayQueue() != null) && (activity.player.getPlayQueue().getItem() != null)) {
                    PlayQueueItem info = activity.player.getPlayQueue().getItem();
                    initData(info);
                }

            }
        }

        public String getTag() {
            return TAG;
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(getTag(), "Player service is disconnected");
        }
    }

    private void showPop(int resid, View rootview) {
        View popwindowLayout = LayoutInflater.from(this).inflate(R.layout.pop_lock_select, null);
        new MyPopupwindow(resid, popwindowLayout, rootview).getInstance();
        View ly_select_on = popwindowLayout.findViewById(R.id.ly_select_on);
        final ImageView iv_on_image = popwindowLayout.findViewById(R.id.iv_on_image);
        View ly_select_off = popwindowLayout.findViewById(R.id.ly_select_off);
        final ImageView iv_off_image = popwindowLayout.findViewById(R.id.iv_off_image);
        // The stored choice defaults to 1 when nothing is saved. A value of 1 shows the on mark,
        // and any other value shows the off mark.
        int type = (int) SPUtil.getData(this, "USER_SELF_SHOW_LOCK", 1);
        if (type == 1) {
            iv_on_image.setVisibility(View.VISIBLE);
            iv_off_image.setVisibility(View.INVISIBLE);
        } else {
            iv_off_image.setVisibility(View.VISIBLE);
            iv_on_image.setVisibility(View.INVISIBLE);
        }

        ly_select_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_on_image.setVisibility(View.VISIBLE);
                iv_off_image.setVisibility(View.INVISIBLE);
                // Each option updates the marks immediately and saves 1 or 2 under the same key
                // that is read above.
                SPUtil.saveData(MyLockScreenActivity.this, "USER_SELF_SHOW_LOCK", 1);
            }
        });
        ly_select_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_off_image.setVisibility(View.VISIBLE);
                iv_on_image.setVisibility(View.INVISIBLE);
                SPUtil.saveData(MyLockScreenActivity.this, "USER_SELF_SHOW_LOCK", 2);
            }
        });


    }

}
