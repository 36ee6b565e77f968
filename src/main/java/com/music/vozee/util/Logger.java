/*
 * Thin per-level wrappers over android.util.Log in which the caller's title becomes the log tag.
 * Each call is gated on LOG_ENABLE.
 */
package com.music.vozee.util;

import android.util.Log;

public class Logger {

    /**
     * Because this is a compile-time constant, changing it to false lets the compiler drop the Log
     * calls in every method.
     */
    private static final boolean LOG_ENABLE = true;

    public static void i(String title, String message) {
        if (LOG_ENABLE) {
            Log.i(title, message);
        }
    }

    public static void v(String title, String message) {
        if (LOG_ENABLE) {
            Log.v(title, message);
        }
    }

    public static void d(String title, String message) {
        if (LOG_ENABLE) {
            Log.d(title, message);
        }
    }

    public static void w(String title, String message) {
        if (LOG_ENABLE) {
            Log.w(title, message);
        }
    }

    public static void e(String title, String message) {
        if (LOG_ENABLE) {
            Log.e(title, message);
        }
    }
}
