/*
 * Keeps app-wide ad settings and drives an SDK interstitial and an SDK video ad through one lazily
 * created instance. initAd starts the SDK and the first interstitial preload; the video preload
 * starts only when resetPreloadVideo is called. Each preload registers a listener. When no ad is
 * available or loading fails and nothing is loaded, the listener schedules a delayed retry,
 * limited by a per-kind counter and the time of the last request. Closing an ad resets that
 * counter, preloads the next ad and reports the dismissal to AdInterstitialTool.
 */
package com.music.vozee.mvc.apptools.adBrand;

import android.app.Activity;

import com.music.vozee.R;
import com.music.vozee.data.bean.PlaylistBean;
import com.music.vozee.data.bean.SwitchBean;
import com.music.vozee.mvc.apptools.admopub.AdInterstitialTool;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.util.UiUtils;

import java.util.List;

import tc.com.tc.ADListener;
import tc.com.tc.VideoADListener;
import tc.com.tc.showAD;

public class AdBrandTool {

    private static AdBrandTool instance;

    private String TAG = getClass().getSimpleName();

    /**
     * Public settings read and written directly by other code. banner_ad_secs starts at 900 and
     * mreward at 0, and nothing in this class changes them.
     */
    public long banner_ad_secs = 900;
    public int xcd_availble;
    public int mreward = 0;
    public List<List<String>> whale_regular;
    public PlaylistBean playlist_reg;
    public SwitchBean.DataBean.Tab9Bean tab9;

    /**
     * These flags are only stored and returned by the accessors below. Nothing in this class reads
     * them when deciding whether to show an ad.
     */
    private boolean isShowBrand = false;
    private boolean Incentive_video = false;
    private boolean webViewOpenOrOn = false;
    private boolean MovieOpenOrOn = false;

    private AdBrandTool() {
    }

    public SwitchBean.DataBean.Tab9Bean getTab9() {
        return tab9;
    }

    public void setTab9(SwitchBean.DataBean.Tab9Bean tab9) {
        this.tab9 = tab9;
    }

    public boolean getMovieOpenOrOn() {
        return MovieOpenOrOn;
    }

    public void setMovieOpenOrOn(boolean movieOpenOrOn) {
        MovieOpenOrOn = movieOpenOrOn;
    }

    public boolean getWebViewOpenOrOn() {
        return webViewOpenOrOn;
    }

    public void setWebViewOpenOrOn(boolean webViewOpenOrOn) {
        this.webViewOpenOrOn = webViewOpenOrOn;
    }

    public boolean isIncentive_video() {
        return Incentive_video;
    }

    public List<List<String>> getWhale_regular() {
        return whale_regular;
    }

    public void setWhale_regular(List<List<String>> whale_regular) {
        this.whale_regular = whale_regular;
    }

    public void setIncentive_video(boolean incentive_video) {
        Incentive_video = incentive_video;
    }

    public void setIsShow(boolean isShowBrand) {
        this.isShowBrand = isShowBrand;
    }

    public boolean isShowAD() {
        return isShowBrand;
    }

    /**
     * Creates the single instance on the first call. The second null check inside the class lock
     * stops two racing threads from both constructing one.
     */
    public static AdBrandTool getInstance() {
        if (instance == null) {
            synchronized (AdBrandTool.class) {
                if (instance == null) {
                    instance = new AdBrandTool();
                }
            }
        }
        return instance;
    }

    /**
     * A null activity skips both SDK setup and the first preload. No interstitial loads until
     * initAd or resetPreloadInterstitial runs with a real activity.
     */
    public void initAd(Activity activity) {
        if (activity == null) {
            return;
        }
        showAD.init(activity, UiUtils.getString(R.string.AD_BRAND_APPID));
        LogUtils.i(TAG, "BrandAD...initAd...");
        preloadInterstitialAd(activity);
    }

    /***************插屏广告部分****************/
    private int interstitialRequestNum = 0;
    /**
     * Time of the latest interstitial request. A scheduled retry fires only if more than 5200 ms
     * have passed since it.
     */
    private long lastInterstitialRequestTime;

    private void preloadInterstitialAd(Activity mAct) {
        if (mAct == null) {
            return;
        }
        LogUtils.i(TAG, "...preloadInterstitialAd...");
        // The time is stamped before the request, so retries scheduled by this request's callbacks
        // measure from this request.
        lastInterstitialRequestTime = System.currentTimeMillis();
        showAD.preloadInterstitial(mAct, "YOUR_BRAND_INTERSTITIAL_PLACEMENT_ID", new ADListener() {
            @Override
            public void onAdDisplayed() {
                LogUtils.i(TAG, "Interstitial...onAdDisplayed...");
            }

            @Override
            public void onAdNotAvailable() {
                LogUtils.i(TAG, "Interstitial...onAdNotAvailable, interstitialRequestNum:" + interstitialRequestNum);
                // Skips the retry when an interstitial is already loaded.
                if (!isCanInterstitialShow()) {
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: a request at t=0 fails at t=1000. If the runnable runs at
                            // t=7000, then 7000 > 5200 and the counter is 0, so it becomes 1 and a
                            // new request restamps the time. If both onAdNotAvailable and
                            // onAdError fire for one request, the second runnable sees the fresh
                            // stamp and does nothing. Retries pass while the counter is 0 through
                            // 5, so at most six run in a row before a reset.
                            if (System.currentTimeMillis() - lastInterstitialRequestTime > 5200 && interstitialRequestNum <= 5) {
                                interstitialRequestNum++;
                                preloadInterstitialAd(mAct);
                            }
                        }
                    }, 6000);
                }
            }

            @Override
            public void onAdError(int i) {
                LogUtils.e(TAG, "Interstitial...onAdError:" + i + ", interstitialRequestNum:" + interstitialRequestNum);
                if (!isCanInterstitialShow()) {
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (System.currentTimeMillis() - lastInterstitialRequestTime > 5200 && interstitialRequestNum <= 5) {
                                interstitialRequestNum++;
                                preloadInterstitialAd(mAct);
                            }
                        }
                    }, 6000);
                }
            }

            @Override
            public void onAdNotLoaded() {
                LogUtils.i(TAG, "Interstitial...onAdNotLoaded...");
            }

            @Override
            public void onAdLoaded() {
                LogUtils.d(TAG, "Interstitial...onAdLoaded...");
            }

            @Override
            public void onAdClosed() {
                LogUtils.i(TAG, "Interstitial...onAdClosed...");
                // Resetting the counter gives every closed interstitial a fresh retry budget and
                // queues the next ad before the dismissal is reported.
                resetPreloadInterstitial(mAct);
                AdInterstitialTool.getInstance().adDismissed();
            }
        });
    }

    /**
     * Restarts interstitial preloading with the retry budget cleared. With a null activity, only
     * the counter reset happens.
     */
    public void resetPreloadInterstitial(Activity activity) {
        interstitialRequestNum = 0;
        preloadInterstitialAd(activity);
    }

    public boolean isCanInterstitialShow() {
        return showAD.interstitialIsLoaded();
    }

    /**
     * Returns false without side effects when nothing is loaded, so the caller can tell whether an
     * ad was shown.
     */
    public boolean showInterstitialAd() {
        if (isCanInterstitialShow()) {
            showAD.showInterstitialAd();
            LogUtils.i(TAG, "...showInterstitialAd...success");
            return true;
        }
        return false;
    }

    /***************插屏视频部分****************/
    private int videoRequestNum = 0;
    private long lastVideoRequestTime;

    /**
     * Uses the same request-and-retry scheme as preloadInterstitialAd, but with its own counter
     * and timestamp, so interstitial and video retries do not limit each other. It is reached only
     * from resetPreloadVideo and its own retries.
     */
    private void preloadVideoAd(Activity mAct) {
        if (mAct == null) {
            return;
        }
        LogUtils.i(TAG, "...preloadVideoAd...");
        lastVideoRequestTime = System.currentTimeMillis();
        showAD.preloadVideo(mAct, "YOUR_BRAND_VIDEO_PLACEMENT_ID", new VideoADListener() {
            @Override
            public void onAdDisplayed() {
                LogUtils.i(TAG, "Video...onAdDisplayed...");
            }

            @Override
            public void onAdNotAvailable() {
                LogUtils.i(TAG, "Video...onAdNotAvailable, videoRequestNum:" + videoRequestNum);
                if (!isCanVideoShow()) {
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (System.currentTimeMillis() - lastVideoRequestTime > 5200 && videoRequestNum <= 5) {
                                videoRequestNum++;
                                preloadVideoAd(mAct);
                            }
                        }
                    }, 6000);
                }
            }

            @Override
            public void onAdError(int i) {
                LogUtils.e(TAG, "Video...onAdError:" + i + ", videoRequestNum:" + videoRequestNum);
                if (!isCanVideoShow()) {
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (System.currentTimeMillis() - lastVideoRequestTime > 5200 && videoRequestNum <= 5) {
                                videoRequestNum++;
                                preloadVideoAd(mAct);
                            }
                        }
                    }, 6000);
                }
            }

            @Override
            public void onAdNotLoaded() {
                LogUtils.i(TAG, "Video...onAdNotLoaded...");
            }

            @Override
            public void onAdAvailable() {
                LogUtils.i(TAG, "Video...onAdAvailable...");
            }

            @Override
            public void onAdLoaded() {
                LogUtils.d(TAG, "Video...onAdLoaded...");
            }

            @Override
            public void onAdClosed() {
                LogUtils.i(TAG, "Video...onAdClosed...");
                // Video closes also report through AdInterstitialTool.adDismissed, so both ad
                // kinds share that dismissal path.
                resetPreloadVideo(mAct);
                AdInterstitialTool.getInstance().adDismissed();
            }
        });
    }

    public void resetPreloadVideo(Activity activity) {
        videoRequestNum = 0;
        preloadVideoAd(activity);
    }

    /**
     * Reflects the SDK's loaded state, not this class's counters, so it stays false while retries
     * are still pending.
     */
    public boolean isCanVideoShow() {
        return showAD.videoIsLoaded();
    }

    public boolean showVideoAd() {
        if (isCanVideoShow()) {
            showAD.showVideoAd();
            LogUtils.i(TAG, "...showVideoAd...success");
            return true;
        }
        return false;
    }
}
