/*
 * Handles the outcome of loading an interscroller ad. On success it stores the ad on the adapter,
 * builds the ad view and container, reports the load to MoPub and attaches an event listener for
 * later events.
 */
package com.calsavex.ads.adapters.mopub;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;
import com.calsavex.ads.containers.InterscrollerContainer;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdLoadListener;
import com.mopub.mobileads.MoPubErrorCode;

class InterscrollerLoadListener implements AdLoadListener {
    final InterscrollerRequestListener requestListener;

    InterscrollerLoadListener(InterscrollerRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onFailedToLoad(DIOError error) {
        // Every load failure maps to NETWORK_NO_FILL, whatever the error says.
        requestListener.adapter.loadListener().onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onLoaded(Ad ad) {

        // Ads of any other kind are ignored, so MoPub hears nothing from this call.
        if (!(ad instanceof InterscrollerAdInterface)) {
            return;
        }

        requestListener.adapter.currentAd = ad;
        if (requestListener.adapter.currentAd.getPlacementId().equals(requestListener.adapter.placementId)) {
            requestListener.adapter.adView = InterscrollerContainer.getAdView(requestListener.context);
            try {
                InterscrollerPlacement placement = (InterscrollerPlacement) Controller.getInstance().getPlacement(requestListener.adapter.placementId);
                // The container is looked up by the request id that requestAd recorded, and it
                // stays in the controller until the next requestAd or onInvalidate.
                InterscrollerContainer container = placement.getContainer(requestListener.context, requestListener.adapter.requestId, null);
                Controller.getInstance().setStoredContainer(container);

                requestListener.adapter.loadListener().onAdLoaded();
            } catch (DioSdkException e) {
                e.printStackTrace();
                requestListener.adapter.loadListener().onAdLoadFailed(MoPubErrorCode.INLINE_LOAD_ERROR);
                // On this path no event listener is attached.
                return;
            }
        } else {
            requestListener.adapter.loadListener().onAdLoadFailed(MoPubErrorCode.INLINE_LOAD_ERROR);
        }

        // Reached after a success and after a placement mismatch, so a mismatched ad still sends
        // its events, which the event listener filters by placement.
        requestListener.adapter.currentAd.setEventListener(new InterscrollerEventListener(this));
    }
}
