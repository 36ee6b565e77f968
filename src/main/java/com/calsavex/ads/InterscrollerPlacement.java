/*
 * Holds an interscroller placement's header and footer text and background colors and builds a
 * container tied to this placement. Setters store raw color ints, and getters substitute a shared
 * default whenever the stored value is 0.
 */
package com.calsavex.ads;

import android.content.Context;
import android.graphics.Color;

import com.calsavex.ads.containers.InterscrollerContainer;

public class InterscrollerPlacement extends Placement {

    /**
     * Both background getters fall back to this dark grey, and both text-color getters fall back
     * to white.
     */
    public static final int DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR = Color.parseColor("#202020");
    public static final int DEFAULT_HEADER_AND_FOOTER_COLOR = Color.WHITE;
    // A value of 0 means the color was not set and the default is used
    private int headerColor;
    private int footerColor;
    private int headerBackgroundColor;
    private int footerBackgroundColor;

    public InterscrollerPlacement(String placementId){
        super(placementId);
    }

    /**
     * Creates a new container on every call with nothing cached, passing this placement itself.
     */
    public InterscrollerContainer getContainer(Context context, String adContainerId, Integer adViewIndexOffset){
        return new InterscrollerContainer(context, this, adContainerId, adViewIndexOffset);
    }

    public int getFooterBackgroundColor() {
        // For example, if the footer background was never set, the field is 0 and this returns the
        // #202020 default.
        return footerBackgroundColor==0 ? DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR : footerBackgroundColor;
    }

    public int getFooterColor() {
        return footerColor==0 ? DEFAULT_HEADER_AND_FOOTER_COLOR : footerColor;
    }

    public int getHeaderBackgroundColor() {
        return headerBackgroundColor==0 ? DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR : headerBackgroundColor;
    }

    public int getHeaderColor() {
        return headerColor==0 ? DEFAULT_HEADER_AND_FOOTER_COLOR : headerColor;
    }

    public void setFooterBackgroundColor(int footerBackgroundColor) {
        // Passing 0, which is also Color.TRANSPARENT, brings back the default rather than a
        // transparent footer.
        this.footerBackgroundColor = footerBackgroundColor;
    }

    public void setFooterColor(int footerColor) {
        this.footerColor = footerColor;
    }

    public void setHeaderBackgroundColor(int headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }


}
