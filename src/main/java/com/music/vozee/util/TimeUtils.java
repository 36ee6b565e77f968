package com.music.vozee.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date formatting and time unit conversions.
 */
public class TimeUtils {

    /**
     * Formats a duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour up.
     * For example 185400 gives "03:05" and 3725000 gives "1:02:05". Negative input counts as 0.
     */
    public static String formatDuration(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Day of the given time, "yyyy-MM-dd". Callers compare these strings to detect a new day.
     */
    public static String getNoticeTime2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /**
     * Time of day of the given time, "HH:mm:ss".
     */
    public static String getNoticeTime3(long time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * Full date and time, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNoticeTime4(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * Seconds as "HH:mm:ss", with hours not wrapped at 24. For example 90061 gives "25:01:01".
     */
    public static String secToTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * Whole hours in millis, rounded down.
     */
    public static long millisToHours(long millis) {
        return TimeUnit.MILLISECONDS.toHours(millis);
    }

    public static long hourToMillis(long hours) {
        return TimeUnit.HOURS.toMillis(hours);
    }

    public static long hourToSecond(long hours) {
        return TimeUnit.HOURS.toSeconds(hours);
    }

    public static long minToSecond(long minutes) {
        return TimeUnit.MINUTES.toSeconds(minutes);
    }
}
