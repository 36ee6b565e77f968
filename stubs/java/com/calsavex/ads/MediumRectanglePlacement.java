/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads;

import android.content.Context;
import android.view.View;

import com.calsavex.ads.containers.MediumRectangleAdContainer;

/**
 * Placement for medium rectangle (300x250) ads.
 */
public class MediumRectanglePlacement extends Placement {

    public MediumRectanglePlacement(String placementId) {
        super(placementId);
    }

    /**
     * The ad of the given request wrapped in its container, or null when it cannot be built.
     */
    public View getMediumRectangle(Context context, String requestId) {
        return new MediumRectangleAdContainer(context, this, requestId).getContainedView();
    }
}
