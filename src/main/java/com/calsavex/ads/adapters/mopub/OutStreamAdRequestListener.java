/*
 * Holds the adapter, context, placement and request of one out-stream ad request, and acts as that
 * request's callback. When a provider arrives, it installs an OutStreamAdLoadListener, which reads
 * these fields, and then starts the load. A no-ads result or a load exception becomes a MoPub load
 * failure.
 */
package com.calsavex.ads.adapters.mopub;

import android.content.Context;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.Placement;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdRequestListener;
import com.mopub.mobileads.MoPubErrorCode;

class OutStreamAdRequestListener implements AdRequestListener {
    final OutStreamVideoAdapter adapter;
    final Context context;
    final Placement placement;
    final AdRequest request;

    OutStreamAdRequestListener(OutStreamVideoAdapter adapter, Context context, Placement placement, AdRequest adRequest) {
        this.adapter = adapter;
        this.context = context;
        this.placement = placement;
        this.request = adRequest;
    }

    @Override
    public void onAdReceived(AdProvider adProvider) {
        // Set before loadAd so the provider has a listener ready when its load finishes.
        adProvider.setAdLoadListener(new OutStreamAdLoadListener(this));
        try {
            adProvider.loadAd();
        } catch (DioSdkException err) {
            // A load exception is reported as a configuration error, while onNoAds below reports
            // NETWORK_NO_FILL.
            adapter.loadListener().onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onNoAds(DIOError dioError) {
        adapter.loadListener().onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

}
