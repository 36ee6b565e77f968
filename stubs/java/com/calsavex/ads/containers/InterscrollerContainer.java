/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.containers;

import android.content.Context;
import android.widget.RelativeLayout;

import com.calsavex.ads.InterscrollerPlacement;

/**
 * Holds the interscroller ad of one request of a placement. The stand-in never loads an
 * interscroller ad, so a container is only kept, never bound.
 */
public class InterscrollerContainer {

    private Context context;
    private final InterscrollerPlacement placement;
    private final String adRequestId;
    private final Integer adViewIndexOffset;

    public InterscrollerContainer(Context context, InterscrollerPlacement placement, String adRequestId, Integer adViewIndexOffset) {
        this.context = context;
        this.placement = placement;
        this.adRequestId = adRequestId;
        this.adViewIndexOffset = adViewIndexOffset;
    }

    /**
     * Builds the full-width, wrap-height layout an interscroller ad is bound into.
     */
    public static RelativeLayout getAdView(Context context) {
        RelativeLayout view = new RelativeLayout(context);
        view.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )
        );
        return view;
    }
}
