/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.demo;

import org.json.JSONObject;

/**
 * Source of the built-in demo ads.
 */
public class DemoAdProvider {

    /**
     * Returns the demo ad description ("ad" and "offering") for the options. The stand-in ships no
     * demo creatives, so it returns null and the demo request gets no provider.
     */
    public static JSONObject getDemoAdParams(DemoOptions options) {
        return null;
    }
}
