/*
 * Wraps Google Sign-In for one Activity through a shared instance. The constructor builds a
 * GoogleSignInClient that asks for email, an ID token and a server auth code, both tied to the
 * server_client_id string. signIn starts the sign-in screen with startActivityForResult; the
 * caller then passes the result Intent to onActivityResult, which returns the account or null.
 * signOut signs out, revokes access and clears the shared instance, so the next newInstance builds
 * a new client.
 */
package com.music.vozee.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.music.vozee.R;

/**
 * GoogleSignIn 工具类
 */

public class GoogleLoginUtils {
    private final Activity activity;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Bound to the last Activity passed in; a call with null returns it as it is.
     */
    private static GoogleLoginUtils instance;

    private GoogleLoginUtils(Activity context) {
        activity = context;
        createInfo();
    }

    public static GoogleLoginUtils newInstance(Activity context) {
        // The instance is rebuilt whenever a different non-null Activity is passed, so a client
        // never outlives the Activity it was made with unless callers pass null.
        if (instance == null || (context != null && instance.activity != context)) {
            synchronized (AddDataUtils.class) {
                if (instance == null || (context != null && instance.activity != context)) {
                    // With no instance yet, a null Activity returns null instead of building one.
                    if (context == null) {
                        return null;
                    }
                    instance = new GoogleLoginUtils(context);
                }
            }
        }
        return instance;
    }

    private void createInfo() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(activity.getResources().getString(R.string.server_client_id))
                .requestServerAuthCode(
                        activity.getResources().getString(R.string.server_client_id))
                .build();

        // The client is bound to the Activity that was current when the instance was built.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    /**
     * True when Google Sign-In has a last signed-in account stored for this app, without a network
     * check.
     */
    public boolean isLoginGoogle() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        return account != null;
    }

    public void signIn(int requestcode) {
        // Start the sign-in flow
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The caller's onActivityResult must pass the Intent for this requestcode on to
        // onActivityResult here.
        activity.startActivityForResult(signInIntent, requestcode);
    }

    public void signOut() {
        // Sign-out and revoke are both started at once; neither listener acts on the result.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
        //清除当前账号授权
        revokeAccess();
    }

    //清除当前账号授权
    private void revokeAccess() {
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
        // Cleared as soon as the revoke starts, not when it completes; callers still holding this
        // object keep its client.
        instance = null;
    }

    /**
     * Expects the Intent delivered for the request started by signIn.
     */
    public GoogleSignInAccount onActivityResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        return handleSignInResult(task);
    }

    private GoogleSignInAccount handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which is handled below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            com.music.vozee.mvc.utils.LogUtils.i("qaz", "getEmail=" + account.getEmail()
                    + ", getFamilyName=" + account.getFamilyName()
                    + ", getDisplayName=" + account.getDisplayName()
                    + ", getGivenName" + account.getGivenName()
                    + ", getId=" + account.getId()
            );

            return account;
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            com.music.vozee.mvc.utils.LogUtils.i("qaz", "failed");
            // Every failed or cancelled sign-in gives null, so callers cannot tell the reasons
            // apart.
            return null;
        }
    }


}
