/*
 * Decides whether to show an interstitial ad when the app navigates, and restores playback once
 * the ad closes. showAd reads timing and mode flags from preferences, opens the screen described
 * by a ShowAdEvent, and then shows an AdBrandTool interstitial if one qualifies, else a MoPub one,
 * else neither. initAd creates and preloads the MoPub interstitial, and its listener retries
 * failed loads and reloads after each dismissal. On dismissal, adDismissed resumes the video or
 * audio player using the play-state flags that showAd captured.
 */
package com.music.vozee.mvc.apptools.admopub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.music.vozee.base.App;
import com.music.vozee.data.event.ShowAdEvent;
import com.music.vozee.localplayer.AudioPlayer;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.newplayer.player.BackgroundPlayerActivity;
import com.music.vozee.ui.activity.AlbumActivity;
import com.music.vozee.ui.activity.LocalPlayerActivity;
import com.music.vozee.util.HandlerUtil;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;

import java.util.Date;

public class AdInterstitialTool {

    private String TAG = getClass().getSimpleName();
    private static AdInterstitialTool instance;
    private MoPubInterstitial moPubInterstitial;
    /**
     * Snapshot of the IS_NEW_PLAYER_ON preference taken by showAd; adDismissed reads it to decide
     * whether to resume the video player.
     */
    private boolean playState;
    private boolean localPlayState;
    /**
     * Holds the time of the last show plus 30 s, so the next ad waits for the cooldown measured
     * from that later moment.
     */
    public long showTime;
    public static boolean isShowInterstitial;
    /**
     * Both show branches require this to be true; the no-ad branch sets it back to true, and
     * nothing in this class sets it false.
     */
    public static boolean temporary_control = true;
    private Activity mAct;
    /**
     * Event passed to the showAd call that showed an ad; while it is non-null, adDismissed leaves
     * the local audio player alone.
     */
    private ShowAdEvent showAdEvent;


    private AdInterstitialTool() {
    }

    /**
     * Lazily creates the single shared instance, so the interstitial, timers and play-state
     * snapshots are shared by every caller.
     */
    public static AdInterstitialTool getInstance() {
        if (instance == null) {
            synchronized (AdInterstitialTool.class) {
                if (instance == null) {
                    instance = new AdInterstitialTool();
                }
            }
        }
        return instance;
    }

    //失败重试次数
    private int requestNum = 0;

    /**
     * 插屏广告：活跃页提前加载，呈现时做判断
     */
    public void initAd(final Activity act) {

        if (act == null)
            return;

        // Kept so that adDismissed can send its broadcast and showAd can pass an Activity to
        // resetPreloadInterstitial.
        mAct = act;

        // The interstitial and its listener are created once and reused; every call to initAd
        // still starts a new load.
        if (moPubInterstitial == null) {
            moPubInterstitial = new MoPubInterstitial(act, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
            moPubInterstitial.setInterstitialAdListener(new MoPubInterstitialAdListenerImpl());
        }

        moPubInterstitial.load();
    }

    /**
     * False after destroyAd or before initAd, because the interstitial is then null.
     */
    public boolean isCanShow() {
        if (moPubInterstitial != null && moPubInterstitial.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * After this, isCanShow returns false and the dismissal broadcast is skipped until initAd runs
     * again.
     */
    public void destroyAd() {
        mAct = null;
        if (moPubInterstitial != null) {
            moPubInterstitial.destroy();
            moPubInterstitial = null;
        }
    }

    public void adDismissed() {
        //广告关闭、如果之前在播放，重新播放音乐
        if (playState) {
            //1-----视频-----
            //判断是否正在播放，如果暂停了，继续播放（正在播放则不处理）
            if (App.getInstance().getBasePlayer() != null) {
                if (!App.getInstance().getBasePlayer().isPlaying()) {
                    App.getInstance().getBasePlayer().onVideoPlayPause();
                }
            }
            //1-----视频-----
        }

        if (localPlayState) {
            //2-----音频-----
            if (AudioPlayer.get() != null && showAdEvent == null) {//如果带入showAdEvent，说明要切换实体，之前是播放状态 不在这里开启暂停
                //判断是否正在播放，如果暂停了，继续播放（正在播放则不处理）
                if (!AudioPlayer.get().isPlaying()) {
                    AudioPlayer.get().playPause();
                }
            }
            //2-----音频-----
        }

        // Set when an ad closes; showAd clears it when it decides not to show an ad.
        isShowInterstitial = true;
        // The broadcast needs an Activity, so nothing is sent once destroyAd has cleared mAct.
        if (mAct != null) {
            Intent service = new Intent();
            service.setAction("com.music.vozee.youtobe.CHONGQI");
            mAct.sendBroadcast(service);
        }
        // Cleared so that a later dismissal without an event can resume local audio again.
        showAdEvent = null;
    }

    /**
     * Returns true when no rewarded-video end time is stored (0), or when the ADTIME_TIME_NEW4
     * hours (default 4, i.e. 14,400,000 ms) have passed since that end time.
     */
    public static boolean isShowAdTime(Context context) {//激励视频的免广告时间是否已过
        float ad_time4 = (float) SPUtil.getData(context, "ADTIME_TIME_NEW4", (float) 4);
        long reward_end_time = (long) SPUtil.getData(context, "ADTIME_REWARDED_VIDEOS_END_TIME", (long) 0);
        if (reward_end_time != 0) {
            if ((new Date().getTime() - reward_end_time) >= ((ad_time4) * 1000 * 60 * 60)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean isNotShowJiliShipin = true;

    public boolean showAd(Context context, ShowAdEvent event) {

        //判断当前处于什么模式
        playState = SharedPreferencesUtil.getBoolean(context, "IS_NEW_PLAYER_ON", false);
        localPlayState = SharedPreferencesUtil.getBoolean(context, "IS_LOCAL_PLAYER_ON", false);
        boolean isFull = SharedPreferencesUtil.getBoolean(context, "INVITE_FRIEND_FULL", false);
        // Cooldown between interstitials, in seconds; 0 means not set.
        int interstitial_ad_time = (int) SPUtil.getData(context, "ADTIME_TIME_NEW3", 0);
        float ad_time4 = (float) SPUtil.getData(context, "ADTIME_TIME_NEW4", (float) 4);
        long reward_end_time = (long) SPUtil.getData(context, "ADTIME_REWARDED_VIDEOS_END_TIME", (long) 0);
        int adCD;

        // Default is 30,000 ms; a stored value of 45 gives 45,000 ms.
        if (interstitial_ad_time == 0) {
            adCD = 30 * 1000;
        } else {
            adCD = interstitial_ad_time * 1000;
        }

        // Same test as isShowAdTime: true when no reward was recorded or its ad-free window has
        // run out.
        if (reward_end_time != 0) {
            if ((new Date().getTime() - reward_end_time) >= ((ad_time4) * 1000 * 60 * 60)) {
                isNotShowJiliShipin = true;
            } else {
                isNotShowJiliShipin = false;
            }
        } else {
            isNotShowJiliShipin = true;
        }

        boolean isDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);//查询离线模式
        boolean isListenMode = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);//查询听歌模式

        // Ads are considered only in offline download mode or listen mode; in any other mode
        // showAd takes the no-ad branch.
        boolean isCanPlay = false;
        if (isDownloadMode || isListenMode) {
            isCanPlay = true;
        }

        // Without an event nothing is opened; the call only makes sure both ad sources keep
        // preloading.
        if (event == null) {
            //如果是激励视频在播放，就不执行
            if (AdRewardedVideoTool.isShowAdRewardedVideo) return false;
            //判断插屏广告是否就绪
            if (moPubInterstitial != null) {
                if (!isCanShow()) {//还没准备好
                    requestNum = 0;
                    //请求一次
                    moPubInterstitial.load();
                }
            }
            //从激励视频切回来，能展示。必须重置加载，
            if (!AdBrandTool.getInstance().isCanVideoShow()) {
                AdBrandTool.getInstance().resetPreloadInterstitial(mAct);
            }
        } else {
            // Each show type is checked on its own, and the matching screen opens before the ad
            // decision below. Type 8 and unknown values open nothing.
            if (event.getShowType() == 1) {
                UIHelper.gotoDetailNew(event.getContext(), event.getPlayList(), event.getSource(), event.isShuffed()
                        , event.getType(), event.getSource1(), event.getPage_type(), event.getPlaylist_id());
            }
            if (event.getShowType() == 2) {
                event.getContext().startActivity(new Intent(event.getContext(), LocalPlayerActivity.class));
            }
            if (event.getShowType() == 3) {
                Intent in = new Intent(event.getContext(), BackgroundPlayerActivity.class);
                in.putExtra("MAIN_COME_FROM2", event.getSource1());
                in.putExtra("MAIN_COME_PAGE_TYPE", event.getPage_type());
                event.getContext().startActivity(in);
            }
            if (event.getShowType() == 4) {
                Intent intent = new Intent();
                intent.setClass(event.getContext(), LocalPlayerActivity.class);
                intent.putExtra("PATH_LOCAL", event.getPath());
                intent.putExtra("PATH_TYPE", event.getType());
                event.getContext().startActivity(intent);
            }
            if (event.getShowType() == 5) {
                Intent intent = new Intent(event.getContext(), LocalPlayerActivity.class);
                intent.putExtra("PATH_LOCAL", event.getPath());
                intent.putExtra("PATH_TYPE", event.getType());
                event.getContext().startActivity(intent);
            }
            if (event.getShowType() == 6) {
                Intent intent = new Intent(event.getContext(), LocalPlayerActivity.class);
                intent.putExtra("PATH_LOCAL", event.getPath());
                intent.putExtra("PATH_TYPE", 1);
                intent.putExtra("PATH_PLAYLIST", event.getPlaylistId());
                event.getContext().startActivity(intent);
            }
            if (event.getShowType() == 7) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TITLE", event.gettitle());
                bundle.putString("key_id", event.getid());
                bundle.putInt("KEY_type", event.getType());
                bundle.putInt("SOURCE_FROM", event.getSource());
                bundle.putString("COVER_IMG", event.getimgs());
                // Unlike most types, type 7 builds its Intent from the context argument rather
                // than the event's context.
                Intent intent = new Intent(context, AlbumActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            if (event.getShowType() == 9) {
                UIHelper.gotoPlayerStorageActivity(context, event.getPlayQueue(), event.getSource1(), event.getPage_type());
            }
            if (event.getShowType() == 10) {
                UIHelper.gotoPlayerActivity(event.getContext(), event.getPlayQueue(), event.getType(), event.getSource(), event.getSource1(), event.getPage_type());
            }
            if (event.getShowType() == 11) {
                UIHelper.gotoRadioDetailNew(context, event.getPlayList(), event.getRadio(), event.getType(), event.getIndex(), event.getSource1(), event.getPage_type());
            }
            if (event.getShowType() == 12) {
                UIHelper.gotoPlayerMovieActivity2(context, event.getMovieId(), event.getSource());
            }
            if (event.getShowType() == 13) {
                UIHelper.gotoPlayerMovieTVSeriesActivity2( context, event.getMovieId(), event.getSource(), event.getType());
            }
            if (event.getShowType() == 14) {
                UIHelper.gotoPlayTvSeriesFullScreenActivity2(context, event.getTVtitle(), event.gettitle(), event.getCover(), event.getPath(), event.getMovieId(), event.getWatch_id(), event.getSeason_id(), event.getSource(), event.getBeanlist());
            }
            if (event.getShowType() == 15) {
                UIHelper.gotWebViewActivity2(context, event.getPath(), event.gettitle());
            }
        }

        //在激励视频播放的过程中
        if (AdRewardedVideoTool.isShowAdRewardedVideo) {
            // Returns false while a rewarded video plays, but any screen for the event has already
            // been started above.
            return false;
        }

        // 没有激励  &&  已过间隔时间  && 可以播放  && 优先使用 AdBrandTool 插屏
        if (isCanPlay && isNotShowJiliShipin && System.currentTimeMillis() - showTime > adCD && temporary_control && !isFull && AdBrandTool.getInstance().isShowAD() && AdBrandTool.getInstance().isCanInterstitialShow()) {
            // Posted to a handler, so showTime is updated when the runnable runs rather than when
            // showAd returns true.
            HandlerUtil.getInstance(context).post(new Runnable() {
                @Override
                public void run() {
                    AdBrandTool.getInstance().showInterstitialAd();
                    showTime = System.currentTimeMillis() + 1000 * 30;
                }
            });
            // Remembered so that adDismissed skips resuming audio for this navigation.
            showAdEvent = event;
            return true;
        }
        // 没有激励  &&  已过间隔时间  && 可以播放  && 准备mopub插屏
        else if (isCanPlay && isNotShowJiliShipin && System.currentTimeMillis() - showTime > adCD && isCanShow() && temporary_control && !isFull) {
            HandlerUtil.getInstance(context).post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because destroyAd may have nulled the
                    // field after the post.
                    if (moPubInterstitial != null) {
                        moPubInterstitial.show();
                        showTime = System.currentTimeMillis() + 1000 * 30;
                    }
                }
            });
            showAdEvent = event;
            return true;
        } else {//不展示广告继续跳转的逻辑
            // No ad this time: reset the flags and start loads so that a later navigation can show
            // one.
            temporary_control = true;
            isShowInterstitial = false;
            if (moPubInterstitial != null) {
                if (!isCanShow()) {//还没准备好
                    requestNum = 0;
                    //请求一次
                    moPubInterstitial.load();
                }
            }
            //从激励视频切回来，能展示。必须重置加载，
            if (!AdBrandTool.getInstance().isCanVideoShow()) {
                AdBrandTool.getInstance().resetPreloadInterstitial(mAct);
            }
            return false;
        }
    }

    /**
     * Handles MoPub callbacks for the shared interstitial; failures and dismissals both lead to a
     * new load.
     */
    class MoPubInterstitialAdListenerImpl implements MoPubInterstitial.InterstitialAdListener {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial moPubInterstitialAd) {
            LogUtils.i(TAG, "onInterstitialLoaded");
            // Checks the field rather than the callback argument, so a destroyAd that ran before
            // this callback would make this line throw.
            if (moPubInterstitial.isReady()) {
                LogUtils.i(TAG, "isReady..");
                BroadcastUtil.send("AD_Mopub_Interstitial_Load_Success");
            } else {
                LogUtils.i(TAG, "onInterstitialLoaded but not Ready..");
            }
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial moPubInterstitialAd, MoPubErrorCode errorCode) {
            Log.i(TAG, "onInterstitialFailed:" + errorCode.toString());
            // Waits 6 s before retrying. requestNum counts retries since the last reset to 0, and
            // retries continue while it is at most 5, so a run of failures gets up to six reloads.
            ThreadUtil.runUIThread(new Runnable() {
                @Override
                public void run() {
                    if (moPubInterstitial != null && requestNum <= 5) {
                        requestNum++;
                        moPubInterstitial.load();
                    }
                }
            }, 1000 * 6);
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial moPubInterstitialAd) {
            LogUtils.i(TAG, "onInterstitialShown");
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial moPubInterstitialAd) {
            LogUtils.i(TAG, "onInterstitialClicked");
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial moPubInterstitialAd) {
            LogUtils.i(TAG, "onInterstitialDismissed");
            // Resets the retry count and preloads the next ad before restoring playback through
            // adDismissed.
            if (moPubInterstitial != null) {
                requestNum = 0;
                moPubInterstitial.load();
            }
            adDismissed();
        }
    }

}
