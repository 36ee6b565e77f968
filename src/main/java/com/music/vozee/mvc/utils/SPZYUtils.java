/*
 * Reads and writes single int, long, boolean and string values in the private SharedPreferences
 * file SPConfig_Home, reached through App's context. Each setter opens an editor, writes one key
 * and commits synchronously, returning whether the write succeeded. Each getter returns the stored
 * value, or the caller's default when the key is absent.
 */
package com.music.vozee.mvc.utils;

import android.content.Context;

import com.music.vozee.base.App;

public class SPZYUtils {
    public static boolean putString(String key, String value) {
        // commit blocks the calling thread until the write finishes, so a call from the main
        // thread waits for it.
        return App.getContext().getSharedPreferences("SPConfig_Home", Context.MODE_PRIVATE).edit().putString(key, value).commit();

    }

    public static boolean putBoolean(String key, boolean value) {
        return App.getContext().getSharedPreferences("SPConfig_Home", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean putLong(String key, long value) {
        return App.getContext().getSharedPreferences("SPConfig_Home", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static boolean putInt(String key, int value) {
        return App.getContext().getSharedPreferences("SPConfig_Home", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return App.getContext().getSharedPreferences("SPConfig_Home", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return App.getContext().getSharedPreferences("SPConfig_Home", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return App.getContext().getSharedPreferences("SPConfig_Home", Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return App.getContext().getSharedPreferences("SPConfig_Home", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * The methods above use the literal rather than this constant, so the two must stay equal to
     * refer to the same file.
     */
    public static final String FILE_NAME = "SPConfig_Home";
}
