/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor;

/**
 * Container formats of streams. The id is what a stream keeps in its int {@code format} field
 * (for example 3 for M4A and 5 for MP3).
 */
public enum MediaFormat {
    MPEG_4(0, "MPEG-4", "mp4", "video/mp4"),
    v3GPP(1, "3GPP", "3gp", "video/3gpp"),
    WEBM(2, "WebM", "webm", "video/webm"),
    M4A(3, "m4a", "m4a", "audio/mp4"),
    WEBMA(4, "WebM", "webm", "audio/webm"),
    MP3(5, "MP3", "mp3", "audio/mpeg");

    public final int id;
    public final String name;
    public final String suffix;
    public final String mimeType;

    MediaFormat(int id, String name, String suffix, String mimeType) {
        this.id = id;
        this.name = name;
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Null when no format has this id.
     */
    public static MediaFormat getFormatById(int id) {
        for (MediaFormat format : values()) {
            if (format.id == id) return format;
        }
        return null;
    }

    public static String getNameById(int id) {
        MediaFormat format = getFormatById(id);
        return format == null ? null : format.name;
    }

    public static String getSuffixById(int id) {
        MediaFormat format = getFormatById(id);
        return format == null ? null : format.suffix;
    }

    public static String getMimeById(int id) {
        MediaFormat format = getFormatById(id);
        return format == null ? null : format.mimeType;
    }

    /**
     * Matches a constant name ("M4A", "mpeg_4") or a suffix ("m4a", "mp4"); null when none fits.
     * A suffix shared by two formats ("webm") gives the first, the video one.
     */
    public static MediaFormat fromText(String text) {
        if (text == null) return null;
        for (MediaFormat format : values()) {
            if (format.name().equalsIgnoreCase(text)) return format;
        }
        for (MediaFormat format : values()) {
            if (format.suffix.equalsIgnoreCase(text)) return format;
        }
        return null;
    }
}
