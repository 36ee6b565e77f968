/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.demo;

/**
 * Options for a demo ad request. The stand-in ships no demo ads, so there is nothing to choose.
 */
public class DemoOptions {
}
