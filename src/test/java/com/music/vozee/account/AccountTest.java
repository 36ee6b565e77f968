/*
 * Drives the app through account flows with a Robolectric test runner, each test starting a fresh
 * AppDriver on the main screen and tapping views by id name or by visible text. The AccountSteps
 * helpers fill the sign-up and login forms, answer the Google sign-in, find open dialogs and call
 * the backend directly. Each test checks three things: what the screen shows, what UserHelper
 * reports as the stored login, and what the backend returns for the same account. The @After
 * method closes the driver so that the next test starts from a new app.
 */
package com.music.vozee.account;

import static com.music.vozee.account.AccountSteps.backend;
import static com.music.vozee.account.AccountSteps.dialogWith;
import static com.music.vozee.account.AccountSteps.screenName;
import static com.music.vozee.account.AccountSteps.string;
import static com.music.vozee.account.AccountSteps.tapInDialog;
import static com.music.vozee.account.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.music.vozee.R;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in (email, Google), forgotten password, sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private AppDriver d;

    @After
    public void leaveTheApp() throws Exception {
        // Closing the driver ends this app run, so screens and dialogs from one test cannot reach
        // the next one.
        if (d != null) d.close();
    }

    @Test
    public void signsUpWithEmailFromTheMeTab() throws Exception {
        String email = "new" + System.nanoTime() + "@example.com";
        d = AppDriver.toMainInDownloadMode();
        d.tap("ll_me");
        AccountSteps.signUpWithEmail(d, email, "abc12345", "abc12346");
        // Passwords that differ are caught on the form; nothing is sent.
        assertEquals(string(R.string.tip_info_14), text(d.find("tv_confirmPassword_inputErrorState")));
        // A direct backend call with the first password answers with status 502 here, while the
        // same call answers 200 once the corrected form has gone through.
        assertTrue(backend("login_signup", "type", "2", "email", email, "passwd", "abc12345").contains("\"status\":502"));

        d.type("et_confirm_password", "abc12345");
        d.tap("tv_sign_up");
        d.idle(1000);
        assertEquals("MainActivity", screenName(d));
        assertTrue(UserHelper.isLogin());
        String name = email.split("@")[0];
        assertEquals(name, text(d.find("tv_user_name")));
        assertTrue(backend("login_signup", "type", "2", "email", email, "passwd", "abc12345").contains("\"status\":200"));
        assertTrue(backend("pull_user_info", "uid", UserHelper.getUid()).contains("\"email\":\"" + email + "\""));
    }

    @Test
    public void logsInWithEmailAfterWrongInputAndForgottenPassword() throws Exception {
        d = AppDriver.toMainInDownloadMode();
        d.tap("ll_me");
        // An address that has an account: the dialog offers to log in with it instead.
        AccountSteps.signUpWithEmail(d, "demo@example.com", "abc12345", "abc12345");
        // The existing-account dialog shows the app's name; tapping its confirm button moves to
        // the email login screen with the address already filled in.
        assertEquals("Vozee", text(dialogWith("tv_connect_app_name").findViewById(R.id.tv_connect_app_name)));
        tapInDialog(d, "tv_sure");
        assertEquals("LoginEmailActivity", screenName(d));
        assertEquals("demo@example.com", text(d.find("et_account")));

        d.type("et_password", "wrong1234");
        d.tap("tv_login");
        // A wrong password shows the error under the password field and leaves UserHelper logged
        // out.
        assertEquals(string(R.string.tip_info_3), text(d.find("tv_password_inputErrorState")));
        assertFalse(UserHelper.isLogin());

        // An address without an account: the dialog offers to sign up.
        d.type("et_account", "nobody@example.com");
        d.tap("tv_login");
        assertNotNull(dialogWith("tv_close"));
        tapInDialog(d, "tv_close");

        // Forgotten password: the dialog takes the typed address; an unknown one stays in it.
        d.tap("tv_forgetPassword");
        assertEquals("nobody@example.com", text(dialogWith("et_account").findViewById(R.id.et_account)));
        tapInDialog(d, "tv_sure");
        // For an unknown address the toast text comes back from the server, and the input dialog
        // stays open so the user can correct the address.
        assertEquals("email is not registered", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialogWith("et_account"));
        tapInDialog(d, "tv_close");
        d.type("et_account", "demo@example.com");
        d.tap("tv_forgetPassword");
        tapInDialog(d, "tv_sure");
        // For a known address the input dialog closes and a tip dialog names the address; its
        // confirm button must be tapped before the login form can be used again.
        assertNull(dialogWith("et_account"));
        assertTrue(text(dialogWith("tv_tip").findViewById(R.id.tv_tip)).contains("demo@example.com"));
        tapInDialog(d, "tv_sure");

        d.type("et_password", "demo1234");
        d.tap("tv_login");
        d.idle(1000);
        // Every login and sign-up screen closes once the account is stored.
        assertEquals("MainActivity", screenName(d));
        assertTrue(UserHelper.isLogin());
        assertEquals("Demo Listener", text(d.find("tv_user_name")));
    }

    @Test
    public void signsUpWithGoogleSignsOutAndLogsInWithGoogleAgain() throws Exception {
        // The nanoTime id makes each run a new Google account, so the first answer goes through
        // sign-up and creates a new uid.
        String googleId = "g" + System.nanoTime();
        d = AppDriver.toMainInDownloadMode();
        d.tap("ll_me");
        d.tap("tv_login");
        d.tap("tv_sign_up");
        d.tap("ll_sign_up_google");
        AccountSteps.answerGoogleSignIn(d, googleId, googleId + "@gmail.example", "Gil Google");
        assertEquals("MainActivity", screenName(d));
        assertTrue(UserHelper.isLogin());
        // The uid is kept so the later Google login can be checked to land in the same account and
        // not in a new one.
        String uid = UserHelper.getUid();
        assertEquals("Gil Google", UserHelper.getPersonInfo().user_name);

        // Sign out from the settings tab.
        d.tap("ll_setting");
        d.tap("tv_sign_out");
        tapInDialog(d, "tv_sure");
        assertFalse(UserHelper.isLogin());
        assertTrue(d.find("tv_login").isShown());
        // After sign-out the settings page hides its sign-out button, and the Me tab shows its
        // login button again.
        assertFalse(d.find("ll_setting").getRootView().findViewById(R.id.tv_sign_out).isShown());

        // The same Google account logs in again from the login screen, into the same account.
        d.tap("tv_login");
        d.tap("ll_login_google");
        AccountSteps.answerGoogleSignIn(d, googleId, googleId + "@gmail.example", "Gil Google");
        assertEquals("MainActivity", screenName(d));
        assertTrue(UserHelper.isLogin());
        assertEquals(uid, UserHelper.getUid());
        d.tap("ll_me");
        assertEquals("Gil Google", text(d.find("tv_user_name")));
    }

    @Test
    public void signsUpWithAGoogleAccountThatHasAPhoto() throws Exception {
        String googleId = "g" + System.nanoTime();
        // The photo address is built from the Google id, so the stored avatar can only match if
        // this run's sign-in answer supplied it.
        String photo = "https://lh3.googleusercontent.example/a/" + googleId + ".jpg";
        d = AppDriver.toMainInDownloadMode();
        d.tap("ll_me");
        d.tap("tv_login");
        d.tap("tv_sign_up");
        d.tap("ll_sign_up_google");
        AccountSteps.answerGoogleSignIn(d, googleId, googleId + "@gmail.example", "Pia Photo", photo);
        assertTrue(UserHelper.isLogin());
        // The account's avatar is the photo's whole address, one an image loader can fetch.
        assertEquals(photo, UserHelper.getPersonInfo().user_face);
    }
}
