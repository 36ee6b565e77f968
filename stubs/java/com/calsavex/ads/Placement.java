/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads;

import java.util.HashMap;

/**
 * An ad slot of the app, named by its placement id. It creates the ad requests for the slot and
 * keeps them by request id so containers and adapters can find them again.
 */
public class Placement {

    protected final String id;
    private final HashMap<String, AdRequest> adRequests = new HashMap<>();

    public Placement(String placementId) {
        this.id = placementId;
    }

    public String getId() {
        return id;
    }

    public AdRequest newAdRequest() {
        AdRequest request = new AdRequest(id);
        adRequests.put(request.getId(), request);
        return request;
    }

    /**
     * Null when no request with that id was made on this placement.
     */
    public AdRequest getAdRequestById(String requestId) {
        return adRequests.get(requestId);
    }
}
