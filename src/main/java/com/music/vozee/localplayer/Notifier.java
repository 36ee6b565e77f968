/*
 * Single instance that turns AudioPlayer's state into one status bar notification and routes its
 * buttons back to AudioPlayer. updateNotification builds and posts the notification when the song
 * or play state changes. notifyProgress redraws it, throttled, only while it is showing. cancelAll
 * removes it and stops those redraws until the next updateNotification. Both posting paths
 * initialise with App's context when init has not run, and init also registers the receiver for
 * the three button actions.
 */
package com.music.vozee.localplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.localplayer.utils.CoverLoader;
import com.music.vozee.ui.activity.LocalPlayerActivity;

/**
 * The status bar notification of the local player: title and artist of the song AudioPlayer holds,
 * a play/pause button with the icon the player screen passes in, next and close buttons, and a
 * progress bar. Tapping it opens LocalPlayerActivity. The buttons are handled by a receiver
 * registered in {@link #init(Context)}.
 */
public class Notifier {
    /**
     * Every post uses this one id, so each show replaces the previous notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 0x111;
    private static final String CHANNEL_ID = "local_player";

    /**
     * Each button's PendingIntent carries one of these actions, and actionReceiver matches them.
     */
    private static final String ACTION_PLAY_PAUSE = "com.music.vozee.localplayer.ACTION_PLAY_PAUSE";
    private static final String ACTION_NEXT = "com.music.vozee.localplayer.ACTION_NEXT";
    private static final String ACTION_CLOSE = "com.music.vozee.localplayer.ACTION_CLOSE";

    /** Progress is redrawn at most once a second; the player publishes every 300 ms. */
    private static final long PROGRESS_INTERVAL = 1000L;

    private Context context;
    private NotificationManager notificationManager;
    private boolean receiverRegistered;

    /** True while the notification is on screen, false after cancelAll. */
    private boolean showing;
    /**
     * Kept between calls so throttled progress redraws reuse the last icon passed to
     * updateNotification.
     */
    private int playPauseIcon = R.drawable.ic_play_arrow_white;
    private int progress;
    private int duration;
    /**
     * Starts at 0, so the first progress redraw is not throttled, since elapsedRealtime counts
     * from boot.
     */
    private long lastProgressTime;

    public static Notifier get() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final Notifier instance = new Notifier();
    }

    private Notifier() {
    }

    /**
     * Runs once: a later call, or a null context, returns at once. The application context is kept
     * so the singleton holds no Activity. From Android O a channel is required; it is low
     * importance with no sound or badge, so repeated redraws stay silent.
     */
    public synchronized void init(Context context) {
        if (this.context != null || context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        registerReceiver();
    }

    /**
     * Shows or refreshes the notification for the current song with the given play/pause icon
     * (the pause icon while playing, the play icon while paused). Nothing is shown without a song.
     */
    public void updateNotification(int playPauseIconRes) {
        if (!ensureInit()) {
            return;
        }
        // Stored before the song check, so a later show uses this icon even when no song is loaded
        // now.
        playPauseIcon = playPauseIconRes;
        Music music = AudioPlayer.get().getPlayMusic();
        if (music == null) {
            return;
        }
        // Music keeps duration as a long; the int cast holds up to 2147483647 ms, about 24.8 days.
        duration = (int) music.getDuration();
        progress = (int) AudioPlayer.get().getAudioPosition();
        show(music);
    }

    /**
     * Moves the progress bar of a shown notification. Progress and duration are in
     * milliseconds. A cancelled notification stays hidden.
     */
    public void notifyProgress(int progress, int duration) {
        this.progress = progress;
        this.duration = duration;
        if (!showing || !ensureInit()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Example: with publishes every 300 ms and a redraw at t = 0, the calls at 300, 600 and
        // 900 return here, and the one at 1200 redraws.
        if (now - lastProgressTime < PROGRESS_INTERVAL) {
            return;
        }
        lastProgressTime = now;
        Music music = AudioPlayer.get().getPlayMusic();
        if (music != null) {
            show(music);
        }
    }

    public void cancelAll() {
        // Clearing showing makes notifyProgress skip redraws, so a late progress publish cannot
        // bring the notification back.
        showing = false;
        progress = 0;
        duration = 0;
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Initialises lazily with App's context when no caller ran init. A false result means nothing
     * can be posted.
     */
    private boolean ensureInit() {
        if (context == null) {
            init(App.getContext());
        }
        return context != null && notificationManager != null;
    }

    private void show(Music music) {
        // Preparing counts as playing, so the Pause label and the ongoing flag are already set
        // while a song loads. Only a paused notification can be swiped away.
        boolean playing = AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing();
        String title = getTitle(music);
        // Falls back to the file name when the artist tag is missing or empty.
        String subtitle = TextUtils.isEmpty(music.getArtist()) ? music.getFileName() : music.getArtist();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push_small)
                .setContentTitle(title)
                .setContentText(subtitle)
                .setContentIntent(getContentIntent())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(playing)
                .addAction(playPauseIcon, playing ? "Pause" : "Play", getActionIntent(ACTION_PLAY_PAUSE, 1))
                .addAction(android.R.drawable.ic_media_next, "Next", getActionIntent(ACTION_NEXT, 2))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", getActionIntent(ACTION_CLOSE, 3));
        // Without a known duration no bar is drawn. The clamp keeps the bar in range, e.g.
        // progress 250000 with duration 240000 draws 240000, and -5 draws 0.
        if (duration > 0) {
            builder.setProgress(duration, Math.max(0, Math.min(progress, duration)), false);
        }
        // Without a thumbnail the large icon is simply left unset.
        Bitmap cover = CoverLoader.getInstance().loadThumbnail(music);
        if (cover != null) {
            builder.setLargeIcon(cover);
        }
        Notification notification = builder.build();
        // If the system refuses the post, showing stays false, so progress redraws stop as well.
        try {
            notificationManager.notify(NOTIFICATION_ID, notification);
            showing = true;
        } catch (SecurityException e) {
            // Notifications are not allowed for this app.
            showing = false;
        }
    }

    /**
     * The metadata title, or else the file name without its extension, e.g. "song.mp3" gives "song".
     */
    private static String getTitle(Music music) {
        if (!TextUtils.isEmpty(music.getTitle())) {
            return music.getTitle();
        }
        String title = music.getFileName();
        if (title == null) {
            return "";
        }
        // index > 0 keeps a name whose only dot is its first character, e.g. ".mp3", whole.
        // "a.b.mp3" gives "a.b".
        int index = title.lastIndexOf('.');
        return index > 0 ? title.substring(0, index) : title;
    }

    private PendingIntent getContentIntent() {
        Intent intent = new Intent(context, LocalPlayerActivity.class);
        // NEW_TASK allows starting an Activity from a non-Activity context; SINGLE_TOP reuses the
        // player screen when it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 0, intent, pendingFlags());
    }

    private PendingIntent getActionIntent(String action, int requestCode) {
        Intent intent = new Intent(action);
        // Naming the package makes the broadcast go to this app only.
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent, pendingFlags());
    }

    private static int pendingFlags() {
        // FLAG_UPDATE_CURRENT updates a matching existing PendingIntent rather than creating
        // another. FLAG_IMMUTABLE exists from API 23, and Android 12 and above require a
        // mutability flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    private void registerReceiver() {
        // Prevents the same receiver from being registered twice.
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAY_PAUSE);
        filter.addAction(ACTION_NEXT);
        filter.addAction(ACTION_CLOSE);
        // From API 33 the export state must be given; not exported means only broadcasts from this
        // app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(actionReceiver, filter);
        }
        receiverRegistered = true;
    }

    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an unknown action falls through all branches and is ignored.
            String action = intent == null ? null : intent.getAction();
            if (ACTION_PLAY_PAUSE.equals(action)) {
                AudioPlayer.get().playPause();
            } else if (ACTION_NEXT.equals(action)) {
                AudioPlayer.get().next();
            } else if (ACTION_CLOSE.equals(action)) {
                // Close both stops playback and removes the notification, and it does so in that
                // order.
                AudioPlayer.get().stopPlayer();
                cancelAll();
            }
        }
    };
}
