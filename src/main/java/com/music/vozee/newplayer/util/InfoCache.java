package com.music.vozee.newplayer.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import org.schabi.newpipe.extractor.Info;

/**
 * In-memory cache of fetched infos, keyed by service id and url. Entries expire after a while so
 * stream urls, which the site only keeps valid for some hours, are fetched again.
 */
public final class InfoCache {
    private static final String TAG = InfoCache.class.getSimpleName();

    private static final InfoCache instance = new InfoCache();
    private static final int MAX_ITEMS_ON_CACHE = 60;
    /**
     * Trim the cache to this size.
     */
    private static final int TRIM_CACHE_TO = 30;
    /**
     * One hour.
     */
    private static final long EXPIRATION_MILLIS = 60 * 60 * 1000L;

    private static final LruCache<String, CacheData> lruCache = new LruCache<>(MAX_ITEMS_ON_CACHE);

    private InfoCache() {
    }

    public static InfoCache getInstance() {
        return instance;
    }

    /**
     * The cached info, or null when there is none or it has expired. An expired entry is dropped.
     */
    @Nullable
    public Info getFromKey(int serviceId, @NonNull String url) {
        synchronized (lruCache) {
            return getInfo(keyOf(serviceId, url));
        }
    }

    public void putInfo(@Nullable Info info) {
        if (info == null || TextUtils.isEmpty(info.getUrl())) return;
        synchronized (lruCache) {
            final CacheData data = new CacheData(info, System.currentTimeMillis() + EXPIRATION_MILLIS);
            lruCache.put(keyOf(info.getServiceId(), info.getUrl()), data);
        }
    }

    public void removeInfo(int serviceId, @NonNull String url) {
        synchronized (lruCache) {
            lruCache.remove(keyOf(serviceId, url));
        }
    }

    public void clearCache() {
        synchronized (lruCache) {
            lruCache.evictAll();
        }
    }

    /**
     * Drops expired entries, then shrinks the cache to TRIM_CACHE_TO entries.
     */
    public void trimCache() {
        synchronized (lruCache) {
            removeStaleCache();
            lruCache.trimToSize(TRIM_CACHE_TO);
        }
    }

    public long getSize() {
        synchronized (lruCache) {
            return lruCache.size();
        }
    }

    @NonNull
    private static String keyOf(final int serviceId, @NonNull final String url) {
        return serviceId + url;
    }

    private static void removeStaleCache() {
        for (String key : lruCache.snapshot().keySet()) {
            final CacheData data = lruCache.get(key);
            if (data != null && data.isExpired()) {
                lruCache.remove(key);
            }
        }
    }

    @Nullable
    private static Info getInfo(@NonNull final String key) {
        final CacheData data = lruCache.get(key);
        if (data == null) return null;

        if (data.isExpired()) {
            Log.d(TAG, "expired entry dropped: " + key);
            lruCache.remove(key);
            return null;
        }
        return data.info;
    }

    private static final class CacheData {
        private final long expireTimestamp;
        private final Info info;

        private CacheData(@NonNull final Info info, final long expireTimestamp) {
            this.expireTimestamp = expireTimestamp;
            this.info = info;
        }

        private boolean isExpired() {
            return System.currentTimeMillis() > expireTimestamp;
        }
    }
}
