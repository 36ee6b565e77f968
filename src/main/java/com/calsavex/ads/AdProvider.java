/*
 * Tries a queue of ad units one at a time until one preloads, and reports the result to one
 * listener. loadAd may run only once. It hands off to preloadNextAd, which takes the head of the
 * queue into currentAd and attaches a preload listener. When the unit reports no-fill or an error,
 * or preload throws, the next unit is tried while any remain. For example, with three units where
 * the first has no fill, the second errors and the third loads, the listener gets a single
 * onLoaded for the third.
 */
package com.calsavex.ads;

import androidx.annotation.NonNull;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.AdLoadListener;

import java.util.LinkedList;
import java.util.Queue;

public class AdProvider {

    public static final String TAG = "AdProvider";

    private Queue<AdUnit> adQueue;
    private AdLoadListener adLoadListener;
    /**
     * Set on the first loadAd call and never cleared, so each provider walks its queue only once.
     */
    private boolean loadStarted = false;
    private AdUnit currentAd;

    public AdProvider(LinkedList<AdUnit> adQueue) {
        this.adQueue = adQueue;
    }

    public AdUnit getAd() {
        return currentAd;
    }

    public int getNumberOfAds() {
        return this.adQueue.size();
    }

    /**
     * Set the listener before calling this. A second call notifies the listener with
     * ErrorLoadingProviderMoreThanOnce and then throws.
     */
    public void loadAd() throws DioSdkException {

        if (loadStarted) {
            if (adLoadListener != null) {
                adLoadListener.onFailedToLoad(new DIOError(DioErrorCode.ErrorLoadingProviderMoreThanOnce, "Loading an AdProvider more than once is not allowed"));
            }
            throw new DioSdkException("Loading an AdProvider more than once is not allowed");
        }

        loadStarted = true;
        preloadNextAd();

    }

    public void setAdLoadListener(@NonNull AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    private void preloadNextAd() {

        // poll removes the head, so getNumberOfAds drops by one per attempt, and currentAd becomes
        // null once the queue is empty.
        currentAd = adQueue.poll();
        if (currentAd != null) {
            currentAd.addPreloadListener(new AdUnit.OnPreloadListener() {
                @Override
                public void onLoaded() {
                    Controller.getInstance().logMessage("Ad loaded. ", 3, TAG);
                    if (adLoadListener != null) {
                        // Passes whatever currentAd holds when the callback runs.
                        adLoadListener.onLoaded(currentAd);
                    }
                }

                @Override
                public void onNoFill() {
                    // An empty queue means this was the last unit, so the whole load ends as
                    // ErrorNoFill; otherwise the next unit is tried.
                    if(adQueue.isEmpty()) {
                        if (adLoadListener != null) {
                            adLoadListener.onFailedToLoad(new DIOError(DioErrorCode.ErrorNoFill, "No fill"));
                            Controller.getInstance().logMessage("No fill. ", 3, TAG);
                        }
                    } else {
                        preloadNextAd();
                    }
                }

                @Override
                public void onError() {
                    // Same fallback as no-fill, but exhausting the queue reports ErrorNoAds.
                    if(adQueue.isEmpty()) {
                        if (adLoadListener != null) { adLoadListener.onFailedToLoad(new DIOError(DioErrorCode.ErrorNoAds, "No ads")); }
                    } else {
                        preloadNextAd();
                    }
                }
            });

            try {
                Controller.getInstance().logMessage("Loading ad.... ", 3, TAG);
                currentAd.preload();
            } catch (DioSdkInternalException e) {
                // Covers preload failing synchronously rather than through the listener.
                if (!adQueue.isEmpty()) {
                    preloadNextAd();
                } else if (adLoadListener != null) {
                    adLoadListener.onFailedToLoad(new DIOError(DioErrorCode.ErrorMisc, "Error loading ad"));
                }
            }
        } else {
            // Reached only when the queue was already empty at poll, for example a provider built
            // from an empty list.
            if (adLoadListener != null) { adLoadListener.onFailedToLoad(new DIOError(DioErrorCode.ErrorMisc, "Error loading ad")); }
        }

    }
}
