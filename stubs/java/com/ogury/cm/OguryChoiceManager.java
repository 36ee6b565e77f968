/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package com.ogury.cm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ogury.core.OguryError;

/**
 * Consent manager. The stand-in has no consent form to show, so ask always reports onError on the
 * main thread and records no answer.
 */
public class OguryChoiceManager {

    /**
     * The user's answer to the consent form.
     */
    public enum Answer {
        NO_ANSWER
    }

    private static boolean initialized = false;

    public static void initialize(Context context, String assetKey, OguryCmConfig config) {
        initialized = context != null && assetKey != null;
    }

    public static void ask(Activity activity, final OguryConsentListener listener) {
        if (listener == null) {
            return;
        }
        final String message = initialized ? "Consent form not available" : "Consent manager not initialized";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OguryError(0, message));
            }
        });
    }
}
