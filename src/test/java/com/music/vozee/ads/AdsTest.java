package com.music.vozee.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubView;
import com.music.vozee.R;
import com.music.vozee.data.event.ShowAdEvent;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.apptools.admopub.AdInterstitialTool;
import com.music.vozee.mvc.apptools.admopub.AdRewardedVideoTool;
import com.music.vozee.start.AppDriver;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import tc.com.tc.showAD;

/**
 * The app's ad code from its start, against ad networks that fill nothing: the SDKs start with the
 * first page, every ad slot opens empty, the remove-ads gates stay closed, and the interstitial
 * tool, which opens the play and movie screens, opens them whether or not an ad shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adSdksStartWithTheAppAndAdSlotsOpenWithNoAd() throws Exception {
        AppDriver d = AppDriver.toMain();
        Activity main = d.current();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        assertTrue(MoPub.isSdkInitialized());
        // /ad_strategy/ turns the brand ads on; the first page preloaded one, which did not fill.
        assertTrue(AdBrandTool.getInstance().isShowAD());
        assertNotNull(staticField(showAD.class, "interstitial"));
        assertFalse(AdBrandTool.getInstance().isCanInterstitialShow());
        assertFalse(AdInterstitialTool.getInstance().isCanShow());
        // No rewarded video is loaded, so the home page offers none.
        assertFalse(AdRewardedVideoTool.getInstance().isHaveAd());
        assertFalse(main.findViewById(R.id.ad_button).isShown());

        d.tap("ll_me");
        assertBannerIn(main, R.id.banner_container);
        d.tap("rl_last_playlists");
        assertEquals("MyPlayListActivity", d.current().getClass().getSimpleName());
        assertBannerIn(d.current(), R.id.banner_container);
        d.back();

        d.tap("iv_icon_adtime");
        assertEquals("GeneralSubActivity", d.current().getClass().getSimpleName());
        assertBannerIn(d.current(), R.id.banner_container);
        d.tap("tv_watch_video");
        assertEquals(main.getString(R.string.rewardedvideo_context_not_ready), ShadowToast.getTextOfLatestToast());
        // Nothing was earned: no ad-free time, no rewarded video running, the invite goal not met.
        assertEquals(0L, SPUtil.getData(main, "ADTIME_REWARDED_VIDEOS_END_TIME", 0L));
        assertFalse(AdRewardedVideoTool.isShowAdRewardedVideo);
        assertFalse(SharedPreferencesUtil.getBoolean(main, "INVITE_FRIEND_FULL", false));
    }

    @Test
    public void dispatchOpensTheScreenWhetherOrNotAnInterstitialShows() throws Exception {
        AppDriver d = AppDriver.toMain();
        Activity main = d.current();
        // The server's switches put the app in download mode, where interstitials may show.
        assertTrue(SharedPreferencesUtil.getBoolean(main, "DOWNLOAD_MODE", false));
        AdInterstitialTool tool = AdInterstitialTool.getInstance();
        tool.showTime = 0;

        // No ad is ready: the screen opens all the same.
        assertFalse(tool.showAd(main, albumEvent(main)));
        assertOpenedAndBack(d);
        assertFalse(AdInterstitialTool.isShowInterstitial);

        // A rewarded video that ended just now keeps a ready ad away (the test plays the reward).
        LoadedInterstitial ad = new LoadedInterstitial(main);
        SPUtil.saveData(main, "ADTIME_REWARDED_VIDEOS_END_TIME", System.currentTimeMillis());
        assertFalse(tool.showAd(main, albumEvent(main)));
        assertOpenedAndBack(d);
        assertEquals(0, ad.shown);
        SPUtil.saveData(main, "ADTIME_REWARDED_VIDEOS_END_TIME", 0L);
        // So does a rewarded video that is playing (the dispatch above started a new preload).
        ad = new LoadedInterstitial(main);
        AdRewardedVideoTool.isShowAdRewardedVideo = true;
        assertFalse(tool.showAd(main, albumEvent(main)));
        AdRewardedVideoTool.isShowAdRewardedVideo = false;
        assertOpenedAndBack(d);
        assertEquals(0, ad.shown);

        // Otherwise the ready ad shows once, over the screen that opened.
        assertTrue(tool.showAd(main, albumEvent(main)));
        assertOpenedAndBack(d);
        assertEquals(1, ad.shown);
        // Within the interval the next one opens its screen with no ad.
        assertFalse(tool.showAd(main, albumEvent(main)));
        assertOpenedAndBack(d);
        assertEquals(1, ad.shown);

        // Closing the ad preloads the next one and marks the interstitial as seen.
        ad.callback.onAdClosed();
        assertNotSame(ad, staticField(showAD.class, "interstitial"));
        assertTrue(AdInterstitialTool.isShowInterstitial);
    }

    /** The tools are singletons that outlive a test: leave them as a fresh start has them. */
    @After
    public void resetTools() {
        AdInterstitialTool.getInstance().showTime = 0;
        AdInterstitialTool.isShowInterstitial = false;
        AdRewardedVideoTool.isShowAdRewardedVideo = false;
    }

    // ---- helpers ----

    /** The album screen (show type 7), as the dispatcher opens it. */
    private static ShowAdEvent albumEvent(Context context) {
        ShowAdEvent event = new ShowAdEvent();
        event.setShowType(7);
        event.setContext(context);
        event.setid("101");
        event.settitle("Morning Commute");
        return event;
    }

    private static void assertOpenedAndBack(AppDriver d) throws Exception {
        d.idle(300);
        assertEquals("AlbumActivity", d.current().getClass().getSimpleName());
        d.back();
        assertEquals("MainActivity", d.current().getClass().getSimpleName());
    }

    /** The app's one banner view sits in the screen's ad slot. */
    private static void assertBannerIn(Activity activity, int slotId) {
        MoPubView banner = findBanner(activity.getWindow().getDecorView());
        assertNotNull("no banner on " + activity.getClass().getSimpleName(), banner);
        assertEquals(slotId, ((View) banner.getParent()).getId());
    }

    private static MoPubView findBanner(View v) {
        if (v instanceof MoPubView) return v.isShown() ? (MoPubView) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MoPubView b = findBanner(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    private static Object staticField(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** A brand interstitial that has loaded: set in place of the current one, counts its shows. */
    private static class LoadedInterstitial extends PresageInterstitial {
        int shown;
        PresageInterstitialCallback callback;

        LoadedInterstitial(Context context) throws Exception {
            super(context, new AdConfig("test"));
            Object current = staticField(showAD.class, "interstitial");
            // Keep the listener the app attached to the ad it preloaded.
            Field cb = PresageInterstitial.class.getDeclaredField("callback");
            cb.setAccessible(true);
            callback = (PresageInterstitialCallback) cb.get(current);
            Field f = showAD.class.getDeclaredField("interstitial");
            f.setAccessible(true);
            f.set(null, this);
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            shown++;
        }
    }
}
