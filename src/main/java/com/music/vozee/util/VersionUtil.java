package com.music.vozee.util;

import android.content.Context;

/**
 * App version and device identity values sent with requests. Backed by DevicesUtils.
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        return DevicesUtils.getVersionName(context);
    }

    /**
     * Language code of the default locale, e.g. "en" or "ja".
     */
    public static String getLang() {
        return DevicesUtils.getLang();
    }

    /**
     * Screen size as "height*width" in pixels.
     */
    public static String getResolution(Context context) {
        return DevicesUtils.getResolution(context);
    }

    public static String getAndroidID(Context context) {
        return DevicesUtils.getAndroidId(context);
    }
}
