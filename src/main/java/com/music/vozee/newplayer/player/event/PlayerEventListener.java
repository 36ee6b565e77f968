package com.music.vozee.newplayer.player.event;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.music.vozee.newplayer.playlist.PlayQueueItem;

/**
 * Callbacks a bound screen receives from the background player. All of them arrive on the main
 * thread.
 */
public interface PlayerEventListener {
    /**
     * @param state      one of the player states (123 blocked, 124 playing, 125 buffering,
     *                   126 paused, 127 paused while seeking, 128 completed)
     * @param repeatMode a Player.REPEAT_MODE_* value
     */
    void onPlaybackUpdate(int state, int repeatMode, boolean shuffled, PlaybackParameters parameters);

    /**
     * @param currentProgress position in milliseconds
     * @param duration        duration in milliseconds
     * @param bufferPercent   buffered share of the item, 0 to 100
     * @param url             the stream being played
     */
    void onProgressUpdate(int currentProgress, int duration, int bufferPercent, String url);

    void onMetadataUpdate(PlayQueueItem item);

    void onPlayBackError(ExoPlaybackException error);

    void onServiceStopped();
}
