/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads;

import android.content.Context;

import com.calsavex.ads.containers.OutStreamVideoAdContainer;

/**
 * Placement for out-stream video ads.
 */
public class OutStreamVideoPlacement extends Placement {

    public OutStreamVideoPlacement(String placementId) {
        super(placementId);
    }

    /**
     * Returns a new container on every call, bound to this placement and the given request id.
     */
    public OutStreamVideoAdContainer getOutStreamVideoContainer(Context context, String requestId) {
        return new OutStreamVideoAdContainer(context, this, requestId);
    }
}
