/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads;

import android.content.Context;
import android.view.View;

import com.calsavex.ads.containers.BannerAdContainer;

/**
 * Placement for banner ads.
 */
public class BannerPlacement extends Placement {

    public BannerPlacement(String placementId) {
        super(placementId);
    }

    /**
     * The banner of the given request wrapped in its container, or null when it cannot be built.
     */
    public View getBanner(Context context, String requestId) {
        return new BannerAdContainer(context, this, requestId).getContainedView();
    }
}
