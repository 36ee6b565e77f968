/*
 * Static logging front end over android.util.Log with a default tag, which setTag can change, and
 * a global switch, which setLog can change. Each i, d, w and v method logs only while the switch
 * is on. The e methods ignore the switch, so errors are always logged.
 */
package com.music.vozee.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    /**
     * Tag used by the single-argument methods; the two-argument forms pass their own tag instead.
     */
    private static String tag = "com.music.vozee";
    private static boolean log = true;

    public static void setTag(String tag) {
        LogUtil.tag = tag;
    }

    public static void setLog(boolean log) {
        LogUtil.log = log;
    }

    public static void i(String info) {
        if (log) {
            Log.i(tag, info);
        }
    }

    public static void i(String tag, String info) {
        if (log) {
            Log.i(tag, info);
        }
    }

    public static void d(String debug) {
        if (log) {
            Log.d(tag, debug);
        }
    }

    public static void d(String tag, String debug) {
        if (log) {
            Log.d(tag, debug);
        }
    }

    public static void w(String warn) {
        if (log) {
            Log.w(tag, warn);
        }
    }

    public static void w(String tag, String warn) {
        if (log) {
            Log.w(tag, warn);
        }
    }

    public static void v(String msg) {
        if (log) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (log) {
            Log.v(tag, msg);
        }
    }

    /**
     * Skips null or empty messages, but logs regardless of the log switch.
     */
    public static void e(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    /**
     * Logs unconditionally, even when msg is empty and even when logging is switched off.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
