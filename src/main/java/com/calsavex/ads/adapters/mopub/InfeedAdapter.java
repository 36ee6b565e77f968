/*
 * Connects the SDK's in-feed placements to MoPub's custom ad interface, following the same flow as
 * the banner adapter. load copies MoPub's consent flags into the SDK and, if the controller is
 * initialized, requestAd opens an AdRequest on the placement from the "placementid" extra.
 * RequestListener keeps that placement and request so that, once the provider loads an ad,
 * LoadListener can create a RelativeLayout container, bind the placement's in-feed container for
 * the request into it and report the result. EventListener forwards impressions, clicks,
 * dismissals and show failures. onInvalidate closes the ad found through placementId and
 * requestId.
 */
package com.calsavex.ads.adapters.mopub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.Controller;
import com.calsavex.ads.InfeedPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.consent.ConsentState;
import com.calsavex.ads.containers.InfeedAdContainer;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.AdRequestListener;
import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPub;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Date;

public class InfeedAdapter extends BaseAd {

    /**
     * Assigned in load and read by requestAd and by onLoaded, which takes the container's Context
     * from it.
     */
    Controller controller;
    /**
     * Taken from the "placementid" extra; listener callbacks compare each ad's placement id
     * against it.
     */
    String placementId;
    /**
     * Set only when a request is created; onInvalidate skips closing while it is null.
     */
    private String requestId;
    /**
     * The view returned to MoPub; null until an in-feed ad arrives.
     */
    RelativeLayout adContainer;
    Ad ad;

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {
        Log.i("dio.adapters.infeed", "Trying to load DIO ad.");
        MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, "dio.adapters.infeed",
                "Trying to load ad from custom network");
        // Tracking is manual because EventListener reports impressions and clicks.
        setAutomaticImpressionAndClickTracking(false);
        placementId = adData.getExtras().get("placementid");
        controller = Controller.getInstance();
        // Carry MoPub's consent status over to the SDK; a state that cannot be read stays UNKNOWN
        ConsentState personalConsent = ConsentState.UNKNOWN, gdprApplies = personalConsent;
        try {
            // A throw from gdprApplies after a successful first check leaves personalConsent as
            // YES or NO and gdprApplies as UNKNOWN.
            if (MoPub.getPersonalInformationManager().canCollectPersonalInformation()) {
                personalConsent = ConsentState.YES;
            } else {
                personalConsent = ConsentState.NO;
            }
            if (MoPub.getPersonalInformationManager().gdprApplies()) {
                gdprApplies = ConsentState.YES;
            } else {
                gdprApplies = ConsentState.NO;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Consent is stored even when the initialization check below fails the load.
        controller.getConsentManager().set(personalConsent, gdprApplies, "", new Date().getTime());
        // On this path the load is reported to mLoadListener as failed.
        if (!controller.isInitialized()) {
            Log.d("dio.adapters.infeed", "Controller not initialized! ");
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {
            controller.setMediationPlatform(Controller.MediationPlatform.MOPUB);
            requestAd(context);
        }
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity activity, @NonNull AdData adData) {
        // Returning false reports that no initialization was done here; load checks
        // controller.isInitialized instead.
        return false;
    }

    @Nullable
    @Override
    protected View getAdView() {
        return adContainer;
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected void onInvalidate() {
        // The field is cleared before the ad is reached again through the placement's request
        // chain.
        ad = null;
        DioSdkInitListener.getInstance().removeListener(placementId);
        try {
            Placement placement = Controller.getInstance().getPlacement(placementId);
            // Each step falls back to null, so nothing is closed if no request was ever made.
            AdRequest request = (placement != null && requestId != null)
                    ? placement.getAdRequestById(requestId) : null;
            AdProvider provider = request != null ? request.getAdProvider() : null;
            Ad providerAd = provider != null ? provider.getAd() : null;
            if (providerAd != null) {
                providerAd.close();
            }
        } catch (DioSdkException e) {
            // Errors are only logged; invalidation does not throw.
            Log.e("dio.adapters.infeed", e.getLocalizedMessage());
        }
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        return "";
    }

    private void requestAd(Context context) {
        try {
            Placement placement = controller.getPlacement(placementId);
            // When no placement is found, nothing is requested and the load is reported as failed.
            if (placement != null) {
                AdRequest request = placement.newAdRequest();
                // Stored before sending so onInvalidate can find the request later.
                requestId = request.getId();
                // The placement and request are handed over so that onLoaded can bind the
                // container without a second lookup.
                RequestListener requestListener = new RequestListener(placement, context, request);
                request.setAdRequestListener(requestListener);
                request.requestAd();
            } else {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } catch (DioSdkException e) {
            // SDK exceptions are reported as configuration errors, like a missing placement.
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            Log.e("dio.adapters.infeed", e.getLocalizedMessage());
        }
    }

    class RequestListener implements AdRequestListener {
        private final Context context;
        private final Placement placement;
        private final AdRequest request;

        RequestListener(Placement placement, Context context, AdRequest request) {
            this.placement = placement;
            this.context = context;
            this.request = request;
        }

        @Override
        public void onAdReceived(AdProvider provider) {
            provider.setAdLoadListener(new LoadListener());
            try {
                // A throw from loadAd maps to ADAPTER_CONFIGURATION_ERROR; the SDK's no-ad
                // callbacks map to NETWORK_NO_FILL.
                provider.loadAd();
            } catch (DioSdkException e) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        }

        @Override
        public void onNoAds(DIOError error) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }

        class LoadListener implements com.calsavex.ads.listeners.AdLoadListener {
            @Override
            public void onLoaded(Ad ad) {
                // Ads that do not implement InfeedAdInterface are ignored with no report to
                // mLoadListener.
                if (!(ad instanceof InfeedAdInterface)) return;

                InfeedAdapter.this.ad = ad;
                // The container is created from the controller's Context before the placement
                // check, so after a mismatch getAdView returns an empty, unbound container.
                adContainer = InfeedAdContainer.getAdView(controller.getContext());
                if (InfeedAdapter.this.ad.getPlacementId().equals(placementId)) {
                    ((InfeedPlacement) placement).getInfeedContainer(context, request.getId()).bindTo(adContainer);
                    mLoadListener.onAdLoaded();
                } else {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.INLINE_LOAD_ERROR);
                }

                // The event listener is attached whether or not the placement matched.
                InfeedAdapter.this.ad.setEventListener(new EventListener());
            }

            @Override
            public void onFailedToLoad(DIOError error) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }

            /**
             * Forwards an event only when the ad's placement matches and MoPub has set
             * mInteractionListener.
             */
            class EventListener implements AdEventListener {

                @Override
                public void onShown(Ad ad) {
                    if (ad.getPlacementId().equals(placementId) && mInteractionListener != null) {
                        mInteractionListener.onAdImpression();
                    }
                }

                @Override
                public void onAdCompleted(Ad ad) {

                }

                @Override
                public void onFailedToShow(Ad ad) {
                    if (ad.getPlacementId().equals(placementId) && mInteractionListener != null) {
                        mInteractionListener.onAdFailed(MoPubErrorCode.INLINE_SHOW_ERROR);
                    }
                }

                @Override
                public void onClosed(Ad ad) {
                    if (ad.getPlacementId().equals(placementId) && mInteractionListener != null) {
                        mInteractionListener.onAdDismissed();
                    }
                }

                @Override
                public void onClicked(Ad ad) {
                    if (ad.getPlacementId().equals(placementId) && mInteractionListener != null) {
                        mInteractionListener.onAdClicked();
                    }
                }
            }
        }
    }
}
