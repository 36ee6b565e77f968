/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.listeners;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.exceptions.DIOError;

/**
 * Result of AdRequest.requestAd: a provider holding the ads received, or no ads.
 */
public interface AdRequestListener {
    void onAdReceived(AdProvider adProvider);

    void onNoAds(DIOError error);
}
