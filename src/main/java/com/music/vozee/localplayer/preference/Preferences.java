package com.music.vozee.localplayer.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.music.vozee.base.App;

/**
 * Settings of the local player, kept in their own SharedPreferences file. The play mode is the
 * PlayModeEnum value (0 loop, 1 shuffle, 2 single). The scan filters are strings: the size in
 * kilobytes and the duration in seconds; "0" (the default) filters nothing.
 */
public class Preferences {
    private static final String PREFERENCES_NAME = "localplayer_preferences";

    private static final String PLAY_MODE = "play_mode";
    private static final String FILTER_SIZE = "filter_size";
    private static final String FILTER_TIME = "filter_time";

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getPlayMode() {
        return getInt(PLAY_MODE, 0);
    }

    public static void savePlayMode(int mode) {
        saveInt(PLAY_MODE, mode);
    }

    public static String getFilterSize() {
        return getString(FILTER_SIZE, "0");
    }

    public static String getFilterTime() {
        return getString(FILTER_TIME, "0");
    }

    private static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    private static void saveInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    private static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    private static SharedPreferences getPreferences() {
        if (sContext == null) {
            init(App.getContext());
        }
        return sContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
