/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package io.presage;

import android.content.Context;

/**
 * SDK entry point; start registers the app's asset key.
 */
public class Presage {

    private static Presage instance;

    private String assetKey;
    private boolean started = false;

    private Presage() {
    }

    public static synchronized Presage getInstance() {
        if (instance == null) {
            instance = new Presage();
        }
        return instance;
    }

    public void start(String assetKey, Context context) {
        this.assetKey = assetKey;
        this.started = context != null;
    }
}
