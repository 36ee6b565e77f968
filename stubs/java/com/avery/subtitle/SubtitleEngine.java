/* Stand-in for the avery subtitle library (not served by any registry): written from this app's calls. */
package com.avery.subtitle;

import androidx.annotation.Nullable;

import com.avery.subtitle.model.Subtitle;
import com.google.android.exoplayer2.Player;

import java.util.List;

/**
 * Loads an SRT file and follows a player's position, reporting the cue on screen.
 */
public interface SubtitleEngine {

    /**
     * Loads and parses the SRT at a file path, a file:// URI or an http(s) URL, off the main
     * thread; the prepared listener is called on the main thread.
     */
    void setSubtitlePath(String path);

    void bindToMediaPlayer(Player player);

    /**
     * Starts following the player; the change listener is called on the main thread.
     */
    void start();

    void pause();

    void resume();

    void stop();

    /**
     * Stops following and forgets the loaded cues.
     */
    void reset();

    /**
     * Stops and releases the player, the cues and the listeners.
     */
    void destroy();

    void setOnSubtitlePreparedListener(OnSubtitlePreparedListener listener);

    void setOnSubtitleChangeListener(OnSubtitleChangeListener listener);

    interface OnSubtitlePreparedListener {
        void onSubtitlePrepared(@Nullable List<Subtitle> subtitles);
    }

    interface OnSubtitleChangeListener {
        /**
         * @param subtitle the cue now on screen, or null in a gap between cues
         */
        void onSubtitleChanged(@Nullable Subtitle subtitle);
    }
}
