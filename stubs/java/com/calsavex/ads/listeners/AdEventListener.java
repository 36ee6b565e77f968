/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.listeners;

import com.calsavex.ads.ads.Ad;

/**
 * Events of an ad once it is loaded.
 */
public interface AdEventListener {
    void onShown(Ad ad);

    void onFailedToShow(Ad ad);

    void onClicked(Ad ad);

    void onAdCompleted(Ad ad);

    void onClosed(Ad ad);
}
