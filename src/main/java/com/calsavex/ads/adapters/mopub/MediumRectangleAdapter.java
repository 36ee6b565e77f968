/*
 * Connects a MoPub inline ad to a medium rectangle placement of the controller. load logs the
 * attempt, passes MoPub's consent state to the controller and starts a request. The package's
 * MediumRectangle request, load and event listener classes handle the callbacks, set currentAd and
 * adView here, and report through the accessors at the end. onInvalidate clears the ad and closes
 * the ad of the recorded request.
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
import com.calsavex.ads.Controller;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.consent.ConsentState;
import com.calsavex.ads.exceptions.DioSdkException;
import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPub;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Date;

public class MediumRectangleAdapter extends BaseAd {

    private Controller controller;
    /**
     * Package-private so the listener classes can compare incoming ads against it; read from the
     * placementid extra.
     */
    String placementId;
    /**
     * Recorded by requestAd; the load listener builds the view for this request, and onInvalidate
     * uses it to find the request again.
     */
    String requestId;
    Ad currentAd;
    /**
     * Set by the load listener once the placement returns a view; getAdView hands it to MoPub.
     */
    View adView;

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {
        Log.i("dio.adapters.banner", "Trying to load DIO ad.");
        MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, "dio.adapters.banner", "Trying to load ad from custom network");

        // Automatic tracking is off, so the event listener reports impressions and clicks.
        setAutomaticImpressionAndClickTracking(false);
        placementId = adData.getExtras().get("placementid");
        controller = Controller.getInstance();

        // Each state stays UNKNOWN if its MoPub call throws; a value read before the throw is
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

        // Consent is passed on every load, before the initialization check, stamped with the
        // current time in milliseconds.
        controller.getConsentManager().set(userGdprCompliance, gdpr, "", new Date().getTime());

        // When the controller is not initialized, the load is reported as failed.
        if (!controller.isInitialized()) {
            Log.d("dio.adapters.banner", "Controller not initialized! ");
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        } else {

            controller.setMediationPlatform(Controller.MediationPlatform.MOPUB);
            requestAd(context);
        }
    }

    private void requestAd(Context context) {
        try {
            Placement placement = controller.getPlacement(placementId);
            // With a null placement nothing is requested and the load is reported as failed.
            if (placement != null) {
                AdRequest request = placement.newAdRequest();
                // Stored before requestAd runs, so the id is set before any listener callback
                // reads it.
                requestId = request.getId();
                // The listener gets this adapter and the load context, which the load listener
                // later uses to build the view.
                request.setAdRequestListener(new MediumRectangleRequestListener(this, context));
                request.requestAd();
            } else {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } catch (DioSdkException e) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            Log.e("dio.adapters.banner", e.getLocalizedMessage());
        }
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity activity, @NonNull AdData adData) {
        return false;
    }

    @Nullable
    @Override
    protected View getAdView() {
        return adView;
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        return "";
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected void onInvalidate() {
        currentAd = null;
        DioSdkInitListener.getInstance().removeListener(placementId);

        try {
            Placement placement = Controller.getInstance().getPlacement(placementId);
            // The request is looked up only when both the placement and a recorded request id
            // exist; otherwise nothing is closed.
            AdRequest request = placement != null && requestId != null ? placement.getAdRequestById(requestId) : null;
            AdProvider ap = request != null ? request.getAdProvider() : null;
            if (ap != null && ap.getAd() != null) {
                ap.getAd().close();
            }
        } catch (DioSdkException e) {
            Log.e("dio.adapters.banner", e.getLocalizedMessage());
        }
    }

    // The listener classes of this package reach BaseAd's protected listeners through these.
    AdLifecycleListener.LoadListener loadListener() {
        return mLoadListener;
    }

    AdLifecycleListener.InteractionListener interactionListener() {
        return mInteractionListener;
    }
}
