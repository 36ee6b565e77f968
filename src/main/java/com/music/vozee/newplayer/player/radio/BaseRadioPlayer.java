package com.music.vozee.newplayer.player.radio;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.vozee.data.DataHolder;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.newplayer.playlist.PlayQueue;

/**
 * The player behind the radio service. It plays a station's stream (or a podcast episode) like
 * the music player plays a song, but its queue is handed over through DataHolder and it always
 * starts playing at once.
 */
public abstract class BaseRadioPlayer extends BasePlayer {

    /**
     * Key under which the screens leave the queue for the radio service.
     */
    public static final String PLAY_QUEUE_HOLDER_KEY = "play_queue_youtube";

    /**
     * The station being played, set by the screen that opens it.
     */
    public static RadioTalkInfoBean playingId;

    /**
     * Whether the radio is playing (or about to), for screens that are not bound to it.
     */
    public static boolean musicplayerRadioIsPlaying = false;

    public BaseRadioPlayer(@NonNull Context context) {
        super(context);
    }

    /**
     * The radio service is started without a queue in the intent; the queue waits in DataHolder.
     */
    @Nullable
    @Override
    protected PlayQueue getFallbackQueue(@NonNull Intent intent) {
        Object queue = DataHolder.getInstance().retrieve(PLAY_QUEUE_HOLDER_KEY);
        if (!(queue instanceof PlayQueue) || queue == playQueue) return null;
        return (PlayQueue) queue;
    }

    @Override
    public void initPlayback(@NonNull PlayQueue queue, boolean playWhenReady) {
        super.initPlayback(queue, true);
    }

    /**
     * Stations are audio, so the audio stream is always preferred.
     */
    @Override
    protected boolean prefersVideo() {
        return false;
    }

    @Override
    protected void setPlayingFlag(boolean playing) {
        musicplayerRadioIsPlaying = playing;
    }
}
