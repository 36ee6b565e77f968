/*
 * Works through the settings tab: clearing the cache, the lock-screen and play-in-background
 * switches, links to the store and to a social page, the About and privacy pages, the FAQ in two
 * languages, and the feedback form. Pages that leave the app are checked through the intent that
 * tapToOutside captures, and web pages through the last URL their WebView loaded. The second test
 * changes the default Locale, and the @After method sets it back to US before closing the driver.
 */
package com.music.vozee.account;

import static com.music.vozee.account.AccountSteps.screenName;
import static com.music.vozee.account.AccountSteps.string;
import static com.music.vozee.account.AccountSteps.tapInDialog;
import static com.music.vozee.account.AccountSteps.tapToOutside;
import static com.music.vozee.account.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.SwitchCompat;

import com.music.vozee.R;
import com.music.vozee.data.DataSource;
import com.music.vozee.start.AppDriver;
import com.music.vozee.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

/** The settings tab and the pages it opens (About, Privacy, FAQ, Feedback). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The driver for the running test; it is null if the test fails before it is opened.
     */
    private AppDriver d;

    @After
    public void leaveTheApp() throws Exception {
        // The FAQ test sets a Japanese default locale; if it fails before setting it back, this
        // reset keeps later tests on the US pages.
        Locale.setDefault(Locale.US);
        if (d != null) d.close();
    }

    @Test
    public void clearsCacheSwitchesAndOpensStoreAndSocialPages() throws Exception {
        d = AppDriver.toMain();
        // A file placed in the cache's ExoCache folder gives the clean action something whose
        // removal can be checked.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ExoCache/a1b2.exo");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        d.tap("ll_setting");

        d.tap("rl_clean");
        tapInDialog(d, "tv_yes");
        assertFalse(cached.exists());
        assertEquals(string(R.string.setting_delete_success), ShadowToast.getTextOfLatestToast());

        // The lock-screen switch starts on and is stored off as 2.
        assertEquals(1, (int) SPUtil.getData(RuntimeEnvironment.getApplication(), "USER_SELF_SHOW_LOCK", 1));
        // One tap (the driver's tap would retry on a switch, whose click reports no listener).
        d.find("switch_button").performClick();
        d.idle(300);
        assertEquals(2, (int) SPUtil.getData(RuntimeEnvironment.getApplication(), "USER_SELF_SHOW_LOCK", 1));
        // The play-in-background switch sets the player's setting to what it shows.
        SwitchCompat playBackground = (SwitchCompat) d.find("switch_Activate");
        // Tapping the switch twice checks both directions, so DataSource.playBackground has to
        // follow the switch and not just be set once.
        d.tap("switch_Activate");
        assertEquals(playBackground.isChecked(), DataSource.playBackground);
        d.tap("switch_Activate");
        assertEquals(playBackground.isChecked(), DataSource.playBackground);

        Intent store = tapToOutside(d, "rl_rate_us");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate-us link opens the store page built from the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.music.vozee", store.getDataString());
        Intent social = tapToOutside(d, "rl_like_facebook");
        assertEquals(string(R.string.facebook_url), social.getDataString());
    }

    @Test
    public void opensAboutPrivacyFaqAndSendsFeedback() throws Exception {
        d = AppDriver.toMain();
        d.tap("ll_setting");
        d.tap("rl_About");
        assertEquals("SimplePageActivity", screenName(d));
        // The About page shows the version with a "V" in front.
        assertEquals("V2.0.0", text(d.find("tv_version")));
        d.tap("privacy");
        // A WebView draws nothing here (its size stays 0): the screen's page is read by its id.
        assertEquals(string(R.string.Agreement), shadowOf((WebView) d.current().findViewById(R.id.policy_web)).getLastLoadedUrl());
        assertEquals(string(R.string.app_name_bold), text(d.find("toolbar_title")));
        d.back();
        d.tap("privacy2");
        assertEquals("SimpleWebViewActivity", screenName(d));
        assertEquals(string(R.string.Service), shadowOf((WebView) d.current().findViewById(R.id.webview)).getLastLoadedUrl());
        d.back();
        d.back();

        d.tap("rl_faq");
        // With the US locale the English FAQ asset is loaded.
        assertEquals("file:///android_asset/faq_en.html", shadowOf((WebView) d.current().findViewById(R.id.webview)).getLastLoadedUrl());
        d.back();
        // On a Japanese device the Japanese page, which the app carries too.
        Locale.setDefault(Locale.JAPAN);
        d.tap("rl_faq");
        assertEquals("file:///android_asset/faq_ja.html", shadowOf((WebView) d.current().findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening the asset shows that the Japanese page is really packaged, not just named in a
        // URL.
        assertNotNull(RuntimeEnvironment.getApplication().getAssets().open("faq_ja.html"));
        d.back();
        // The locale goes back to US here so the feedback part runs under the same locale as the
        // rest of the test.
        Locale.setDefault(Locale.US);

        d.tap("rl_feedback");
        d.tap("rl_submit");
        // The form checks the advice text before the email, so each tap shows the first missing
        // field.
        assertEquals(string(R.string.please_enter_your_advice), ShadowToast.getTextOfLatestToast());
        d.type("et_desc", "The lyrics of Quiet Engine are one line late.");
        d.tap("rl_submit");
        assertEquals(string(R.string.please_enter_your_email), ShadowToast.getTextOfLatestToast());
        d.type("et_email", "demo@example.com");
        d.tap("rl_submit");
        d.idle(1000);
        // A complete form closes the feedback page and returns to the main screen with a
        // confirmation toast.
        assertEquals("MainActivity", screenName(d));
        assertEquals(string(R.string.submit_feedback), ShadowToast.getTextOfLatestToast());
    }
}
