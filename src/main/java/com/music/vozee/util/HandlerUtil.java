/*
 * Lazily creates a single process-wide Handler bound to the main looper and hands it to every
 * caller, so posted work runs on the main thread.
 */
package com.music.vozee.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One shared Handler on the main thread.
 */
public class HandlerUtil extends Handler {

    private static volatile HandlerUtil sInstance;

    private HandlerUtil(Looper looper) {
        super(looper);
    }

    public static HandlerUtil getInstance(Context context) {
        // Double-checked locking on the volatile field; the context only matters on the first
        // call.
        if (sInstance == null) {
            synchronized (HandlerUtil.class) {
                if (sInstance == null) {
                    Looper looper = context != null ? context.getMainLooper() : Looper.getMainLooper();
                    sInstance = new HandlerUtil(looper);
                }
            }
        }
        return sInstance;
    }
}
