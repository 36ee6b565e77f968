/*
 * A placement that carries two in-feed display flags, full width and frameless, which are false
 * until set. It creates an InfeedAdContainer bound to this placement and a given request id.
 */
package com.calsavex.ads;

import android.content.Context;

import com.calsavex.ads.containers.InfeedAdContainer;

public class InfeedPlacement extends Placement {

    private	boolean fullWidth = false;
    private	boolean frameless = false;

    public InfeedPlacement(String placementId) {
        super(placementId);
    }

    public boolean isFrameless() {
        return frameless;
    }

    public void setFrameless(boolean frameless) {
        this.frameless = frameless;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    /**
     * Each call creates a new container and passes this placement, so the container can read the
     * flags above.
     */
    public InfeedAdContainer getInfeedContainer(Context context, String requestId) {
        return new InfeedAdContainer(context, this, requestId);
    }
}
