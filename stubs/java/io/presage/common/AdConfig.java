/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package io.presage.common;

/**
 * Ad unit an ad object loads from.
 */
public class AdConfig {

    private final String adUnitId;

    public AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
