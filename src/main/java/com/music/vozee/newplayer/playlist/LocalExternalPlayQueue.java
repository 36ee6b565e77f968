/*
 * Builds a play queue from a fixed list of stream items, turning each into a podcast-type queue
 * item that carries the stream's id. The next-page URL only decides whether the queue counts as
 * complete, and fetch does nothing.
 */
package com.music.vozee.newplayer.playlist;

import com.music.vozee.newplayer.player.podcast.StreamInfoItemNew;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public final class LocalExternalPlayQueue extends PlayQueue {
    private String baseUrl;
    private String nextUrl;
    private int serviceId;
    private boolean isComplete;

    private transient Disposable fetchReactor;

    public LocalExternalPlayQueue(int serviceId, String url, String nextUrl,
                                  List<StreamInfoItemNew> streamInfos,
                                  int index) {
        super(index, extractPlaylistItemsNew(streamInfos));
        this.baseUrl = url;
        this.nextUrl = nextUrl;
        this.serviceId = serviceId;

        // Example: a nextUrl of "" or null gives true, and any non-empty string gives false.
        isComplete = nextUrl == null || nextUrl.isEmpty();
    }

    @Override
    public boolean isComplete() {
        return isComplete;
    }

    @Override
    public void fetch() {
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    private static List<PlayQueueItem> extractPlaylistItemsNew(
            final List<StreamInfoItemNew> StreamInfoItems) {
        List<PlayQueueItem> playQueueItems = new ArrayList<>();
        for (StreamInfoItemNew infoItem : StreamInfoItems) {
            // Null entries are dropped, because instanceof is false for null.
            if (infoItem instanceof StreamInfoItemNew) {
                playQueueItems.add(initPlayQueueItem(infoItem));
            }
        }
        return playQueueItems;
    }

    /**
     * Wraps one stream item, flags it as a podcast and copies its id. The constructor applies this
     * to each list entry.
     */
    public static PlayQueueItem initPlayQueueItem(final StreamInfoItemNew item) {
        PlayQueueItem playQueueItem = new PlayQueueItem(item);
        playQueueItem.setPodcast(true);
        // podcast item type
        playQueueItem.setType(3);
        playQueueItem.setId(item.id);
        return playQueueItem;
    }
}
