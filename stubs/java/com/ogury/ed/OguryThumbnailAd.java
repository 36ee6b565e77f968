/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package com.ogury.ed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.presage.common.AdConfig;

/**
 * Small floating video ad. load always ends in onAdNotAvailable (no fill), so isLoaded stays false
 * and show does nothing.
 */
public class OguryThumbnailAd {

    private static final String TAG = "Ogury";

    private final AdConfig config;
    private OguryThumbnailAdCallback callback;
    private Class<? extends Activity>[] blackListActivities;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OguryThumbnailAd(Context context, AdConfig config) {
        this.config = config;
    }

    public void setCallback(OguryThumbnailAdCallback callback) {
        this.callback = callback;
    }

    /**
     * Activities the thumbnail must not be shown over.
     */
    @SafeVarargs
    public final void setBlackListActivities(Class<? extends Activity>... activities) {
        this.blackListActivities = activities;
    }

    public void load() {
        Log.d(TAG, "thumbnail no fill: " + (config != null ? config.getAdUnitId() : null));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdNotAvailable();
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, OguryThumbnailGravity gravity, int xMargin, int yMargin) {
    }
}
