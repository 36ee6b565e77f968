package com.music.vozee.view.videogesture;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Reads the system screen brightness, 0 to 255, used as the starting point of a brightness swipe
 * when the player window has no brightness of its own.
 */
public class BrightnessHelper {

    private static final int DEFAULT_BRIGHTNESS = 127;

    private final ContentResolver mResolver;

    public BrightnessHelper(Context context) {
        mResolver = context.getContentResolver();
    }

    /**
     * System brightness 0 to 255; the middle value when it cannot be read.
     */
    public int getBrightness() {
        try {
            return Settings.System.getInt(mResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return DEFAULT_BRIGHTNESS;
        }
    }
}
