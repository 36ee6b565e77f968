/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.ads;

import android.view.View;

import com.calsavex.ads.ads.supers.InfeedAdInterface;

/**
 * 300x250 ad format. The stand-in builds none (AdUnit.factory returns null).
 */
public abstract class MediumRectangle extends AdUnit implements InfeedAdInterface {

    @Override
    public View getView() {
        return view;
    }
}
