/*
 * Gives each local song a cover bitmap, reduced by a power of two toward THUMBNAIL_SIZE, and keeps
 * it in an in-memory LRU cache held by a single lazily created instance. loadThumbnail builds a
 * cache key from the first cover source decodeCover will try and decodes only on a cache miss.
 * Each decoder reads the image bounds first, lets sampleSize pick the reduction, then decodes
 * again at that reduced size.
 */
package com.music.vozee.localplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.LruCache;

import com.music.vozee.base.App;
import com.music.vozee.localplayer.Music;

import java.io.InputStream;

/**
 * Loads and caches small cover images of local songs. A song's cover is, in order: the image file
 * at its coverPath, the MediaStore album art of its album, or the picture embedded in the audio
 * file. Songs without any cover give null.
 */
public class CoverLoader {
    /** Longest side of a thumbnail, in pixels. */
    private static final int THUMBNAIL_SIZE = 200;

    /**
     * Keys come from getKey, and sizeOf counts each bitmap's cost in kilobytes.
     */
    private final LruCache<String, Bitmap> thumbnailCache;

    public static CoverLoader getInstance() {
        // The holder class is initialised on the first call, so the instance and its cache are
        // created once, when first needed.
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final CoverLoader instance = new CoverLoader();
    }

    private CoverLoader() {
        // Uses an eighth of the heap, counted in kilobytes.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        thumbnailCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counted in kilobytes to match cacheSize. For example, a 250x200 ARGB_8888 bitmap
                // is 200000 bytes, counted as 195.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Returns the cached thumbnail of the song, loading and caching it on first use.
     */
    public Bitmap loadThumbnail(Music music) {
        if (music == null) {
            return null;
        }
        String key = getKey(music);
        // A song with no coverPath, no positive album id and no path has no key, so nothing is
        // decoded or cached.
        if (key == null) {
            return null;
        }
        Bitmap bitmap = thumbnailCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = decodeCover(music);
        // Misses are not cached, so a song without any cover is decoded again on every call.
        if (bitmap != null) {
            thumbnailCache.put(key, bitmap);
        }
        return bitmap;
    }

    private String getKey(Music music) {
        // The key names the first source decodeCover will try, so songs of one album without their
        // own coverPath share one cached entry. If that source fails and a later one succeeds, the
        // bitmap is still stored under this key.
        if (!TextUtils.isEmpty(music.getCoverPath())) {
            return music.getCoverPath();
        }
        if (music.getAlbumId() > 0) {
            return "album:" + music.getAlbumId();
        }
        return TextUtils.isEmpty(music.getPath()) ? null : music.getPath();
    }

    private Bitmap decodeCover(Music music) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(music.getCoverPath())) {
            bitmap = decodeFile(music.getCoverPath());
        }
        if (bitmap == null && music.getAlbumId() > 0) {
            bitmap = decodeAlbumArt(music.getAlbumId());
        }
        if (bitmap == null && !TextUtils.isEmpty(music.getPath())) {
            bitmap = decodeEmbeddedPicture(music.getPath());
        }
        return bitmap;
    }

    private Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        // Gives null for a missing or unreadable file, and decodeCover then moves on to the next
        // source.
        return BitmapFactory.decodeFile(path, options);
    }

    private Bitmap decodeAlbumArt(long albumId) {
        Context context = App.getContext();
        if (context == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass uses up the first stream, so the same URI is opened again for the
            // real decode.
            InputStream in = context.getContentResolver().openInputStream(MusicUtils.getMediaStoreAlbumCoverUri(albumId));
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(MusicUtils.getMediaStoreAlbumCoverUri(albumId));
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // No album art for this album.
            return null;
        }
    }

    private Bitmap decodeEmbeddedPicture(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any failure to open or parse the file, including a bad path, is caught below and
            // gives null.
            retriever.setDataSource(path);
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Released in finally so the retriever is freed on every path; exceptions from
                // release are swallowed so they cannot replace the returned result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Largest power of two that keeps both sides at or above THUMBNAIL_SIZE.
     */
    private static int sampleSize(BitmapFactory.Options options) {
        int sample = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        // For example, 1000x800: sample 2 passes (500x400), sample 4 passes (250x200), and 8 would
        // give a width of 125, so 4 is returned. A failed bounds pass leaves outWidth at -1, which
        // gives 1.
        while (width / (sample * 2) >= THUMBNAIL_SIZE && height / (sample * 2) >= THUMBNAIL_SIZE) {
            sample *= 2;
        }
        return sample;
    }
}
