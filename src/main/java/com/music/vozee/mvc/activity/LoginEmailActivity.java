/*
 * Runs the email and password login form. Both fields are checked locally first, and only a
 * non-empty, valid email together with a non-empty password is sent to the login endpoint. A
 * successful login signs out the current account, then fetches the profile by uid, saves it,
 * closes the login and sign-up pages and broadcasts "User_Login_Success". Status 502 or 503 marks
 * the account or password field, and 502 also opens a dialog holding the typed email. An email
 * passed under EMAIL_ACCOUNT, at creation or through onNewIntent, prefills the account field.
 */
package com.music.vozee.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.LoginInfoBean;
import com.music.vozee.mvc.apptools.ActivityCollector;
import com.music.vozee.mvc.apptools.AppCommonTools;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.PersonInfoBean;
import com.music.vozee.mvc.model.PullPersonInfoBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.LoginTip1Dialog;
import com.music.vozee.mvc.viewdialog.LoginTip2Dialog;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.PointEvent;

/**
 * Login interface for mailbox account password input
 */
public class LoginEmailActivity extends BaseInitialActivity implements View.OnClickListener {

    private ImageView iv_back;//back
    private EditText et_account;//email account
    private ImageView iv_account_inputState;//Email account input status
    private TextView tv_account_inputErrorState;//Email account entered an error message
    private EditText et_password;//password
    private ImageView iv_password_clear;//password clear
    private ImageView iv_password_inputState;//Password input status
    private TextView tv_password_inputErrorState;//Password entered an error message
    private TextView tv_forgetPassword, tv_login, tv_prompt;
    private CheckBox cb_eyeshow;//Password plaintext checkbox
    /**
     * Source tag from the launching intent; forwarded to SignUpActivity from the sign-up link.
     */
    private String msource;
    /**
     * Starts as the email from the launching intent, then is overwritten with the trimmed field
     * value by setLogin or by the forgot-password click; the 502 dialog reads it.
     */
    private String emailAccountStr;//Background entered mailbox account
    /**
     * Intent extra key for an email that prefills the account field; read in both onCreate and
     * onNewIntent.
     */
    public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";
    private ImageView iv_account_clear;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityCollector so that the finishLoginSignAct call in getUserInfo can
        // close this screen together with the other login pages.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_login_email);
        msource = getIntent().getStringExtra("source");
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs on an existing instance instead of onCreate. The new email replaces the stored one
        // and refills the field, while a missing or empty extra leaves the field text unchanged.
        super.onNewIntent(intent);
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }

    //initialize view
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_account = (EditText) findViewById(R.id.et_account);
        iv_account_inputState = (ImageView) findViewById(R.id.iv_account_inputState);
        tv_account_inputErrorState = (TextView) findViewById(R.id.tv_account_inputErrorState);
        cb_eyeshow = (CheckBox) findViewById(R.id.cb_eyeshow);
        et_password = (EditText) findViewById(R.id.et_password);
        iv_password_clear = (ImageView) findViewById(R.id.iv_password_clear);
        iv_account_clear = (ImageView) findViewById(R.id.iv_account_clear);
        iv_password_inputState = (ImageView) findViewById(R.id.iv_password_inputState);
        tv_password_inputErrorState = (TextView) findViewById(R.id.tv_password_inputErrorState);
        tv_forgetPassword = (TextView) findViewById(R.id.tv_forgetPassword);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        iv_back.setOnClickListener(this);
        cb_eyeshow.setOnClickListener(this);
        tv_forgetPassword.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        iv_password_clear.setOnClickListener(this);
        iv_account_clear.setOnClickListener(this);
        // initUi must run before setRecoverData, so that the account watcher sees the prefilled
        // text and shows the account clear button.
        initUi();
        setRecoverData();
        setShowPromptUI();
    }


    /**
     * Attaches watchers that keep each clear button in step with whether its field has text.
     */
    private void initUi(){
        //EditText input.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds text. Pressing clear calls
                // setText(""), which fires this watcher, so the button hides itself.
                if (TextUtils.isEmpty(editable.toString())){
                    iv_password_clear.setVisibility(View.GONE);
                }else {
                    iv_password_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        //EditText input.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule for the account clear button, so it also appears when setRecoverData
                // fills the field.
                if (TextUtils.isEmpty(editable.toString())){
                    iv_account_clear.setVisibility(View.GONE);
                }else {
                    iv_account_clear.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    private void setRecoverData() {
        // Null and empty values are skipped. Otherwise the cursor goes to the end; a 9-character
        // email sets the selection to 9.
        if (!TextUtils.isEmpty(emailAccountStr)){
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());
        }
    }

    /**
     * Builds the prompt line from the prompting text, a space, and the sign-up text as a blue
     * link.
     */
    private void setShowPromptUI() {
        String promptText = App.getContext().getResources().getString(R.string.prompting_account);
        String signUpText = App.getContext().getResources().getString(R.string.Sign_up_line);
        tv_prompt.setText(promptText + " ");

        SpannableString msp_one = new SpannableString(signUpText);
        // A tap on the link logs click event 4 and opens SignUpActivity with the source.
        msp_one.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PointEvent.youngtunes_login_cl(4, "","");//点击
                Intent intent = new Intent(context, SignUpActivity.class);
                intent.putExtra("source", msource);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));//Text color
            }
        }, 0, msp_one.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appended after setText so the link follows the prompt; the LinkMovementMethod set next
        // is what makes the span respond to taps.
        tv_prompt.append(msp_one);

        //Need to set the following
        tv_prompt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;

            case R.id.cb_eyeshow://密码明文显示/隐藏
                // When checked, the password shows as plain text; when unchecked, it is masked.
                et_password.setTransformationMethod(cb_eyeshow.isChecked()? HideReturnsTransformationMethod.getInstance()
                        :PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end after the transformation swap.
                et_password.setSelection(et_password.length());
                break;

            case R.id.tv_forgetPassword://忘记密码
                PointEvent.youngtunes_login_cl(3, "","");//点击
                // The trimmed email, even if empty or not validated, goes straight to the reset
                // dialog with no local checks.
                emailAccountStr = et_account.getText().toString().trim();
                LoginTip2Dialog loginTip2Dialog = new LoginTip2Dialog(context);
                loginTip2Dialog.setEmailAccount(emailAccountStr);
                loginTip2Dialog.show();
                break;

            case R.id.tv_login://登录
                setLogin();
                break;

            case R.id.iv_password_clear://密码清除
                // Clearing fires the password watcher, which hides this button.
                et_password.setText("");

                break;

            case R.id.iv_account_clear://邮箱账号清除
                et_account.setText("");
                break;
        }
    }

    /**
     * Checks both fields, shows per-field errors, and calls toLogin only when both pass.
     */
    private void setLogin() {
        // Both status icons are made visible up front. Each failing check below puts in the
        // warning icon, while a field that passes keeps whatever image it already had.
        iv_account_inputState.setVisibility(View.VISIBLE);
        iv_password_inputState.setVisibility(View.VISIBLE);
        boolean inputValid;
        //Get the account mailbox entered on the screen.
        emailAccountStr = et_account.getText().toString().trim();
        // The email checks run first and set inputValid; the password check can only clear it, so
        // both fields report their errors in one pass. For example, an email of only spaces trims
        // to empty and gets tip_info_15; a password "abc" adds nothing, but inputValid stays false
        // and no request is made.
        if (TextUtils.isEmpty(emailAccountStr)){
            inputValid = false;
            //error message
            iv_account_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_account_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_15));
            PointEvent.youngtunes_login_cl(2, "2","Enter an email address.");//点击
        }else if (!AppCommonTools.isEmail(emailAccountStr)){
            // A non-empty string that fails AppCommonTools.isEmail gets tip_info_1.
            inputValid = false;
            //error message
            iv_account_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_account_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_1));
            PointEvent.youngtunes_login_cl(2, "2","Invalid email.");//点击
        }else {
            inputValid = true;
        }

        // Trimmed like the email, so a password of only spaces counts as empty, and surrounding
        // spaces are never sent.
        String passwordStr = et_password.getText().toString().trim();//Get the password entered on the screen
        if (TextUtils.isEmpty(passwordStr)){
            inputValid = false;
            //error message
            iv_password_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_password_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_16));
            PointEvent.youngtunes_login_cl(2, "2","Enter a password.");//点击
        }

        //Input error, no continuation of operation.
        if (!inputValid){
            // Stops before any network call when either check failed.
            return;
        }
        //Correct format entered. Log in directly.
        toLogin(emailAccountStr, passwordStr);
    }

    //Input verification is normal.
    private void correctUiState() {
        // Shows the check icon and clears the error text on both fields; only the login success
        // callback calls it.
        iv_account_inputState.setVisibility(View.VISIBLE);
        iv_account_inputState.setImageResource(R.drawable.ic_duigou);
        tv_account_inputErrorState.setText("");
        iv_password_inputState.setVisibility(View.VISIBLE);
        iv_password_inputState.setImageResource(R.drawable.ic_duigou);
        tv_password_inputErrorState.setText("");
    }

    /**
     * to login
     */
    private void toLogin(String email, String password) {
        // Each request gets its own loading dialog, and both callbacks dismiss it first.
        ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        // Uses the same login endpoint as Google sign-in, with type 0 and empty strings for the
        // id, photo and display name arguments.
        AppNetApi.toLoginSignUp(2, email, password, 0,
                "",
                "",
                "",
                new ApiListener() {
                    @Override
                    public void onSuccess(int statusCode, String responString) {
                        PointEvent.youngtunes_login_cl(2, "1", "success");//点击
                        dismissProgressDialog(dialogPro);
                        // The success state is shown as soon as the server accepts the login,
                        // before the response body is checked for data.
                        correctUiState();
                        LoginInfoBean loginInfoBean = GsonUtils.jsonToBean(responString, LoginInfoBean.class);
                        if (loginInfoBean.data != null) {
                            //Coverage login status
                            UserHelper.toSignOutCurrentAccount(false);
                            // The current account is signed out (with false) just before this
                            // call, so the sign-out always comes before the new profile is fetched
                            // and saved.
                            getUserInfo(loginInfoBean);//Access to user information
                        }else {
                            ToastUtil.showShortToast("data is null");
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errorString) {
                        dismissProgressDialog(dialogPro);
                        // Status 502: the account field gets the warning icon with its error text
                        // cleared, the password icon is hidden, and LoginTip1Dialog opens with
                        // emailAccountStr, the value setLogin validated.
                        if (statusCode == 502) {//mail has not been registered.
                            PointEvent.youngtunes_login_cl(2, "2","Email has not been registered!");//点击
                            iv_password_inputState.setVisibility(View.GONE);
                            iv_account_inputState.setVisibility(View.VISIBLE);
                            iv_account_inputState.setImageResource(R.drawable.ic_tanhao);
                            tv_account_inputErrorState.setText("");
                            LoginTip1Dialog loginTip1Dialog = new LoginTip1Dialog(context);
                            loginTip1Dialog.setEmailAccount(emailAccountStr);
                            loginTip1Dialog.show();
                        }else if (statusCode == 503){//mail account or password error.
                            // Status 503 is the mirror case: the password field gets the warning
                            // and tip_info_3, and the account icon is hidden.
                            PointEvent.youngtunes_login_cl(2, "2","email or password incorrect.");//点击
                            iv_account_inputState.setVisibility(View.GONE);
                            iv_password_inputState.setVisibility(View.VISIBLE);
                            iv_password_inputState.setImageResource(R.drawable.ic_tanhao);
                            tv_password_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_3));
                        }else if (statusCode == -2){//Network Error.
                            // Status -2 is treated as a network error and gets a localized toast
                            // and a fixed analytics reason.
                            PointEvent.youngtunes_login_cl(2, "2","Network error");//点击
                            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                        }else {
                            // Any other status shows the server's error text and logs it as the
                            // analytics reason.
                            PointEvent.youngtunes_login_cl(2, "2", errorString);//点击
                            ToastUtil.showShortToast(errorString);
                        }
                    }
                });
    }

    //Access to user information
    private void getUserInfo(LoginInfoBean loginInfoBean) {
        ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        // The uid and fav_plid are read from the login response here so the callback can save them
        // together with the fetched profile.
        String uid = loginInfoBean.data.uid;
        String fav_plid = loginInfoBean.data.fav_plid;
        AppNetApi.getUserInfo(uid, new ApiListener() {
            @Override
            public void onSuccess(int statusCode, String responString) {
                dismissProgressDialog(dialogPro);
                PullPersonInfoBean pullPersonInfoBean = GsonUtils.jsonToBean(responString, PullPersonInfoBean.class);
                PersonInfoBean dataDTO = pullPersonInfoBean.data;
                if (dataDTO != null){
                    // The profile is saved before the login pages are closed and the broadcast is
                    // sent; a null profile skips all three and only shows a toast.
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
    protected void setViewText() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, including the return from sign-up or from another app, so one
        // visit can log several screen shows.
        PointEvent.youngtunes_login_sh();//Login Screen Presentation
    }
}
