/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

import java.io.Serializable;
import java.util.List;

/**
 * A playable URL. {@code format} holds a MediaFormat id and {@code mediaFormat} the format itself;
 * the app sets them separately, so they are separate fields.
 */
public abstract class Stream implements Serializable {
    public String url;
    public int format = -1;
    public MediaFormat mediaFormat;

    public Stream(String url, MediaFormat mediaFormat) {
        this.url = url;
        this.mediaFormat = mediaFormat;
        this.format = mediaFormat == null ? -1 : mediaFormat.id;
    }

    public String getUrl() {
        return url;
    }

    public MediaFormat getFormat() {
        return mediaFormat;
    }

    public int getFormatId() {
        return format;
    }

    /**
     * Same kind of stream with the same format and quality; the URL is not compared.
     */
    public boolean equalStats(Stream other) {
        return other != null && getClass() == other.getClass() && format == other.format;
    }

    public static boolean containSimilarStream(Stream stream, List<? extends Stream> streamList) {
        if (stream == null || streamList == null) return false;
        for (Stream cmpStream : streamList) {
            if (stream.equalStats(cmpStream)) return true;
        }
        return false;
    }
}
