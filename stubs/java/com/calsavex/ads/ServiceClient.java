/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads;

import android.os.Handler;
import android.os.Looper;

import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.ServiceResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the ad server. The stand-in has no server: every ad request is answered, on the main
 * thread, with an empty "ads" array, which AdRequest reports as no ads.
 */
public class ServiceClient {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void requestAds(String appId, String placementId, JSONObject params,
                           final ServiceResponseListener listener) throws DioSdkInternalException {
        if (listener == null) {
            throw new DioSdkInternalException("No response listener for placement " + placementId);
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ads", new JSONArray());
        } catch (JSONException e) {
            throw new DioSdkInternalException(e.getMessage());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccessResponse(response);
            }
        });
    }
}
