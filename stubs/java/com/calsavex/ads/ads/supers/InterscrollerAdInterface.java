/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.ads.supers;

/**
 * Marks ads that can be shown in an InterscrollerContainer.
 */
public interface InterscrollerAdInterface {
}
