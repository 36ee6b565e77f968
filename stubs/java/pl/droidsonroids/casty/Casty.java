/* Stand-in for the Casty library (not served by any registry): written from this app's calls.
 * Casting needs a Google Cast receiver device, which no test host has: this stand-in never finds
 * or connects to a device, so the connect listener is never told "connected". */
package pl.droidsonroids.casty;

import android.app.Activity;

/**
 * Entry point for casting from one activity.
 */
public class Casty {
    private final CastyPlayer player;
    private OnConnectChangeListener onConnectChangeListener;
    private boolean miniController;

    private Casty() {
        this.player = new CastyPlayer(this);
    }

    public static Casty create(Activity activity) {
        if (activity == null) throw new IllegalArgumentException("activity is null");
        return new Casty();
    }

    /**
     * Asks for the mini controller bar under the activity's content while casting.
     */
    public Casty withMiniController() {
        miniController = true;
        return this;
    }

    public boolean hasMiniController() {
        return miniController;
    }

    public CastyPlayer getPlayer() {
        return player;
    }

    /**
     * Always false: no cast device is reachable from this stand-in.
     */
    public boolean isConnected() {
        return false;
    }

    public void setOnConnectChangeListener(OnConnectChangeListener onConnectChangeListener) {
        this.onConnectChangeListener = onConnectChangeListener;
    }

    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }
}
