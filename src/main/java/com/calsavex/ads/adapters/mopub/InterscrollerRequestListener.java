/*
 * Receives the answer to an interscroller ad request and starts loading the returned provider, or
 * reports no fill to MoPub.
 */
package com.calsavex.ads.adapters.mopub;

import android.content.Context;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdRequestListener;
import com.mopub.mobileads.MoPubErrorCode;

class InterscrollerRequestListener implements AdRequestListener {
    final InterscrollerAdapter adapter;
    final Context context;

    InterscrollerRequestListener(InterscrollerAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onAdReceived(AdProvider adProvider) {
        // The load listener is set before loadAd so the load result goes to it; a DioSdkException
        // from loadAd is printed and reported as ADAPTER_CONFIGURATION_ERROR.
        adProvider.setAdLoadListener(new InterscrollerLoadListener(this));
        try {
            adProvider.loadAd();
        } catch (DioSdkException e) {
            e.printStackTrace();
            adapter.loadListener().onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onNoAds(DIOError error) {
        // No ads from the request map to NETWORK_NO_FILL.
        adapter.loadListener().onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }
}
