/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package io.presage.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.presage.common.AdConfig;

/**
 * Interstitial ad. load always ends in onAdNotAvailable (no fill), so isLoaded stays false and
 * show does nothing.
 */
public class PresageInterstitial {

    private static final String TAG = "Presage";

    private final AdConfig config;
    private PresageInterstitialCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PresageInterstitial(Context context, AdConfig config) {
        this.config = config;
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public void load() {
        Log.d(TAG, "interstitial no fill: " + (config != null ? config.getAdUnitId() : null));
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
