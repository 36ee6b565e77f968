/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.exceptions;

/**
 * Raised when an ad's view (or its player) is asked for before the ad has built it.
 */
public class AdViewException extends Exception {

    public AdViewException(String message) {
        super(message);
    }
}
