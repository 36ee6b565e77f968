/* Stand-in for part of the display.io ("DIO") ad SDK core (com.calsavex.ads, not served by any registry): written from the calls of the SDK files kept in this app; it serves no ads. */
package com.calsavex.ads.ads;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calsavex.ads.exceptions.DioSdkInternalException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of a server response, with its size, preload state and rendered view.
 */
public abstract class AdUnit extends Ad {

    /**
     * Outcome of preload: exactly one of the three is called per preload.
     */
    public interface OnPreloadListener {
        void onLoaded();

        void onNoFill();

        void onError();
    }

    protected int width;
    protected int height;
    protected View view;
    private boolean rendered = false;
    private final List<OnPreloadListener> preloadListeners = new ArrayList<>();

    /**
     * Builds the ad unit described by one "ad" entry of the server response. The stand-in knows
     * no ad formats, so it builds none and returns null; callers skip such entries.
     */
    public static AdUnit factory(String requestId, JSONObject ad, JSONObject offering) {
        return null;
    }

    /**
     * Converts a size in dp to pixels with the screen density.
     */
    public static int getPxToDp(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public void addPreloadListener(OnPreloadListener listener) {
        if (listener != null) {
            preloadListeners.add(listener);
        }
    }

    /**
     * Fetches the creative. The stand-in has none to fetch, so every preload ends in no fill.
     */
    public void preload() throws DioSdkInternalException {
        for (OnPreloadListener listener : new ArrayList<>(preloadListeners)) {
            listener.onNoFill();
        }
    }

    /**
     * Builds the ad's view. With no creative the view is an empty frame that shows nothing.
     */
    public void render(Context context) throws DioSdkInternalException {
        if (context == null) {
            throw new DioSdkInternalException("Cannot render ad without a context");
        }
        view = new FrameLayout(context);
        rendered = true;
    }

    public boolean hasBeenRendered() {
        return rendered;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void close() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        rendered = false;
    }
}
