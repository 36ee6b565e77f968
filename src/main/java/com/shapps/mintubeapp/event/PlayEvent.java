package com.shapps.mintubeapp.event;

/**
 * Posted on RxBus when playback starts or pauses.
 */
public class PlayEvent {

    public boolean isPlaying;

    public PlayEvent() {
    }

    public PlayEvent(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
