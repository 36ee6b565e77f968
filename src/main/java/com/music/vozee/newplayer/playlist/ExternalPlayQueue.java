/*
 * A queue of online songs that can grow page by page. The first constructor keeps the source
 * playlist url and the next page, so fetch can append later pages; the second builds a queue that
 * never fetches. fetch loads one page on an io thread, updates nextUrl and isComplete on the main
 * thread, then appends the items, which sends an APPEND to the listeners. fetchReactor keeps loads
 * from overlapping, and dispose cancels it.
 */
package com.music.vozee.newplayer.playlist;

import com.music.vozee.newplayer.util.ExtractorHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Queue of online songs (item type 1). Built either from extractor items with an optional next
 * page, or directly from items restored from storage, in which case it is complete.
 */
public class ExternalPlayQueue extends PlayQueue {
    private String baseUrl;
    private String nextUrl;
    private int serviceId;
    private boolean isComplete;

    /**
     * Transient, so a queue read back from serialized form has no load running and may fetch
     * again.
     */
    private transient Disposable fetchReactor;

    public ExternalPlayQueue(final int serviceId, final String baseUrl, final String nextUrl,
                             final List<StreamInfoItem> streams, final int index) {
        super(index, extractListItems(streams));
        this.baseUrl = baseUrl;
        this.nextUrl = nextUrl;
        this.serviceId = serviceId;
        // A null or empty next page means this first page is the whole list.
        this.isComplete = nextUrl == null || nextUrl.isEmpty();
    }

    public ExternalPlayQueue(final int index, final List<PlayQueueItem> items) {
        super(index, items);
        // No baseUrl is set here, so fetch returns at once even apart from isComplete.
        this.isComplete = true;
    }

    @Override
    public boolean isComplete() {
        return isComplete;
    }

    /**
     * Appends the next page of the playlist this queue was built from. Does nothing while a page
     * is loading or when there is no next page.
     */
    @Override
    public void fetch() {
        // The null baseUrl check covers queues built from stored items.
        if (isComplete || fetchReactor != null || baseUrl == null) return;
        fetchReactor = ExtractorHelper.getMorePlaylistItems(serviceId, baseUrl, nextUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListExtractor.InfoItemsPage<StreamInfoItem>>() {
                    @Override
                    public void accept(ListExtractor.InfoItemsPage<StreamInfoItem> page) {
                        fetchReactor = null;
                        nextUrl = page.getNextPageUrl();
                        // State is updated before append, so listeners reacting to the APPEND
                        // already see whether more pages remain.
                        isComplete = nextUrl == null || nextUrl.isEmpty();
                        append(extractListItems(page.getItems()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        fetchReactor = null;
                        // A failed page ends paging, so later fetch calls do not retry.
                        isComplete = true;
                    }
                });
    }

    @Override
    public void dispose() {
        super.dispose();
        if (fetchReactor != null) fetchReactor.dispose();
        fetchReactor = null;
    }

    private static List<PlayQueueItem> extractListItems(final List<? extends InfoItem> infos) {
        final List<PlayQueueItem> result = new ArrayList<>();
        if (infos == null) return result;
        for (InfoItem info : infos) {
            // Only stream items are kept, each marked TYPE_MUSIC; null input gives an empty list.
            if (info instanceof StreamInfoItem) {
                PlayQueueItem item = new PlayQueueItem((StreamInfoItem) info);
                item.setType(PlayQueueItem.TYPE_MUSIC);
                result.add(item);
            }
        }
        return result;
    }
}
