/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.listeners;

import org.json.JSONObject;

/**
 * Answer of the ad server to ServiceClient.requestAds.
 */
public interface ServiceResponseListener {
    void onSuccessResponse(JSONObject response);

    /**
     * The server answered with an error.
     */
    void onErrorResponse(String message, String badRequest);

    /**
     * The request could not be sent or its answer could not be read.
     */
    void onError(String message, String badRequest);
}
