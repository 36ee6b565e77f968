/*
 * Play queue holding exactly one item, built from a single StreamInfo, at index 0; it always
 * reports itself complete.
 */
package com.music.vozee.newplayer.playlist;

import java.util.Collections;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * 只装有一首歌
 */
public final class SinglePlayQueue extends PlayQueue {

    public SinglePlayQueue(final StreamInfo info) {
        super(0, Collections.singletonList(new PlayQueueItem(info)));
    }

    @Override
    public void fetch() {

    }

    @Override
    public boolean isComplete() {
        return true;
    }
}
