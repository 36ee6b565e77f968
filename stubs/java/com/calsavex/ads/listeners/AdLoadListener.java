/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.listeners;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.exceptions.DIOError;

/**
 * Result of AdProvider.loadAd.
 */
public interface AdLoadListener {
    void onLoaded(Ad ad);

    void onFailedToLoad(DIOError error);
}
