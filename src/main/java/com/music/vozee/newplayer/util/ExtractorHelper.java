/*
 * Wraps NewPipe extractor calls in RxJava Single and Maybe types and puts the shared InfoCache in
 * front of them. checkCache stores every fetched Info on success, and unless forceLoad is set it
 * tries a cache lookup before the fetch so that a hit skips the network; forceLoad evicts the
 * entry instead. One getStreamInfo variant builds a StreamInfo from a PlayQueueItem when no URL is
 * given. getStreamInfoNew keeps a serialized StreamInfo in shared preferences. initStreamInfo
 * builds info from a completed download record, and the throwable helpers walk cause chains to
 * match exception classes.
 */
package com.music.vozee.newplayer.util;

import android.text.TextUtils;
import android.util.Base64;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.util.SPUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/*
 * Helper class for the extractor.
 * Provide method to get content from the extractor easily by using RxJava.
 * Extractor works is called on separated thread, so RxJava can help use to
 * easily separate works and handle on main thread only when we need to.
 *
 * NOTE : Helper shouldn't handle play logic.
 */
public final class ExtractorHelper {
    private static final String TAG = ExtractorHelper.class.getSimpleName();

    /**
     * One InfoCache instance shared by every method here, so entries stored by one call are
     * visible to all later lookups.
     */
    private static final InfoCache cache = InfoCache.getInstance();

    private ExtractorHelper() {
    }

    /**
     * -1 is rejected as NO_SERVICE_ID; because callers run this while building the Single, the
     * exception is thrown immediately rather than delivered to a subscriber.
     */
    private static void checkServiceId(final int serviceId) {
        if (serviceId == -1) {
            throw new IllegalArgumentException("serviceId is NO_SERVICE_ID");
        }
    }


    /**
     * With a null or empty url the returned StreamInfo is filled from item without a network call,
     * so item must be non-null then; that result also goes through checkCache and is stored under
     * its own url.
     */
    public static Single<StreamInfo> getStreamInfo(final int serviceId, final String url, final boolean forceLoad, final PlayQueueItem item) {
        checkServiceId(serviceId);
        return checkCache(forceLoad, serviceId, url, Single.fromCallable(
                new Callable<StreamInfo>() {
                    @Override
                    public StreamInfo call() throws Exception {
                        if(url==null||url.length()<1){
                            StreamInfo info = new StreamInfo();
                            info.id = item.getId();
                            info.url = item.getUrl();
                            info.name = item.getTitle();
                            info.duration = item.getDuration();
                            info.thumbnailUrl = item.getThumbnailUrl();
                            info.setDescription(item.getDescription());
                            return info;
                        }else {
                            return StreamInfo.getInfo(NewPipe.getService(serviceId), url);
                        }
                    }
                }
        ));
    }

    /**
     * Queries download records whose youtube_id is the item id plus "mp3" and plus "m4a"; the mp3
     * match is assigned last, so it wins when both exist. Returns null unless a record exists with
     * a non-null youtube id and downStatus 8. The url is the local file path. The thumbnail is
     * "hqdefault.jpg" beside that file when the file exists, e.g. /a/b/song.mp3 gives
     * /a/b/hqdefault.jpg, and is not checked itself.
     */
    public static StreamInfo initStreamInfo(PlayQueueItem item) {
        ArrayList<DownVideoBean> downList = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", new Object[]{item.getId() + "mp3"}));
        ArrayList<DownVideoBean> downList1 = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", new Object[]{item.getId() + "m4a"}));
        DownVideoBean downBean = null;
        if (downList1 != null && downList1.size() > 0) {
            downBean = downList1.get(0);
        }
        if (downList != null && downList.size() > 0) {
            downBean = downList.get(0);
        }
        if (downBean == null || downBean.getYoutubeId() == null || downBean.getDownStatus() != 8) {
            return null;
        }
        StreamInfo info = new StreamInfo();
        info.name = item.getTitle();
        info.id = item.getId();
        info.duration = item.getDuration();
        info.setDescription(item.getDescription());
        info.url = downBean.getAddress();

        File file = new File(downBean.getAddress());
        if(file.exists()) {
            info.thumbnailUrl = file.getParent() + "/" + "hqdefault" + ".jpg";
        }else{
            info.thumbnailUrl = "";
        }

        return info;
    }

    /**
     * Same cache-then-fetch path as the variant above, but always fetches from the service, so url
     * must be usable.
     */
    public static Single<StreamInfo> getStreamInfo(final int serviceId, final String url, final boolean forceLoad) {
        checkServiceId(serviceId);
        return checkCache(forceLoad, serviceId, url, Single.fromCallable(
                new Callable<StreamInfo>() {
                    @Override
                    public StreamInfo call() throws Exception {
                        return StreamInfo.getInfo(NewPipe.getService(serviceId), url);
                    }
                }
        ));
    }

    /**
     * Lets the caller supply the fetch; it never forces a reload, so a cached entry for
     * (serviceId, url) is returned before the supplied Single is subscribed.
     */
    public static Single<StreamInfo> getStreamInfoBaack(final int serviceId, final String url,Single<StreamInfo> single) {
        return checkCache(false, serviceId, url,single);
    }

    /**
     * Looks for a Base64 Java-serialized StreamInfo under "key_podcast_info"; an empty value or a
     * read or class error falls back to fetching, and the fetched info is serialized back. The
     * preference holds one value for any url, so whatever info is stored there is returned for
     * every url requested.
     */
    public static Single<StreamInfo> getStreamInfoNew(final int serviceId, final String url, final boolean forceLoad) {
        checkServiceId(serviceId);
        return checkCache(forceLoad, serviceId, url, Single.fromCallable(
                new Callable<StreamInfo>() {
                    @Override
                    public StreamInfo call() throws Exception {
                        StreamInfo info;
                        String spString = SPUtil.getData(App.getInstance(), "key_podcast_info",
                                "").toString();
                        ByteArrayInputStream bais;
                        if (!TextUtils.isEmpty(spString)) {
                            byte[] bytes = Base64.decode(spString.getBytes(), Base64.DEFAULT);
                            bais = new ByteArrayInputStream(bytes);
                            ObjectInputStream ois;
                            try {
                                ois = new ObjectInputStream(bais);

                                info = (StreamInfo) ois.readObject();
                            } catch (IOException | ClassNotFoundException e) {
                                info = null;
                            }
                        } else {
                            info = null;
                        }
                        if (info == null) {
                            info = StreamInfo.getInfo(NewPipe.getService(serviceId), url);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            ObjectOutputStream oos = null;
                            try {
                                oos = new ObjectOutputStream(baos);
                                oos.writeObject(info);
                                byte[] bytes = baos.toByteArray();
                                spString = new String(Base64.encode(bytes, Base64.DEFAULT));
                                SPUtil.saveData(App.getInstance(), "key_podcast_info", spString);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return info;
                    }
                }
        ));
    }


    /**
     * Fetches the next page of playlist items directly; pages are neither read from nor written to
     * InfoCache.
     */
    public static Single<ListExtractor.InfoItemsPage<StreamInfoItem>> getMorePlaylistItems(final int serviceId, final String url, final String nextStreamsUrl) {
        checkServiceId(serviceId);
        return Single.fromCallable(new Callable<ListExtractor.InfoItemsPage<StreamInfoItem>>() {
            @Override
            public ListExtractor.InfoItemsPage<StreamInfoItem> call() throws Exception {
                return PlaylistInfo.getMoreItems(NewPipe.getService(serviceId), url, nextStreamsUrl);
            }
        });
    }

    /**
     * removeInfo runs at call time, while the lookup runs at subscription. Maybe.concat subscribes
     * to the cache Maybe first: on a hit, firstElement takes it and the fetch is never subscribed.
     * On a miss the fetch runs, and its doOnSuccess stores the result so the next call for the
     * same key hits.
     */
    private static <I extends Info> Single<I> checkCache(final boolean forceLoad, final int serviceId, final String url, final Single<I> fetchFromSiteSingle) {
        checkServiceId(serviceId);
        // Maybe, maybe not the info is on cache
        // First, we get a maybe from the cache :
        // - If the item is on cache, onSuccess is called
        // - If not, the maybe will complete by itself

        Single<I> resultSingle = fetchFromSiteSingle.doOnSuccess(new Consumer<I>() {
            @Override
            public void accept(@NonNull I info) throws Exception {
                cache.putInfo(info);
            }
        });

        if (forceLoad) {
            cache.removeInfo(serviceId, url);
        } else {
            Maybe<I> cacheMaybe = loadFromCache(serviceId, url);
            // Maybe(onSuccess) == cache hit. Or cache miss
            resultSingle = Maybe.concat(cacheMaybe, resultSingle.toMaybe()).firstElement().toSingle();
        }

        return resultSingle;
    }


    public static <I extends Info> Maybe<I> loadFromCache(final int serviceId, final String url) {
        checkServiceId(serviceId);
        return Maybe.defer(new Callable<MaybeSource<? extends I>>() {
            @Override
            public MaybeSource<? extends I> call() throws Exception {
                // getFromKey can return null, so we wrap the result into Maybe
                @SuppressWarnings("unchecked")
                I info = (I) cache.getFromKey(serviceId, url);
                return info != null ? Maybe.just(info) : Maybe.empty();
            }
        });
    }

    /**
     * @param throwable     the example throwable to check
     * @param causeClasses  the classes to check
     * @return true if one of the given {@code causeClasses} is the of the same class as the {@code throwable} or a cause of it.
     * @see {@link #hasExactCauseThrowable(Throwable, Class[])}
     */
    public static boolean hasAssignableCauseThrowable(Throwable throwable, final Class<?>... causeClasses) {
        // Checks the throwable, then each cause from getCause, stopping at null or at a throwable
        // that is its own cause; a subclass of a listed class matches.
        Class<?> throwableClass = throwable.getClass();

        for (final Class<?> causeClass : causeClasses) {
            if (causeClass.isAssignableFrom(throwableClass)) {
                return true;
            }
        }

        Throwable cause = throwable;
        while (true) {
            final Throwable previousCause = cause;
            cause = cause.getCause();

            if (previousCause == cause || cause == null) {
                break;
            }

            throwableClass = cause.getClass();
            for (final Class<?> causeClass : causeClasses) {
                if (causeClass.isAssignableFrom(throwableClass)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @param throwable     the example throwable to check
     * @param causeClasses  the classes to check
     * @return true if one of the given {@code causeClasses} is the of the same class as the {@code throwable} or a cause of it.
     * @see {@link #hasAssignableCauseThrowable(Throwable, Class[])}
     */
    public static boolean hasExactCauseThrowable(Throwable throwable, final Class<?>... causeClasses) {
        // Same walk as hasAssignableCauseThrowable but requires the exact class:
        // SocketTimeoutException, a subclass of InterruptedIOException, matches
        // InterruptedIOException here only via assignable check, not this one.
        Class<?> throwableClass = throwable.getClass();

        for (final Class<?> causeClass : causeClasses) {
            if (throwableClass.equals(causeClass)) {
                return true;
            }
        }

        Throwable cause = throwable;
        while (true) {
            final Throwable previousCause = cause;
            cause = cause.getCause();

            if (previousCause == cause || cause == null) {
                break;
            }

            throwableClass = cause.getClass();
            for (final Class<?> causeClass : causeClasses) {
                if (throwableClass.equals(causeClass)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True only when the throwable or a cause is exactly InterruptedIOException or
     * InterruptedException; subclasses such as SocketTimeoutException return false.
     */
    public static boolean isInterruptedCaused(Throwable throwable) {
        return hasExactCauseThrowable(throwable, InterruptedIOException.class, InterruptedException.class);
    }

    /**
     * Performs the same steps as checkCache: store on success, then either evict for forceLoad or
     * try the cache before fetching.
     */
    private static <I extends Info> Single<I> checkCache2(final boolean forceLoad, final int serviceId, final String url, final Single<I> fetchFromSiteSingle) {
        checkServiceId(serviceId);
        // Maybe, maybe not the info is on cache
        // First, we get a maybe from the cache :
        // - If the item is on cache, onSuccess is called
        // - If not, the maybe will complete by itself

        Single<I> resultSingle = fetchFromSiteSingle.doOnSuccess(new Consumer<I>() {
            @Override
            public void accept(@NonNull I info) throws Exception {
                cache.putInfo(info);
            }
        });

        if (forceLoad) {
            cache.removeInfo(serviceId, url);
        } else {
            Maybe<I> cacheMaybe = loadFromCache(serviceId, url);
            // Maybe(onSuccess) == cache hit. Or cache miss
            resultSingle = Maybe.concat(cacheMaybe, resultSingle.toMaybe()).firstElement().toSingle();
        }

        return resultSingle;
    }
}
