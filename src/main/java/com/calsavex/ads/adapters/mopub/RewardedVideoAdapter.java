/*
 * MoPub custom-network adapter for full-screen rewarded video ads. load passes MoPub's consent
 * state to the controller and, when the controller is initialized, requests an ad for the
 * placement named in the "placementid" extra. The request, load and event callbacks are nested
 * anonymous listeners that read placementId, mLoadListener and mInteractionListener directly. A
 * loaded ad is kept in the ad field and played by show, so show depends on a completed onLoaded.
 * onInvalidate drops only the ad reference and the init listener entry.
 */
package com.calsavex.ads.adapters.mopub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.Controller;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.consent.ConsentState;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.AdLoadListener;
import com.calsavex.ads.listeners.AdRequestListener;
import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPub;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Date;

public class RewardedVideoAdapter extends BaseAd {

    private Controller controller;
    private String placementId;
    private Ad ad;

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {

        // Turned off because the event listener set in onLoaded reports impressions and clicks
        // itself.
        setAutomaticImpressionAndClickTracking(false);
        placementId = adData.getExtras().get("placementid");
        controller = Controller.getInstance();

        ConsentState canCollect = ConsentState.UNKNOWN;
        ConsentState gdprAapplies = ConsentState.UNKNOWN;
        // A throw leaves any state not yet assigned as UNKNOWN; both states are still sent to the
        // consent manager below.
        try {
            canCollect = MoPub.getPersonalInformationManager().canCollectPersonalInformation() ? ConsentState.YES : ConsentState.NO;
            gdprAapplies = MoPub.getPersonalInformationManager().gdprApplies() ? ConsentState.YES : ConsentState.NO;

        }catch (Exception e) {
            e.printStackTrace();
        }

        controller.getConsentManager().set(canCollect, gdprAapplies, "", new Date().getTime());

        if (controller.isInitialized()) {
            // Here the request starts before the mediation platform is set to MOPUB.
            loadPlacementAd(context);
            controller.setMediationPlatform(Controller.MediationPlatform.MOPUB);

        } else {
            Log.d("dio.adapters.rewVid", "Controller not initialized! ");
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void show() {
        // Plays with the controller's stored context. ad is set only in onLoaded and cleared in
        // onInvalidate, so this relies on an earlier successful load.
        ad.showAd(controller.getContext());
    }

    private void loadPlacementAd(Context context) {
        try {
            Placement placement = controller.getPlacement(placementId);

            if (placement != null) {
                AdRequest adRequest = placement.newAdRequest();
                adRequest.setAdRequestListener(new AdRequestListener(){

                    @Override
                    public void onAdReceived(AdProvider adProvider) {
                        // Installed before loadAd below so the provider has a listener when the
                        // load ends.
                        adProvider.setAdLoadListener(new AdLoadListener() {
                            @Override
                            public void onFailedToLoad(DIOError dioError) {
                                // A provider load failure maps to FULLSCREEN_LOAD_ERROR, a thrown
                                // DioSdkException to INTERNAL_ERROR, and no ads to
                                // NETWORK_NO_FILL.
                                mLoadListener.onAdLoadFailed(MoPubErrorCode.FULLSCREEN_LOAD_ERROR);
                            }

                            @Override
                            public void onLoaded(Ad ad) {
                                // The ad is stored even if its placement differs. Only a match
                                // reports onAdLoaded, another placement a failed load. The event
                                // listener is attached in both cases.
                                RewardedVideoAdapter.this.ad = ad;
                                if(RewardedVideoAdapter.this.ad.getPlacementId().equals(RewardedVideoAdapter.this.placementId)) {

                                    mLoadListener.onAdLoaded();
                                } else {
                                    mLoadListener.onAdLoadFailed(MoPubErrorCode.FULLSCREEN_LOAD_ERROR);
                                }
                                RewardedVideoAdapter.this.ad.setEventListener(new AdEventListener() {
                                    @Override
                                    public void onAdCompleted(Ad ad) {
                                        // Completion reports a dismissal for any placement; every
                                        // callback here checks mInteractionListener for null
                                        // before using it.
                                        if(mInteractionListener != null)
                                            mInteractionListener.onAdDismissed();
                                    }

                                    @Override
                                    public void onClicked(Ad ad) {

                                        // The callback's ad parameter, not the stored field, is
                                        // matched against placementId here and in the callbacks
                                        // below.
                                        if(ad.getPlacementId().equals(placementId) && mInteractionListener != null)
                                            mInteractionListener.onAdClicked();
                                    }

                                    @Override
                                    public void onClosed(Ad ad) {
                                        // Close reports the same dismissal as completion, but only
                                        // for the matching placement.
                                        if(ad.getPlacementId().equals(placementId) && mInteractionListener != null)
                                            mInteractionListener.onAdDismissed();
                                    }

                                    @Override
                                    public void onFailedToShow(Ad ad) {
                                        if(ad.getPlacementId().equals(placementId) && mInteractionListener != null)
                                            mInteractionListener.onAdFailed(MoPubErrorCode.INTERNAL_ERROR);
                                    }

                                    @Override
                                    public void onShown(Ad ad) {
                                        if(ad.getPlacementId().equals(placementId) && mInteractionListener != null) {
                                            // Both calls are made, in this order, because
                                            // automatic impression tracking was turned off in
                                            // load.
                                            mInteractionListener.onAdShown();
                                            mInteractionListener.onAdImpression();
                                        }
                                    }
                                });
                            }
                        });
                        try {
                            adProvider.loadAd();
                        } catch (DioSdkException e) {
                            mLoadListener.onAdLoadFailed(MoPubErrorCode.INTERNAL_ERROR);
                        }

                    }

                    @Override
                    public void onNoAds(DIOError dioError) {
                        mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
                    }
                });
                adRequest.requestAd();
            } else {
                // A placement id the controller does not know is reported as a configuration
                // error.
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } catch (DioSdkException wex) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            Log.e("dio.adapters.rewVid", wex.getLocalizedMessage());
        }

    }

    @Override
    protected void onInvalidate() {
        ad = null;
        // No ad request is looked up or closed here, unlike the out-stream adapter.
        DioSdkInitListener.getInstance().removeListener(placementId);
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        return "";
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity activity, @NonNull AdData adData) {
        // Returns false without initializing; load fails with ADAPTER_CONFIGURATION_ERROR when the
        // controller is not initialized.
        return false;
    }
}
