/*
 * Wraps the banner of one ad request in a centred RelativeLayout that is built lazily. The first
 * getContainedView call runs createBanner. createBanner fetches the ad through the placement's
 * request and provider, and loadAd renders it and takes its view. The view is then sized from the
 * ad unit's width and height and moved into a new container. If loading fails, the container stays
 * null and the next getContainedView call tries again.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.Banner;
import com.calsavex.ads.exceptions.DioSdkException;

public class BannerAdContainer {
    private RelativeLayout container;
    private View view;
    private Context context;
    private String adRequestId;
    private Placement placement;
    private AdUnit adUnit;

    public BannerAdContainer(Context context, Placement placement, String adRequestId) {
        this.context = context;
        this.adRequestId = adRequestId;
        this.placement = placement;
    }

    /**
     * A null ad is ignored and any non-Banner ad throws. Errors from render or getView are only
     * logged, so view keeps its earlier value, which may be null.
     */
    private void loadAd(AdUnit ad) throws DioSdkException {
        if (ad != null) {
            if (ad instanceof Banner) {
                adUnit = ad;
                try {
                    // An ad unit that was already rendered is not rendered again, so a reused ad
                    // keeps its existing view.
                    if (!adUnit.hasBeenRendered())
                        adUnit.render(context);
                    view = ((Banner) adUnit).getView();
                } catch (Exception e) {
                    Log.e(BannerAdContainer.class.getSimpleName(), e.getLocalizedMessage());
                }
            } else {
                throw new DioSdkException("Cannot load ad, current ad unit is not a banner");
            }
        }
    }

    public void createBanner() {
        try {
            // A lookup failure or a non-banner ad returns early, with container still null.
            loadAd(this.placement.getAdRequestById(adRequestId).getAdProvider().getAd());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Both are needed: an ad that rendered but produced no view gets no container.
        if (adUnit != null && view != null) {
            int frameWidth = AdUnit.getPxToDp(adUnit.getWidth());
            int frameHeight = AdUnit.getPxToDp(adUnit.getHeight());
            RelativeLayout.LayoutParams adUnitParams = new RelativeLayout.LayoutParams(frameWidth,
                    frameHeight);

            adUnitParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.setLayoutParams(adUnitParams);

            container = new RelativeLayout(context);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(containerParams);
            // A view may have only one parent, and addView throws if it already has one. So the
            // view is detached from any earlier container before it is reattached here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    /**
     * Returns null when no banner view could be produced. The caller must handle that case and may
     * call again later.
     */
    @Nullable
    public View getContainedView() {
        if (container == null) {
            createBanner();
        }
        return container;
    }

    /**
     * Only loads and containers created after this call use the new context. A container that
     * already exists keeps the context it was built with.
     */
    public void updateContext(Context context) {
        this.context = context;
    }
}
