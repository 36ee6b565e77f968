/*
 * Wraps one PodcastSubList, held in a public field named playList.
 */
package com.music.vozee.data.event;

import com.music.vozee.data.bean.PodcastSubList;

public class PodcastSubUpdatedEvent {
    public PodcastSubList playList;

    public PodcastSubUpdatedEvent(PodcastSubList playList) {
        this.playList = playList;
    }
}
