/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.exceptions;

/**
 * Checked error raised by the SDK's public calls (unknown placement, SDK not initialized, wrong ad
 * type for a container, a provider loaded twice).
 */
public class DioSdkException extends Exception {

    public DioSdkException(String message) {
        super(message);
    }
}
