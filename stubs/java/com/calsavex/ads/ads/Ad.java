/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.ads;

import android.content.Context;

import com.calsavex.ads.listeners.AdEventListener;

/**
 * An ad received for a placement and request. Its events go to the listener set with
 * setEventListener.
 */
public abstract class Ad {

    protected String placementId;
    protected String requestId;
    protected AdEventListener eventListener;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The stand-in has no creative to play, so showing always reports onFailedToShow and never
     * onShown or onAdCompleted.
     */
    public void showAd(Context context) {
        if (eventListener != null) {
            eventListener.onFailedToShow(this);
        }
    }

    /**
     * Releases what the ad holds. An ad that was never shown reports no onClosed.
     */
    public abstract void close();
}
