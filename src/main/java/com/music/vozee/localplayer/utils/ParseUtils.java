package com.music.vozee.localplayer.utils;

/**
 * Lenient number parsing for stored settings.
 */
public class ParseUtils {

    /**
     * Parses a decimal long, ignoring surrounding spaces. Null, empty or malformed text gives 0.
     */
    public static long parseLong(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
