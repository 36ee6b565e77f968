/*
 * Runs the app's first screen: it waits for stored privacy consent, then starts four network
 * requests at once and moves to the next screen a single time. The language request's callback and
 * a timeout posted on the main-thread handler both call goNext, and the navigated flag lets only
 * the first call act. The other three requests only store results in shared preferences, the ad
 * tool singleton or a static field, and the splash does not wait for them. onDestroy removes the
 * pending timeout so that it cannot fire after the activity is gone.
 */
package com.music.vozee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseActivity;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.AdTimeDateBean;
import com.music.vozee.data.bean.InstallTimeBean;
import com.music.vozee.data.bean.InterestBean;
import com.music.vozee.data.bean.LanguageStringBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvc.apptools.adBrand.AdBrandTool;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.util.Config;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SdkUtils;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.VersionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Launcher screen. On the first run it asks for the privacy policy consent; then it fetches the
 * server switches, the ad strategy and the language pack, and opens InterestActivity (first run,
 * US or GB) or the main screen.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Longest wait for the language pack before moving on.
     */
    private static final long MAX_WAIT = 3000;

    /**
     * Bound to the main looper, so goNextRunnable runs on the UI thread like the network callbacks
     * that also call goNext.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first goNext call. Whichever of the language callback or the timeout comes second
     * returns without starting another screen.
     */
    private boolean navigated = false;

    private final Runnable goNextRunnable = new Runnable() {
        @Override
        public void run() {
            goNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launched again from the launcher while the app is already running: return to it.
        if (!isTaskRoot() && getIntent() != null
                && Intent.ACTION_MAIN.equals(getIntent().getAction())
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            finish();
            return;
        }

        // Counts every launch that gets past the relaunch check, whether or not consent is given
        // afterwards.
        int openTimes = (int) SPUtil.getData(this, "OPEN_TIMES", 0);
        SPUtil.saveData(this, "OPEN_TIMES", openTimes + 1);

        // Consent is stored only by onYesClick, so the dialog returns on each launch until the
        // user accepts. Declining closes the splash without loading anything.
        if ((boolean) SPUtil.getData(this, "PrivacyPolicy_Type", false)) {
            start();
        } else {
            DialogUtil.showSplashDialog(this, new DialogUtil.PrivacyClickListener() {
                @Override
                public void onPrivacyClick() {
                    UIHelper.gotoPolicy(SplashActivity.this);
                }

                @Override
                public void onYesClick() {
                    SPUtil.saveData(SplashActivity.this, "PrivacyPolicy_Type", true);
                    start();
                }

                @Override
                public void onNoClick() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, a destroyed splash could still run goNext through the pending timeout.
        handler.removeCallbacks(goNextRunnable);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String pageName() {
        return "splash";
    }

    @Override
    protected void setViewText() {
    }

    /**
     * The four requests run in parallel. The timeout is posted last, so goNext runs after at most
     * MAX_WAIT (3000 ms) even if the language request never answers.
     */
    private void start() {
        loadAppSwitch();
        loadAdStrategy();
        loadServerInstallTime();
        loadLanguage();
        handler.postDelayed(goNextRunnable, MAX_WAIT);
    }

    /**
     * The response is only logged. Nothing here changes navigation or stored state.
     */
    private void loadAppSwitch() {
        DataSource.getAppSwitch(new ICallback<InterestBean>() {
            @Override
            public void onResponse(Call<InterestBean> call, Response<InterestBean> response) {
                super.onResponse(call, response);
                LogUtils.i(TAG, "opening_app_switch: " + response.code());
            }

            @Override
            public void onFailure(Call<InterestBean> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils.e(TAG, "opening_app_switch failed: " + t.getMessage());
            }
        });
    }

    /**
     * Applies the ad strategy: interstitial interval, video ad interval, the brand ad switch and
     * the YouTube search base used by the search pages.
     */
    private void loadAdStrategy() {
        DataSource.getAdTimeTimes(new ICallback<AdTimeDateBean>() {
            @Override
            public void onResponse(Call<AdTimeDateBean> call, Response<AdTimeDateBean> response) {
                super.onResponse(call, response);
                AdTimeDateBean bean = response.body();
                if (bean == null || bean.getData() == null) {
                    return;
                }
                AdTimeDateBean.DataBean data = bean.getData();
                // The interstitial interval goes to shared preferences, while the remaining values
                // go into the AdBrandTool singleton in memory.
                SPUtil.saveData(App.getContext(), "ADTIME_TIME_NEW3", data.getinter_screen_ad_secs());
                AdBrandTool brandTool = AdBrandTool.getInstance();
                // banner_ad_secs is used as a divisor by the movie player, so 0 keeps the default.
                if (data.banner_ad_secs > 0) {
                    brandTool.banner_ad_secs = data.banner_ad_secs;
                }
                brandTool.xcd_availble = data.xcd_availble;
                brandTool.mreward = data.mreward;
                brandTool.playlist_reg = data.playlist_reg;
                brandTool.setWhale_regular(data.whale_regular);
                // The brand ad is shown only when brand_ad equals 1. Any other value turns it off.
                brandTool.setIsShow(data.brand_ad == 1);
                // The search filter value replaces MainActivity's static default only when the
                // server sends a non-empty one.
                if (data.yfilter_conf != null && !TextUtils.isEmpty(data.yfilter_conf.type_video)) {
                    MainActivity.type_video = data.yfilter_conf.type_video;
                }
            }

            @Override
            public void onFailure(Call<AdTimeDateBean> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils.e(TAG, "ad_strategy failed: " + t.getMessage());
            }
        });
    }

    private void loadServerInstallTime() {
        ShareUtils.addSubscription(RequestSources.getServerInstallTime(), new ApiCallback2<InstallTimeBean>() {
            @Override
            public void onSuccess(InstallTimeBean model) {
                // Sent back as installTime_server with the AppNetApi requests.
                if (model != null && model.getData() != null && model.getData().installTime_server > 0) {
                    // Only a positive server install time is stored, so a zero or missing value
                    // keeps any earlier one.
                    SPUtil.saveData(App.getContext(), "SERVER_INSTALL_TIME", model.getData().installTime_server);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e(TAG, "dealt_server_installtime failed: " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fetches the language pack and stores it where LanguageStringUtils reads it, then moves on.
     */
    private void loadLanguage() {
        AppNetApi.multi_lang_text(new ApiListener() {
            @Override
            public void onSuccess(int code, String json) {
                // The raw JSON, not the parsed bean, is written to disk, and only when it holds a
                // non-empty android section.
                LanguageStringBean bean = GsonUtils.jsonToBean(json, LanguageStringBean.class);
                if (bean != null && bean.data != null && bean.data.android != null
                        && !bean.data.android.isEmpty()) {
                    // LanguageStringUtils is re-initialised, and the last file deleted, only after
                    // the new file was written successfully. A failed write keeps the previous
                    // pack.
                    if (writeLanguageFile(json)) {
                        LanguageStringUtils utils = LanguageStringUtils.newInstance();
                        utils.init();
                        utils.deletelastFile();
                    }
                }
                // Navigation happens even when the pack is empty or invalid. The pack only changes
                // the strings, not the flow.
                goNext();
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtils.e(TAG, "multi_lang_text failed: " + code + " " + message);
                goNext();
            }
        });
    }

    private boolean writeLanguageFile(String json) {
        int versionCode = SdkUtils.getAppVersionCode(this);
        // The directory and file name both include the version code. For example, version 57 with
        // language "en" writes <language path>/57/57en.txt.
        String dirPath = Config.getLanguageStringPath() + File.separator + versionCode + File.separator;
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, versionCode + VersionUtil.getLang() + ".txt");
        FileOutputStream out = null;
        try {
            // Opened with append set to false, so an existing file for the same version and
            // language is overwritten.
            out = new FileOutputStream(file, false);
            // The stream is closed in the finally block on every path. A failed close is ignored,
            // because the result has already been decided by then.
            out.write(json.getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "language file: " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void goNext() {
        // isFinishing also covers a user who declined the consent dialog or left the splash before
        // a callback arrived.
        if (navigated || isFinishing()) {
            return;
        }
        navigated = true;
        // Cancels the timeout when the language callback gets here first.
        handler.removeCallbacks(goNextRunnable);

        // NEWUSER defaults to true and is cleared on the first pass, whatever the country. A
        // device outside US and GB on its first run therefore never sees InterestActivity later.
        boolean firstRun = (boolean) SPUtil.getData(this, "NEWUSER", true);
        SPUtil.saveData(this, "NEWUSER", false);
        String country = DevicesUtils.getCountry();
        if (firstRun && ("US".equals(country) || "GB".equals(country))) {
            startActivity(new Intent(this, InterestActivity.class));
            finish();
        } else {
            Intent intent = getIntent();
            // The launch intent's extras and data are passed on, so a link or notification that
            // opened the splash reaches the main screen.
            UIHelper.gotoMainActivity(this, intent == null ? null : intent.getExtras(),
                    intent == null ? null : intent.getData());
        }
    }
}
