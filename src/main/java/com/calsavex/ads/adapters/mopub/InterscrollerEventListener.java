/*
 * Forwards events of a loaded interscroller ad to the adapter's MoPub interaction listener,
 * reached through the load and request listeners that created it.
 */
package com.calsavex.ads.adapters.mopub;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.listeners.AdEventListener;
import com.mopub.mobileads.MoPubErrorCode;

class InterscrollerEventListener implements AdEventListener {
    final InterscrollerLoadListener loadListener;

    InterscrollerEventListener(InterscrollerLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdCompleted(Ad ad) {
        // Completion is forwarded as a dismissal without checking the ad's placement; only a null
        // interaction listener stops it.
        if (loadListener.requestListener.adapter.interactionListener() != null)
            loadListener.requestListener.adapter.interactionListener().onAdDismissed();
    }

    @Override
    public void onClicked(Ad ad) {
        // Events for an ad of another placement, or arriving when MoPub has set no interaction
        // listener, are dropped.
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
            // Any show failure is reported to MoPub as INTERNAL_ERROR, whatever the cause.
            loadListener.requestListener.adapter.interactionListener().onAdFailed(MoPubErrorCode.INTERNAL_ERROR);
        }
    }

    @Override
    public void onShown(Ad ad) {
        if (ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId) &&
                loadListener.requestListener.adapter.interactionListener() != null) {
            // Load turned off automatic tracking, so the impression is reported here together with
            // the show.
            loadListener.requestListener.adapter.interactionListener().onAdShown();
            loadListener.requestListener.adapter.interactionListener().onAdImpression();
        }
    }
}
