/* Stand-in for the Casty library (not served by any registry): written from this app's calls. */
package pl.droidsonroids.casty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What to cast: a content URL with its type and display details.
 */
public class MediaData {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final int MEDIA_TYPE_TV_SHOW = 2;
    public static final int MEDIA_TYPE_MUSIC_TRACK = 3;
    public static final int MEDIA_TYPE_PHOTO = 4;

    private final String url;
    private final int streamType;
    private final String contentType;
    private final int mediaType;
    private final String title;
    private final List<String> imageUrls;

    private MediaData(Builder builder) {
        url = builder.url;
        streamType = builder.streamType;
        contentType = builder.contentType;
        mediaType = builder.mediaType;
        title = builder.title;
        imageUrls = Collections.unmodifiableList(new ArrayList<>(builder.imageUrls));
    }

    public String getUrl() {
        return url;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getContentType() {
        return contentType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public static class Builder {
        private final String url;
        private int streamType = STREAM_TYPE_BUFFERED;
        private String contentType = "videos/mp4";
        private int mediaType = MEDIA_TYPE_GENERIC;
        private String title;
        private final List<String> imageUrls = new ArrayList<>();

        public Builder(String url) {
            if (url == null || url.isEmpty()) throw new IllegalArgumentException("url is empty");
            this.url = url;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addPhotoUrl(String photoUrl) {
            if (photoUrl != null) imageUrls.add(photoUrl);
            return this;
        }

        public MediaData build() {
            return new MediaData(this);
        }
    }
}
