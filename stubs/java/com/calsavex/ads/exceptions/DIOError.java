/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.exceptions;

/**
 * Error reported to listeners (no fill, no ads, init failure...): a code and a readable message.
 */
public class DIOError {

    private final DioErrorCode errorCode;
    private final String message;

    public DIOError(DioErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public DioErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorCode + ": " + message;
    }
}
