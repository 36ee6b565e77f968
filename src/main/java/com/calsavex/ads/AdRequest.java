/*
 * Builds and sends one ad request for a placement. Request parameters start as the controller's
 * init-properties data, and the setters write keywords, labels and position into that JSON object.
 * requestAd sends it through the service client. Each usable entry in the response's "ads" array
 * becomes an AdUnit stamped with the placement and request ids, and they are queued into an
 * AdProvider handed to onAdReceived. An empty result and each failure path go to onNoAds, each
 * with its own error code. A package-private constructor builds a one-unit provider from demo
 * parameters without any network call.
 */
package com.calsavex.ads;

import androidx.annotation.NonNull;

import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.Banner;
import com.calsavex.ads.demo.DemoAdProvider;
import com.calsavex.ads.demo.DemoOptions;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.AdRequestListener;
import com.calsavex.ads.listeners.ServiceResponseListener;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest {

    public static final String TAG = "AdRequest";

    private String placementId;
    private String requestId;
    private JSONObject requestParams;
    private AdRequestListener adRequestListener;
    /**
     * The default is kept only in this field. "pos" is written into requestParams only when
     * setPosition is called.
     */
    private Banner.Position position = Banner.Position.ABOVE_THE_FOLD;
    private AdProvider adProvider;

    public AdRequest(String placementId) {

        this.placementId = placementId;

        generateRequestId();

        // The setters change this object, so they must run before requestAd to affect what is
        // sent.
        this.requestParams = Controller.getInstance().getInitProperties().getData();

    }

    public AdProvider getAdProvider() {
        return adProvider;
    }

    public String getId() {
        return this.requestId;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public Banner.Position getPosition() {
        return this.position;
    }

    public void requestAd() {
        // Cleared so that getAdProvider returns null until a new successful response arrives.
        adProvider = null;
        Controller controller = Controller.getInstance();

        ServiceClient serviceClient = controller.getServiceClient();

        try {
            // Callbacks read adRequestListener when they fire, so the listener present at response
            // time is the one notified.
            serviceClient.requestAds(controller.getAppId(), placementId, requestParams, new ServiceResponseListener() {
                @Override
                public void onSuccessResponse(JSONObject response) {
                    try {

                        LinkedList<AdUnit> adQueue = new LinkedList<>();

                        JSONArray adsJSONArray = response.getJSONArray("ads");

                        for (int i = 0; i < adsJSONArray.length(); i++) {
                            // Each entry is parsed on its own. One that is not an object or lacks
                            // "ad" throws and is skipped, while "offering" is optional here. A
                            // null from the factory is also skipped.
                            try {
                                JSONObject responseJSONObject = (JSONObject) adsJSONArray.get(i);
                                AdUnit adUnit = AdUnit.factory(requestId, responseJSONObject.getJSONObject("ad"), responseJSONObject.optJSONObject("offering"));
                                if(adUnit != null) {
                                    adUnit.setPlacementId(placementId);
                                    adUnit.setRequestId(requestId);
                                    adQueue.add(adUnit);
                                }
                            } catch (Exception ignore) {
                                ignore.printStackTrace();
                            }
                        }

                        // For example, a response with two entries that both fail to parse ends
                        // here with ErrorNoAds.
                        if (adQueue.size() == 0) {
                            if (adRequestListener != null) { adRequestListener.onNoAds(new DIOError(DioErrorCode.ErrorNoAds, "No ads")); Controller.getInstance().logMessage(" No ads. ", 3, TAG);}
                            return;
                        }

                        adProvider = new AdProvider(adQueue);
                        if (adRequestListener != null) { adRequestListener.onAdReceived(adProvider); }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (adRequestListener != null) { adRequestListener.onNoAds(new DIOError(DioErrorCode.ErrorMisc, "No ads")); }
                    }
                }

                @Override
                public void onErrorResponse(String message, String badRequest) {
                    // A server error response maps to ErrorNoDataSectionInResponse, while
                    // transport-level errors below map to ErrorMisc.
                    if (adRequestListener != null) { adRequestListener.onNoAds(new DIOError(DioErrorCode.ErrorNoDataSectionInResponse, "No data section in response")); }
                }

                @Override
                public void onError(String message, String badRequest) {
                    if (adRequestListener != null) { adRequestListener.onNoAds(new DIOError(DioErrorCode.ErrorMisc, "No ads")); }
                }
            });
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
            if (adRequestListener != null) { adRequestListener.onNoAds(new DIOError(DioErrorCode.ErrorMisc, "No ads")); }
        }
    }

    public void setAdRequestListener(@NonNull AdRequestListener adRequestListener) {
        this.adRequestListener = adRequestListener;
    }

    /**
     * Null is ignored. Otherwise the list becomes a JSON array under "contentKeywords", replacing
     * any earlier value.
     */
    public void setContentKeywords(List<String> keywords) {
        if(keywords == null) {
            return;
        }

        try {
            this.requestParams.put("contentKeywords", new JSONArray(keywords));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the List overload, so both overloads write the same key.
     */
    public void setContentKeywords(String[] keywords) {
        if(keywords == null) {
            return;
        }

        setContentKeywords(Arrays.asList(keywords));
    }

    public void setLabel(String[] labels) {
        if(labels == null) {
            return;
        }

        try {
            // Stored under "label", replacing any labels set before.
            this.requestParams.put("label", new JSONArray(Arrays.asList(labels)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setPosition(Banner.Position position) {
        // The field and the "pos" parameter are both updated, so getPosition matches what is sent.
        this.position = position;
        try {
            this.requestParams.put("pos", position.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void generateRequestId() {
        // Produces "AdRequest@" followed by this object's hash code. Object hash codes are not
        // guaranteed distinct across instances.
        requestId = AdRequest.class.getSimpleName() + "@" + hashCode();
    }

    /*
    For Demo ads only
     */
    AdRequest(String placementId, String requestId, DemoOptions options) {
        this.placementId = placementId;
        this.requestId = requestId;

        adProvider = null;

        LinkedList<AdUnit> adQueue = new LinkedList<>();

        // Null demo parameters leave adProvider null, so callers of getAdProvider must handle
        // that.
        JSONObject ad = DemoAdProvider.getDemoAdParams(options);
        if(ad == null) {
            return;
        }

        AdUnit adUnit;
        try {
            // Unlike the live path, "offering" is required here. Any exception, including one from
            // a null factory result, leaves adProvider null.
            adUnit = AdUnit.factory(requestId, ad.getJSONObject("ad"), ad.getJSONObject("offering"));
            adUnit.setPlacementId(placementId);
            adUnit.setRequestId(this.requestId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        adQueue.add(adUnit);

        adProvider = new AdProvider(adQueue);
    }
}
