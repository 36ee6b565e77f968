/*
 * Formats player values as display text: a millisecond count as a clock string, a speed as a
 * multiplier and a pitch as a percentage. The formatters are shared statics, so each method locks
 * the one it uses.
 */
package com.music.vozee.newplayer.player.helper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Formatter;
import java.util.Locale;

/**
 * Formatting helpers for the player controls.
 */
public class PlayerHelper {
    private PlayerHelper() {
    }

    private static final StringBuilder stringBuilder = new StringBuilder();
    /**
     * The Formatter appends into the shared builder, so each call must clear the builder under its
     * lock before formatting, or the results would run together.
     */
    private static final Formatter stringFormatter = new Formatter(stringBuilder, Locale.getDefault());
    /**
     * DecimalFormat is not thread-safe, hence the locks in formatSpeed and formatPitch; the
     * pattern keeps up to two decimals and drops trailing zeros, so 2f gives "2x".
     */
    private static final NumberFormat speedFormatter = new DecimalFormat("0.##x");
    /**
     * The percent pattern multiplies the value by 100 before formatting, so 0.8f gives "80%".
     */
    private static final NumberFormat pitchFormatter = new DecimalFormat("##%");

    /**
     * 0 gives "00:00", 65000 gives "01:05", 3725000 gives "1:02:05".
     */
    public static String getTimeString(int milliSeconds) {
        // Negative input is treated as zero, so -500 comes out as "00:00".
        if (milliSeconds < 0) milliSeconds = 0;
        long seconds = (milliSeconds % 60000L) / 1000L;
        long minutes = (milliSeconds % 3600000L) / 60000L;
        long hours = (milliSeconds % 86400000L) / 3600000L;
        long days = (milliSeconds % (86400000L * 7L)) / 86400000L;

        synchronized (stringBuilder) {
            stringBuilder.setLength(0);
            return days > 0 ? stringFormatter.format("%d:%02d:%02d:%02d", days, hours, minutes, seconds).toString()
                    : hours > 0 ? stringFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                    : stringFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 1.5f gives "1.5x".
     */
    public static String formatSpeed(float speed) {
        synchronized (speedFormatter) {
            return speedFormatter.format(speed);
        }
    }

    /**
     * 1.25f gives "125%".
     */
    public static String formatPitch(float pitch) {
        synchronized (pitchFormatter) {
            return pitchFormatter.format(pitch);
        }
    }
}
