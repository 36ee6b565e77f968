package com.music.vozee.newplayer.util;

import java.util.Locale;

/**
 * Text formatting for durations shown by the players and lists.
 */
public class Localization {

    private Localization() {
    }

    /**
     * Formats a duration given in seconds: 65 gives "1:05", 3725 gives "1:02:05", 90061 gives
     * "1:01:01:01". Negative values count as 0.
     */
    public static String getDurationString(long duration) {
        if (duration < 0) {
            duration = 0;
        }
        long days = duration / (24 * 60 * 60L);
        long hours = duration % (24 * 60 * 60L) / (60 * 60L);
        long minutes = duration % (24 * 60 * 60L) % (60 * 60L) / 60L;
        long seconds = duration % 60L;

        if (days > 0) {
            return String.format(Locale.US, "%d:%02d:%02d:%02d", days, hours, minutes, seconds);
        } else if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%d:%02d", minutes, seconds);
        }
    }
}
