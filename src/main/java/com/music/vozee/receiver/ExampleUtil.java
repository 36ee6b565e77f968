package com.music.vozee.receiver;

import android.text.TextUtils;

/**
 * Small helpers for the push receivers.
 */
public class ExampleUtil {

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }
}
