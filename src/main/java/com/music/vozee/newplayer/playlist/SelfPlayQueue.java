/*
 * Wraps a list of already loaded StreamInfo objects into a play queue that starts at the given
 * index, with one item per stream in list order. The queue always reports itself complete.
 */
package com.music.vozee.newplayer.playlist;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfo;

public class SelfPlayQueue extends PlayQueue {
    public SelfPlayQueue(int index, List<StreamInfo> infos) {
        super(index, extractPlaylistItems(infos));
    }

    private static List<PlayQueueItem> extractPlaylistItems(final List<StreamInfo> streams) {
        final List<PlayQueueItem> result = new ArrayList<>();
        for (StreamInfo item : streams) {
            result.add(new PlayQueueItem(item));
        }
        return result;
    }

    @Override
    public void fetch() {

    }

    @Override
    public boolean isComplete() {
        return true;
    }
}
