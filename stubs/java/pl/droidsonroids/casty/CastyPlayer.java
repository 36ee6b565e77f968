/* Stand-in for the Casty library (not served by any registry): written from this app's calls.
 * Casting needs a Google Cast receiver device, which no test host has: this player is never
 * connected, so every load reports false and nothing is sent anywhere. */
package pl.droidsonroids.casty;

/**
 * Controls playback on the connected cast device.
 */
public class CastyPlayer {
    private final Casty casty;

    CastyPlayer(Casty casty) {
        this.casty = casty;
    }

    /**
     * Loads the media on the connected device and starts it. False when no device is connected,
     * which in this stand-in is always.
     */
    public boolean loadMediaAndPlay(MediaData mediaData) {
        if (mediaData == null) throw new IllegalArgumentException("mediaData is null");
        return casty.isConnected();
    }
}
