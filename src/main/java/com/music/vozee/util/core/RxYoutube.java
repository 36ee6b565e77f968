/*
 * Two RxJava 1 pipelines that run their work on the io scheduler and deliver to the caller's
 * Subscriber on the Android main thread; the returned Subscription lets the caller stop delivery.
 * fetchYoutube builds a watch url from a bare id, blocks on ExtractorHelper.getStreamInfo inside
 * the io thread and maps the result with toStreamMaps. parseDownloadUrl only checks and re-emits a
 * url that the FmtStreamMap already holds.
 */
package com.music.vozee.util.core;

import android.text.TextUtils;

import com.music.vozee.newplayer.util.ExtractorHelper;
import com.music.vozee.util.core.entity.FmtStreamMap;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Looks up the downloadable streams of a YouTube video through the app's stream extractor
 * (ExtractorHelper) and delivers them on the main thread.
 */
public class RxYoutube {

    /**
     * A bare id is appended to this prefix, so "abc123" becomes this url followed by "abc123".
     */
    private static final String WATCH_URL = "https://www.youtube.com/watch?v=";

    /**
     * Streams of the video, video-only streams left out, highest resolution first. videoIdOrUrl
     * is a YouTube id or a full video url. An empty list arrives as onNext with no items.
     */
    public static Subscription fetchYoutube(final String videoIdOrUrl, Subscriber<List<FmtStreamMap>> subscriber) {
        return Observable.create(new Observable.OnSubscribe<List<FmtStreamMap>>() {
            @Override
            public void call(final Subscriber<? super List<FmtStreamMap>> emitter) {
                // Reported through onError rather than thrown, so the Subscriber's error path
                // receives it on the main thread.
                if (TextUtils.isEmpty(videoIdOrUrl)) {
                    emitter.onError(new IllegalArgumentException("empty video id"));
                    return;
                }
                // Any value starting with "http", including "https", is taken as a full url.
                final String url = videoIdOrUrl.startsWith("http") ? videoIdOrUrl : WATCH_URL + videoIdOrUrl;
                try {
                    // blockingGet waits for the extractor on this io thread; its failures surface
                    // as thrown exceptions and are caught below.
                    StreamInfo info = ExtractorHelper.getStreamInfo(0, url, true).blockingGet();
                    // Skips delivery if the caller unsubscribed while the lookup was blocking.
                    if (!emitter.isUnsubscribed()) {
                        emitter.onNext(toStreamMaps(info));
                        emitter.onCompleted();
                    }
                } catch (Throwable e) {
                    if (!emitter.isUnsubscribed()) {
                        emitter.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The direct media url of the stream. Fails when the stream has none.
     */
    public static Subscription parseDownloadUrl(final FmtStreamMap streamMap, Subscriber<String> subscriber) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> emitter) {
                if (streamMap == null || TextUtils.isEmpty(streamMap.url)) {
                    emitter.onError(new IllegalStateException("stream has no download url"));
                    return;
                }
                // No network work happens here; the io hop only moves delivery onto the main
                // thread.
                emitter.onNext(streamMap.url);
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    static List<FmtStreamMap> toStreamMaps(StreamInfo info) {
        List<FmtStreamMap> result = new ArrayList<>();
        // A null info or stream list gives an empty list, which fetchYoutube still emits.
        if (info == null || info.getVideoStreams() == null) {
            return result;
        }
        for (VideoStream stream : info.getVideoStreams()) {
            // Video-only streams carry no sound and are dropped, as are null entries and entries
            // without a url.
            if (stream == null || stream.isVideoOnly() || TextUtils.isEmpty(stream.getUrl())) {
                continue;
            }
            MediaFormat format = stream.getFormat();
            // Without a MediaFormat the stream is labelled as mp4.
            String extension = format != null ? format.getSuffix() : "mp4";
            String mime = format != null ? format.getMimeType() : "video/mp4";
            result.add(new FmtStreamMap(info.getId(), info.getName(), extension, stream.getResolution(), mime, stream.getUrl()));
        }
        Collections.sort(result, new Comparator<FmtStreamMap>() {
            @Override
            public int compare(FmtStreamMap o1, FmtStreamMap o2) {
                // Sorts by getResolutionValue in descending order, so "1080p" comes before "720p"
                // and unparsable labels (value 0) come last; Collections.sort is stable, so equal
                // resolutions keep the extractor's order.
                return o2.getResolutionValue() - o1.getResolutionValue();
            }
        });
        return result;
    }
}
