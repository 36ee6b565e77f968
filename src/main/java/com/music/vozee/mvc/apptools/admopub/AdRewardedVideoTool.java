/*
 * Wraps MoPub's static rewarded-video calls for one ad unit: a caller sets the listener, loads,
 * checks availability and shows. showAd records the show in a shared static flag, or shows a short
 * toast when no video is ready.
 */
package com.music.vozee.mvc.apptools.admopub;

import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.mvc.utils.ToastUtil;

public class AdRewardedVideoTool {
    private String TAG = getClass().getSimpleName();
    private static AdRewardedVideoTool instance;
    //是否已展示过激励视频
    public static boolean  isShowAdRewardedVideo;
    private AdRewardedVideoTool() {

    }

    public String getTAG() {
        return TAG;
    }

    public static AdRewardedVideoTool getInstance() {
        if (instance == null) {
            synchronized (AdNativeSingleTool.class) {
                if (instance == null) {
                    instance = new AdRewardedVideoTool();
                }
            }
        }
        return instance;
    }

    public void initLister(MoPubRewardedVideoListener mLister) {
        // Sets the listener on MoPub's static API, where it replaces any listener set earlier.
        MoPubRewardedVideos.setRewardedVideoListener(mLister);
    }

    /**
     * 是否已有可播放的激励视频
     */
    public boolean isHaveAd() {
        return MoPubRewardedVideos.hasRewardedVideo("YOUR_REWARDED_VIDEO_AD_UNIT_ID");
    }

    public void loadAd() {
        // Skips the load when a video is already available, which avoids a second request for the
        // same unit.
        if (!MoPubRewardedVideos.hasRewardedVideo("YOUR_REWARDED_VIDEO_AD_UNIT_ID")) {
            MoPubRewardedVideos.loadRewardedVideo("YOUR_REWARDED_VIDEO_AD_UNIT_ID");
        }
    }

    public void showAd() {
        if (MoPubRewardedVideos.hasRewardedVideo("YOUR_REWARDED_VIDEO_AD_UNIT_ID")){
            isShowAdRewardedVideo=true;
            MoPubRewardedVideos.showRewardedVideo("YOUR_REWARDED_VIDEO_AD_UNIT_ID");
        }
        else
            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.rewardedvideo_context_not_ready));

    }
}
