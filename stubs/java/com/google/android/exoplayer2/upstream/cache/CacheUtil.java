/* Stand-in for upstream.cache.CacheUtil, which ExoPlayer 2.14.2 (the served version) no longer has: it hands on to CacheKeyFactory.DEFAULT and Cache. */
package com.google.android.exoplayer2.upstream.cache;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Cache helpers of the old ExoPlayer API.
 */
public final class CacheUtil {

    public static final CacheKeyFactory DEFAULT_CACHE_KEY_FACTORY = CacheKeyFactory.DEFAULT;

    private CacheUtil() {
    }

    private static String getKey(DataSpec dataSpec, @Nullable CacheKeyFactory cacheKeyFactory) {
        return (cacheKeyFactory != null ? cacheKeyFactory : DEFAULT_CACHE_KEY_FACTORY).buildCacheKey(dataSpec);
    }

    /**
     * How much of the requested range is cached: first the length of the range (resolved from the
     * stored content length when the spec leaves it open; C.LENGTH_UNSET when unknown), second the
     * number of bytes of it already in the cache.
     */
    public static Pair<Long, Long> getCached(DataSpec dataSpec, Cache cache, @Nullable CacheKeyFactory cacheKeyFactory) {
        String key = getKey(dataSpec, cacheKeyFactory);
        long position = dataSpec.position;
        long requestLength = getRequestLength(dataSpec, cache, key);
        long bytesAlreadyCached = 0;
        long bytesLeft = requestLength;
        while (bytesLeft != 0) {
            long blockLength = cache.getCachedLength(key, position,
                    bytesLeft != C.LENGTH_UNSET ? bytesLeft : Long.MAX_VALUE);
            if (blockLength > 0) {
                bytesAlreadyCached += blockLength;
            } else {
                // A negative value is the length of the hole that follows.
                blockLength = -blockLength;
                if (blockLength == Long.MAX_VALUE) {
                    break;
                }
            }
            position += blockLength;
            bytesLeft -= bytesLeft == C.LENGTH_UNSET ? 0 : blockLength;
        }
        return Pair.create(requestLength, bytesAlreadyCached);
    }

    private static long getRequestLength(DataSpec dataSpec, Cache cache, String key) {
        if (dataSpec.length != C.LENGTH_UNSET) {
            return dataSpec.length;
        }
        long contentLength = ContentMetadata.getContentLength(cache.getContentMetadata(key));
        return contentLength == C.LENGTH_UNSET ? C.LENGTH_UNSET : contentLength - dataSpec.position;
    }
}
