/*
 * Concrete PlayQueue that passes the start index and item list to the superclass, always reports
 * itself as not complete and does nothing when asked to fetch.
 */
package com.music.vozee.data.bean;

import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.newplayer.playlist.PlayQueueItem;

import java.io.Serializable;
import java.util.List;

public class MainPlayQueue extends PlayQueue implements Serializable {

    public MainPlayQueue(int curIndex, List<PlayQueueItem> playQueueItems) {
        super(curIndex, playQueueItems);
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public void fetch() {

    }

}
