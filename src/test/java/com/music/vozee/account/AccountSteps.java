package com.music.vozee.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.music.vozee.start.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/** Steps the account tests share: the app's start in its download mode, logging in, server look-ups. */
final class AccountSteps {

    private AccountSteps() {
    }

    /**
     * Taps a view (as AppDriver does) and returns the intent it started for another app: a store
     * page, a browser, a share sheet. The driver itself drops such intents.
     */
    static Intent tapToOutside(AppDriver d, String target) throws Exception {
        d.click(d.find(target));
        return outside(3000);
    }

    /** Waits for the next intent the app starts for another app; null if none comes. */
    static Intent outside(long millis) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = app.peekNextStartedActivity();
            if (next != null && (next.getComponent() == null
                    || !next.getComponent().getClassName().startsWith("com.music.vozee."))) {
                return app.getNextStartedActivity();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** From the Me tab: Log in, Continue with email, the address and password, Log in. */
    static void logInWithEmail(AppDriver d, String email, String passwd) throws Exception {
        d.tap("ll_me");
        d.tap("tv_login");
        d.tap("ll_login_email");
        d.type("et_account", email);
        d.type("et_password", passwd);
        d.tap("tv_login");
        d.idle(2000);
    }

    /** From the Me tab: Log in, Sign up, with email, the address and the password twice, Sign up. */
    static void signUpWithEmail(AppDriver d, String email, String passwd, String confirm) throws Exception {
        d.tap("tv_login");
        d.tap("tv_sign_up");
        d.tap("ll_sign_up_email");
        d.type("et_account", email);
        d.type("et_create_password", passwd);
        d.type("et_confirm_password", confirm);
        d.tap("tv_sign_up");
    }

    static String screenName(AppDriver d) {
        Activity a = d.current();
        return a == null ? "" : a.getClass().getSimpleName();
    }

    /** The newest showing dialog that holds a view with this id (a progress dialog may have come after it). */
    static Dialog dialogWith(String id) {
        int res = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.findViewById(res) != null) return dialog;
        }
        return null;
    }

    /** Taps the view with this id in the newest showing dialog that has one. */
    static void tapInDialog(AppDriver d, String id) throws Exception {
        Dialog dialog = dialogWith(id);
        if (dialog == null) throw new AssertionError("no dialog with " + id + "\n" + d.screen());
        dialog.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName())).performClick();
        d.idle(1000);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String string(int res, Object... args) {
        return RuntimeEnvironment.getApplication().getString(res, args);
    }

    /**
     * The picker's answer: the request the app made for a file (ACTION_GET_CONTENT) comes back
     * with the picked file's link and name, as the chooser screen would return them.
     */
    static void answerPicker(AppDriver d, String linkExtra, String nameExtra, String link, String name)
            throws Exception {
        Activity asker = d.current();
        ShadowActivity.IntentForResult request = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(asker).getNextStartedActivityForResult()) != null) {
            if (Intent.ACTION_GET_CONTENT.equals(next.intent.getAction()) && request == null) request = next;
        }
        if (request == null) throw new AssertionError("no file picker was opened");
        Intent data = new Intent().putExtra(linkExtra, link).putExtra(nameExtra, name);
        shadowOf(asker).receiveResult(request.intent, Activity.RESULT_OK, data);
        d.idle(500);
    }

    /**
     * The host's answer to the Google sign-in the app asked for: the account the user picked on
     * the served library's sign-in screen, handed back as that screen's activity result.
     */
    static void answerGoogleSignIn(AppDriver d, String id, String email, String name) throws Exception {
        answerGoogleSignIn(d, id, email, name, null);
    }

    /** As above, for an account with a profile photo at photoUrl (none when null). */
    static void answerGoogleSignIn(AppDriver d, String id, String email, String name, String photoUrl) throws Exception {
        Activity asker = d.current();
        // Robolectric lists every start there, newest first; the sign-in requests are the ones for the hub.
        ShadowActivity.IntentForResult request = null;
        int requests = 0;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(asker).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null
                    && next.intent.getComponent().getClassName().endsWith("SignInHubActivity")) {
                requests++;
                if (request == null) request = next;
            }
        }
        if (requests != 1) throw new AssertionError(requests + " Google sign-ins were asked for");
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"" + id + "\",\"email\":\"" + email
                + "\",\"displayName\":\"" + name + "\",\"expirationTime\":\"4102444800\","
                + (photoUrl == null ? "" : "\"photoUrl\":\"" + photoUrl + "\",")
                + "\"obfuscatedIdentifier\":\"" + id + "\",\"grantedScopes\":[]}");
        Intent data = new Intent().putExtra("googleSignInAccount", account);
        shadowOf(asker).receiveResult(request.intent, Activity.RESULT_OK, data);
        d.idle(2000);
    }

    /** Asks the stub server's backend directly (through the proxy the server set up). */
    static String backend(String endpoint, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.musicapp.example/" + endpoint + "/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
