/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package io.presage.interstitial.optinvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.presage.common.AdConfig;

/**
 * Opt-in (rewarded) video ad. load always ends in onAdNotAvailable (no fill), so isLoaded stays
 * false, show does nothing and onAdRewarded is never called.
 */
public class PresageOptinVideo {

    private static final String TAG = "Presage";

    private final AdConfig config;
    private PresageOptinVideoCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PresageOptinVideo(Context context, AdConfig config) {
        this.config = config;
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        this.callback = callback;
    }

    public void load() {
        Log.d(TAG, "opt-in video no fill: " + (config != null ? config.getAdUnitId() : null));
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

    public void show() {
    }
}
