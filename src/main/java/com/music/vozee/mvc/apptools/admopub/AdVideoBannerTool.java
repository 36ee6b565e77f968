/*
 * Loads and shows a small thumbnail ad through the tc.com.tc showAD API, behind a lazily created
 * singleton. loadThumbnailAd starts a load with a listener that only writes each callback to the
 * log, then passes the given activity classes to the library's blacklist setter. showThumbnailAd
 * displays the ad only if a load has completed.
 */
package com.music.vozee.mvc.apptools.admopub;

import android.app.Activity;
import android.util.Log;

import com.music.vozee.util.UiUtils;

import tc.com.tc.TcashThumbnailGravity;
import tc.com.tc.ThumbnailADListener;
import tc.com.tc.showAD;

public class AdVideoBannerTool {
    private static AdVideoBannerTool instance;

    private AdVideoBannerTool() {

    }

    /**
     * Lazily creates the single instance. The check inside the lock stops a waiting thread from
     * building a second instance.
     */
    public static AdVideoBannerTool getInstance() {
        if (instance == null) {
            synchronized (AdVideoBannerTool.class) {
                if (instance == null) {
                    instance = new AdVideoBannerTool();
                }
            }
        }
        return instance;
    }

    /**
     * The varargs may be empty, in which case an empty array is passed on. The listener only logs,
     * so callers learn whether the load succeeded only from the return value of showThumbnailAd.
     */
    public void loadThumbnailAd(Class<? extends Activity>... disAp) {
        Log.d("advideotoo", "loadThumbnailAd");
        showAD.loadThumbnailAd(UiUtils.getContext(), "YOUR_THUMBNAIL_AD_APP_ID", new ThumbnailADListener() {
                    @Override
                    public void onAdAvailable() {
                        Log.d("advideotoo", "onAdAvailable");
                    }
                    @Override
                    public void onAdLoaded() {
                        Log.d("advideotoo", "onAdLoaded");
                    }

                    @Override
                    public void onAdDisplayed() {
                        Log.d("advideotoo", "onAdDisplayed");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d("advideotoo", "onAdClosed");
                    }

                    @Override
                    public void onAdError(int errorCode) {
                        Log.d("advideotoo", "onAdError");
                    }

                    @Override
                    public void onAdNotLoaded() {
                        Log.d("advideotoo", "onAdNotLoaded");
                    }

                    @Override
                    public void onAdNotAvailable() {
                        Log.d("advideotoo", "onAdNotAvailable");
                    }
                }
        );
        // Called right after the load starts rather than from a callback, so it runs whether or
        // not the load later succeeds.
        showAD.setThumbnailBlackListActivities(disAp);
    }

    /**
     * Returns true only when a loaded ad was passed to showThumbnailAd with the given gravity and
     * left and top offsets. False means nothing had loaded and nothing was requested for display.
     */
    public boolean showThumbnailAd(Activity activity, TcashThumbnailGravity tcashThumbnailGravity, int left, int top) {
        if (showAD.thumbnailAdIsLoaded()) {
            showAD.showThumbnailAd(activity,tcashThumbnailGravity,left,top);
            return true;
        }
      return false;
    }
}
