/* Stand-in for the M3U8Downloader library (not served by any registry): written from this app's calls. */
package com.hdl.m3u8.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings in shared preferences as "<key>size" plus one "<key><index>" entry per
 * element.
 */
public class SharedPrefStrListUtil {
    private static final String PREFS_NAME = "m3u8_str_list";

    private SharedPrefStrListUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the stored list; a null list removes it.
     */
    public static void putStrListValue(Context context, String key, List<String> strList) {
        if (strList == null) {
            remove(context, key);
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        removeEntries(prefs(context), editor, key);
        editor.putInt(key + "size", strList.size());
        for (int i = 0; i < strList.size(); i++) {
            editor.putString(key + i, strList.get(i));
        }
        editor.apply();
    }

    /**
     * The stored list, empty when nothing is stored.
     */
    public static List<String> getStrListValue(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        int size = prefs.getInt(key + "size", 0);
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(prefs.getString(key + i, null));
        }
        return list;
    }

    public static void remove(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        removeEntries(prefs, editor, key);
        editor.apply();
    }

    private static void removeEntries(SharedPreferences prefs, SharedPreferences.Editor editor, String key) {
        int size = prefs.getInt(key + "size", 0);
        for (int i = 0; i < size; i++) {
            editor.remove(key + i);
        }
        editor.remove(key + "size");
    }
}
