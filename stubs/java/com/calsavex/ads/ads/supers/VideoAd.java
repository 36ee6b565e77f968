/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.ads.supers;

import com.calsavex.ads.ads.AdUnit;

/**
 * Base of the video ad formats. The stand-in serves no video, so nothing extends it but
 * OutStreamVideo and no instance is ever built.
 */
public abstract class VideoAd extends AdUnit {
}
