/*
 * Exposes the Ogury/Presage ad SDK as static calls. init asks for consent and starts Presage once
 * the consent flow reports back. For each ad kind (interstitial, opt-in video, thumbnail), a load
 * call keeps the caller's listener in a static field, builds a fresh SDK ad object for the given
 * ad id, and attaches a callback that logs and forwards events to that listener. It then starts
 * loading. The show methods display the ad only once it reports loaded. There is one static
 * listener and one ad object per kind, so each new load replaces both for that kind.
 */
package tc.com.tc;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ogury.cm.OguryChoiceManager;
import com.ogury.cm.OguryCmConfig;
import com.ogury.cm.OguryConsentListener;
import com.ogury.core.OguryError;
import com.ogury.ed.OguryThumbnailAd;
import com.ogury.ed.OguryThumbnailAdCallback;
import com.ogury.ed.OguryThumbnailGravity;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

public class showAD {
    /**
     * The interstitial callbacks read this field when an event arrives, not when the ad is
     * created, so events from an older ad object reach whichever listener was set last.
     */
    static ADListener _Listener;

    static VideoADListener _videoListener;

    static ThumbnailADListener _thumbnailAdListener;

    /**
     * Log tag shared by every message in this class.
     */
    static String TAG = "TC";

    /**
     * Presage is started inside the consent callback on both completion and error, so ads start
     * whether or not the consent flow succeeds.
     */
    public static void init(final Activity activity, final String appid) {
        OguryChoiceManager.initialize(activity.getApplicationContext(), appid, new OguryCmConfig());
        OguryChoiceManager.ask(activity, new OguryConsentListener() {
            public void onComplete(OguryChoiceManager.Answer answer) {
                Log.v(showAD.TAG, "OguryChoiceManager onComplete");
                Presage.getInstance().start(appid, activity.getApplicationContext());
            }

            public void onError(OguryError error) {
                Log.e(showAD.TAG, "OguryChoiceManager onError:" + error.getMessage(), error);
                Presage.getInstance().start(appid, activity.getApplicationContext());
            }
        });
        Log.v(TAG, "ad init 4.9.1");
    }


    /**
     * Null until the first preloadInterstitial; after that it holds the most recently created
     * interstitial.
     */
    static PresageInterstitial interstitial;

    /**
     * The listener is stored before loading because the callbacks dereference it. A null listener
     * makes the first forwarded event throw NullPointerException.
     */
    public static void preloadInterstitial(final Activity activity, String adId, ADListener listener) {
        _Listener = listener;
        loadInterstitialAd(activity, adId);
    }

    /**
     * Does nothing when no ad exists or it has not finished loading; callers can check
     * interstitialIsLoaded first.
     */
    public static void showInterstitialAd() {
        if (interstitial != null && interstitial.isLoaded() )interstitial.show();
    }

    /**
     * Returns false when no interstitial has ever been created, instead of failing on the null
     * field.
     */
    public static boolean interstitialIsLoaded(){
        if( interstitial != null ){
            return interstitial.isLoaded();
        }
        return false;
    }

    /**
     * Each call replaces the static interstitial with a new object. The callback is attached
     * before load() so that no load event arrives without a handler.
     */
    static void loadInterstitialAd(Activity activity, String adId) {
        AdConfig config = new AdConfig(adId);
        interstitial = new PresageInterstitial(activity,config);
        interstitial.setInterstitialCallback(new PresageInterstitialCallback() {
            @Override
            public void onAdNotAvailable() {
                Log.i(TAG, "inter onAdNotAvailable");
                _Listener.onAdNotAvailable();
            }

            @Override
            public void onAdAvailable() {
                Log.i(TAG, "inter onAdAvailable");
            }

            @Override
            public void onAdError(int errCode) {
                Log.i(TAG, "inter onAdError:" + errCode);
                _Listener.onAdError(errCode);
            }

            @Override
            public void onAdNotLoaded() {
                Log.i(TAG, "inter onAdNotLoaded");
                _Listener.onAdNotLoaded();
            }

            @Override
            public void onAdLoaded() {
                Log.i(TAG, "inter onAdLoaded");
                _Listener.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "inter onAdClosed");
                _Listener.onAdClosed();
            }

            @Override
            public void onAdDisplayed() {
                Log.i(TAG, "inter onAdDisplayed");
                _Listener.onAdDisplayed();
            }
        });
        interstitial.load();
    }


    /**
     * Null until preloadVideo runs, and replaced by every later call.
     */
    static PresageOptinVideo optionVideo;
    /**
     * Same pattern as the interstitial: keep the listener first, because the callbacks read it
     * when events arrive.
     */
    public static void preloadVideo(final Activity activity, String adId, VideoADListener listener){
        _videoListener = listener;
        loadVideo(activity,adId);
    }

    public static void showVideoAd() {
        if (optionVideo != null && optionVideo.isLoaded() )optionVideo.show();
    }

    public static boolean videoIsLoaded(){
        if( optionVideo != null ){
            return optionVideo.isLoaded();
        }
        return false;
    }

    static void loadVideo(Activity activity, String adId){
        AdConfig config = new AdConfig(adId);
        optionVideo = new PresageOptinVideo(activity,config);
        optionVideo.setOptinVideoCallback(new PresageOptinVideoCallback() {
            @Override
            public void onAdAvailable() {
                _videoListener.onAdAvailable();
            }

            @Override
            public void onAdNotAvailable() {
                _videoListener.onAdNotAvailable();
            }

            @Override
            public void onAdNotLoaded() {
                _videoListener.onAdNotLoaded();
            }

            @Override
            public void onAdRewarded(RewardItem item) {
                Log.i(TAG, "video onAdRewarded");
            }

            @Override
            public void onAdError(int errCode) {
                Log.i(TAG, "video OguryError: " + errCode);
                _videoListener.onAdError(errCode);
            }

            @Override
            public void onAdLoaded() {
                Log.i(TAG, "video onAdLoaded");
                _videoListener.onAdLoaded();
            }

            @Override
            public void onAdDisplayed() {
                Log.i(TAG, "video onAdDisplayed");
                _videoListener.onAdDisplayed();
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "video onAdClosed");
                _videoListener.onAdClosed();
            }
        });
        // Loading starts only after the callback is attached, so the listener receives the result.
        optionVideo.load();
    }


    private static OguryThumbnailAd thumbnailAd;
    static int _maxWidth = 180;
    static int _maxHeight = 180;

    /**
     * The public overload keeps the listener, then delegates to the package-private overload of
     * the same name, which takes a Context rather than an Activity.
     */
    public static void loadThumbnailAd(Context context,String adId, ThumbnailADListener listener) {

        _thumbnailAdListener = listener;
        loadThumbnailAd(context,adId);
    }

    static void loadThumbnailAd(Context context, String adId){
        AdConfig config = new AdConfig(adId);
        // Each load creates a new thumbnail ad and replaces the previous one held in this field.
        thumbnailAd = new OguryThumbnailAd(context,config);
        thumbnailAd.setCallback(new OguryThumbnailAdCallback(){

            public void onAdAvailable()
            {
                Log.i(TAG, "Thumbnail onAdAvailable");
                _thumbnailAdListener.onAdAvailable();
            }

            public void onAdError(int exception)
            {
                Log.i(TAG, "Thumbnail onAdError: " + exception);
                _thumbnailAdListener.onAdError(exception);
            }

            public void onAdNotAvailable()
            {
                Log.i(TAG, "Thumbnail onAdNotAvailable");
                _thumbnailAdListener.onAdNotAvailable();
            }

            public void onAdNotLoaded()
            {
                Log.i(TAG, "Thumbnail onAdNotLoaded");
                _thumbnailAdListener.onAdNotLoaded();
            }

            public void onAdLoaded()
            {
                Log.i(TAG, "Thumbnail onAdLoaded");
                _thumbnailAdListener.onAdLoaded();
            }

            public void onAdDisplayed()
            {
                Log.i(TAG, "Thumbnail onAdDisplayed");
                _thumbnailAdListener.onAdDisplayed();
            }

            public void onAdClosed()
            {
                Log.i(TAG, "Thumbnail onAdClosed");
                _thumbnailAdListener.onAdClosed();
            }
        });
        thumbnailAd.load();
    }

    /**
     * Maps the wrapper enum to the SDK enum by its integer value. For example, BOTTOM_LEFT has
     * value 2, so case 2 picks OguryThumbnailGravity.BOTTOM_LEFT. TOP_LEFT is the default if no
     * case matches. gravity must be non-null because getValue is called on it.
     */
    public static void showThumbnailAd(Activity activity,  TcashThumbnailGravity gravity, int x,int y){
        OguryThumbnailGravity enumGravity = OguryThumbnailGravity.TOP_LEFT;
        switch (gravity.getValue()){
            case 0:
                enumGravity = OguryThumbnailGravity.TOP_LEFT;
                break;
            case 1:
                enumGravity = OguryThumbnailGravity.TOP_RIGHT;
                break;
            case 2:
                enumGravity = OguryThumbnailGravity.BOTTOM_LEFT;
                break;
            case 3:
                enumGravity = OguryThumbnailGravity.BOTTOM_RIGHT;
                break;
        }
        // x and y are passed to the SDK unchanged. Nothing is shown unless a thumbnail ad exists
        // and reports loaded.
        if( thumbnailAd != null && thumbnailAd.isLoaded() )
            thumbnailAd.show(activity,enumGravity,x, y);
    }

    /**
     * Returns false before any thumbnail load, instead of failing on the null field.
     */
    public static boolean thumbnailAdIsLoaded(){
        if( thumbnailAd != null ){
            return thumbnailAd.isLoaded();
        }
        return false;
    }

    /**
     * Applies only to the current thumbnail ad object and does nothing before the first load. A
     * later load builds a new object that this class does not pass the list to, so call this again
     * after each load.
     */
    public static void setThumbnailBlackListActivities(Class<? extends Activity> ... activities){
        if( thumbnailAd != null )thumbnailAd.setBlackListActivities(activities);
    }
}
