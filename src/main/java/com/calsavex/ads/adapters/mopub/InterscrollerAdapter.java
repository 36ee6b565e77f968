/*
 * Connects a MoPub inline ad to a controller placement. load reads the placement id, passes
 * MoPub's consent state to the controller and starts a request. The package's request, load and
 * event listener classes handle its callbacks, write currentAd, adView and the stored container
 * back here, and report through the accessors at the end. onInvalidate undoes this: it clears the
 * ad and the container and closes the ad of the recorded request.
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
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.consent.ConsentState;
import com.calsavex.ads.exceptions.DioSdkException;
import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPub;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Date;

public class InterscrollerAdapter extends BaseAd {

    private Controller controller;
    /**
     * Package-private so the listener classes can compare incoming ads with it; set from the
     * placementid extra in load.
     */
    String placementId;
    /**
     * Id of the last request started by requestAd; the load listener uses it to fetch the
     * container, and onInvalidate uses it to find the request again.
     */
    String requestId;
    Ad currentAd;
    RelativeLayout adView;

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {
        // With automatic tracking off, impressions and clicks reach MoPub only through the calls
        // the event listener makes.
        setAutomaticImpressionAndClickTracking(false);
        try {
            // Reading the extras sits in a try, so a failure ends load here, before the controller
            // or consent are touched.
            placementId = adData.getExtras().get("placementid");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        controller = Controller.getInstance();

        // Both states start as UNKNOWN and keep it if the MoPub call throws; if only gdprApplies
        // throws, userGdprCompliance keeps the YES or NO already read.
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

        // The consent is stamped with the current time in milliseconds.
        controller.getConsentManager().set(userGdprCompliance, gdpr, "", new Date().getTime());

        if (!controller.isInitialized()) {
            Log.d("dio.adapters.interscrol", "Controller not initialized! ");
            mLoadListener.onAdLoadFailed(MoPubErrorCode.INTERNAL_ERROR);
        } else {
            controller.setMediationPlatform(Controller.MediationPlatform.MOPUB);
            requestAd(context);
        }

    }

    private void requestAd(Context context) {
        // Drops any container from an earlier load, so the controller holds one again only after
        // the load listener sets the new one.
        Controller.getInstance().setStoredContainer(null);
        try {
            Placement placement = controller.getPlacement(placementId);
            // With a null placement nothing is requested and the load is reported as failed.
            if (placement != null) {
                AdRequest request = placement.newAdRequest();
                requestId = request.getId();
                // The listener gets this adapter and the load context; it starts the request, load
                // and event listener chain.
                request.setAdRequestListener(new InterscrollerRequestListener(this, context));
                request.requestAd();
            } else {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } catch (DioSdkException e) {
            e.printStackTrace();
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            Log.e("dio.adapters.interscrol", e.getLocalizedMessage());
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
        Controller.getInstance().setStoredContainer(null);
        // Removes this placement id's entry from the shared init listener.
        DioSdkInitListener.getInstance().removeListener(placementId);

        try {
            Placement placement = Controller.getInstance().getPlacement(placementId);
            // Each lookup tolerates null: a missing placement, request, provider or ad simply
            // skips the close.
            AdRequest request = placement == null ? null : placement.getAdRequestById(requestId);
            AdProvider ap = request == null ? null : request.getAdProvider();
            if (ap != null && ap.getAd() != null) {
                ap.getAd().close();
            }
        } catch (DioSdkException e) {
            Log.e("dio.adapters.interscrol", e.getLocalizedMessage());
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
