/*
 * Connects a MoPub fullscreen ad to a controller placement, with all callback handling written
 * inline as anonymous classes. load reads the placement id, passes MoPub's consent state to the
 * controller and, once the controller is initialized, requests an ad. The request callback loads
 * the provider, the load callback stores the ad and reports the result, and an event listener on
 * the ad forwards clicks, shows and dismissals to MoPub. show displays the stored ad, and
 * onInvalidate drops it.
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

public class InterstitialAdapter extends BaseAd {
    private Controller controller;
    private String placementId;
    /**
     * Set by the load callback and read by show and the event callbacks; onInvalidate resets it to
     * null.
     */
    private Ad currentAd;

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {
        // With automatic tracking off, the shown and clicked callbacks below are how MoPub learns
        // of impressions and clicks.
        setAutomaticImpressionAndClickTracking(false);
        // The placement id comes from the placementid extra; every callback below compares ad
        // placement ids against it.
        placementId = adData.getExtras().get("placementid");
        controller = Controller.getInstance();

        // Each state stays UNKNOWN if its MoPub call throws; a YES or NO read before the throw is
        // kept.
        ConsentState userGdprCompliance = ConsentState.UNKNOWN;
        ConsentState gdpr = ConsentState.UNKNOWN;
        try {
            userGdprCompliance = MoPub.getPersonalInformationManager().canCollectPersonalInformation() ?
                    ConsentState.YES : ConsentState.NO;

            gdpr = MoPub.getPersonalInformationManager().gdprApplies() ?
                    ConsentState.YES : ConsentState.NO;
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Consent is recorded on every load, before the initialization check, with the current
        // time in milliseconds.
        controller.getConsentManager().set(userGdprCompliance, gdpr, "", new Date().getTime());

        // When the controller is not initialized, the load is logged and reported as failed.
        if (!controller.isInitialized()) {
            Log.d("dio.adapters.inter", "Controller not initialized! ");
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {
            requestAd(context);
            controller.setMediationPlatform(Controller.MediationPlatform.MOPUB);
        }
    }

    private void requestAd(Context context) {
        try {
            Placement placement = controller.getPlacement(placementId);
            // With a null placement nothing is requested and the load is reported as failed.
            if (placement != null) {
                // Each load creates a new request from the placement; its listener chain below
                // runs request, then load, then show events.
                AdRequest request = placement.newAdRequest();
                request.setAdRequestListener(new AdRequestListener() {
                    @Override
                    public void onAdReceived(AdProvider adProvider) {
                        adProvider.setAdLoadListener(new AdLoadListener() {
                            @Override
                            public void onFailedToLoad(DIOError error) {
                                // Only this callback checks mLoadListener for null; every load
                                // failure becomes FULLSCREEN_LOAD_ERROR.
                                if (mLoadListener != null) {
                                    mLoadListener.onAdLoadFailed(MoPubErrorCode.FULLSCREEN_LOAD_ERROR);
                                }
                            }

                            @Override
                            public void onLoaded(Ad ad) {
                                // The ad is kept even when its placement differs, and in that case
                                // the load is reported as failed.
                                currentAd = ad;
                                if (currentAd.getPlacementId().equals(placementId)) {
                                    mLoadListener.onAdLoaded();
                                } else {
                                    mLoadListener.onAdLoadFailed(MoPubErrorCode.FULLSCREEN_LOAD_ERROR);
                                }
                                // The event listener is attached whether or not the load was
                                // reported as successful.
                                currentAd.setEventListener(new AdEventListener() {
                                    @Override
                                    public void onAdCompleted(Ad ad) {
                                        // Completion counts as a dismissal and is forwarded
                                        // without the placement check the other events use.
                                        if (mInteractionListener != null)
                                            mInteractionListener.onAdDismissed();
                                    }
                                    @Override
                                    public void onClicked(Ad ad) {
                                        // Events for other placements, or arriving with no
                                        // interaction listener set, are dropped.
                                        if (ad.getPlacementId().equals(placementId) &&
                                                mInteractionListener != null) {
                                            mInteractionListener.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onClosed(Ad ad) {
                                        if (ad.getPlacementId().equals(placementId) &&
                                                mInteractionListener != null) {
                                            mInteractionListener.onAdDismissed();
                                        }
                                   }

                                    @Override
                                    public void onFailedToShow(Ad ad) {
                                        if (ad.getPlacementId().equals(placementId) &&
                                                mInteractionListener != null) {
                                            // Show failures are always reported as INTERNAL_ERROR.
                                            mInteractionListener.onAdFailed(MoPubErrorCode.INTERNAL_ERROR);
                                        }
                                    }

                                    @Override
                                    public void onShown(Ad ad) {
                                        if (ad.getPlacementId().equals(placementId) &&
                                                mInteractionListener != null) {
                                            // Shown and impression are sent together because
                                            // automatic tracking is off.
                                            mInteractionListener.onAdShown();
                                            mInteractionListener.onAdImpression();
                                        }
                                    }
                                });
                            }
                        });
                        try {
                            // Any result of loadAd reaches the load listener set just above; a
                            // thrown DioSdkException is reported as INTERNAL_ERROR instead.
                            adProvider.loadAd();
                        } catch (DioSdkException e) {
                            mLoadListener.onAdLoadFailed(MoPubErrorCode.INTERNAL_ERROR);
                        }
                    }

                    @Override
                    public void onNoAds(DIOError error) {
                        // No ads from the request map to NETWORK_NO_FILL.
                        mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL);
                    }
                });
                request.requestAd();
            } else {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } catch (DioSdkException e) {
            // A DioSdkException from the placement lookup or the request is reported as a
            // configuration error and logged.
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            Log.e("dio.adapters.inter", e.getLocalizedMessage());
        }
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity activity, @NonNull AdData adData) {
        return false;
    }

    @Override
    protected void show() {
        // Depends on onLoaded having stored currentAd; the ad is shown with the controller's
        // context rather than the one passed to load.
        currentAd.showAd(controller.getContext());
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
    protected void onInvalidate() {
        // Only the stored ad and the shared init listener entry are cleared; no request is looked
        // up or closed here.
        currentAd = null;
        DioSdkInitListener.getInstance().removeListener(placementId);
    }
}
