/*
 * Binds to a player service, takes the service's PlayerView into its own container, and keeps the
 * play controls, seek bar, queue list and title in step with the service's BasePlayer through the
 * PlayerEventListener callbacks. Binding happens in onCreate and again on each resume that follows
 * a pause. A connection wires the views and starts the subclass listener only when the player, its
 * queue, queue adapter and inner player are all present; otherwise the screen unbinds and closes.
 * Button clicks act on the shared player and then call protected hooks that subclasses override.
 * Portrait and landscape layout params are prepared at creation, and in landscape a delayed
 * handler message hides the controls.
 */
package com.music.vozee.newplayer.player;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.music.vozee.R;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.event.VotEvent;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.newplayer.player.event.PlayerEventListener;
import com.music.vozee.newplayer.player.helper.PlayerHelper;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.newplayer.playlist.PlayQueueItemBuilder;
import com.music.vozee.newplayer.playlist.PlayQueueItemHolder;
import com.music.vozee.newplayer.util.Localization;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.widget.DiscView;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.MusicLineRemoteControlUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base screen for the background music player. It binds to the service named by getBindIntent,
 * moves that service's PlayerView into this layout and drives the on-screen controls. Subclasses
 * supply the tag, the bind intent, and the start and stop of the player listener. The protected
 * hooks below do nothing unless a subclass overrides them.
 */
public abstract class ServicePlayerActivity extends AppCompatActivity implements PlayerEventListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * True from onResume until onStop, so it tells onPlayBackError whether the screen is showing;
     * a failure while it is false skips to the next item instead of opening a dialog.
     */
    public boolean isShowTop =false;

    /**
     * Broadcast action registered in onCreate; each such broadcast makes the receiver show the
     * loading spinner. It is not final, so assigning it later would not change the filter already
     * registered.
     */
    public static String ACTION_START_PRO = "ACTION_START_PRO";

    /**
     * Broadcast asking the screen to show the play error dialog (the player gave up after every
     * item failed while no screen was bound).
     */
    public static final String SHOW_DL = "com.music.vozee.player.SHOW_DL";

    /**
     * Group ids tag the items of each popup so removeGroup can clear a previous build before new
     * items are added; the three only need to differ from each other.
     */
    private static final int PLAYBACK_PITCH_POPUP_MENU_GROUP_ID = 97;
    private static final int PLAYBACK_SPEED_POPUP_MENU_GROUP_ID = 61;
    private static final int RECYCLER_ITEM_POPUP_MENU_GROUP_ID = 47;

    public ImageView iv_video_poster;
    public DiscView mDisc;
    private ItemTouchHelper itemTouchHelper;
    public RecyclerView itemsList;
    protected ImageView ivBkg;

    //增加浮动广告---屏幕列表控制等
    protected ImageView ivShare;
    protected ImageView iv_screen_da;
    protected ImageView tv_player;
    protected ImageView iv_screen_change;
    protected View v_zhedang;
    protected RelativeLayout rl_ad_contrl;
    /**
     * Each Por field keeps the params its view was inflated with, and each Land field holds a
     * landscape set built in onCreate.
     */
    protected RelativeLayout.LayoutParams rlParamsPor_rl_ad_contrl;
    protected RelativeLayout.LayoutParams rlParamsLand_rl_ad_contrl;
    protected View v_appbar;
    protected RelativeLayout.LayoutParams rlParamsPor_v_appbar;
    protected RelativeLayout.LayoutParams rlParamsLand_v_appbar;
    protected RelativeLayout rl_whole_center;
    protected RelativeLayout.LayoutParams rlParamsPortrait;
    protected RelativeLayout.LayoutParams rlParamsLandscape;

    protected View view_center_fun;
    protected RelativeLayout.LayoutParams rlParamsPor_view_center_fun;
    protected RelativeLayout.LayoutParams rlParamsLand_view_center_fun;

    protected View view_progress_bar;

    protected RelativeLayout.LayoutParams rlParamsPor_view_progress_bar;
    protected RelativeLayout.LayoutParams rlParamsLand_view_progress_bar;
    protected View view_playback_controls;

    protected RelativeLayout.LayoutParams rlParamsPor_view_playback_controls;
    protected RelativeLayout.LayoutParams rlParamsLand_view_playback_controls;

    /**
     * Holder of the banner ad.
     */
    protected LinearLayout adContainer;
    /**
     * Set by subclasses while a repeat-mode change is being shown; consumed by the poster update.
     */
    protected boolean isrepeatButton;

    protected RelativeLayout rl_playerview_parent;
    protected RelativeLayout rl_playerview_mengceng;
    protected RelativeLayout rlPlayerViewContainer;


    //metadata
    private LinearLayout metadata;
    public TextView metadataTitle;
    private TextView metadataArtist;
    //controls
    private View rootView;
    /**
     * Shared player from the bound service; null before the first connection and again after
     * unbind, so code that can run outside a live binding has to check it.
     */
    protected BasePlayer player;
    /**
     * Set to true only after bindService succeeded; unbind reads it so unbindService runs at most
     * once per successful bind.
     */
    private boolean serviceBound;
    /**
     * Rebuilt before each bind, so a rebind through redrawState gets a fresh connection object.
     */
    private ServiceConnection serviceConnection;
    /**
     * Kept so onDestroy can unsubscribe from the RxBus stream.
     */
    private Subscription busSubscription;
    protected Context context;


    /**
     * Set in onPause and cleared in onResume after the screen is recreated and the service
     * rebound.
     */
    protected boolean redraw;

    /*//////////////////////////////////////////////////////////////////////////
    // LifeCycle
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // Kept so later code can reach resources, for example to read the current orientation.
        context = this;
        setContentView(R.layout.activity_background_player);
        rootView = findViewById(R.id.main_content);
        rl_playerview_parent = (RelativeLayout) rootView.findViewById(R.id.rl_playerview_parent);
        rlPlayerViewContainer = (RelativeLayout) rootView.findViewById(R.id.rl_playerview_container);
        rl_playerview_mengceng = (RelativeLayout) rootView.findViewById(R.id.rl_playerview_mengceng);
        iv_video_poster = (ImageView) rootView.findViewById(R.id.iv_video_poster);
        ivBkg = (ImageView) rootView.findViewById(R.id.iv_playbkg);
        adContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
        rlPlayerViewContainer.setOnClickListener(this);
        mDisc = (DiscView) findViewById(R.id.discview);
        mVdot = findViewById(R.id.v_dot);

        ivBkg = (ImageView) findViewById(R.id.iv_playbkg);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShare.setVisibility(View.INVISIBLE);
        /***
         * 来记录 ，当前 屏幕，音频，视频转换
         * **/
        tv_player = (ImageView) findViewById(R.id.tv_player);


        //增加浮动广告控制
        v_zhedang = findViewById(R.id.v_zhedang);
        //横竖屏切换 ，苹果参数等
        rl_ad_contrl = (RelativeLayout) findViewById(R.id.rl_ad_contrl);
        // Portrait params are the inflated view's own object, not a copy, so changing this object
        // changes the live layout.
        rlParamsPor_rl_ad_contrl = (RelativeLayout.LayoutParams) rl_ad_contrl.getLayoutParams();
        int screenWidth = UiUtils.getWindowWidth(ServicePlayerActivity.this);
        int screenHeight = UiUtils.getWindowHeight(ServicePlayerActivity.this);
        // Landscape size of the ad holder comes from the window size at creation: on a 1080 by
        // 1920 window it is 1920 / 2 = 960 wide and 1080 * 4 / 5 = 864 high, centred in its
        // parent.
        rlParamsLand_rl_ad_contrl = new RelativeLayout.LayoutParams(screenHeight / 2, screenWidth * 4 / 5);
        rlParamsLand_rl_ad_contrl.addRule(RelativeLayout.CENTER_IN_PARENT);//后

        v_appbar = findViewById(R.id.appbar);
        rlParamsPor_v_appbar = (RelativeLayout.LayoutParams) v_appbar.getLayoutParams();//前
        // The landscape app bar is 300 dp wide and keeps the portrait height.
        rlParamsLand_v_appbar = new RelativeLayout.LayoutParams(UiUtils.dip2px(ServicePlayerActivity.this, 300), rlParamsPor_v_appbar.height);

        iv_screen_da = (ImageView) findViewById(R.id.iv_screen_da);//iv_screen_da
        iv_screen_da.setOnClickListener(this);
        /***
         * 来记录 ，当前 屏幕，音频，视频转换
         * **/
        iv_screen_change = (ImageView) findViewById(R.id.iv_screen_change);
        iv_screen_change.setOnClickListener(this);

        rl_whole_center = (RelativeLayout) findViewById(R.id.rl_whole_center);
        rlParamsPortrait = (RelativeLayout.LayoutParams) rl_whole_center.getLayoutParams();
        // In landscape the centre block fills the whole parent.
        rlParamsLandscape = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


        view_center_fun = findViewById(R.id.center_fun);
        rlParamsPor_view_center_fun = (RelativeLayout.LayoutParams) view_center_fun.getLayoutParams();
        // The landscape centre buttons wrap their width, keep the portrait height and sit at the
        // right edge with a 5 dp gap.
        rlParamsLand_view_center_fun = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rlParamsPor_view_center_fun.height);
        rlParamsLand_view_center_fun.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//后
        rlParamsLand_view_center_fun.setMargins(0, 0, UiUtils.dip2px(this, 5), 0);


        view_progress_bar = findViewById(R.id.progress_bar);

        rlParamsPor_view_progress_bar = (RelativeLayout.LayoutParams) view_progress_bar.getLayoutParams();
        rlParamsLand_view_progress_bar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rlParamsPor_view_progress_bar.height);
        rlParamsLand_view_progress_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//后
        // The landscape seek area spans the full width at the bottom; its bottom margin of 5 is in
        // raw pixels, unlike the dp margin above.
        rlParamsLand_view_progress_bar.setMargins(0, 0, 0, 5);

        view_playback_controls = findViewById(R.id.playback_controls);
        rlParamsPor_view_playback_controls = (RelativeLayout.LayoutParams) view_playback_controls.getLayoutParams();
        // The landscape playback controls fill the width, keep their portrait height and are
        // centred.
        rlParamsLand_view_playback_controls = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rlParamsPor_view_playback_controls.height);
        rlParamsLand_view_playback_controls.addRule(RelativeLayout.CENTER_IN_PARENT);//后
        //横竖屏切换 ，苹果参数等
        //metadata
        metadata = (LinearLayout) rootView.findViewById(R.id.metadata);
        metadataTitle = (TextView) rootView.findViewById(R.id.song_name);
        metadataArtist = (TextView) rootView.findViewById(R.id.artist_name);

        //控制-手动
        repeatButton = (ImageButton) rootView.findViewById(R.id.control_repeat);
        backwardButton = (ImageButton) rootView.findViewById(R.id.control_backward);
        playPauseButton = (ImageButton) rootView.findViewById(R.id.control_play_pause);
        forwardButton = (ImageButton) rootView.findViewById(R.id.control_forward);
        shuffleButton = (ImageButton) rootView.findViewById(R.id.control_shuffle);

        playbackSpeedButton = (ImageButton) rootView.findViewById(R.id.control_playback_speed);
        playbackPitchButton = (ImageButton) rootView.findViewById(R.id.control_playback_pitch);


        progressBar = (ProgressBar) rootView.findViewById(R.id.control_progress_bar);
        progressCurrentTime = (TextView) rootView.findViewById(R.id.current_time);


        progressSeekBar = (SeekBar) rootView.findViewById(R.id.seek_bar);/*拖动条*/
        progressEndTime = (TextView) rootView.findViewById(R.id.end_time);
        seekDisplay = (TextView) rootView.findViewById(R.id.seek_display);
        // Checked once at start and again whenever a VotEvent arrives on the bus below.
        initSharePoint();
        // Events are observed on the main thread because the handler touches views; any event that
        // is not a VotEvent is ignored.
        busSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    public void call(Object obj) {
                        if (obj instanceof VotEvent) {
                            initSharePoint();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());

        //createService
        serviceConnection = getServiceConnection();
        // The connection object has to exist before bind, which hands it to bindService.
        bind();
        // The receiver stays registered until onDestroy; until then each ACTION_START_PRO
        // broadcast shows the spinner.
        IntentFilter utimefilter = new IntentFilter();
        utimefilter.addAction(ACTION_START_PRO);
        mReceiver = new myPosc();
        registerReceiver(mReceiver, utimefilter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves 1 when the video container is visible and 0 when the disc view is shown instead.
        if (!isShowCurrentVidio()) {
            outState.putInt("musictype", 0);
        } else {
            outState.putInt("musictype", 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferencesUtil.getBoolean(context, "IS_NEW_PLAYER_ON", false);
        // redraw is true only after onPause, so the first resume after onCreate skips this block;
        // later resumes recreate the screen and bind to the service again.
        if (redraw) {
            recreate();
            redrawState();
            redraw = false;
        }
        // Paired with onStop; onPlayBackError reads this flag.
        isShowTop = true;
    }

    @Override
    protected void onStop() {

        super.onStop();
        isShowTop = false;
    }

    /**
     * Runs from onCreate and again on every VotEvent from the bus.
     */
    private void initSharePoint() {
        // the dot is only ever hidden here, never shown
        if (!SharedPreferencesUtil.getBoolean(this, "SHOW_SHARE_DOT", true)) {
            if (mVdot != null)
                mVdot.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the current binding, which stops the listener and clears player, then binds with a new
     * connection so onServiceConnected rebuilds the views against the player.
     */
    public void redrawState() {
        unbind();
        serviceConnection = getServiceConnection();
        bind();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Marks the screen for a rebuild on the next onResume.
        redraw = true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button just closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding here still runs the subclass stopPlayerListener before the player reference is
        // dropped.
        unbind();
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Clears the shared flag that startTimer checks, so a later screen does not start with it
        // set.
        BackgroundPlayerActivity.TemporaryVariables = false;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Service Connection
    //////////////////////////////////////////////////////////////////////////*/

    private void bind() {
        // BIND_AUTO_CREATE starts the service if it is not running yet.
        boolean success = bindService(getBindIntent(), serviceConnection, BIND_AUTO_CREATE);
        if (!success) {
            // When binding fails the connection is released here and serviceBound stays false, so
            // a later unbind does nothing.
            unbindService(serviceConnection);
        }
        serviceBound = success;
    }

    public abstract void stopPlayerListener();

    /**
     * Called once the service is bound and the screen is wired to its player.
     */
    protected void bindSuccess() {
    }

    public abstract void startPlayerListener();

    /**
     * A second call without a new bind does nothing, because serviceBound is reset on the first.
     */
    private void unbind() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
            // The listener is stopped before player is cleared, so the subclass can still reach
            // the player while detaching.
            stopPlayerListener();
            player = null;
        }
    }

    /**
     * The connection handles only the connect side; a disconnect just logs and leaves player and
     * serviceBound as they were.
     */
    private ServiceConnection getServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(getTag(), "Player service is disconnected");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(getTag(), "Player service is connected");

                // A binder of any other type leaves player unchanged, and the null checks below
                // then decide whether the screen stays open.
                if (service instanceof PlayerServiceBinder) {
                    player = ((PlayerServiceBinder) service).getPlayerInstance();
                    if (player != null) {
                        Object o = player.getPlayerView();

                        if (o instanceof PlayerView) {
                            PlayerView pv = (PlayerView) o;
                            // A view can have only one parent, so the PlayerView is taken out of
                            // wherever the service or an earlier screen placed it before it is
                            // added here.
                            ViewGroup playerParentView = (ViewGroup) pv.getParent();
                            if (playerParentView != null && playerParentView instanceof ViewGroup) {
                                playerParentView.removeView(pv);
                            }
                            // Clearing the container first leaves the PlayerView as child 0, which
                            // the next lines size to fill the container.
                            rlPlayerViewContainer.removeAllViews();
                            rlPlayerViewContainer.addView(pv);
                            RelativeLayout.LayoutParams playerViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            rlPlayerViewContainer.getChildAt(0).setLayoutParams(playerViewLayoutParams);

                        }

                    }
                }

                // Without a player, queue, queue adapter or inner player there is nothing to show,
                // so the screen unbinds and closes.
                if (ServicePlayerActivity.this.player == null
                        || ServicePlayerActivity.this.player.getPlayQueue() == null
                        || ServicePlayerActivity.this.player.getPlayQueueAdapter() == null
                        || ServicePlayerActivity.this.player.getPlayer() == null) {
                    Log.d("unbind_tag", "6666666666666666-------");
                    unbind();
                    finish();
                } else {

                    if (ServicePlayerActivity.this.player.getPlayQueue() != null
                            && ServicePlayerActivity.this.player.getPlayQueue().getItem() != null) {
                        String title = ServicePlayerActivity.this.player.getPlayQueue().getItem().getTitle();
                        // The title goes through getYoutubeIdNew and is paired with the inner
                        // player's current duration for the media info.
                        setMusiTitle(AddDataUtils.newInstance().getYoutubeIdNew(title), ServicePlayerActivity.this.player.getPlayer().getDuration());
                    }
                    // Views are wired to the player first, then the subclass listener starts, then
                    // bindSuccess runs; buildQueue needs the player and sets itemsList, which
                    // later callbacks read.
                    buildComponents();
                    startPlayerListener();
                    bindSuccess();
                }
            }
        };
    }

    /**
     * Audio shows the spinning disc and locks the screen to portrait; video shows the player
     * container and leaves the orientation as it is.
     */
    public void showVideoOrAudio(MedioType audio) {
        if (audio == MedioType.Audio) {
            mDisc.setVisibility(View.VISIBLE);
            rl_playerview_parent.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mDisc.setVisibility(View.GONE);
            rl_playerview_parent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Video mode is read from the container's visibility, so it follows the last showVideoOrAudio
     * call.
     */
    public boolean isShowCurrentVidio() {
        return rl_playerview_parent.getVisibility() == View.VISIBLE;
    }

    public enum MedioType {
        Audio,
        Video
    }


    /**
     * Runs on each successful connection, so listeners and popups are set up again for the new
     * player.
     */
    private void buildComponents() {
        buildQueue();
        buildMetadata();
        buildSeekBar();
        buildControls();
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Abstracts
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * 歌曲列表
     **/
    protected void onSelected(PlayQueueItem item) {

    }

    /**
     * Hook run after the play/pause button has toggled the player.
     */
    protected void onPlayPause() {
    }


    /**
     * Hook run after the repeat button, whether or not a player is bound.
     */
    protected void onRepeatClick() {
    }
    /**
     * Hook run after a different queue item was picked from the list and started.
     */
    public void playselected() {

    }

    /**
     * Hook run after previous or next is pressed, and when an error while the screen is hidden
     * skips to the next item.
     */
    protected void showInternalSinglePlay() {

    }

    /**
     * Hook run after the player moved to the next item, from the button, playNextMusic or an error
     * skip.
     */
    protected void onPlayNext() {
    }

    /** Moves the player on to the next item, as the next button does. */
    protected void playNextMusic() {
        if (player != null) {
            player.onPlayNext();
            onPlayNext();
        }
    }

    /**
     * Hook run with the item once storage permission is granted.
     */
    protected void onDownlaod(PlayQueueItem item) {

    }

    /**
     * Hook run by playbackSpeedButton, whose click branch calls only this.
     */
    protected void onFavOrRemoveFavSwitch() {

    }

    /**
     * Hook run by playbackPitchButton and after any tap on a list row.
     */
    protected void onCircleAndListSwitch() {

    }

    /**
     * Hook run after the previous button moved the player back.
     */
    protected void onPlayPre() {
    }

    /**
     * Used as the log tag for connection messages.
     */
    public abstract String getTag();

    public abstract String getSupportActionTitle();

    /**
     * Intent that bind passes to bindService; it is asked for on every bind.
     */
    public abstract Intent getBindIntent();

    /*//////////////////////////////////////////////////////////////////////////
    // Menu
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items leaves the options menu empty.
        return true;
    }


    /*//////////////////////////////////////////////////////////////////////////
    // Player Layout Components
    //////////////////////////////////////////////////////////////////////////*/

    private void buildMetadata() {
        // Tapping the title block scrolls the list to the playing item.
        metadata.setOnClickListener(this);

        /**滚动文本**/
        metadataTitle.setSelected(true);
        metadataArtist.setSelected(true);


    }

    private void buildSeekBar() {
        // Tapping the end time returns a landscape screen to portrait.
        progressEndTime.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);
    }

    //controls -- start
    private void buildControls() {
        // Every button goes to this activity's onClick, which tells them apart by view id.
        repeatButton.setOnClickListener(this);
        backwardButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        playbackSpeedButton.setOnClickListener(this);
        playbackPitchButton.setOnClickListener(this);
        playbackSpeedPopupMenu = new PopupMenu(this, playbackSpeedButton);
        playbackPitchPopupMenu = new PopupMenu(this, playbackPitchButton);
        buildPlaybackSpeedMenu();
        buildPlaybackPitchMenu();
    }


    private void buildPlaybackSpeedMenu() {
        // Returns early if the popup does not exist yet; removeGroup first keeps a rebuild from
        // doubling the items.
        if (playbackSpeedPopupMenu == null) return;
        playbackSpeedPopupMenu.getMenu().removeGroup(PLAYBACK_SPEED_POPUP_MENU_GROUP_ID);
        for (int i = 0; i < BasePlayer.PLAYBACK_SPEEDS.length; i++) {
            final float playbackSpeed = BasePlayer.PLAYBACK_SPEEDS[i];
            final String title = PlayerHelper.formatSpeed(playbackSpeed);

            // The item id is the index into PLAYBACK_SPEEDS and the title is that speed formatted.
            MenuItem menuItem = playbackSpeedPopupMenu.getMenu().add(PLAYBACK_SPEED_POPUP_MENU_GROUP_ID, i, Menu.NONE, title);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each entry captured its own speed when built, so a click sets that value on
                    // the player.
                    player.setPlaybackSpeed(playbackSpeed);
                    return true;
                }
            });
        }
    }

    private void buildPlaybackPitchMenu() {
        if (playbackPitchPopupMenu == null) return;
        playbackPitchPopupMenu.getMenu().removeGroup(PLAYBACK_PITCH_POPUP_MENU_GROUP_ID);
        for (int i = 0; i < BasePlayer.PLAYBACK_PITCHES.length; i++) {
            final float playbackPitch = BasePlayer.PLAYBACK_PITCHES[i];
            final String title = PlayerHelper.formatPitch(playbackPitch);

            MenuItem menuItem = playbackPitchPopupMenu.getMenu().add(PLAYBACK_PITCH_POPUP_MENU_GROUP_ID, i, Menu.NONE, title);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Same pattern as the speed menu: each entry sets the pitch it was built with.
                    player.setPlaybackPitch(playbackPitch);
                    return true;
                }
            });

        }
    }

    /**
     * Long-press menu with a single remove entry for one queue row.
     */
    private void buildItemPopupMenu(final PlayQueueItem item, View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenu().add(RECYCLER_ITEM_POPUP_MENU_GROUP_ID, 0, Menu.NONE, R.string.play_queue_remove)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The index is looked up when the entry is tapped, since the queue may
                        // have changed after the menu opened; -1 means the item is already gone.
                        int index = player.getPlayQueue().indexOf(item);
                        if (index != -1) {
                            player.getPlayQueue().remove(index);
                            // The disc is given the removed position and the queue's current index
                            // after the removal.
                            mDisc.removeItem(index, player.getPlayQueue().getIndex());
                        }
                        return true;
                    }
                });
        popupMenu.show();
    }
    //controls -- end

    /*//////////////////////////////////////////////////////////////////////////
    // Player Queue Components
    //////////////////////////////////////////////////////////////////////////*/

    protected void buildQueue() {
        // Needs player to be set; it runs only from the connection path after the null checks.
        itemsList = (RecyclerView) findViewById(R.id.play_queue);
        itemsList.setLayoutManager(new LinearLayoutManager(this));
        // The list uses the adapter held by the player rather than one of its own.
        itemsList.setAdapter(player.getPlayQueueAdapter());
        itemsList.setClickable(true);
        itemsList.setLongClickable(true);
        // Row taps, long presses, drag starts and download taps all come back through this
        // listener.
        player.getPlayQueueAdapter().setSelectedListener(getOnSelectedListener());
    }

    /**
     * Only vertical drags are allowed; swiping is off, and because long-press drag is disabled,
     * drags start only from onStartDrag.
     */
    private ItemTouchHelper.SimpleCallback getItemTouchCallback() {
        return new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int itemType = viewHolder.getItemViewType();
                int targetType = target.getItemViewType();

                // Rows of different view types cannot trade places.
                if (itemType != targetType) {
                    // 不能将“置顶”其拖放到底部
                    return false;
                }

                int fromPosition = viewHolder.getLayoutPosition();
                int toPosition = target.getLayoutPosition();
                LogUtil.d("dlj=====3", fromPosition + "==" + toPosition);
                // Layout positions are used as queue indexes, so dragging row 2 onto row 5 moves
                // queue item 2 to index 5.
                player.getPlayQueue().move(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

        };
    }

    private PlayQueueItemBuilder.OnSelectedListener getOnSelectedListener() {
        return new PlayQueueItemBuilder.OnSelectedListener() {

            @Override
            public void selected(PlayQueueItem item, View view) {
                // Every action in this listener is ignored unless the queue list is visible.
                if (itemsList.getVisibility() == View.VISIBLE) {/*列表模式*/
                    LogUtil.d("dlj=====2", "" + item.getTitle());
                    int index = player.playQueue.indexOf(item);
                    // Tapping the item that is already current does not restart it; with index 3
                    // playing, tapping row 3 only runs onCircleAndListSwitch.
                    if (index != player.playQueue.getIndex()) {
                        itemsList.scrollToPosition(index);
                        player.onSelected(item);
                        mDisc.selectOnePlay(index);
                        setPlayNextState();
                        playselected();
                    }
                    // Runs for any tap in list mode, even on the current item.
                    onCircleAndListSwitch();
                }
            }

            @Override
            public void held(PlayQueueItem item, View view) {
                // The popup opens only for items still found in the queue.
                int index = player.getPlayQueue().indexOf(item);
                if (itemsList.getVisibility() == View.VISIBLE /*列表模式*/
                        && index != -1) {
                    buildItemPopupMenu(item, view);
                }
            }

            @Override
            public void onStartDrag(PlayQueueItemHolder viewHolder) {
                // A drag starts only if itemTouchHelper has been set.
                if (itemsList.getVisibility() == View.VISIBLE /*列表模式*/
                        && itemTouchHelper != null) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }

            @Override
            public void onDownload(final PlayQueueItem item, View view) {
                if (itemsList.getVisibility() == View.VISIBLE /*列表模式*/) {

                    // The download hook runs only after the permission flow reports success.
                    requestWriteStorage(new OnPerssiomison() {
                        @Override
                        public void onSucceed(int requestCode) {
                            onDownlaod(item);

                        }
                    });
                }


            }
        };
    }

    /**
     * Prepares the screen for a newly picked item: pauses current playback if any, updates the
     * title and artist, and shows the poster.
     */
    public void setPlayNextState() {
        // If playing, the toggle pauses it; state 125 matches none of the icon cases in
        // onStateChanged, so the play button becomes unclickable and the spinner shows for http
        // items.
        if (player.isPlaying()) {
            player.onVideoPlayPause();
            onStateChanged(125);
        } else {
            onStateChanged(125);
        }

        if (player != null && player.getPlayQueue() != null && player.getPlayQueue().getItem() != null && player.getPlayQueue().getItem().getTitle() != null) {
            String name = player.getPlayQueue().getItem().getTitle();
            setMusiTitle(AddDataUtils.newInstance().getYoutubeIdNew(name), player.getPlayer().getDuration());
        }
        // The artist line gets currentItem's title here, while onMetadataUpdate fills it with the
        // item's description.
        if (player.currentItem != null) {
            metadataArtist.setText(player.currentItem.getTitle());
        }
        //刷新功能
        iv_video_poster.setVisibility(View.VISIBLE);
    }

    /**
     * Only one callback is kept; a second request before the first result replaces it.
     */
    public void requestWriteStorage(OnPerssiomison onPerssiomison) {
        this.onPerssiomison = onPerssiomison;
        // Request code 2 is handed to PermissionUtils, which reports back through
        // mPermissionGrant.
        PermissionUtils.requestPermission(this, 2, mPermissionGrant);
    }

    private OnPerssiomison onPerssiomison;

    /**
     * On grant, runs the stored callback and then posts a string event on the RxBus.
     */
    public PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            if (ServicePlayerActivity.this.onPerssiomison != null) {
                onPerssiomison.onSucceed(requestCode);
            }
            RxBus.getInstance().post("dialog_permission_download");
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the system result to PermissionUtils along with the same grant callback.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    private void scrollToSelected() {
        // Needs both the list and the player; the queue's current index is used as the row
        // position.
        if (itemsList == null || player == null) return;
        itemsList.scrollToPosition(player.getPlayQueue().getIndex());
    }

    /**
     * 单击、长击 响应
     **/
    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing view ids.
        if (v == null)
            return;
        // An exception in any branch is caught and its message shown as a long toast, so one
        // failing click does not end the screen.
        try {

            /**采用手动，而不是rx处理**/
            if (v.getId() == repeatButton.getId()) {
                // The repeat hook below runs even when no player is bound.
                if (player != null) {
                    player.onRepeatClicked();
                }
                onRepeatClick();
            } else if (v.getId() == backwardButton.getId()) {
                // Clearing TemporaryVariables and setting isstart makes a pending startTimer run
                // do nothing, since it acts only while isstart is false.
                BackgroundPlayerActivity.TemporaryVariables = false;
                isstart = true;
                autoHideTime();//延迟隐藏播放/暂停按钮
                //后退
                if (player != null && itemsList != null) {
                    player.onPlayPrevious();
                    itemsList.scrollToPosition(player.playQueue.getIndex());
                }
                showInternalSinglePlay();
                onPlayPre();
                // Title and artist are refreshed from the queue after the move.
                setMusiTitle(AddDataUtils.newInstance().getYoutubeIdNew(player.getPlayQueue().getItem().getTitle()), player.getPlayer().getDuration());
                if (player.currentItem != null) {
                    metadataArtist.setText(player.currentItem.getTitle());
                }


            } else if (v.getId() == playPauseButton.getId()) {
                BackgroundPlayerActivity.TemporaryVariables = false;
                isstart = true;
                autoHideTime();//延迟隐藏播放/暂停按钮
                if (player != null) {
                    player.onVideoPlayPause();
                    // The play state after the toggle is copied into the static
                    // BasePlayer.musicplayerIsPlaying.
                    BasePlayer.musicplayerIsPlaying = player.isPlaying();//record play status
                }
                //播放暂停
                onPlayPause();
            } else if (v.getId() == forwardButton.getId()) {
                BackgroundPlayerActivity.TemporaryVariables = false;
                isstart = true;
                autoHideTime();//延迟隐藏播放/暂停按钮

                getIntent().getIntExtra("MAIN_COME_FROM", 4);
                String search_text = getIntent().getStringExtra("SEARCH_KEYWORD");

                // When the screen was opened from a search, each forward press bumps that
                // keyword's next-music counter.
                if (search_text != null && search_text.length() > 0) {
                    DataHolder.getInstance().getSearchPoint(search_text).setNext_music_numAdd();
                }

                if (player != null && itemsList != null) {
                    //前进
                    player.onPlayNext();
                    itemsList.scrollToPosition(player.playQueue.getIndex());
                }
                showInternalSinglePlay();

                onPlayNext();

                // Same title and artist refresh as the backward branch.
                setMusiTitle(AddDataUtils.newInstance().getYoutubeIdNew(player.getPlayQueue().getItem().getTitle()), player.getPlayer().getDuration());
                if (player.currentItem != null) {
                    metadataArtist.setText(player.currentItem.getTitle());
                }

            } else if (v.getId() == shuffleButton.getId()) {
                //随机播放
                if (player != null) {
                    // The new shuffle state shows up later through onPlayModeChanged as the
                    // button's alpha.
                    player.onShuffleClicked();
                }
            } else if (v.getId() == playbackSpeedButton.getId()) {
                //点赞
                onFavOrRemoveFavSwitch();
            } else if (v.getId() == playbackPitchButton.getId()) {
                //列表/显示按钮点击
                scrollToSelected();

                // The hook runs first, so the visibility check below sees its result.
                onCircleAndListSwitch();

                boolean alwaysShowList = itemsList.getVisibility() == View.VISIBLE;
                if (itemsList != null && alwaysShowList) {
                    long now = System.currentTimeMillis();
                    // Download data refreshes at most once per second: clicks at 0 ms and 600 ms
                    // refresh once, and a third at 1200 ms refreshes again.
                    if (now - lastPauseTime > 1000) {
                        lastPauseTime = now;
                        if (player != null) {
                            if (player.getPlayQueueAdapter() != null) {
                                player.getPlayQueueAdapter().updateDownData();
                            }

                        }

                    }
                }
            } else if (v.getId() == metadata.getId()) {
                scrollToSelected();
            } else if (v.getId() == rlPlayerViewContainer.getId()) {
                // Toggles the controls; hideControlBtn does nothing in portrait.
                if (isControlBtnHide()) {
                    hideControlBtn(false);
                } else {
                    hideControlBtn(true);
                }

            } else if (v.getId() == mDisc.getId()) {
                /**碟片 功能**/

            } else if (v.getId() == iv_screen_change.getId()) {
                /**换点视频图标**/
                if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Asks for landscape only when in portrait, then hands the switch to
                    // screenChangeType.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                screenChangeType(true);

            } else if (v.getId() == iv_screen_da.getId()) {
                /**大半幅音频**/
                if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // The reverse of the branch above: back to portrait, then
                    // screenChangeType(false).
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                screenChangeType(false);

            } else if (v.getId() == progressEndTime.getId()) {
                //时间显示控件可以点击，点击切换为竖屏
                if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } catch (Exception e) {
            ToastUtil.showLongToast(e.getMessage());
        }
    }

    /**
     * Hook for the layout switch; it gets true from the landscape button and false from the
     * portrait one.
     */
    public void screenChangeType(boolean show_Video) {
    }

    public void autoHideTime() {
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, queues message 1, which hides the controls 5 seconds later; in
            // portrait nothing is scheduled.
            Message obtain = handler.obtainMessage(1);
            handler.sendMessageDelayed(obtain, 5000L);
        }
    }

    public boolean isControlBtnHide() {
        // Controls count as hidden when the playback row is not visible.
        return view_playback_controls.getVisibility() != View.VISIBLE;
    }

    /**
     * 提出 横屏左上角的 图标，播放暂停 等进度条等其他在视屏到时候隐藏掉其他控制参数
     **/
    public void hideControlBtn(boolean type) {
        // Acts only in landscape; true hides the five views, false shows them again.
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            if (type) {
                view_center_fun.setVisibility(View.GONE);
                view_progress_bar.setVisibility(View.GONE);
                view_playback_controls.setVisibility(View.GONE);

                v_appbar.setVisibility(View.GONE);
                rl_playerview_mengceng.setVisibility(View.GONE);
            } else {
                view_center_fun.setVisibility(View.VISIBLE);
                view_progress_bar.setVisibility(View.VISIBLE);
                view_playback_controls.setVisibility(View.VISIBLE);

                v_appbar.setVisibility(View.VISIBLE);
                rl_playerview_mengceng.setVisibility(View.VISIBLE);
            }
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Player Callbacks
    //////////////////////////////////////////////////////////////////////////*/
    private void onOpenDetail(int serviceId, String videoUrl, String videoTitle) {
    }

    /**
     * False while startTimer's delay runs; the previous, play/pause and next buttons set it back
     * to true.
     */
    private boolean isstart = true;

    /**
     * Opens an 8 second window after new metadata, only when isstart and the static flag are both
     * true.
     */
    private void startTimer() {
        if (isstart && BackgroundPlayerActivity.TemporaryVariables) {
            isstart = false;
            // After 8000 ms, if no button reset isstart meanwhile, isstart becomes true and the
            // static flag false; metadata at 0 s with no clicks leaves both reset at 8 s.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isstart) {
                        isstart = true;
                        BackgroundPlayerActivity.TemporaryVariables = false;
                    }
                }
            }, 8000L);
        }
    }

    @Override
    public void onMetadataUpdate(PlayQueueItem item) {
        // Each metadata update may open the timer window.
        startTimer();
        if (item != null) {
            if (item.getTitle() != null) {
                setMusiTitle(AddDataUtils.newInstance().getYoutubeIdNew(item.getTitle()), player.getPlayer().getDuration());
            }
            if (item.getDescription() != null) {
                metadataArtist.setText(item.getDescription());
            }
            // Scrolls only when the queue is at its first item.
            if (player.playQueue.getIndex() == 0) {
                scrollToSelected();
            }
        }
    }

    @Override
    public void onServiceStopped() {
        // The service is gone, so the screen unbinds and closes.
        unbind();
        finish();
    }

    /*//////////////////////////////////////////////////////////////////////////
    // SeekBar Listener
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        // Only user drags update the labels; progress is in milliseconds, so 125000 becomes the
        // string for 125 seconds.
        if (fromUser) {
            String currentTime = Localization.getDurationString(progress / 1000);
            progressCurrentTime.setText(currentTime);
            seekDisplay.setText(currentTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While seeking is true, onProgressUpdate stops moving the thumb, so it does not jump back
        // during a drag.
        seeking = true;
        seekDisplay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null && player.simpleExoPlayer != null) {
            // Seeks the inner ExoPlayer to the thumb position in milliseconds.
            player.simpleExoPlayer.seekTo(seekBar.getProgress());
        }
        seekDisplay.setVisibility(View.GONE);
        seeking = false;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // States Implementation
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters) {
        // Icon first; then a state of 125 while not playing toggles play/pause, followed by the
        // repeat and shuffle icons and the title.
        onStateChanged(state);
        if (state == 125 && !player.isPlaying()) {
            player.onVideoPlayPause();
        }
        Log.d("dlj==", "repeatMode=" + repeatMode + "=shuffled=" + shuffled);
        onPlayModeChanged(repeatMode, shuffled);
        onPlaybackParameterChanged(parameters);
        if (player.getPlayQueue() != null && player.getPlayQueue().getItem() != null) {
            String name = player.getPlayQueue().getItem().getTitle();
            // Here the title is passed as stored, not in the getYoutubeIdNew form used on the
            // other paths.
            setMusiTitle(name, player.getPlayer().getDuration());
        }
        scrollToSelected();//scroll to selected items after objects are available
    }

    /**
     * Sets the on-screen title when the view exists and always sends the same name and duration to
     * the media center info.
     */
    private void setMusiTitle(String name, long Duration) {
        if (metadataTitle != null) {
            metadataTitle.setText(name);
        }
        MusicLineRemoteControlUtils.getInstance().updateMediaCenterInfo(this, name, Duration);


    }

    private void onPlaybackParameterChanged(PlaybackParameters parameters) {
    }

    @Override
    public void onPlayBackError(ExoPlaybackException error) {
        // Visible screen: the dialog opens for http items only, and other items get no action.
        // Hidden screen: skip to the next item the same way the forward button does.
        if (isShowTop) {
            if (player.getPlayQueue().getItem().getUrl().contains("http")) {
                showErrorDialog(error );
            }
        } else {
            getIntent().getIntExtra("MAIN_COME_FROM", 4);
            String search_text = getIntent().getStringExtra("SEARCH_KEYWORD");

            if (search_text != null && search_text.length() > 0) {
                DataHolder.getInstance().getSearchPoint(search_text).setNext_music_numAdd();
            }

            if (player != null && itemsList != null) {
                player.onPlayNext();
                itemsList.scrollToPosition(player.playQueue.getIndex());
            }
            showInternalSinglePlay();
            onPlayNext();
        }
    }

    /**
     * The first dialog button passes the error to the player; the second does nothing.
     */
    public void showErrorDialog(ExoPlaybackException error) {
        DialogUtil.showPlayErrayDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && error != null) {
                    player.setPlayErrorType(error);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onProgressUpdate(int currentProgress, int duration, int screenView, String url) {
        player.getPlayQueue().getItem();
        if (url != null && url.contains("http")) {
            // Secondary progress is the buffered percentage of the seek bar's current maximum: a
            // max of 200000 and 40 percent give 80000. setMax runs below, so the maximum used is
            // the one from the previous update.
            int bufferingProgressMs = (int) (progressSeekBar.getMax() * ((float) screenView / 100));
            progressSeekBar.setSecondaryProgress(bufferingProgressMs);
        } else {
            progressSeekBar.setSecondaryProgress(0);
        }

        String progressTime = Localization.getDurationString(duration / 1000);
        Log.d("triggerProgressUpdate", " triggerProgressUpdate = " + progressTime);
        progressSeekBar.setMax(duration);
        progressEndTime.setText(progressTime);

        // During a drag the thumb and label stay where the user put them; otherwise both follow
        // the player.
        if (!seeking) {
            progressSeekBar.setProgress(currentProgress);
            progressCurrentTime.setText(Localization.getDurationString(currentProgress / 1000));
        }
    }
    /*//////////////////////////////////////////////////////////////////////////
    // Functionality
    //////////////////////////////////////////////////////////////////////////*/

    protected void onStateChanged(int state) {
        // 124 shows the pause icon, 126 the play icon and 128 the replay icon; other codes leave
        // the icon as it is.
        switch (state) {
            case 124:
                playPauseButton.setImageResource(R.drawable.play_btn_pause_selector);
                break;
            case 126:
                playPauseButton.setImageResource(R.drawable.play_btn_play_selector);
                break;
            case 128:
                playPauseButton.setImageResource(R.drawable.ic_replay_white);
                break;
        }

        if (state == 124 || state == 126 || state == 128) {
            playPauseButton.setClickable(true);
            playPauseButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            int mDftMediaType = (int) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE", 1);
            // With MUSIC_TYPE2 on, which is the default, the poster is hidden for any url that
            // does not end in .mp3.
            boolean showBigScreen = (boolean) SPUtil.getData(UiUtils.getContext(), "MUSIC_TYPE2", true);
            if (showBigScreen) {
                player.getPlayQueue().getItem().getType();
                int musicType = player.currentItem.musicType;
                try {
                    // hide the poster unless the current url is an .mp3 file
                    String myurl = player.currentItem.getUrl();
                    // The extension is everything from the last dot: "a/song.mp3" gives ".mp3" and
                    // keeps the poster, "a/v.webm" gives ".webm" and hides it; a url with no dot
                    // makes substring(-1) throw, and the catch keeps the poster.
                    int pos = myurl.lastIndexOf(".");
                    String lastname = myurl.substring(pos, myurl.length());
                    if (!lastname.equals(".mp3")) {
                        iv_video_poster.setVisibility(View.GONE);
                    }
                } catch (Exception ea) {
                }
            }
        } else {
            // Other states disable the button and show the spinner only for items whose url
            // contains "http".
            playPauseButton.setClickable(false);
            if (player != null && player.currentItem != null && player.currentItem.getUrl() != null && player.currentItem.getUrl().contains("http"))
                progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Repeat off, one and all each get their own icon; any other mode leaves the icon unchanged.
     */
    private void onPlayModeChanged(int repeatMode, boolean shuffled) {
        switch (repeatMode) {
            case Player.REPEAT_MODE_OFF:
                repeatButton.setImageResource(R.drawable.icon_shuff_selector);
                break;
            case Player.REPEAT_MODE_ONE:
                repeatButton.setImageResource(R.drawable.icon_repeat_one_selector);
                break;
            case Player.REPEAT_MODE_ALL:
                repeatButton.setImageResource(R.drawable.icon_looper_selector);
                break;

        }

        // Shuffle on shows the button fully opaque; off uses 77 of 255, about 30 percent.
        int shuffleAlpha = shuffled ? 255 : 77;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            shuffleButton.setImageAlpha(shuffleAlpha);
        else shuffleButton.setAlpha(shuffleAlpha);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first rotates to portrait, and a second press leaves the screen.
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else super.onBackPressed();
    }

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private myPosc mReceiver;
    /**
     * True from the start to the end of a seek-bar drag.
     */
    private boolean seeking;
    View mVdot;
    private int music_type;
    private boolean music_type2;
    private TextView seekDisplay;
    private ImageButton repeatButton;
    private ImageButton shuffleButton;
    public ImageButton playbackSpeedButton;
    private ImageButton playbackPitchButton;
    private PopupMenu playbackSpeedPopupMenu;
    private PopupMenu playbackPitchPopupMenu;
    private TextView progressEndTime;
    private TextView progressCurrentTime;
    private SeekBar progressSeekBar;
    protected ImageButton backwardButton;
    protected ImageButton forwardButton;
    protected ImageButton playPauseButton;
    protected ProgressBar progressBar;


    /**
     * 点击屏幕 显示或者隐藏
     **/
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Built on the main thread with the default constructor, so it runs on the main looper and
        // may touch views; only message 1, from autoHideTime, does anything.
        @Override
        public void handleMessage(Message msg) {//进入到 播放暂停按钮 显示部分

            switch (msg.what) {
                case 1:
                    hideControlBtn(true);
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 歌曲播放
     *****/
    private class myPosc extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the spinner on each broadcast; it is hidden again in onStateChanged.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Time of the last download-data refresh from the list toggle, used for the one-second limit.
     */
    private long lastPauseTime;

}
