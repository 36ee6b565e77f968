package com.music.vozee.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed preference access where the value type follows the Java type of the value or default.
 * Shares its file with SharedPreferencesUtil, so a key written by one is readable by the other.
 */
public class SPUtil {

    /**
     * Preference file shared with SharedPreferencesUtil.
     */
    static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long under key. Any other non-null value is
     * stored as its toString(); null removes the key.
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (data == null) {
            editor.remove(key);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            editor.putString(key, data.toString());
        }
        editor.apply();
    }

    /**
     * Reads key with the type of defValue and returns defValue when the key is absent. A default
     * of any other type (or null) reads the value as a String.
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = getSp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        if (!sp.contains(key)) {
            return defValue;
        }
        Object value = sp.getAll().get(key);
        return value != null ? value : defValue;
    }
}
