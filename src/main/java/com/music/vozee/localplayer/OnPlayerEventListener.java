package com.music.vozee.localplayer;

/**
 * Playback events of {@link AudioPlayer}, delivered on the main thread.
 */
public interface OnPlayerEventListener {

    /**
     * The current song changed (a new song is being prepared).
     */
    void onChange(Music music);

    /**
     * Playback started or resumed.
     */
    void onPlayerStart();

    /**
     * Playback paused.
     */
    void onPlayerPause();

    /**
     * Position of the current song in milliseconds, published periodically while playing.
     */
    void onPublish(int progress);

    /**
     * Buffered share of the current song, in percent.
     */
    void onBufferingUpdate(int percent);
}
