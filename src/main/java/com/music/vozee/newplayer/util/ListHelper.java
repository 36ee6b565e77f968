package com.music.vozee.newplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.music.vozee.R;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Picks and orders the streams of a StreamInfo according to the user's quality settings.
 */
public final class ListHelper {

    /**
     * Preference with the preferred video resolution, e.g. "720p"; "best" picks the highest.
     */
    public static final String DEFAULT_RESOLUTION_KEY = "default_resolution";
    public static final String DEFAULT_RESOLUTION = "360p";
    public static final String BEST_RESOLUTION = "best";
    /**
     * Preference allowing resolutions above 720p, which mostly come as video-only streams.
     */
    public static final String SHOW_HIGHER_RESOLUTIONS_KEY = "show_higher_resolutions";

    /**
     * Video formats in order of preference when two streams have the same resolution.
     */
    private static final List<MediaFormat> VIDEO_FORMAT_QUALITY_RANKING =
            java.util.Arrays.asList(MediaFormat.v3GPP, MediaFormat.WEBM, MediaFormat.MPEG_4);

    private ListHelper() {
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Video
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Index, in videoStreams, of the stream that best matches the preferred resolution; -1 for an
     * empty list.
     */
    public static int getDefaultResolutionIndex(Context context, List<VideoStream> videoStreams) {
        return getResolutionIndex(videoStreams, getPreferredResolution(context));
    }

    /**
     * The playable (not video-only) stream best matching the preferred resolution, or null.
     */
    public static VideoStream getVideoStream(StreamInfo info) {
        if (info == null) return null;
        List<VideoStream> candidates = new ArrayList<>();
        for (VideoStream stream : nonNull(info.getVideoStreams())) {
            if (stream != null && !stream.isVideoOnly && !TextUtils.isEmpty(stream.url)) {
                candidates.add(stream);
            }
        }
        if (candidates.isEmpty()) return null;
        sortStreamList(candidates, false);
        int index = getResolutionIndex(candidates, getPreferredResolution(UiUtils.getContext()));
        return candidates.get(index < 0 ? 0 : index);
    }

    /**
     * Joins the video streams and, when allowed, the video-only ones, drops duplicates and sorts
     * them by resolution (highest first unless ascendingOrder).
     */
    public static List<VideoStream> getSortedStreamVideosList(Context context, List<VideoStream> videoStreams,
                                                              List<VideoStream> videoOnlyStreams, boolean ascendingOrder) {
        boolean showHigherResolutions = false;
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            showHigherResolutions = preferences.getBoolean(SHOW_HIGHER_RESOLUTIONS_KEY, false);
        }
        return getSortedStreamVideosList(showHigherResolutions, videoStreams, videoOnlyStreams, ascendingOrder);
    }

    static List<VideoStream> getSortedStreamVideosList(boolean showHigherResolutions, List<VideoStream> videoStreams,
                                                       List<VideoStream> videoOnlyStreams, boolean ascendingOrder) {
        List<VideoStream> result = new ArrayList<>();
        for (VideoStream stream : nonNull(videoStreams)) {
            if (stream == null) continue;
            if (!showHigherResolutions && isHigherResolution(stream.resolution)) continue;
            if (!Stream.containSimilarStream(stream, result)) result.add(stream);
        }
        for (VideoStream stream : nonNull(videoOnlyStreams)) {
            if (stream == null) continue;
            // Video-only streams are kept only for resolutions the regular streams lack.
            if (!showHigherResolutions && isHigherResolution(stream.resolution)) continue;
            if (hasResolution(result, stream.resolution)) continue;
            if (!Stream.containSimilarStream(stream, result)) result.add(stream);
        }
        sortStreamList(result, ascendingOrder);
        return result;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Audio
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * The audio stream of the preferred format with the highest bitrate; when no stream has that
     * format, the highest bitrate of any format. Null when the info has no audio.
     */
    public static AudioStream getAudioStream(StreamInfo info) {
        if (info == null) return null;
        List<AudioStream> audioStreams = nonNull(info.getAudioStreams());
        if (audioStreams.isEmpty()) return null;
        MediaFormat preferred = getPreferredAudioFormat();
        AudioStream best = null;
        AudioStream bestOfPreferred = null;
        for (AudioStream stream : audioStreams) {
            if (stream == null || TextUtils.isEmpty(stream.url)) continue;
            if (best == null || stream.average_bitrate > best.average_bitrate) {
                best = stream;
            }
            if (preferred != null && stream.mediaFormat == preferred
                    && (bestOfPreferred == null || stream.average_bitrate > bestOfPreferred.average_bitrate)) {
                bestOfPreferred = stream;
            }
        }
        return bestOfPreferred != null ? bestOfPreferred : best;
    }

    public static int getDefaultAudioFormatIndex(List<AudioStream> audioStreams) {
        if (audioStreams == null || audioStreams.isEmpty()) return -1;
        MediaFormat preferred = getPreferredAudioFormat();
        int result = 0;
        int bestBitrate = -2;
        for (int i = 0; i < audioStreams.size(); i++) {
            AudioStream stream = audioStreams.get(i);
            if (stream == null) continue;
            if (preferred != null && stream.mediaFormat == preferred && stream.average_bitrate > bestBitrate) {
                bestBitrate = stream.average_bitrate;
                result = i;
            }
        }
        return result;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Utils
    //////////////////////////////////////////////////////////////////////////*/

    private static String getPreferredResolution(Context context) {
        if (context == null) return DEFAULT_RESOLUTION;
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(DEFAULT_RESOLUTION_KEY, DEFAULT_RESOLUTION);
    }

    /**
     * Reads the same audio quality setting the player screens show. Null when unreadable.
     */
    private static MediaFormat getPreferredAudioFormat() {
        try {
            Context context = UiUtils.getContext();
            String value = SharedPreferencesUtil.getString(context,
                    UiUtils.getString(R.string.default_audio_format_value), UiUtils.getString(R.string.audio_webm_key));
            if (value == null) return null;
            String lower = value.toLowerCase(Locale.ROOT);
            if (lower.contains("m4a")) return MediaFormat.M4A;
            if (lower.contains("mp3")) return MediaFormat.MP3;
            if (lower.contains("webm")) return MediaFormat.WEBMA;
        } catch (Exception e) {
            // fall through: no preference
        }
        return null;
    }

    /**
     * Stream whose resolution equals target, else the highest one below it, else the lowest one.
     * The list must be sorted highest first.
     */
    private static int getResolutionIndex(List<VideoStream> videoStreams, String target) {
        if (videoStreams == null || videoStreams.isEmpty()) return -1;
        if (BEST_RESOLUTION.equals(target)) return 0;
        int targetValue = resolutionValue(target);
        int bestIndex = -1;
        int bestValue = -1;
        int lowestIndex = 0;
        int lowestValue = Integer.MAX_VALUE;
        for (int i = 0; i < videoStreams.size(); i++) {
            VideoStream stream = videoStreams.get(i);
            int value = resolutionValue(stream == null ? null : stream.resolution);
            if (value == targetValue) return i;
            if (value < targetValue && value > bestValue) {
                bestValue = value;
                bestIndex = i;
            }
            if (value < lowestValue) {
                lowestValue = value;
                lowestIndex = i;
            }
        }
        return bestIndex != -1 ? bestIndex : lowestIndex;
    }

    /**
     * "720p60" gives 720, "1080p" gives 1080, anything unreadable gives 0.
     */
    private static int resolutionValue(String resolution) {
        if (resolution == null) return 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < resolution.length(); i++) {
            char c = resolution.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        if (digits.length() == 0) return 0;
        try {
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isHigherResolution(String resolution) {
        return resolutionValue(resolution) > 720;
    }

    private static boolean hasResolution(List<VideoStream> streams, String resolution) {
        for (VideoStream stream : streams) {
            if (resolutionValue(stream.resolution) == resolutionValue(resolution)) return true;
        }
        return false;
    }

    /**
     * Orders by resolution, then by format ranking (MPEG-4 preferred), highest first unless
     * ascendingOrder.
     */
    private static void sortStreamList(List<VideoStream> videoStreams, final boolean ascendingOrder) {
        Collections.sort(videoStreams, new Comparator<VideoStream>() {
            @Override
            public int compare(VideoStream o1, VideoStream o2) {
                int result = resolutionValue(o1.resolution) - resolutionValue(o2.resolution);
                if (result == 0) {
                    result = VIDEO_FORMAT_QUALITY_RANKING.indexOf(o1.mediaFormat)
                            - VIDEO_FORMAT_QUALITY_RANKING.indexOf(o2.mediaFormat);
                }
                return ascendingOrder ? result : -result;
            }
        });
    }

    private static <T> List<T> nonNull(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
