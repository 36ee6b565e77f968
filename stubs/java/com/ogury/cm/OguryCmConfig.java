/* Stand-in for the Ogury / Presage ad SDK (not served by any registry): written from this app's calls; it serves no ads (loads report "not available", show does nothing, no reward ever). */
package com.ogury.cm;

/**
 * Options of the consent manager; the app uses the defaults.
 */
public class OguryCmConfig {
}
