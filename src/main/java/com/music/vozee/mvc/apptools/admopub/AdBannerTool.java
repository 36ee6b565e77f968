/*
 * Manages two reusable MoPub banner views inflated from R.layout.ad_banner with the application
 * context. moPubView serves show, and moPubView2 is shared by show2 and show3. The init methods
 * inflate a view on first use, attach a listener and start a load. The show methods move the view
 * into the given container, creating and loading it first if needed. destroyAd tears down only
 * moPubView, so the next show or initAd builds a fresh one.
 */
package com.music.vozee.mvc.apptools.admopub;

import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.mvc.utils.LogUtils;

public class AdBannerTool {
    private static AdBannerTool instance;

    private String TAG = getClass().getSimpleName();

    private int requestNum = 0;

    private MoPubView moPubView;
    private MoPubView moPubView2;

    private AdBannerTool() {
    }

    public static AdBannerTool getInstance() {
        if (instance == null) {
            synchronized (AdBannerTool.class) {
                if (instance == null) {
                    instance = new AdBannerTool();
                }
            }
        }
        return instance;
    }

    /**
     * Repeat calls reuse the existing view and only call loadAd again. The ad unit and listener
     * are set only when the view is first inflated.
     */
    public void initAd() {
        if (moPubView == null) {
            moPubView = (MoPubView) View.inflate(App.getContext(), R.layout.ad_banner, null);
            moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
            moPubView.setBannerAdListener(listener);
        }
        moPubView.loadAd();
    }

    public void initAd2() {
        if (moPubView2 == null) {
            moPubView2 = (MoPubView) View.inflate(App.getContext(), R.layout.ad_banner, null);
            moPubView2.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
            moPubView2.setBannerAdListener(listener2);
        }
        moPubView2.loadAd();
    }

    /**
     * listener3 is attached only if this call inflates moPubView2. If initAd2 or an earlier
     * initAd3 created the view, its existing listener stays and the argument is ignored.
     */
    public void initAd3(MoPubView.BannerAdListener listener3) {
        if (moPubView2 == null) {
            moPubView2 = (MoPubView) View.inflate(App.getContext(), R.layout.ad_banner, null);
            moPubView2.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
            moPubView2.setBannerAdListener(listener3);
        }
        moPubView2.loadAd();
    }

    public void show(ViewGroup adContainer) {
        if (adContainer == null) {
            LogUtils.e(TAG, "show()广告方法 moPubView的父容器adContainer为null");
        } else {
            // With no view yet, initAd creates it and starts loading. The recursive call then
            // takes the else branch, so the recursion goes only one level deep.
            if (moPubView == null) {
                initAd();
                show(adContainer);
            } else {
                // A View can have only one parent, and addView throws if the child is still
                // attached elsewhere, so the banner is first detached from any earlier container.
                if (moPubView.getParent() != null) {
                    ((ViewGroup) moPubView.getParent()).removeView(moPubView);
                }
                // Clears the container so the banner becomes its only child.
                adContainer.removeAllViews();
                adContainer.addView(moPubView);
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void show2(ViewGroup adContainer) {
        if (adContainer == null) {
            LogUtils.e(TAG, "show()广告方法 moPubView的父容器adContainer为null");
        } else {
            if (moPubView2 == null) {
                initAd2();
                show2(adContainer);
            } else {
                if (moPubView2.getParent() != null) {
                    ((ViewGroup) moPubView2.getParent()).removeView(moPubView2);
                }
                adContainer.removeAllViews();
                adContainer.addView(moPubView2);
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void show3(ViewGroup adContainer, MoPubView.BannerAdListener listener3) {
        if (adContainer == null) {
            LogUtils.e(TAG, "show()广告方法 moPubView的父容器adContainer为null");
        } else {
            if (moPubView2 == null) {
                // After initAd3 creates moPubView2, show2 finds it non-null and attaches it, so
                // the view keeps listener3 rather than listener2.
                initAd3(listener3);
                show2(adContainer);
            } else {
                if (moPubView2.getParent() != null) {
                    ((ViewGroup) moPubView2.getParent()).removeView(moPubView2);
                }
                adContainer.removeAllViews();
                adContainer.addView(moPubView2);
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes moPubView from its container before destroy and nulls the field so later calls
     * re-inflate it. moPubView2 is not touched.
     */
    public void destroyAd() {
        if (moPubView != null) {
            if (moPubView.getParent() != null) {
                ((ViewGroup) moPubView.getParent()).removeView(moPubView);
            }
            moPubView.destroy();
            moPubView = null;
        }
    }

    /**
     * Both listeners only log banner events. Nothing here requests a new load after a failure.
     */
    private MoPubView.BannerAdListener listener = new MoPubView.BannerAdListener() {

        @Override
        public void onBannerLoaded(MoPubView banner) {
            LogUtils.i(TAG, "onBannerLoaded");
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            LogUtils.i(TAG, "onBannerFailed:" + errorCode.toString());
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
            LogUtils.i(TAG, "onBannerClicked");
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
            LogUtils.i(TAG, "onBannerExpanded");
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
            LogUtils.i(TAG, "onBannerCollapsed");
        }
    };

    /**
     * Attached to moPubView2 when initAd2 creates it. It logs the same messages as listener, so
     * the log lines do not show which banner they came from.
     */
    private MoPubView.BannerAdListener listener2 = new MoPubView.BannerAdListener() {

        @Override
        public void onBannerLoaded(MoPubView banner) {
            LogUtils.i(TAG, "onBannerLoaded");
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            LogUtils.i(TAG, "onBannerFailed:" + errorCode.toString());
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
            LogUtils.i(TAG, "onBannerClicked");
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
            LogUtils.i(TAG, "onBannerExpanded");
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
            LogUtils.i(TAG, "onBannerCollapsed");
        }
    };
}
