/*
 * Connects the SDK's banner placements to MoPub's custom ad interface. load copies MoPub's consent
 * flags into the SDK's consent manager. If the controller is initialized, requestAd then opens an
 * AdRequest on the placement named by the "placementid" extra and remembers its id.
 * RequestListener loads the provider that the request returns. LoadListener keeps the ad, builds
 * the banner view that getAdView hands to MoPub, and reports the outcome to mLoadListener, while
 * EventListener forwards impressions, clicks, dismissals and show failures to
 * mInteractionListener. onInvalidate uses the stored placementId and requestId to find and close
 * the shown ad.
 */
package com.calsavex.ads.adapters.mopub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.BannerPlacement;
import com.calsavex.ads.Controller;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.consent.ConsentState;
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

public class BannerAdapter extends BaseAd {

    /**
     * Set from the singleton in load before requestAd runs, since requestAd reads it without a
     * null check.
     */
    private Controller controller;
    /**
     * Read from the "placementid" extra on each load; every listener compares the ad's placement
     * id against it, and onInvalidate looks the placement up by it.
     */
    String placementId;
    /**
     * Set only once a request is created, so onInvalidate closes nothing while it is null; the
     * banner view is also fetched by this id.
     */
    String requestId;
    /**
     * Stays null until a matching ad loads, so getAdView returns null before that or after a
     * failed load.
     */
    View adView;
    Ad ad;

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {
        Log.i("dio.adapters.banner", "Trying to load DIO ad.");
        MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, "dio.adapters.banner",
                "Trying to load ad from custom network");
        // Automatic tracking is off because EventListener reports impressions and clicks to
        // mInteractionListener itself.
        setAutomaticImpressionAndClickTracking(false);
        placementId = adData.getExtras().get("placementid");
        controller = Controller.getInstance();
        // Carry MoPub's consent status over to the SDK; a state that cannot be read stays UNKNOWN
        ConsentState personalConsent = ConsentState.UNKNOWN, gdprApplies = personalConsent;
        try {
            // If canCollectPersonalInformation succeeds but gdprApplies throws, personalConsent
            // keeps YES or NO while gdprApplies stays UNKNOWN.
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
        // Consent is recorded before the initialization check, so it is stored even when this load
        // then fails; the call passes an empty string and the current epoch time in milliseconds.
        controller.getConsentManager().set(personalConsent, gdprApplies, "", new Date().getTime());
        // On this path the load is reported to mLoadListener as failed.
        if (!controller.isInitialized()) {
            Log.d("dio.adapters.banner", "Controller not initialized! ");
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {
            // The mediation platform is set before requestAd, so it is already in place when the
            // request is sent.
            controller.setMediationPlatform(Controller.MediationPlatform.MOPUB);
            requestAd(context);
        }
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity activity, @NonNull AdData adData) {
        // Returning false reports that nothing was initialized here; load fails the request itself
        // when the controller is not initialized.
        return false;
    }

    @Nullable
    @Override
    protected View getAdView() {
        return adView;
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected void onInvalidate() {
        // The reference is dropped first so that the close below goes through the request chain,
        // not through this field.
        ad = null;
        DioSdkInitListener.getInstance().removeListener(placementId);
        try {
            // Each link in placement, request, provider and ad falls back to null, so an
            // invalidate before any request was made closes nothing.
            Placement placement = Controller.getInstance().getPlacement(placementId);
            AdRequest request = placement != null && requestId != null
                    ? placement.getAdRequestById(requestId) : null;
            AdProvider provider = request != null ? request.getAdProvider() : null;
            Ad dioAd = provider != null ? provider.getAd() : null;
            if (dioAd != null) {
                dioAd.close();
            }
        } catch (DioSdkException e) {
            // A lookup failure is only logged, so invalidation never throws to MoPub.
            Log.e("dio.adapters.banner", e.getLocalizedMessage());
        }
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        return "";
    }

    private void requestAd(Context context) {
        try {
            // When no placement is found, nothing is requested and the load is reported as failed.
            Placement placement = controller.getPlacement(placementId);
            if (placement != null) {
                AdRequest request = placement.newAdRequest();
                // The id is stored before the request is sent, so that the callbacks and
                // onInvalidate can find this same request.
                requestId = request.getId();
                RequestListener requestListener = new RequestListener(context);
                request.setAdRequestListener(requestListener);
                request.requestAd();
            } else {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } catch (DioSdkException e) {
            // Any SDK exception while creating or sending the request is reported the same way as
            // a missing placement.
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            Log.e("dio.adapters.banner", e.getLocalizedMessage());
        }
    }

    /**
     * Keeps the load's Context so the banner view can be built once the ad arrives.
     */
    class RequestListener implements AdRequestListener {
        private final Context context;

        RequestListener(Context context) {
            this.context = context;
        }

        @Override
        public void onAdReceived(AdProvider provider) {
            // The load listener is attached before loadAd starts, so the outcome of the load
            // reaches it.
            provider.setAdLoadListener(new LoadListener());
            try {
                provider.loadAd();
            } catch (DioSdkException e) {
                // A throw from loadAd is a configuration error; a lack of fill arrives through
                // onNoAds or onFailedToLoad as NETWORK_NO_FILL.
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
                // An ad that is not an InfeedAdInterface is dropped without any report to
                // mLoadListener.
                if (!(ad instanceof InfeedAdInterface)) return;


                BannerAdapter.this.ad = ad;

                // An ad for another placement is reported as INLINE_LOAD_ERROR, and the event
                // listener below is still attached.
                if (BannerAdapter.this.ad.getPlacementId().equals(placementId)){
                    BannerPlacement placement = null;
                    try {
                        // The placement is looked up again and cast to BannerPlacement; a lookup
                        // exception is printed and leaves placement null, which leads to
                        // INLINE_LOAD_ERROR.
                        placement = (BannerPlacement) Controller.getInstance().getPlacement(placementId);
                    } catch (DioSdkException e) {
                        e.printStackTrace();
                    }

                    if (placement != null){
                        // The view is built for the stored requestId and assigned before
                        // onAdLoaded, so getAdView already returns it when the load is reported.
                        adView = placement.getBanner(context, requestId);
                        mLoadListener.onAdLoaded();
                    } else {
                        mLoadListener.onAdLoadFailed(MoPubErrorCode.INLINE_LOAD_ERROR);
                    }
                } else {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.INLINE_LOAD_ERROR);
                }

                BannerAdapter.this.ad.setEventListener(new EventListener());
            }

            @Override
            public void onFailedToLoad(DIOError error) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }

            /**
             * Events are forwarded only for this adapter's placement and only once MoPub has set
             * mInteractionListener; others are dropped.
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
