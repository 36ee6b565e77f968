/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.ads;

import android.view.View;

import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.ads.supers.VideoAd;
import com.calsavex.ads.exceptions.AdViewException;

/**
 * Out-stream video ad format. The stand-in builds none (AdUnit.factory returns null).
 */
public abstract class OutStreamVideo extends VideoAd implements InfeedAdInterface {

    /**
     * Throws until render has built the player view.
     */
    @Override
    public View getView() throws AdViewException {
        if (view == null) {
            throw new AdViewException("Player is not defined");
        }
        return view;
    }
}
