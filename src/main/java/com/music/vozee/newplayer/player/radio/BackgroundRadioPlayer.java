package com.music.vozee.newplayer.player.radio;

import android.content.Context;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.music.vozee.newplayer.player.BackgroundPlayer;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.newplayer.player.event.PlayerEventListener;
import com.music.vozee.newplayer.playlist.PlayQueueItem;

/**
 * Service that plays the radio in the background. It works like the music service, with its own
 * broadcast actions ("com.music.vozee.player.BackgroundRadioPlayer.*"), binder and screen. It is
 * started with no queue in the intent: the queue is read from DataHolder.
 */
public class BackgroundRadioPlayer extends BackgroundPlayer {
    public static final String TAG = "BackgroundRadioPlayer";

    public static final String ACTION_PREFIX = "com.music.vozee.player.BackgroundRadioPlayer.";
    public static final String ACTION_CLOSE = ACTION_PREFIX + "CLOSE";
    public static final String ACTION_PLAY_PAUSE = ACTION_PREFIX + "PLAY_PAUSE";
    public static final String ACTION_PLAY_NEXT = ACTION_PREFIX + "ACTION_PLAY_NEXT";
    public static final String ACTION_PLAY_PREVIOUS = ACTION_PREFIX + "ACTION_PLAY_PREVIOUS";

    private static final int NOTIFICATION_ID = 123790;

    @Override
    protected BasePlayer createPlayer() {
        return new BasePlayerImpl(this);
    }

    @Override
    protected IBinder createBinder(@NonNull BasePlayer player) {
        return new RadioPlayerServiceBinder((BaseRadioPlayer) player);
    }

    @Override
    protected String getActionPrefix() {
        return ACTION_PREFIX;
    }

    @Override
    protected Class<?> getPlayerActivityClass() {
        return RadioPlayerActivity.class;
    }

    @Override
    protected int getNotificationId() {
        return NOTIFICATION_ID;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The lock screen player shows the music player only.
     */
    @Override
    protected void onScreenOff() {
    }

    /**
     * The radio does not count as the music player for the rest of the app.
     */
    @Override
    protected void setRunningFlag(boolean running) {
        if (!running) BaseRadioPlayer.musicplayerRadioIsPlaying = false;
    }

    /**
     * The radio service's player: it reports to the bound screens and keeps the notification
     * current.
     */
    public class BasePlayerImpl extends BaseRadioPlayer {

        BasePlayerImpl(@NonNull Context context) {
            super(context);
        }

        public void setActivityListener(PlayerEventListener listener) {
            addEventListener(listener);
        }

        public void removeActivityListener(PlayerEventListener listener) {
            removeEventListener(listener);
        }

        @Override
        protected void onStateUpdated(int state) {
            super.onStateUpdated(state);
            updateNotification();
        }

        @Override
        protected void onMetadataChanged(@NonNull PlayQueueItem item) {
            super.onMetadataChanged(item);
            updateNotification();
        }
    }
}
