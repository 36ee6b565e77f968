/*
 * Shows the sign-in choice screen: Google sign-in, a route to the email login form, a route to
 * sign-up, an intro line and two policy links. onCreate reads the "source" extra, which is
 * attached to every analytics event and forwarded to the next screens. A Google click starts
 * sign-in with requestCode_google. onActivityResult turns the returned account into a server login
 * through toLogin, and a successful login leads to getUserInfo, a second request by uid. Only when
 * that profile arrives is it saved, the login and sign-up pages closed and a "User_Login_Success"
 * broadcast sent.
 */
package com.music.vozee.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.LoginInfoBean;
import com.music.vozee.mvc.apptools.ActivityCollector;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.PersonInfoBean;
import com.music.vozee.mvc.model.PullPersonInfoBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.GoogleLoginUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

/**
 * Login screen
 */
public class LoginActivity extends BaseInitialActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_introduce;
    private LinearLayout ll_login_google,ll_login_email;
    private TextView tv_sign_up;
    /**
     * Replaced by a fresh instance on every Google click, so onActivityResult reads the result
     * through the instance that started that sign-in.
     */
    private GoogleLoginUtils googleLoginUtils;//google account
    /**
     * Must match the check in onActivityResult; a result with any other request code is ignored
     * there.
     */
    private int requestCode_google = 101;//Request code for google login
    /**
     * Source tag from the launching intent, or null if none was given; passed to each analytics
     * call and forwarded as the "source" extra to the email login and sign-up screens.
     */
    private String msource;
    private TextView tv_introduce_policy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ActivityCollector; getUserInfo's success path later calls
        // ActivityCollector.finishLoginSignAct, which its comment says closes the login and
        // sign-up pages.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_login);
        msource = getIntent().getStringExtra("source");
        PointEvent.signup_login_sh(msource);
        // Created before any click so that isLoginGoogle can be queried on the first Google tap.
        googleLoginUtils = GoogleLoginUtils.newInstance(this);
        initView();
    }

    //Initialize ui
    private void initView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        ll_login_google = (LinearLayout) findViewById(R.id.ll_login_google);
        ll_login_email = (LinearLayout) findViewById(R.id.ll_login_email);
        tv_sign_up = (TextView) findViewById(R.id.tv_sign_up);
        tv_introduce_policy = (TextView) findViewById(R.id.tv_introduce_policy);
        iv_back.setOnClickListener(this);
        ll_login_google.setOnClickListener(this);
        ll_login_email.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);
        setIntroduce();
        revisionLoginBtnUI();
        setShowPolicyServiceUI();
    }

    /**
     * Adds the stored source to the click event; each caller passes its own type number: 3 for
     * email, 5 for Google, 6 for sign-up, and 8 and 9 for the two policy links.
     */
    private void sendPoint(int type){
        PointEvent.signup_login_cl(msource, type);
    }

    //Set Show Introduce
    private void setIntroduce() {
        boolean downloadMode = SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);//download
        boolean priorityStatus = (boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS", false);
        // Introduce_2_1 is shown only when both stored flags are off, and Introduce_1_1 when
        // either is on; for example, download false and priority true gives Introduce_1_1.
        if (downloadMode == false && priorityStatus == false){//Turn off download mode and priority mode
            tv_introduce.setText(App.getContext().getResources().getString(R.string.Introduce_2_1));
        }else {
            tv_introduce.setText(App.getContext().getResources().getString(R.string.Introduce_1_1));
        }
    }

    //Repair login button width
    private void revisionLoginBtnUI() {
        // UNSPECIFIED specs with size 0 let each button measure to its natural content width, free
        // of the parent's limits.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ll_login_google.measure(w, h);
        int google_measuredWidth = ll_login_google.getMeasuredWidth();
        ll_login_email.measure(w, h);
        int email_measuredWidth = ll_login_email.getMeasuredWidth();

        ViewGroup.LayoutParams lParams1 = ll_login_google.getLayoutParams();
        ViewGroup.LayoutParams lParams2 = ll_login_email.getLayoutParams();
        // Both buttons get the wider of the two widths so they line up. For example, Google 300px
        // and email 260px set both to 300px; equal widths take the else branch and give the same
        // result.
        if(google_measuredWidth > email_measuredWidth){
            lParams1.width = google_measuredWidth;
            lParams2.width = google_measuredWidth;
        }else {
            lParams1.width = email_measuredWidth;
            lParams2.width = email_measuredWidth;
        }

        // The layout params were changed in place, and setting them back is what requests a new
        // layout with the new widths.
        ll_login_google.setLayoutParams(lParams1);
        ll_login_email.setLayoutParams(lParams2);
    }

    //Set Show Policy UI
    private void setShowPolicyServiceUI() {
        String singin_1 = App.getContext().getResources().getString(R.string.Introduce_policy_1);
        String singin_2 = App.getContext().getResources().getString(R.string.Introduce_policy_2);
        String singin_3 = App.getContext().getResources().getString(R.string.Introduce_policy_3);
        String singin_4 = App.getContext().getResources().getString(R.string.Introduce_policy_4);
        String singin_5 = App.getContext().getResources().getString(R.string.Introduce_policy_5);

        // setText resets the view, and the appends then build part 1, space, link 2, space, part
        // 3, space, link 4, and for Korean resources a space and part 5. setMovementMethod at the
        // end is required, since without LinkMovementMethod the TextView does not route taps to
        // ClickableSpan and neither link would open.
        tv_introduce_policy.setText(singin_1 + " ");

        //The User Agreement.
        SpannableString msp_one = new SpannableString(singin_2);
        // The span covers the whole agreement text, and EXCLUSIVE_EXCLUSIVE keeps the plain text
        // appended after it out of the link. A tap opens SimpleWebViewActivity with the Agreement
        // string as BUNDLE_URL and logs type 8.
        msp_one.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, SimpleWebViewActivity.class);
                intent.putExtra("BUNDLE_URL", context.getResources().getString(R.string.Agreement));
                context.startActivity(intent);
                sendPoint(8);
            }

            // Only the colour is overridden; super still applies ClickableSpan's default link
            // styling, such as the underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));//Text color
            }
        }, 0, msp_one.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(msp_one);

        //And
        tv_introduce_policy.append(" " + singin_3 + " ");

        //User Service Agreement.
        SpannableString msp_two = new SpannableString(singin_4);
        // Same pattern as the agreement link, but it loads the Service string and logs type 9.
        msp_two.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, SimpleWebViewActivity.class);
                intent.putExtra("BUNDLE_URL", context.getResources().getString(R.string.Service));
                context.startActivity(intent);
                sendPoint(9);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));//Text color
            }
        }, 0, msp_two.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(msp_two);

        //Korean locale only
        if ("values-ko-rKR".equalsIgnoreCase(App.getContext().getResources().getString(R.string.values_type))){
            // The trailing part is appended only when the values_type resource equals the Korean
            // folder tag, ignoring case.
            tv_introduce_policy.append(" "  + singin_5);
        }

        //Need to set the following
        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back://back
                finish();
                break;

            case R.id.ll_login_google://login in with google
                // The progress dialog is shown before leaving for Google. onResume dismisses it
                // when this screen comes back, even after a cancelled sign-in, and
                // onActivityResult dismisses it again when an account is returned.
                showProgressDialog();
                // An account that is already signed in is signed out first. Both branches then
                // build a new helper and start sign-in with requestCode_google, and the result
                // arrives in onActivityResult.
                if (googleLoginUtils.isLoginGoogle()) {
                    googleLoginUtils.signOut();
                    googleLoginUtils = GoogleLoginUtils.newInstance(this);
                    googleLoginUtils.signIn(requestCode_google);
                } else {
                    googleLoginUtils = GoogleLoginUtils.newInstance(this);
                    googleLoginUtils.signIn(requestCode_google);//The user does not log in, he needs to log in authorization
                }
                sendPoint(5);
                PointEvent.youngtunes_google_sh("2");
                break;

            case R.id.ll_login_email://Login in with email.
                // Passes the source on, so the email screen can forward it in turn.
                Intent intent = new Intent(context, LoginEmailActivity.class);
                intent.putExtra("source", msource);
                context.startActivity(intent);
                sendPoint(3);
                break;

            case R.id.tv_sign_up://Not yet registered? Sign up now >
                Intent signUpIntent = new Intent(context, SignUpActivity.class);
                signUpIntent.putExtra("source", msource);
                context.startActivity(signUpIntent);
                sendPoint(6);
                break;
        }
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from the Google sign-in screen, clearing the dialog shown in
        // onClick.
        dismissProgressDialog();
    }

    /**
     * to Login
     */
    private void toLogin(GoogleSignInAccount account) {
        // This is a separate dialog from the one handled in onResume; each callback below
        // dismisses it before doing anything else.
        ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        // Calls the same login endpoint as the email form, but with type 1 instead of 0. The
        // Google id, photo URL (empty string when absent) and display name take the place of empty
        // strings, and the password argument is a fixed string.
        AppNetApi.toLoginSignUp(2,
                account.getEmail(),
                "GOOGLE_LOGIN_PASSWORD_PLACEHOLDER",
                1,
                account.getId(),
                account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "",
                account.getDisplayName(),
                new ApiListener() {
                    @Override
                    public void onSuccess(int statusCode, String responString) {
                        dismissProgressDialog(dialogPro);
                        LoginInfoBean loginInfoBean = GsonUtils.jsonToBean(responString, LoginInfoBean.class);
                        // Only a response that carries data moves on to the profile request;
                        // otherwise a short toast appears and the screen stays as it is.
                        if (loginInfoBean.data != null) {
                            getUserInfo(loginInfoBean);//Access to user information
                        }else {
                            ToastUtil.showShortToast("data is null");
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errorString) {
                        dismissProgressDialog(dialogPro);
                        // Status -2 is treated as a network error and shown with a localized
                        // message; any other failure shows the server's error text unchanged.
                        if (statusCode == -2){//Network Error.
                            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                        }else {
                            ToastUtil.showShortToast(errorString);
                        }
                    }
                });
    }

    //Access to user information
    private void getUserInfo(LoginInfoBean loginInfoBean) {
        // Runs only after a login response with data; it opens its own loading dialog for the
        // profile request.
        ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        // uid and fav_plid are taken from the login response before the request, so the callback
        // can store them together with the profile.
        String uid = loginInfoBean.data.uid;
        String fav_plid = loginInfoBean.data.fav_plid;
        AppNetApi.getUserInfo(uid, new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String responString) {
                dismissProgressDialog(dialogPro);
                PullPersonInfoBean pullPersonInfoBean = GsonUtils.jsonToBean(responString, PullPersonInfoBean.class);
                PersonInfoBean dataDTO = pullPersonInfoBean.data;
                if (dataDTO != null){
                    // The account is saved first, then the login and sign-up pages are closed,
                    // then the broadcast is sent; a null profile does none of these and only shows
                    // a toast.
                    UserHelper.toSavePersonAccountInfo(uid, fav_plid, dataDTO);//保存用户信息
                    ActivityCollector.finishLoginSignAct();//Close login and sign up related pages.
                    BroadcastUtil.send("User_Login_Success");
                }else {
                    ToastUtil.showShortToast("data is null");
                }
            }

            @Override
            public void onFailed(int statusCode, String errorString) {
                dismissProgressDialog(dialogPro);
                if (statusCode == -2){//Network Error.
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                }else {
                    ToastUtil.showShortToast(errorString);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google request code is handled. A null account leaves the screen unchanged and
        // shows no message.
        if (requestCode == requestCode_google) {//Logged in with google account
            GoogleSignInAccount googleSignInAccount = googleLoginUtils.onActivityResult(data);
            if (googleSignInAccount != null) {//login success
                // Any exception thrown while starting the login is shown as a toast instead of
                // propagating.
                try {
                    dismissProgressDialog();
                    toLogin(googleSignInAccount);
                } catch (Exception e) {
                    ToastUtil.showShortToast(e.getMessage());
                }
            }
        }
    }
}
