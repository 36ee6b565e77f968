/*
 * Wraps Android Log so that level calls pass through one switch, isDebug, and one splitter, show,
 * which cuts text into 4000-character pieces and writes each at the chosen level. The one-argument
 * methods log under the fixed TAG and write MSG instead when given null or empty text. The
 * two-argument methods replace an empty tag with TAG and an empty message with MSG before calling
 * show.
 */
package com.music.vozee.mvc.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    /**
     * Public and mutable; when false, every i, d, e, w and v call returns at once, but a direct
     * call to show still logs.
     */
    public static boolean isDebug = true;
    /**
     * default TAG
     */
    public static final String TAG = "LogShow";
    private LogUtils() {
        // Throwing here also stops creation through reflection, so the class is used only through
        // its static methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Written in place of null or empty text, so an empty call still leaves a visible log line.
     */
    private static final String MSG = "Null_Default: Data is null!";

    public static void i(String s) {
        if (!isDebug) return;
        if (TextUtils.isEmpty(s)) {
            Log.i(TAG, MSG);
            return;
        }
        show(s, "i", TAG);
    }

    public static void d(String s) {
        if (!isDebug) return;
        if (TextUtils.isEmpty(s)) {
            Log.d(TAG, MSG);
            return;
        }
        show(s, "d", TAG);
    }

    public static void e(String s) {
        if (!isDebug) return;
        if (TextUtils.isEmpty(s)) {
            Log.e(TAG, MSG);
            return;
        }
        show(s, "e", TAG);
    }

    public static void w(String s) {
        if (!isDebug) return;
        if (TextUtils.isEmpty(s)) {
            Log.w(TAG, MSG);
            return;
        }
        show(s, "w", TAG);
    }

    public static void v(String s) {
        if (!isDebug) return;
        if (TextUtils.isEmpty(s)) {
            Log.v(TAG, MSG);
            return;
        }
        show(s, "v", TAG);
    }

    public static void i(String tag, String message) {
        if (!isDebug) return;
        // After these two steps show always gets a non-empty message and a non-empty tag.
        tag = TextUtils.isEmpty(tag) ? LogUtils.TAG : tag;
        message = TextUtils.isEmpty(message) ? MSG : message;
        show(message, "i", tag);
    }

    public static void d(String tag, String message) {
        if (!isDebug) return;
        tag = TextUtils.isEmpty(tag) ? LogUtils.TAG : tag;
        message = TextUtils.isEmpty(message) ? MSG : message;
        show(message, "d", tag);
    }

    public static void e(String tag, String message) {
        if (!isDebug) return;
        tag = TextUtils.isEmpty(tag) ? LogUtils.TAG : tag;
        message = TextUtils.isEmpty(message) ? MSG : message;
        show(message, "e", tag);
    }

    public static void w(String tag, String message) {
        if (!isDebug) return;
        tag = TextUtils.isEmpty(tag) ? LogUtils.TAG : tag;
        message = TextUtils.isEmpty(message) ? MSG : message;
        show(message, "w", tag);
    }

    public static void v(String tag, String message) {
        if (!isDebug) return;
        tag = TextUtils.isEmpty(tag) ? LogUtils.TAG : tag;
        message = TextUtils.isEmpty(message) ? MSG : message;
        show(message, "v", tag);
    }


    // Long messages are logged in chunks of 4000 characters
    public static void show(String message, String methodType, String tag) {

        // Start index of the next chunk; it grows by msgFigureSize on each pass until it reaches
        // or passes the message length.
        int msgFlag = 0;

        int msgFigureSize = 4000;

        // Example: a 9000-character message gives chunks 0–4000, 4000–8000 and 8000–9000, so three
        // log lines. An empty message logs nothing, and a null one throws NullPointerException.
        while (msgFlag < message.length()) {

            String showMsg = "";
            // The last piece takes the remainder with substring(msgFlag), so the end index never
            // runs past the string.
            if (message.length() <= msgFlag + msgFigureSize) {
                showMsg = message.substring(msgFlag);
            } else {
                showMsg = message.substring(msgFlag, msgFlag + msgFigureSize);
            }
            msgFlag += msgFigureSize;
            if ("i".equals(methodType)) {
                Log.i(tag, showMsg);
            } else if ("d".equals(methodType)) {
                Log.d(tag, showMsg);
            } else if ("e".equals(methodType)) {
                Log.e(tag, showMsg);
            } else if ("w".equals(methodType)) {
                Log.w(tag, showMsg);
            } else {
                // Any methodType other than i, d, e or w falls through to verbose.
                Log.v(tag, showMsg);
            }
        }
    }
}
