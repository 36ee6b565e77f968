/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.ads;

import android.view.View;

import com.calsavex.ads.ads.supers.InfeedAdInterface;

/**
 * Banner ad format. The stand-in builds no banners (AdUnit.factory returns null).
 */
public abstract class Banner extends AdUnit implements InfeedAdInterface {

    /**
     * Position of the ad on the page, sent as "pos" with the request (OpenRTB values).
     */
    public enum Position {
        ABOVE_THE_FOLD(1),
        BELOW_THE_FOLD(3);

        private final int value;

        Position(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
