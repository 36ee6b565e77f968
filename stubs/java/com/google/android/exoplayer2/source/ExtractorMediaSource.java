/* Stand-in for source.ExtractorMediaSource, which ExoPlayer 2.14.2 (the served version) no longer has: its Factory hands on to ProgressiveMediaSource.Factory. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * The old progressive (single file) media source. Only its factory is left; the sources it makes
 * are {@link ProgressiveMediaSource}s.
 */
public final class ExtractorMediaSource {

    private ExtractorMediaSource() {
    }

    public static final class Factory {
        private final ProgressiveMediaSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return factory.createMediaSource(MediaItem.fromUri(uri));
        }
    }
}
