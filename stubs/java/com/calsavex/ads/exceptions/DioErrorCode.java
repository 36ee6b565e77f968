/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.exceptions;

/**
 * Error codes carried by DIOError.
 */
public enum DioErrorCode {
    ErrorNoFill,
    ErrorNoAds,
    ErrorNoDataSectionInResponse,
    ErrorLoadingProviderMoreThanOnce,
    ErrorMisc
}
