/*
 * Loads an infeed ad for one request and attaches its view to a parent ViewGroup supplied by the
 * caller, such as one from getAdView. bindTo fetches and renders the ad once through loadAd, then
 * sizes the view from the placement's full-width and frameless flags. It moves the view into the
 * parent and sets boundToParent. While that flag is set, further bindTo calls do nothing until
 * unbindFrom empties the parent and clears it.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InfeedPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.ads.supers.VideoAd;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

public class InfeedAdContainer {
    private View view;
    private Context context;
    private String adRequestId;
    private Placement placement;
    private AdUnit adUnit;
    private boolean boundToParent;

    public InfeedAdContainer(Context context, Placement placement, String adRequestId) {
        this.context = context;
        this.adRequestId = adRequestId;
        this.placement = placement;
        boundToParent = false;
    }

    /**
     * Only DioSdkInternalException and AdViewException from rendering are caught and logged, so
     * any other exception propagates to bindTo's caller. Any ad that does not implement
     * InfeedAdInterface throws DioSdkException.
     */
    private void loadAd(AdUnit ad) throws DioSdkException {
        if (ad != null) {
            if (ad instanceof InfeedAdInterface) {
                adUnit = ad;
                try {
                    if (!adUnit.hasBeenRendered())
                        adUnit.render(context);
                    view = ((InfeedAdInterface) adUnit).getView();
                } catch (DioSdkInternalException e) {
                    Log.e(InfeedAdContainer.class.getSimpleName(), e.getLocalizedMessage());
                } catch (AdViewException e) {
                    Log.e(InfeedAdContainer.class.getSimpleName(), "Player is not defined");
                }
            } else {
                throw new DioSdkException("trying to load a non-infeed ad as infeed");
            }
        }
    }

    /**
     * Creates an empty full-width, wrap-height RelativeLayout that is suitable as the parent
     * passed to bindTo.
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

    public void bindTo(ViewGroup parent) {
        // Repeated binding is a no-op until unbindFrom resets the flag.
        if (boundToParent) return;

        try {
            loadAd(placement.getAdRequestById(adRequestId).getAdProvider().getAd());
        } catch (DioSdkException e) {
            Log.e(InfeedAdContainer.class.getSimpleName(), e.getLocalizedMessage());
        }
        // When loading fails, the method returns without binding, so a later call retries.
        if (adUnit == null || view == null) return;

        // The placement must be an InfeedPlacement, or these casts throw ClassCastException.
        boolean isFullWidth = ((InfeedPlacement) placement).isFullWidth();
        boolean isFrameless = ((InfeedPlacement) placement).isFrameless();


        // Ads that are not full width get a fixed 300 by 250 frame, with each side passed through
        // AdUnit.getPxToDp.
        RelativeLayout.LayoutParams adUnitParams;
        if (isFullWidth) {
            int fullWidthValue = Controller.getInstance().deviceDescriptor.getPxWidth();
            // Full-width ads take the device width and a fixed height ratio. A 1080 px wide screen
            // gives a height of 900.
            float fullWidthAspectRatio = 0.8333333f;
            if (isFrameless && adUnit instanceof VideoAd) {
                // A frameless video uses its own ratio instead. For example, a 640 by 360 video on
                // a 1080 px screen gets 1080 * 0.5625 = 607.5, truncated to 607.
                fullWidthAspectRatio = (float) adUnit.getHeight() / (float) adUnit.getWidth();
            }
            adUnitParams = new RelativeLayout.LayoutParams(
                    fullWidthValue,
                    (int) (fullWidthValue * fullWidthAspectRatio)
            );
        } else {
            if (isFrameless && adUnit instanceof VideoAd) {
                adUnitParams = new RelativeLayout.LayoutParams(
                        AdUnit.getPxToDp(300),
                        AdUnit.getPxToDp(250)
                );
            } else {
                adUnitParams = new RelativeLayout.LayoutParams(
                        AdUnit.getPxToDp(300),
                        AdUnit.getPxToDp(250)
                );
            }
        }

        adUnitParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(adUnitParams);


        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The parent's own layout params are replaced too, so it fills the width and wraps the
        // ad's height.
        parent.setLayoutParams(parentParams);

        // The view may still sit in an earlier parent, such as a recycled one, and must be
        // detached before it is added.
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
     * Removes every child of the parent, not only the ad view, and clears the flag even when the
     * parent is null.
     */
    public void unbindFrom(ViewGroup parent) {
        if (parent != null) {
            parent.removeAllViews();
        }

        boundToParent = false;
    }

    /**
     * A view that was already rendered keeps its original context. Only rendering that happens
     * after this call uses the new one.
     */
    public void updateContext(Context context) {
        this.context = context;
    }
}
