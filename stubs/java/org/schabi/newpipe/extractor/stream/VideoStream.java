/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/**
 * A video stream with its resolution label ("720p"). Video-only streams carry no sound.
 */
public class VideoStream extends Stream {
    public String resolution;
    public boolean isVideoOnly;

    public VideoStream(String url, MediaFormat format, String resolution) {
        this(url, format, resolution, false);
    }

    public VideoStream(String url, MediaFormat format, String resolution, boolean isVideoOnly) {
        super(url, format);
        this.resolution = resolution;
        this.isVideoOnly = isVideoOnly;
    }

    public String getResolution() {
        return resolution;
    }

    public boolean isVideoOnly() {
        return isVideoOnly;
    }

    @Override
    public boolean equalStats(Stream other) {
        if (!super.equalStats(other)) return false;
        VideoStream video = (VideoStream) other;
        return isVideoOnly == video.isVideoOnly
                && (resolution == null ? video.resolution == null : resolution.equals(video.resolution));
    }
}
