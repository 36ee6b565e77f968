/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.exceptions;

/**
 * Checked error raised inside the SDK while requesting, preloading or rendering an ad.
 */
public class DioSdkInternalException extends Exception {

    public DioSdkInternalException(String message) {
        super(message);
    }
}
