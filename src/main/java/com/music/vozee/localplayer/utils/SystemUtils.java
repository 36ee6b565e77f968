package com.music.vozee.localplayer.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Device checks for the music scan.
 */
public class SystemUtils {

    /**
     * True on Meizu's Flyme system, whose MediaStore does not set IS_MUSIC reliably.
     */
    public static boolean isFlyme() {
        return contains(Build.DISPLAY, "flyme") || contains(Build.FINGERPRINT, "flyme")
                || contains(Build.MANUFACTURER, "meizu");
    }

    private static boolean contains(String value, String part) {
        return value != null && value.toLowerCase(Locale.US).contains(part);
    }
}
