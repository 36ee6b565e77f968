/*
 * Plays the music queue in a foreground service whose custom notification carries play/pause,
 * next, previous and close buttons. onCreate builds the player and its binder, registers one
 * receiver for the prefixed notification actions and screen-off, and subscribes to RxBus for sleep
 * timer and notification button events. onStartCommand forces the notification into the foreground
 * and hands each start intent to the player, and onDestroy stops the receiver, the subscription
 * and the timer before destroying the player. Subclasses swap the player, binder, action prefix,
 * opened activity, notification id and log tag through protected hooks, so every action string is
 * built from getActionPrefix() at run time.
 */
package com.music.vozee.newplayer.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.newplayer.player.event.PlayerEventListener;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.ui.notifications.Constant;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ShareUtils;
import com.shapps.mintubeapp.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Service that plays the music queue in the background. Screens bind to it and get the player
 * through {@link PlayerServiceBinder}; the notification and the media buttons talk to it through
 * broadcasts whose actions start with {@link #getActionPrefix()}.
 */
public class BackgroundPlayer extends Service {
    public static final String TAG = "BackgroundPlayer";

    /**
     * These constants use the base prefix; a subclass that overrides getActionPrefix listens for
     * its own strings, so they match only this class's actions.
     */
    public static final String ACTION_PREFIX = "com.music.vozee.player.BackgroundPlayer.";
    public static final String ACTION_CLOSE = ACTION_PREFIX + "CLOSE";
    public static final String ACTION_PLAY_PAUSE = ACTION_PREFIX + "PLAY_PAUSE";
    public static final String ACTION_PLAY_NEXT = ACTION_PREFIX + "ACTION_PLAY_NEXT";
    public static final String ACTION_PLAY_PREVIOUS = ACTION_PREFIX + "ACTION_PLAY_PREVIOUS";
    public static final String ACTION_REPEAT = ACTION_PREFIX + "ACTION_REPEAT";

    /**
     * Preference telling other parts of the app (ads, launch restore) that this player is running.
     */
    public static final String RUNNING_FLAG_KEY = "IS_NEW_PLAYER_ON";

    /**
     * Read through getNotificationId(), it serves as the notification id, as the content
     * PendingIntent's request code, and as the base of the button request codes (id + 1 to id +
     * 4).
     */
    private static final int NOTIFICATION_ID = 123789;

    protected BasePlayer basePlayer;
    private IBinder mBinder;
    private NotificationManager notificationManager;
    /**
     * Lets onDestroy unregister only once; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;
    /**
     * Becomes true at the first startForeground; until then updateNotification posts nothing, so
     * player state changes before onStartCommand do not show a notification.
     */
    private boolean isForeground;
    private Subscription sleepTimerEvents;
    /**
     * Runs on the main looper, the same thread the RxBus events are observed on, so posting and
     * removing sleepTimeUp never race.
     */
    private final Handler sleepHandler = new Handler(Looper.getMainLooper());

    /**
     * The sleep timer set in PlayerTimerDialog or the radio screen's picker: when it runs out the
     * playback pauses, or, with "stop at the end of the song" (has_stop) checked, pauses when the
     * song that plays then has ended.
     */
    private final Runnable sleepTimeUp = new Runnable() {
        @Override
        public void run() {
            if (basePlayer == null) return;
            // While buffering the check repeats every 500 ms; the stored timer is cleared and the
            // pause made only once buffering is over.
            if (basePlayer.getCurrentState() == BasePlayer.STATE_BUFFERING) {
                // A song still loading is started by the screens once it has loaded, so the
                // pause waits for it.
                sleepHandler.postDelayed(this, 500);
                return;
            }
            // Zeroing TIME_SLEEP means a later TIME_SLEEP_TIME_START with no fresh value schedules
            // nothing, because only a positive value is posted.
            SharedPreferencesUtil.setLong(BackgroundPlayer.this, "TIME_SLEEP", 0L);
            SharedPreferencesUtil.setInt(BackgroundPlayer.this, "timer_flag", 0);
            if (SharedPreferencesUtil.getBoolean(BackgroundPlayer.this, "has_stop", false)) {
                basePlayer.pauseAtEndOfItem();
            } else {
                basePlayer.onPause();
            }
        }
    };

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;
            // Screen-off is a platform broadcast without the prefix, so it is handled before the
            // action comparison.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                onScreenOff();
                return;
            }
            onBroadcastReceived(intent.getAction());
        }
    };

    /*//////////////////////////////////////////////////////////////////////////
    // Service lifecycle
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(getLogTag(), "onCreate");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The player is set up before the binder wraps it, and every bind then shares this one
        // instance.
        basePlayer = createPlayer();
        basePlayer.setup();
        mBinder = createBinder(basePlayer);

        IntentFilter filter = new IntentFilter();
        // Each string here must match what broadcastIntent sends and what onBroadcastReceived
        // compares: the same prefix plus the same suffix.
        filter.addAction(getActionPrefix() + "CLOSE");
        filter.addAction(getActionPrefix() + "PLAY_PAUSE");
        filter.addAction(getActionPrefix() + "ACTION_PLAY_NEXT");
        filter.addAction(getActionPrefix() + "ACTION_PLAY_PREVIOUS");
        filter.addAction(getActionPrefix() + "ACTION_REPEAT");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // From Android 13 the export flag is passed explicitly, through the registerReceiver
        // overload that takes flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
        // The flag is set only after registration succeeds, so onDestroy never unregisters a
        // receiver that was never registered.
        receiverRegistered = true;

        // The timer dialogs store the time in seconds under TIME_SLEEP and post these events.
        sleepTimerEvents = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if ("TIME_SLEEP_TIME_START".equals(event)) {
                            // Removing a pending run first keeps a single timer. For example,
                            // TIME_SLEEP 1800 schedules sleepTimeUp in 1,800,000 ms, while 0 or
                            // less leaves no timer, which acts as a cancel.
                            sleepHandler.removeCallbacks(sleepTimeUp);
                            long seconds = SharedPreferencesUtil.getLong(BackgroundPlayer.this, "TIME_SLEEP", 0L);
                            if (seconds > 0) sleepHandler.postDelayed(sleepTimeUp, seconds * 1000);
                        } else if ("TIME_SLEEP_TIME_STOP".equals(event)) {
                            sleepHandler.removeCallbacks(sleepTimeUp);
                        } else if (event instanceof Integer && basePlayer != null) {
                            // The buttons of the notification NotificationReceiver handles.
                            switch ((Integer) event) {
                                // Integer events are the notification button ids; any other
                                // integer falls to default and is ignored.
                                case Constant.BUTTON_PREV_ID:
                                    basePlayer.onPlayPrevious();
                                    break;
                                case Constant.BUTTON_PALY_ID:
                                    basePlayer.onVideoPlayPause();
                                    break;
                                case Constant.BUTTON_NEXT_ID:
                                    basePlayer.onPlayNext();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // With RxJava 1 an error ends the subscription, so later timer and button
                        // events go unhandled for the rest of this service's life.
                        Log.e(getLogTag(), "sleep timer", throwable);
                    }
                });

        // Comes last because it publishes basePlayer, which exists only from this point.
        setRunningFlag(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(getLogTag(), "onStartCommand " + intent);
        // A service started with startForegroundService must go to the foreground promptly.
        showNotification(true);
        basePlayer.handleIntent(intent);
        // If the process is killed, the service is not recreated until something starts it again.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives the single binder built in onCreate.
        return mBinder;
    }

    @Override
    public void onDestroy() {
        Log.d(getLogTag(), "onDestroy");
        // The receiver and timer are stopped before the player is destroyed, so no broadcast or
        // timed pause reaches a destroyed player.
        if (receiverRegistered) {
            unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
        if (sleepTimerEvents != null) sleepTimerEvents.unsubscribe();
        sleepHandler.removeCallbacks(sleepTimeUp);
        if (basePlayer != null) {
            // The player is told the service stopped before destroy() releases it.
            basePlayer.notifyServiceStopped();
            basePlayer.destroy();
        }
        stopForeground(true);
        isForeground = false;
        // Also clears any notification still posted under this id after stopForeground.
        if (notificationManager != null) notificationManager.cancel(getNotificationId());
        // Clears the App reference only if it still holds this service's player (see
        // setRunningFlag).
        setRunningFlag(false);
        super.onDestroy();
    }

    /**
     * Stops playback and the service.
     */
    public void onClose() {
        // Pausing happens first; a started service that is still bound is destroyed only after its
        // last client unbinds as well.
        if (basePlayer != null) basePlayer.onPause();
        stopSelf();
    }

    /**
     * The screen went off while the music plays: the lock screen player comes up, unless the user
     * turned it off in the settings (USER_SELF_SHOW_LOCK 2).
     */
    protected void onScreenOff() {
        if (basePlayer == null || !basePlayer.isPlaying()) return;
        // The default is 1, and a stored value that is not an Integer counts as "show".
        Object show = SPUtil.getData(this, "USER_SELF_SHOW_LOCK", 1);
        if (show instanceof Integer && (Integer) show == 2) return;
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(this, MyLockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    protected void onBroadcastReceived(@NonNull String action) {
        if (basePlayer == null) return;
        // Compares against the run-time prefix, so a subclass receives its own actions and not the
        // base ones.
        String prefix = getActionPrefix();
        if (action.equals(prefix + "CLOSE")) {
            onClose();
        } else if (action.equals(prefix + "PLAY_PAUSE")) {
            basePlayer.onVideoPlayPause();
        } else if (action.equals(prefix + "ACTION_PLAY_NEXT")) {
            basePlayer.onPlayNext();
        } else if (action.equals(prefix + "ACTION_PLAY_PREVIOUS")) {
            basePlayer.onPlayPrevious();
        } else if (action.equals(prefix + "ACTION_REPEAT")) {
            basePlayer.onRepeatClicked();
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Hooks for the radio service
    //////////////////////////////////////////////////////////////////////////*/

    protected BasePlayer createPlayer() {
        // Called once from onCreate; the returned player is shared by the binder, the notification
        // and App.
        return new BasePlayerImpl(this);
    }

    protected IBinder createBinder(@NonNull BasePlayer player) {
        return new PlayerServiceBinder(player);
    }

    protected String getActionPrefix() {
        return ACTION_PREFIX;
    }

    protected Class<?> getPlayerActivityClass() {
        return BackgroundPlayerActivity.class;
    }

    /**
     * A subclass with a different id keeps its notification and PendingIntent request codes apart
     * from this one.
     */
    protected int getNotificationId() {
        return NOTIFICATION_ID;
    }

    protected String getLogTag() {
        return TAG;
    }

    /**
     * Publishes whether the music player runs: the preference flag and the app-wide player
     * reference.
     */
    protected void setRunningFlag(boolean running) {
        SharedPreferencesUtil.setBoolean(this, RUNNING_FLAG_KEY, running);
        App app = App.getInstance();
        if (app != null) {
            if (running) {
                app.setBasePlayer(basePlayer);
            } else if (app.getBasePlayer() == basePlayer) {
                app.setBasePlayer(null);
            }
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Notification
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Shows or refreshes the player notification. The service stays in the foreground while the
     * notification is up.
     */
    protected void showNotification(boolean forceForeground) {
        Notification notification = buildNotification();
        // The first call, or a forced one, goes through startForeground; later refreshes replace
        // the notification under the same id with notify.
        if (!isForeground || forceForeground) {
            startForeground(getNotificationId(), notification);
            isForeground = true;
        } else if (notificationManager != null) {
            notificationManager.notify(getNotificationId(), notification);
        }
    }

    protected void updateNotification() {
        if (isForeground) showNotification(false);
    }

    private Notification buildNotification() {
        String channelId = getString(R.string.notification_channel_id);
        // The channel is created once, at low importance and with no sound, so the frequent
        // refreshes stay silent, together with setOnlyAlertOnce.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null
                && notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        // With no current item, the title falls back to the app's music player string and the
        // artist to an empty string.
        PlayQueueItem item = basePlayer == null ? null : basePlayer.currentItem;
        String title = item == null || TextUtils.isEmpty(item.getTitle())
                ? getString(R.string.music_player) : item.getTitle();
        String artist = item == null || item.getUploader() == null ? "" : item.getUploader();
        boolean playing = basePlayer != null && basePlayer.isPlaying();

        RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.not_layout);
        RemoteViews smallViews = new RemoteViews(getPackageName(), R.layout.not_layout_small);
        // Both layouts get the same content and buttons; previous is wired only on the big layout,
        // just below.
        for (RemoteViews views : new RemoteViews[]{bigViews, smallViews}) {
            views.setImageViewResource(R.id.widget_album, R.mipmap.ic_launcher);
            views.setTextViewText(R.id.widget_title, title);
            views.setTextViewText(R.id.widget_artist, artist);
            views.setImageViewResource(R.id.widget_play,
                    playing ? R.drawable.ntf_pause_selector : R.drawable.ntf_play_selector);
            // Each button gets its own request code above the notification id: +1 play/pause, +2
            // next, +3 close, +4 previous.
            views.setOnClickPendingIntent(R.id.widget_play, broadcastIntent("PLAY_PAUSE", 1));
            views.setOnClickPendingIntent(R.id.widget_next, broadcastIntent("ACTION_PLAY_NEXT", 2));
            views.setOnClickPendingIntent(R.id.widget_close, broadcastIntent("CLOSE", 3));
        }
        bigViews.setOnClickPendingIntent(R.id.widget_prev, broadcastIntent("ACTION_PLAY_PREVIOUS", 4));

        Intent openIntent = new Intent(this, getPlayerActivityClass())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, getNotificationId(), openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_push_small)
                .setContent(smallViews)
                .setCustomBigContentView(bigViews)
                .setContentTitle(title)
                .setContentText(artist)
                .setContentIntent(contentIntent)
                .setOngoing(playing)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    private PendingIntent broadcastIntent(String actionSuffix, int requestCode) {
        // setPackage makes the broadcast explicit to this app, so it reaches the receiver
        // registered in onCreate.
        Intent intent = new Intent(getActionPrefix() + actionSuffix).setPackage(getPackageName());
        return PendingIntent.getBroadcast(this, getNotificationId() + requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Player
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * The service's player: it reports to the bound screens and keeps the notification current.
     */
    public class BasePlayerImpl extends BasePlayer {

        /**
         * An inner class, so it can refresh the notification and send broadcasts through the
         * enclosing service.
         */
        BasePlayerImpl(@NonNull Context context) {
            super(context);
        }

        /**
         * Screens register and remove their listener here through the binder; both calls pass
         * straight to the base event listener list.
         */
        public void setActivityListener(PlayerEventListener listener) {
            addEventListener(listener);
        }

        public void removeActivityListener(PlayerEventListener listener) {
            removeEventListener(listener);
        }

        @Override
        protected void onStateUpdated(int state) {
            super.onStateUpdated(state);
            // Every state change refreshes the notification, so the play/pause icon and the
            // ongoing flag follow playback.
            updateNotification();
        }

        @Override
        protected void onMetadataChanged(@NonNull PlayQueueItem item) {
            super.onMetadataChanged(item);
            // A new item changes the title and artist shown in the notification.
            updateNotification();
            // Each song that starts goes into the recently played list.
            ShareUtils.addToRecentPlay(item);
        }

        @Override
        protected void onAllItemsFailed(@NonNull ExoPlaybackException error) {
            // Sent with setPackage, so only this app's receivers get SHOW_DL.
            super.onAllItemsFailed(error);
            // A player screen that is alive but not bound shows the error dialog.
            sendBroadcast(new Intent(ServicePlayerActivity.SHOW_DL).setPackage(getPackageName()));
        }
    }
}
