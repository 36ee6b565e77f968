/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.ads.supers;

import android.view.View;

import com.calsavex.ads.exceptions.AdViewException;

/**
 * Ads shown inline in a feed or a container: they give their rendered view.
 */
public interface InfeedAdInterface {
    View getView() throws AdViewException;
}
