package com.music.vozee.util.core.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * One downloadable stream (video with sound) of a YouTube video.
 */
public class FmtStreamMap implements Serializable {

    /**
     * YouTube id of the video.
     */
    public String videoid;
    /**
     * Title of the video.
     */
    public String title;
    /**
     * File extension without the dot, e.g. "mp4".
     */
    public String extension;
    /**
     * Resolution label, e.g. "720p".
     */
    public String resolution;
    /**
     * MIME type of the stream, e.g. "video/mp4".
     */
    public String type;
    /**
     * Direct media url; may be empty until RxYoutube.parseDownloadUrl resolves it.
     */
    public String url;

    public FmtStreamMap() {
    }

    public FmtStreamMap(String videoid, String title, String extension, String resolution, String type, String url) {
        this.videoid = videoid;
        this.title = title;
        this.extension = extension;
        this.resolution = resolution;
        this.type = type;
        this.url = url;
    }

    /**
     * Resolution in lines, e.g. 720 for "720p60"; 0 when unknown.
     */
    public int getResolutionValue() {
        if (TextUtils.isEmpty(resolution)) {
            return 0;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < resolution.length(); i++) {
            char c = resolution.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            } else {
                break;
            }
        }
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Label for a choice list, e.g. "720p MP4".
     */
    public String getStreamString() {
        String res = TextUtils.isEmpty(resolution) ? "" : resolution;
        String ext = TextUtils.isEmpty(extension) ? "" : extension.toUpperCase(Locale.US);
        return (res + " " + ext).trim();
    }

    @Override
    public String toString() {
        return "FmtStreamMap{videoid=" + videoid + ", title=" + title + ", " + getStreamString() + "}";
    }
}
