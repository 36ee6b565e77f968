/*
 * A media source that stands for one queue item until that item's stream is known.
 * prepareSourceInternal starts the lookup on an io thread and posts the outcome back to the thread
 * that prepared it. That outcome either prepares the Callback's source as a child or stores an
 * IOException for the player to pick up. The child's timeline is published as this source's own,
 * and periods are created and released on the child. releaseSourceInternal cancels the lookup and
 * clears playbackHandler, and the result handlers check that field so late results are dropped.
 * errorLinkmap is static and shared by every instance.
 */
package com.music.vozee.newplayer.player.playback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.CompositeMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.newplayer.util.ExtractorHelper;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * A media source for one queue item whose playable stream is not known yet. When the player
 * prepares it, the item is resolved on a worker thread (a downloaded copy first, then the
 * extractor through ExtractorHelper, or the item's own url for direct streams and local files).
 * The callback turns the result into the real media source, which is then played through this
 * one. A failed resolution is reported to the player as a source error and remembered in
 * {@link #errorLinkmap}.
 */
public final class DeferredMediaSource extends CompositeMediaSource<Void> {
    private static final String TAG = "DeferredMediaSource";

    /**
     * Links that failed to resolve or play in this process, mapped to the reason. Cleared entry by
     * entry when a link resolves again.
     */
    public static final Map<String, String> errorLinkmap = new ConcurrentHashMap<>();

    public interface Callback {
        /**
         * Builds the playable source for a resolved item; null when the info holds nothing that
         * can be played. Called on the playback thread.
         */
        @Nullable
        MediaSource sourceOf(@NonNull PlayQueueItem item, @NonNull StreamInfo info);
    }

    private final PlayQueueItem stream;
    private final Callback callback;
    private final MediaItem mediaItem;

    /**
     * Volatile because the io thread reads it in postToPlayback while the playback thread sets and
     * clears it.
     */
    private volatile Handler playbackHandler;
    private Disposable loader;
    private MediaSource mediaSource;
    private IOException resolveError;
    private StreamInfo resolvedInfo;

    public DeferredMediaSource(@NonNull final PlayQueueItem stream, @NonNull final Callback callback) {
        this.stream = stream;
        this.callback = callback;
        // The media id is linkOf and the tag is the queue item itself, so getMediaItem carries the
        // item; the uri is set only when the item has a url.
        MediaItem.Builder builder = new MediaItem.Builder()
                .setMediaId(linkOf(stream))
                .setTag(stream);
        if (!TextUtils.isEmpty(stream.getUrl())) builder.setUri(stream.getUrl());
        this.mediaItem = builder.build();
    }

    public PlayQueueItem getStream() {
        return stream;
    }

    /**
     * The info the item resolved to, or null before resolution finished.
     */
    @Nullable
    public StreamInfo getResolvedInfo() {
        return resolvedInfo;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        super.prepareSourceInternal(mediaTransferListener);
        // Results are posted to the looper of the preparing thread; the main looper is used only
        // when that thread has none.
        Looper looper = Looper.myLooper();
        playbackHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        // Each preparation starts with no error, so maybeThrowSourceInfoRefreshError reports only
        // this attempt's failure.
        resolveError = null;
        Log.d(TAG, "resolving " + linkOf(stream));

        loader = resolve(stream)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<StreamInfo>() {
                    @Override
                    public void accept(final StreamInfo info) {
                        postToPlayback(new Runnable() {
                            @Override
                            public void run() {
                                onStreamInfoReceived(info);
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        postToPlayback(new Runnable() {
                            @Override
                            public void run() {
                                onResolveFailed(throwable);
                            }
                        });
                    }
                });
    }

    private void postToPlayback(Runnable runnable) {
        // The handler is read once. After release it is null and the result is dropped.
        Handler handler = playbackHandler;
        if (handler != null) handler.post(runnable);
    }

    private void onStreamInfoReceived(@NonNull StreamInfo info) {
        // A runnable posted before release can still run afterwards, so it checks again that the
        // source is still prepared.
        if (playbackHandler == null) return; // released meanwhile
        MediaSource source;
        // An exception from the callback and a null source both count as failed resolutions.
        try {
            source = callback.sourceOf(stream, info);
        } catch (Exception e) {
            onResolveFailed(e);
            return;
        }
        if (source == null) {
            onResolveFailed(new IOException("No playable stream for " + linkOf(stream)));
            return;
        }
        resolvedInfo = info;
        // A success clears any earlier failure recorded for the same link.
        errorLinkmap.remove(linkOf(stream));
        mediaSource = source;
        // Preparing the child makes it report its timeline to onChildSourceInfoRefreshed, which
        // publishes that timeline as this source's own.
        prepareChildSource(null, source);
    }

    private void onResolveFailed(@NonNull Throwable throwable) {
        if (playbackHandler == null) return;
        Log.w(TAG, "could not resolve " + linkOf(stream), throwable);
        errorLinkmap.put(linkOf(stream), String.valueOf(throwable.getMessage()));
        // maybeThrowSourceInfoRefreshError can throw only IOException, so any other throwable is
        // wrapped, with the link in the message.
        resolveError = throwable instanceof IOException
                ? (IOException) throwable
                : new IOException("Could not resolve " + linkOf(stream), throwable);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        // ExoPlayer calls this while it waits for a timeline; throwing the stored error reports
        // the item as failed.
        if (resolveError != null) throw resolveError;
        super.maybeThrowSourceInfoRefreshError();
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void id, MediaSource mediaSource, Timeline timeline) {
        refreshSourceInfo(timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        // Periods can exist only after the child is prepared, so an earlier request throws.
        if (mediaSource == null) {
            throw new IllegalStateException("Period requested before the stream was resolved");
        }
        return mediaSource.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        // When no child was resolved, there is nothing to release.
        if (mediaSource != null) mediaSource.releasePeriod(mediaPeriod);
    }

    @Override
    protected void releaseSourceInternal() {
        super.releaseSourceInternal();
        // Cancels an unfinished lookup. Nulling playbackHandler makes any result that was already
        // posted return without effect.
        if (loader != null) loader.dispose();
        loader = null;
        playbackHandler = null;
        mediaSource = null;
        resolveError = null;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Resolution
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Downloaded copy first, then the extractor for online songs, else the item's own url.
     */
    private static Single<StreamInfo> resolve(final PlayQueueItem item) {
        if (isExtractable(item)) {
            return Single.fromCallable(new Callable<StreamInfo>() {
                @Override
                public StreamInfo call() {
                    StreamInfo local = null;
                    try {
                        local = ExtractorHelper.initStreamInfo(item);
                    } catch (Exception e) {
                        Log.w(TAG, "download lookup failed", e);
                    }
                    // fromCallable may not emit null in RxJava 2, so a missing download gives a
                    // blank StreamInfo; its empty url sends the flatMap on to the extractor.
                    return local != null ? local : new StreamInfo();
                }
            }).flatMap(new io.reactivex.functions.Function<StreamInfo, Single<StreamInfo>>() {
                @Override
                public Single<StreamInfo> apply(StreamInfo local) {
                    if (!TextUtils.isEmpty(local.url)) return Single.just(local);
                    return ExtractorHelper.getStreamInfo(item.getServiceId(), item.getUrl(), false, item);
                }
            });
        }
        return Single.fromCallable(new Callable<StreamInfo>() {
            @Override
            public StreamInfo call() throws Exception {
                // A direct item needs a url; without one the Single fails and onResolveFailed
                // records the failure.
                if (TextUtils.isEmpty(item.getUrl())) {
                    throw new IOException("Item has no url: " + item);
                }
                // The item's own fields become the info, and its url is the stream to play.
                return directInfo(item);
            }
        });
    }

    /**
     * Online songs are pages that the extractor turns into streams; podcasts, radio stations and
     * files already point at the media.
     */
    private static boolean isExtractable(PlayQueueItem item) {
        // Podcasts and local files are never extracted, whatever their url.
        if (item.isPodcast() || item.getType() == PlayQueueItem.TYPE_PODCAST
                || item.getType() == PlayQueueItem.TYPE_LOCAL) {
            return false;
        }
        String url = item.getUrl();
        // With no url, the item goes to the extractor when it has an id. Otherwise it takes the
        // direct path, where resolve fails for lack of a url.
        if (TextUtils.isEmpty(url)) return !TextUtils.isEmpty(item.getId());
        // Only urls matching one of the two watch-link patterns go to the extractor; any other
        // url, such as a link to an audio file, is played directly.
        return url.contains("youtube.com/watch") || url.contains("youtu.be/");
    }

    private static StreamInfo directInfo(PlayQueueItem item) {
        StreamInfo info = new StreamInfo();
        info.serviceId = item.getServiceId();
        info.id = item.getId();
        info.url = item.getUrl();
        info.name = item.getTitle();
        info.duration = item.getDuration();
        info.thumbnailUrl = item.getThumbnailUrl();
        info.uploaderName = item.getUploader();
        info.setDescription(item.getDescription());
        return info;
    }

    private static String linkOf(PlayQueueItem item) {
        // Url first, then id, then the empty string; for example, an item with no url and id "abc"
        // maps to "abc".
        if (!TextUtils.isEmpty(item.getUrl())) return item.getUrl();
        return item.getId() == null ? "" : item.getId();
    }
}
