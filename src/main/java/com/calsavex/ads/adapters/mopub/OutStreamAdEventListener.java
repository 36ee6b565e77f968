/*
 * Turns playback events from a loaded out-stream ad into calls on the adapter's MoPub interaction
 * listener. It reaches the adapter and the Android context only through the load listener it was
 * built with, following loadListener.requestListener, so it shares the adapter's placementId and
 * listeners. Clicks, show failures and impressions are passed on only when the event's placement
 * id matches the adapter's. Completion and close always report a dismissal, and close also
 * schedules removal of the first MoPubView found directly under the activity's content view.
 */
package com.calsavex.ads.adapters.mopub;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.listeners.AdEventListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class OutStreamAdEventListener implements AdEventListener {

    /**
     * Link back to the load chain, set once by the constructor, which
     * OutStreamAdLoadListener.onLoaded calls.
     */
    final private OutStreamAdLoadListener loadListener;

    OutStreamAdEventListener(OutStreamAdLoadListener loadListener) {

        this.loadListener = loadListener;
    }

    @Override
    public void onAdCompleted(Ad ad) {
        // Completion is reported as a dismissal without the placement check that the other
        // callbacks apply.
        loadListener.requestListener.adapter.interactionListener().onAdDismissed();
    }

    @Override
    public void onClicked(Ad ad) {
        if(ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId)) {
            loadListener.requestListener.adapter.interactionListener().onAdClicked();
        }
    }

    @Override
    public void onClosed(Ad ad) {

        // Have to remove the MoPubView from its parent, otherwise it remains in the main content view.
        try {
            // This needs the request context to be an Activity; any other context throws
            // ClassCastException, which the catch below logs before the dismissal is still
            // reported.
            final ViewGroup contentView = ((Activity) loadListener.requestListener.context).findViewById(android.R.id.content);
            for(int i=0;i<contentView.getChildCount();i++) {
                View child = contentView.getChildAt(i);
                if(child instanceof MoPubView) {
                    // Only the first MoPubView is handled. The view itself is captured and
                    // removed after the 1000 ms delay.
                    final View adView = child;
                    // The Runnable runs on the view's UI thread, so onAdDismissed below has
                    // already been sent by the time the view is removed.
                    contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentView.removeView(adView);
                        }
                    }, 1000);
                    break;
                }
            }
        }catch (Exception e) {
            Log.e("dio.adapters.outstream", "Cannot detach MoPubView from main content view.");
            e.printStackTrace();
        }
        // Reached whether the view was found or not, and even if scheduling its removal threw.
        loadListener.requestListener.adapter.interactionListener().onAdDismissed();
    }


    @Override
    public void onFailedToShow(Ad ad) {
        if(ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId)) {
            loadListener.requestListener.adapter.interactionListener().onAdFailed(MoPubErrorCode.INLINE_SHOW_ERROR);
        }

    }

    @Override
    public void onShown(Ad ad) {
        if(ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId)) {
            loadListener.requestListener.adapter.interactionListener().onAdImpression();
        }
    }
}
