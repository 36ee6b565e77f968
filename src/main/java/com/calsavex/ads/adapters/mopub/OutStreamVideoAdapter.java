/*
 * MoPub custom-network adapter for out-stream video ads, driven by MoPub calling load and later
 * onInvalidate. load copies MoPub's consent state into the controller and, if the controller is
 * initialized, requests an ad for the placement named in the extras. Results come back through
 * OutStreamAdRequestListener, OutStreamAdLoadListener and OutStreamAdEventListener. These write ad
 * and adView here and reach MoPub's listeners through the package-private accessors at the end.
 * getAdView returns the view the load listener bound, and onInvalidate closes the ad found through
 * the stored request id.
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
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Date;

public class OutStreamVideoAdapter extends BaseAd {

    private Controller controller;
    /**
     * Read from the "placementid" extra; it is package-private so the listeners can compare it
     * with an ad's placement id.
     */
    String placementId;
    /**
     * Filled by OutStreamAdLoadListener.onLoaded and stays null until then, so getAdView returns
     * null before a load.
     */
    RelativeLayout adView;
    private String requestId;
    Ad ad;

    @Override
    protected void load(@NonNull Context context, @NonNull AdData adData) {

        Log.i("dio.adapters.outstream", "Trying to load DIO ad.");
        MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, "dio.adapters.outstream", "Trying to load ad from custom network");
        // Impressions and clicks are reported by hand from OutStreamAdEventListener instead.
        setAutomaticImpressionAndClickTracking(false);

        placementId = adData.getExtras().get("placementid");
        controller = Controller.getInstance();

        ConsentState canCollect = ConsentState.UNKNOWN;
        ConsentState gdprAapplies = ConsentState.UNKNOWN;
        // If the personal information manager throws, any value not yet assigned stays UNKNOWN and
        // is still passed on below.
        try {
            canCollect = MoPub.getPersonalInformationManager().canCollectPersonalInformation() ? ConsentState.YES : ConsentState.NO;
            gdprAapplies = MoPub.getPersonalInformationManager().gdprApplies() ? ConsentState.YES : ConsentState.NO;

        }catch (Exception e) {
            e.printStackTrace();
        }

        // The two states go to the consent manager together with an empty consent string and the
        // current time in milliseconds.
        controller.getConsentManager().set(canCollect, gdprAapplies, "", new Date().getTime());

        if (controller.isInitialized()) {

            // The mediation platform is set before the request starts.
            controller.setMediationPlatform(Controller.MediationPlatform.MOPUB);
            loadPlacementAd(context);
        } else {
            Log.d("dio.adapters.outstream", "Controller not initialized! ");
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    private void loadPlacementAd(Context context) {
        try {
            Placement placement = controller.getPlacement(placementId);

            if (placement != null) {
                AdRequest adRequest = placement.newAdRequest();
                // Kept so that onInvalidate can find this request again through getAdRequestById.
                requestId = adRequest.getId();
                adRequest.setAdRequestListener(new OutStreamAdRequestListener(this, context, placement, adRequest));
                adRequest.requestAd();
            } else {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
        } catch (DioSdkException wex) {
            // Any DioSdkException from the placement lookup or the request is reported the same
            // way as a missing placement.
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            Log.e("dio.adapters.outstream", wex.getLocalizedMessage());
        }

    }

    @Override
    protected void onInvalidate() {
        // Cleared first, so the listeners' later writes are the only way ad is set again.
        ad = null;
        DioSdkInitListener.getInstance().removeListener(placementId);
        try {
            Placement placement = Controller.getInstance().getPlacement(placementId);
            // Each lookup step tolerates null, so a missing placement, request or provider skips
            // closing the ad rather than failing.
            AdRequest request = placement == null ? null : placement.getAdRequestById(requestId);
            AdProvider ap = request == null ? null : request.getAdProvider();
            if (ap != null && ap.getAd() != null) {
                ap.getAd().close();
            }

        } catch (DioSdkException e) {
            Log.e("dio.adapters.outstream", e.getLocalizedMessage());
        }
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
        // Returns false without initializing anything; load checks the controller itself and fails
        // with ADAPTER_CONFIGURATION_ERROR when it is not initialized.
        return false;
    }

    @Nullable
    @Override
    protected View getAdView() {
        return this.adView;
    }

    // The listener classes of this package reach BaseAd's protected listeners through these.
    AdLifecycleListener.LoadListener loadListener() {
        return mLoadListener;
    }

    AdLifecycleListener.InteractionListener interactionListener() {
        return mInteractionListener;
    }
}
