/* Stand-in for the MoPub Pangle (Bytedance) native adapter (not served by any registry): written from this app's calls; it supports no native ad, so MoPub never picks it and nothing is rendered. */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Renderer for Pangle native ads. No Pangle ads exist without the Pangle SDK, so supports is
 * always false and the views it would make stay empty.
 */
public class PangleAdRenderer implements MoPubAdRenderer<BaseNativeAd> {

    private final PangleAdViewBinder viewBinder;

    public PangleAdRenderer(PangleAdViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return new View(context);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return false;
    }
}
