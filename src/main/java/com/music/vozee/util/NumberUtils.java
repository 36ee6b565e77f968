package com.music.vozee.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Short forms of large counts.
 */
public class NumberUtils {

    /**
     * 999 stays "999", 1500 gives "1.5K", 2300000 gives "2.3M" and 4100000000 gives "4.1B".
     * One decimal is kept and a trailing ".0" is dropped.
     */
    public static String getNumFm(Context context, long count) {
        return format(count);
    }

    /**
     * Same as the numeric form for a decimal string; other text is returned unchanged, and null or
     * empty gives "0".
     */
    public static String getNumFm(Context context, String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            return format(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    static String format(long count) {
        if (count < 0) {
            return "-" + format(-count);
        }
        if (count < 1000L) {
            return String.valueOf(count);
        }
        double value;
        String unit;
        if (count < 1000000L) {
            value = count / 1000d;
            unit = "K";
        } else if (count < 1000000000L) {
            value = count / 1000000d;
            unit = "M";
        } else {
            value = count / 1000000000d;
            unit = "B";
        }
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + unit;
    }
}
