package com.music.vozee.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.firebase.FirebaseApp;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.newplayer.Downloader;
import com.music.vozee.newplayer.player.BasePlayer;
import com.music.vozee.util.SPUtil;

import org.schabi.newpipe.extractor.NewPipe;
import org.xutils.x;

import java.util.Map;

/**
 * Application entry: holds the process-wide instance, the small key/value cache (mACache) and the
 * running video player, and does the one-time start-up work.
 */
public class App extends Application {

    private static final String TAG = "App";

    private static App instance;

    /**
     * Small persistent key/value store for login state and one-shot flags. Created in onCreate.
     */
    public static ACache mACache;

    /**
     * True while MyLockScreenActivity is showing.
     */
    public static boolean isShowLock = false;

    /**
     * The player currently bound by a player screen, or null when none is running.
     */
    private BasePlayer basePlayer;

    private boolean adSdkStarted = false;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mACache = new ACache(this);

        // xUtils carries every AppNetApi request.
        x.Ext.init(this);

        // The extractor fetches pages through the app's own downloader.
        NewPipe.init(Downloader.getInstance());

        // Firebase (push topics) from the google-services values; a second call returns the same app.
        FirebaseApp.initializeApp(this);

        saveFirstInstallTime();

        // Ads start only once the user has accepted the privacy policy: MainActivity, which the
        // app reaches only after that, starts them.
    }

    /**
     * Stores the first install time once. Later starts keep the first value.
     */
    private void saveFirstInstallTime() {
        long saved = (long) SPUtil.getData(this, "FIRST_INSTALL_TIME", 0L);
        if (saved > 0) {
            return;
        }
        long installTime = System.currentTimeMillis();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info != null && info.firstInstallTime > 0) {
                installTime = info.firstInstallTime;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "package info: " + e.getMessage());
        }
        SPUtil.saveData(this, "FIRST_INSTALL_TIME", installTime);
    }

    /**
     * Starts the MoPub SDK and preloads the banner once it is ready. Repeated calls do nothing.
     * MoPub sets up its rewarded videos only when it is started with an Activity, so the first
     * page passes itself.
     */
    public void initAdSdk(Activity activity) {
        if (adSdkStarted) {
            return;
        }
        adSdkStarted = true;
        SdkConfiguration configuration = new SdkConfiguration.Builder("YOUR_MOPUB_BANNER_AD_UNIT_ID").build();
        MoPub.initializeSdk(activity, configuration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                LogUtils.i(TAG, "MoPub initialized");
                AdBannerTool.getInstance().initAd();
            }
        });
    }

    public BasePlayer getBasePlayer() {
        return basePlayer;
    }

    /**
     * Set by the player when it starts and cleared (null) when it is destroyed.
     */
    public void setBasePlayer(BasePlayer basePlayer) {
        this.basePlayer = basePlayer;
    }

    /**
     * Key/value cache kept in its own preferences file. Values keep their type: booleans, ints,
     * longs, floats and strings are stored as such; anything else is stored as its text.
     */
    public static class ACache {
        private static final String FILE_NAME = "ACache";
        private final SharedPreferences preferences;

        ACache(Context context) {
            preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }

        public void put(String key, Object value) {
            SharedPreferences.Editor editor = preferences.edit();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
            editor.apply();
        }

        /**
         * Returns the stored value, or defValue when the key is absent or holds another type.
         */
        @SuppressWarnings("unchecked")
        public <T> T get(String key, T defValue) {
            Map<String, ?> all = preferences.getAll();
            Object value = all.get(key);
            if (value == null) {
                return defValue;
            }
            if (defValue == null || defValue.getClass().isInstance(value)) {
                return (T) value;
            }
            return defValue;
        }

        /**
         * The stored value as text, or null when the key is absent.
         */
        public String getAsString(String key) {
            Object value = preferences.getAll().get(key);
            return value == null ? null : String.valueOf(value);
        }

        public void remove(String key) {
            preferences.edit().remove(key).apply();
        }
    }
}
