/*
 * Handles the load result of a provider's ad for the out-stream adapter. When an ad loads, it
 * stores the ad and a new ad view on the adapter. If the placement ids match, it binds the
 * placement's out-stream container to that view and reports success to MoPub; otherwise it reports
 * a failed load. Either way it then attaches an OutStreamAdEventListener so later playback events
 * reach the adapter.
 */
package com.calsavex.ads.adapters.mopub;

import com.calsavex.ads.OutStreamVideoPlacement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.containers.OutStreamVideoAdContainer;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.listeners.AdLoadListener;
import com.mopub.mobileads.MoPubErrorCode;

class OutStreamAdLoadListener implements AdLoadListener {
    final OutStreamAdRequestListener requestListener;


    OutStreamAdLoadListener(OutStreamAdRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void onLoaded(Ad ad) {

        // Ads that are not in-feed are dropped here with no callback to MoPub.
        if(!(ad instanceof InfeedAdInterface))
            return;

        this.requestListener.adapter.ad = ad;
        this.requestListener.adapter.adView = OutStreamVideoAdContainer.getAdView(requestListener.context);

        if(this.requestListener.adapter.ad.getPlacementId().equals(this.requestListener.adapter.placementId)) {
            // The cast assumes the request's placement is an OutStreamVideoPlacement; the
            // container is looked up by this request's id.
            OutStreamVideoAdContainer container =
                    ((OutStreamVideoPlacement) requestListener.placement).getOutStreamVideoContainer(requestListener.context, requestListener.request.getId());
            container.bindTo(this.requestListener.adapter.adView);
            this.requestListener.adapter.loadListener().onAdLoaded();
        }
        else {
            this.requestListener.adapter.loadListener().onAdLoadFailed(MoPubErrorCode.INLINE_LOAD_ERROR);
        }

        // Runs after either branch, so an ad with a mismatched placement still gets an event
        // listener.
        this.requestListener.adapter.ad.setEventListener(new OutStreamAdEventListener(this));
    }

    @Override
    public void onFailedToLoad(DIOError dioError) {
        this.requestListener.adapter.loadListener().onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }
}
