/*
 * Loads an out-stream video ad for one request and attaches its view to a caller-supplied parent.
 * The view is sized to the device width and the video's aspect ratio, plus a footer strip. bindTo
 * renders the ad once through loadAd, sizes the view, moves it into the parent and sets
 * boundToParent. Later bindTo calls do nothing until unbindFrom clears the parent and the flag.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.OutStreamVideo;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

public class OutStreamVideoAdContainer {
    /**
     * The value is public and mutable, so a change affects the height computed by every later
     * bindTo call.
     */
    public static int FOOTER_HEIGHT = 60; //dp
    private View view;
    private Context context;
    private String adRequestId;
    private Placement placement;
    private AdUnit adUnit;
    private boolean boundToParent;

    public OutStreamVideoAdContainer(Context context, Placement placement, String adRequestId) {
        this.context = context;
        this.adRequestId = adRequestId;
        this.placement = placement;
        boundToParent = false;
    }

    /**
     * Only DioSdkInternalException and AdViewException are caught here. Any other exception from
     * render or getView reaches bindTo's caller. Any ad that is not an OutStreamVideo throws.
     */
    private void loadAd(AdUnit ad) throws DioSdkException {
        if (ad != null) {
            if (ad instanceof OutStreamVideo) {
                adUnit = ad;
                try {
                    if (!adUnit.hasBeenRendered())
                        adUnit.render(context);
                    view = ((OutStreamVideo) adUnit).getView();
                } catch (DioSdkInternalException e) {
                    Log.e("OutStreamContainer",
                            e.getLocalizedMessage());
                } catch (AdViewException e) {
                    Log.e("OutStreamContainer", "Player is not defined.");
                    e.printStackTrace();
                }
            } else {
                throw new DioSdkException("trying to load a non-infeed ad as infeed (outstream)");
            }
        }
    }

    /**
     * Builds an empty full-width, wrap-height RelativeLayout for use as the parent passed to
     * bindTo.
     */
    public static RelativeLayout getAdView(Context context){
        RelativeLayout view = new RelativeLayout(context);

        view.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                )
        );

        return view;
    }

    /**
     * Returns at once if already bound. If loading fails, it returns before binding, so a later
     * call retries.
     */
    public void bindTo(ViewGroup parent) {
        if (boundToParent) return;

        try {
            loadAd(placement.getAdRequestById(adRequestId).getAdProvider().getAd());
        } catch (DioSdkException e) {
            Log.e(OutStreamVideoAdContainer.class.getSimpleName(), e.getLocalizedMessage());
        }
        if (adUnit == null || view == null) return;

        int fullWidthValue = Controller.getInstance().deviceDescriptor.getPxWidth();
        // The ratio comes from the ad's own dimensions. For a 640 by 360 video it is 0.5625.
        float fullWidthAspectRatio = (float) adUnit.getHeight() / (float) adUnit.getWidth();

        // On a 1080 px wide device that gives 607.5, truncated to 607. The footer height,
        // converted by AdUnit.getPxToDp, is then added below the video.
        int frameHeight = (int) (fullWidthValue * fullWidthAspectRatio)
                + AdUnit.getPxToDp(FOOTER_HEIGHT);

        RelativeLayout.LayoutParams adUnitParams = new RelativeLayout.LayoutParams(
                fullWidthValue,
                frameHeight
        );

        view.setLayoutParams(adUnitParams);


        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The parent is forced to full width with wrap height, so it takes the frame's height.
        parent.setLayoutParams(parentParams);

        // The view must be detached from any earlier parent, or addView throws.
        ViewGroup oldParent = (ViewGroup) view.getParent();
        if (oldParent != null) {
            oldParent.removeView(view);
        }

        parent.addView(view);
        boundToParent = true;
    }

    public boolean isBoundToParent() {
        return boundToParent;
    }

    /**
     * Clears every child of the parent and resets the flag, so the next bindTo loads and attaches
     * again.
     */
    public void unbindFrom(ViewGroup parent) {
        if (parent != null) {
            parent.removeAllViews();
        }

        boundToParent = false;
    }

    public void updateContext(Context context) {
        this.context = context;
    }
}
