/*
 * Forwards events of a loaded medium rectangle ad to the adapter's MoPub interaction listener,
 * reached through the load and request listeners.
 */
package com.calsavex.ads.adapters.mopub;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.listeners.AdEventListener;
import com.mopub.mobileads.MoPubErrorCode;

class MediumRectangleEventListener implements AdEventListener {
    /**
     * Gives access to the adapter through requestListener.adapter.
     */
    final MediumRectangleLoadListener loadListener;

    MediumRectangleEventListener(MediumRectangleLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Completion is not forwarded to MoPub.
     */
    @Override
    public void onAdCompleted(Ad ad) {

    }

    @Override
    public void onClicked(Ad ad) {
        // Events for an ad of another placement, or arriving with no interaction listener set, are
        // dropped.
        if (ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId) &&
                loadListener.requestListener.adapter.interactionListener() != null) {
            loadListener.requestListener.adapter.interactionListener().onAdClicked();
        }
    }

    @Override
    public void onClosed(Ad ad) {
        if (ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId) &&
                loadListener.requestListener.adapter.interactionListener() != null) {
            loadListener.requestListener.adapter.interactionListener().onAdDismissed();
        }
    }

    @Override
    public void onFailedToShow(Ad ad) {
        if (ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId) &&
                loadListener.requestListener.adapter.interactionListener() != null) {
            // Show failures are reported as INLINE_SHOW_ERROR.
            loadListener.requestListener.adapter.interactionListener().onAdFailed(MoPubErrorCode.INLINE_SHOW_ERROR);
        }
    }

    @Override
    public void onShown(Ad ad) {
        if (ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId) &&
                loadListener.requestListener.adapter.interactionListener() != null) {
            // Only the impression is reported here, since automatic tracking is off; no shown
            // callback is sent.
            loadListener.requestListener.adapter.interactionListener().onAdImpression();
        }
    }
}
