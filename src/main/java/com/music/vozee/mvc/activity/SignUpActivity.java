/*
 * Shows the sign-up screen, which offers Google sign-in, email sign-up or a link to log in, and
 * records an analytics event for the visit and for each tap. initView wires the views, picks the
 * intro text from two stored flags, sizes both sign-up buttons to the wider one and builds the
 * policy line with two tappable links. A Google tap starts sign-in with requestCode_google.
 * onActivityResult turns the result into an account, toLogin sends it to the server, and
 * getUserInfo fetches the profile for the returned uid, saves it, closes the login and sign-up
 * screens and broadcasts success. msource, read from the launching intent, is passed with every
 * analytics event and forwarded to the email and login screens.
 */
package com.music.vozee.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.music.vozee.util.UIHelper;

/**
 * @description 注册界面
 */
public class SignUpActivity extends BaseInitialActivity implements View.OnClickListener {
    /**
     * Request code handed to signIn and matched again in onActivityResult; a result with any other
     * code is ignored by this class.
     */
    private int requestCode_google = 101;

    /**
     * Replaced by a fresh instance when an already signed-in Google account is signed out before a
     * new sign-in.
     */
    private GoogleLoginUtils googleLoginUtils;

    /**
     * 返回
     */
    private ImageView iv_back;
    /**
     * 介绍
     */
    private TextView tv_introduce;
    /**
     * APP条款
     */
    private TextView tv_introduce_policy;
    /**
     * 用Google登录、用邮箱注册
     */
    private LinearLayout ll_sign_up_google, ll_sign_up_email;
    /**
     * 登录
     */
    private TextView tv_login;
    // 数据来源
    private String msource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // msource is read before the visit event so that the event carries it; it is null when the
        // launching intent has no "source" extra. googleLoginUtils is created before initView, so
        // it exists before any click can reach onClick.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        msource = intent.getStringExtra("source");
        PointEvent.signup_login_sh(msource); //访问注册页
        ActivityCollector.addActivity(this);  //收集Activity
        setContentView(R.layout.activity_sign_up);
        googleLoginUtils = GoogleLoginUtils.newInstance(this);
        initView();
    }


    /**
     * Left empty; all texts on this screen are set in initView.
     */
    @Override
    protected void setViewText() {

    }

    //发送点击打点
    private void sendPoint(int eventType) {
        // eventType codes used in this class: 2 email sign-up, 4 Google, 7 login link, 8 agreement
        // link, 9 service terms link.
        PointEvent.signup_login_cl(msource, eventType); //注册页面点击
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Must run after setContentView in onCreate, since findViewById needs the inflated layout.
        iv_back = findViewById(R.id.iv_back);
        tv_introduce = findViewById(R.id.tv_introduce);
        ll_sign_up_google = findViewById(R.id.ll_sign_up_google);
        ll_sign_up_email = findViewById(R.id.ll_sign_up_email);
        tv_login = findViewById(R.id.tv_login);
        tv_introduce_policy = findViewById(R.id.tv_introduce_policy);

        // All four views share this activity's onClick, which dispatches on the view id.
        iv_back.setOnClickListener(this);
        ll_sign_up_google.setOnClickListener(this);
        ll_sign_up_email.setOnClickListener(this);
        tv_login.setOnClickListener(this);

        setIntroduce();
        revisionLoginBtnUI();
        setShowPolicyServiceUI();
    }

    /**
     * 设置介绍文本
     */
    private void setIntroduce() {
        // Both flags default to false when unset; if either one is true the screen shows
        // Introduce_3_1, and only when both are false does it show Introduce_4_1.
        boolean mDownloadMode = SharedPreferencesUtil.getBoolean(App.getContext(), "DOWNLOAD_MODE", false);
        boolean isPriority = (boolean) SPUtil.getData(App.getContext(), "PRIORITY_SWITCH_STATUS", false);
        if (mDownloadMode || isPriority) {
            tv_introduce.setText(App.getContext().getResources().getString(R.string.Introduce_3_1));
        } else {
            tv_introduce.setText(App.getContext().getResources().getString(R.string.Introduce_4_1));
        }
    }

    /**
     * 将两个登录按钮的宽度统一为较宽者
     */
    private void revisionLoginBtnUI() {
        // An UNSPECIFIED spec with size 0 lets each layout report its natural content width with
        // no parent limit, before any real layout pass.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ll_sign_up_google.measure(widthSpec, heightSpec);
        int google_width = ll_sign_up_google.getMeasuredWidth();
        ll_sign_up_email.measure(widthSpec, heightSpec);
        int email_width = ll_sign_up_email.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams1 = ll_sign_up_google.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = ll_sign_up_email.getLayoutParams();
        // Example: Google measures 300px and email 260px, so both get 300; on a tie the else
        // branch gives both the same shared width.
        if (google_width > email_width) {
            layoutParams1.width = google_width;
            layoutParams2.width = google_width;
        } else {
            layoutParams1.width = email_width;
            layoutParams2.width = email_width;
        }
        // Setting the params back applies the new width and requests a fresh layout.
        ll_sign_up_google.setLayoutParams(layoutParams1);
        ll_sign_up_email.setLayoutParams(layoutParams2);
    }

    /**
     * 设置APP条款文本点击
     */
    private void setShowPolicyServiceUI() {
        String introduce_policy_1 = App.getContext().getResources().getString(R.string.Introduce_policy_1);
        String introduce_policy_2 = App.getContext().getResources().getString(R.string.Introduce_policy_2);
        String introduce_policy_3 = App.getContext().getResources().getString(R.string.Introduce_policy_3);
        String introduce_policy_4 = App.getContext().getResources().getString(R.string.Introduce_policy_4);
        String introduce_policy_5 = App.getContext().getResources().getString(R.string.Introduce_policy_5);

        // setText replaces any earlier text, so the appends below build the line as part 1, link
        // 2, part 3, link 4, plus part 5 only in Korean, each separated by a space.
        tv_introduce_policy.setText(introduce_policy_1 + " ");
        //用户协议
        SpannableString sp1 = new SpannableString(introduce_policy_2);
        // Opens the agreement page in SimpleWebViewActivity, passing the URL from the Agreement
        // string resource, and records event 8.
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, SimpleWebViewActivity.class);
                intent.putExtra("BUNDLE_URL", context.getResources().getString(R.string.Agreement));
                context.startActivity(intent);
                sendPoint(8);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Recolors the link text; the super call keeps the default link styling, such as
                // the underline.
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));
            }
        };
        // The span covers the whole fragment, so every character of the agreement text is
        // tappable.
        sp1.setSpan(clickSpan1, 0, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(sp1);
        //及
        tv_introduce_policy.append(" " + introduce_policy_3 + " ");
        //服务条款
        SpannableString sp2 = new SpannableString(introduce_policy_4);
        // Same as the first link, but opens the Service URL and records event 9.
        ClickableSpan clickSpan2 = new ClickableSpan() {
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
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));
            }
        };
        sp2.setSpan(clickSpan2, 0, sp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(sp2);
        //。  韩语的句尾为。
        boolean isKoLanguage = String.valueOf(App.getContext().getResources().getString(R.string.values_type)).equalsIgnoreCase("values-ko-rKR");
        if (isKoLanguage) {
            tv_introduce_policy.append(" " + introduce_policy_5);
        }

        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance()); //必须要，否则没有点击效果
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sign_up_google:
                // The dialog stays up during Google sign-in and is dismissed in onResume when this
                // screen returns, or in onActivityResult before the server login.
                showProgressDialog();
                // When an account is already signed in, it is signed out and a new helper is made
                // before signIn; both branches then call signIn with the same request code.
                if(googleLoginUtils.isLoginGoogle()){
                    googleLoginUtils.signOut();
                    googleLoginUtils = GoogleLoginUtils.newInstance(this);
                    googleLoginUtils.signIn(requestCode_google);
                }else {
                    googleLoginUtils.signIn(requestCode_google);
                }
                sendPoint(4); //注册页面点击google
                PointEvent.youngtunes_google_sh("1"); //youngtunes google界面曝光
                break;
            case R.id.ll_sign_up_email:
                // Forwards msource so the email screen can report the same source.
                Intent intent = new Intent(context, SignUpEmailActivity.class);
                intent.putExtra("source", msource);
                context.startActivity(intent);
                sendPoint(2); //注册页面点击注册
                break;
            case R.id.tv_login:
                UIHelper.startLoginActivity(context, msource);  //登录
                sendPoint(7); //注册页面点击已有账号？点击此处登录
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the dialog left by a Google tap, including when sign-in is cancelled and no
        // account comes back.
        dismissProgressDialog();
    }

    /**
     * Sends the Google account to the server through a dialog it owns and closes in both
     * callbacks. Non-null data on success leads to getUserInfo. Error code -2 shows the tip_info_2
     * text, and other failures show the server message.
     */
    private void toLogin(GoogleSignInAccount account) {
        ProgressDialogs progressDialog = new ProgressDialogs(context);
        progressDialog.setText(R.string.text_loading);
        progressDialog.show();
        // 没有头像的Google账号photoUrl为null
        String photoPath = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
        AppNetApi.toLoginSignUp(2, account.getEmail(), "GOOGLE_LOGIN_PASSWORD_PLACEHOLDER", 1,account.getId(), photoPath, account.getDisplayName(),new ApiListener() {
            @Override
            public void onSuccess(int requestCode, String response) {
                dismissProgressDialog(progressDialog);
                LoginInfoBean loginInfoBean = GsonUtils.jsonToBean(response, LoginInfoBean.class);
                if (loginInfoBean.data != null) {
                    getUserInfo(loginInfoBean);
                } else {
                    ToastUtil.showShortToast("data is null");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissProgressDialog(progressDialog);
                if (errorCode == -2) {
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                } else {
                    ToastUtil.showShortToast(errorMsg);
                }
            }
        });
    }

    /**
     * Reads uid and fav_plid into final locals before the asynchronous call, because the callback
     * uses them after this method returns.
     */
    private void getUserInfo(LoginInfoBean loginInfoBean) {
        ProgressDialogs progressDialog = new ProgressDialogs(context);
        progressDialog.setText(R.string.text_loading);
        progressDialog.show();
        final String uid = loginInfoBean.data.uid;
        final String fav_plid = loginInfoBean.data.fav_plid;
        AppNetApi.getUserInfo(uid, new ApiListener() {
            @Override
            public void onSuccess(int requestCode, String response) {
                dismissProgressDialog(progressDialog);
                PullPersonInfoBean pullPersonInfoBean = GsonUtils.jsonToBean(response, PullPersonInfoBean.class);
                PersonInfoBean data = pullPersonInfoBean.data;
                if (data != null) {
                    // Saves the account before finishLoginSignAct and the User_Login_Success
                    // broadcast, so the account is already stored when the broadcast is sent; when
                    // data is null, nothing is saved and no screen is closed.
                    UserHelper.toSavePersonAccountInfo(uid,fav_plid, data);
                    ActivityCollector.finishLoginSignAct();
                    BroadcastUtil.send("User_Login_Success");
                } else {
                    ToastUtil.showShortToast("data is null");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissProgressDialog(progressDialog);
                if (errorCode == -2) {
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                } else {
                    ToastUtil.showShortToast(errorMsg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Google results are handled; a null account does nothing here, and onResume then
        // clears the progress dialog.
        if(requestCode == requestCode_google){
            GoogleSignInAccount account = googleLoginUtils.onActivityResult(data);
            if(account != null){
              // Any exception thrown while starting the server login is shown as a toast with its
              // message instead of crashing the activity.
              try {
                  dismissProgressDialog();
                  toLogin(account);
              }catch (Exception e){
                  ToastUtil.showShortToast(e.getMessage());
              }
            }
        }
    }
}
