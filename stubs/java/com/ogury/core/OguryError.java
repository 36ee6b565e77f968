/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package com.ogury.core;

/**
 * Error reported by the Ogury SDKs: a code and a message.
 */
public class OguryError extends Exception {

    private final int errorCode;

    public OguryError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
