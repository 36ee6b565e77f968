/*
 * Handles the result of loading a medium rectangle ad. It checks the ad's type and placement,
 * stores the ad on the adapter, asks the placement for the view of the recorded request, reports
 * the load to MoPub and attaches an event listener.
 */
package com.calsavex.ads.adapters.mopub;

import com.calsavex.ads.Controller;
import com.calsavex.ads.MediumRectanglePlacement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdLoadListener;
import com.mopub.mobileads.MoPubErrorCode;

class MediumRectangleLoadListener implements AdLoadListener {
    final MediumRectangleRequestListener requestListener;

    MediumRectangleLoadListener(MediumRectangleRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onFailedToLoad(DIOError error) {
        // Every load failure maps to NETWORK_NO_FILL.
        requestListener.adapter.loadListener().onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onLoaded(Ad ad) {
        // Ads not implementing InfeedAdInterface are ignored, and nothing is reported to MoPub.
        if (!(ad instanceof InfeedAdInterface)) {
            return;
        }

        // An ad for another placement is not stored and is reported as a failed load.
        if (!ad.getPlacementId().equals(requestListener.adapter.placementId)) {
            requestListener.adapter.loadListener().onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }
        requestListener.adapter.currentAd = ad;
        if (requestListener.adapter.currentAd.getPlacementId().equals(requestListener.adapter.placementId)) {
            MediumRectanglePlacement placement = null;
            try {
                // A DioSdkException here leaves placement null, which the branch below reports as
                // INLINE_LOAD_ERROR.
                placement = (MediumRectanglePlacement) Controller.getInstance().getPlacement(requestListener.adapter.placementId);
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
            if (placement != null) {
                // The view is built for the request id that requestAd recorded, using the context
                // passed to load.
                requestListener.adapter.adView = placement.getMediumRectangle(requestListener.context, requestListener.adapter.requestId);
                requestListener.adapter.loadListener().onAdLoaded();
            } else {
                requestListener.adapter.loadListener().onAdLoadFailed(MoPubErrorCode.INLINE_LOAD_ERROR);
            }
        }

        // Attached both after a successful load and after a missing placement; the early returns
        // above skip it.
        requestListener.adapter.currentAd.setEventListener(new MediumRectangleEventListener(this));
    }
}
