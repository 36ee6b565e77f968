/*
 * Reads and writes single typed values in the preference file named by SPUtil.FILE_NAME, so keys
 * are shared with SPUtil; each setter commits its own edit with apply().
 */
package com.music.vozee.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed getters and setters over the preference file shared with SPUtil.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences getSp(Context context) {
        // The same file name and mode as SPUtil.getSp are what let the two classes read each
        // other's keys.
        return context.getApplicationContext().getSharedPreferences(SPUtil.FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns defValue when the key is absent; a key stored as another type, such as
     * an int read here, makes SharedPreferences throw ClassCastException.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() returns before the disk write finishes, yet a get right after in the same
        // process already sees the new value.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }
}
