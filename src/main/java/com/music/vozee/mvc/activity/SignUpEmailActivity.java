/*
 * Shows an email sign-up form with email, password and confirm-password fields, each with a clear
 * icon, two show/hide toggles and a clickable log-in link. On submit, setSignUp checks all three
 * fields in one pass, marking each failing field with a warning icon and message and logging an
 * analytics event. Only when every check passes does it call toSignUp. A successful registration
 * hands its uid to getUserInfo, which saves the profile, calls
 * ActivityCollector.finishLoginSignAct and broadcasts "User_SignUp_Success". emailAccountStr is
 * shared: it prefills the email field from the intent and is overwritten with the trimmed input on
 * each submit.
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
import com.music.vozee.mvc.common.ApiExpListener;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.PersonInfoBean;
import com.music.vozee.mvc.model.PullPersonInfoBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.SignUpTip1Dialog;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

/**
 * One OnClickListener serves every clickable view, and onClick routes each tap by view id.
 */
public class SignUpEmailActivity extends BaseInitialActivity implements View.OnClickListener {
    /**
     * Intent extra key whose value prefills the email field, read in both onCreate and
     * onNewIntent.
     */
    public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";
    private ImageView iv_back;
    private CheckBox cb_create_eyeShow, cb_confirm_eyeShow;
    private ImageView iv_account_inputState, iv_create_password_inputState, iv_confirmPassword_inputState;
    private TextView tv_account_inputErrorState, tv_createPassword_inputErrorState, tv_confirmPassword_inputErrorState;
    private EditText et_account, et_create_password, et_confirm_password;
    private TextView tv_sign_up;
    private TextView tv_account_tip;
    private ImageView iv_account_clear, iv_password_clear, iv_confirm_password_clear;
    /**
     * Value of the "source" extra, read only in onCreate; it is passed to SignUpTip1Dialog when
     * the server rejects the email.
     */
    private String msource;
    /**
     * Holds the intent-supplied email until setRecoverData runs, then the trimmed input from the
     * latest submit, which the existing-account dialog reuses.
     */
    private String emailAccountStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ActivityCollector; getUserInfo later calls
        // ActivityCollector.finishLoginSignAct once the profile is saved.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_sign_up_email);

        // Both extras are read before initView, because initView calls setRecoverData, which reads
        // emailAccountStr.
        msource = getIntent().getStringExtra("source");
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);


        // Must follow setContentView, since initView looks up every view by id.
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the running activity is reused, the new email replaces the old one. setRecoverData
        // ignores a null or empty value, so an intent without the extra leaves the typed text as
        // it is.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }

    private void initView() {

        iv_back = findViewById(R.id.iv_back);
        et_account = findViewById(R.id.et_account);
        iv_account_inputState = findViewById(R.id.iv_account_inputState);
        tv_account_inputErrorState = findViewById(R.id.tv_account_inputErrorState);
        cb_create_eyeShow = findViewById(R.id.cb_create_eyeShow);
        et_create_password = findViewById(R.id.et_create_password);
        iv_create_password_inputState = findViewById(R.id.iv_create_password_inputState);
        tv_createPassword_inputErrorState = findViewById(R.id.tv_createPassword_inputErrorState);
        cb_confirm_eyeShow = findViewById(R.id.cb_confirm_eyeShow);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        iv_confirmPassword_inputState = findViewById(R.id.iv_confirmPassword_inputState);
        tv_confirmPassword_inputErrorState = findViewById(R.id.tv_confirmPassword_inputErrorState);
        tv_sign_up = findViewById(R.id.tv_sign_up);

        tv_account_tip = findViewById(R.id.tv_account_tip);

        iv_account_clear = findViewById(R.id.iv_account_clear);
        iv_password_clear = findViewById(R.id.iv_password_clear);
        iv_confirm_password_clear = findViewById(R.id.iv_confirm_password_clear);

        iv_back.setOnClickListener(this);
        // The eye toggles use click listeners rather than check-change listeners; by the time
        // onClick runs, isChecked already reflects the new state.
        cb_create_eyeShow.setOnClickListener(this);
        cb_confirm_eyeShow.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);
        iv_account_clear.setOnClickListener(this);
        iv_password_clear.setOnClickListener(this);
        iv_confirm_password_clear.setOnClickListener(this);

        // initUi attaches the text watchers before setRecoverData writes the prefilled email, so a
        // prefilled field also shows its clear icon.
        initUi();
        setRecoverData();
        setShowAccountTipUI();
    }

    private void initUi() {
        // All three watchers follow the same pattern: only afterTextChanged does work, showing the
        // field's clear icon when the text is non-empty and hiding it otherwise. Clearing a field
        // through its icon therefore hides that icon again.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_account_clear.setVisibility(View.GONE);
                } else {
                    iv_account_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        et_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_password_clear.setVisibility(View.GONE);
                } else {
                    iv_password_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        et_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_confirm_password_clear.setVisibility(View.GONE);
                } else {
                    iv_confirm_password_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setRecoverData() {
        // A null or empty email leaves the field unchanged.
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            // Places the cursor after the prefilled text, e.g. index 13 for a 13-character
            // address.
            et_account.setSelection(emailAccountStr.length());
        }
    }

    /**
     * Builds the tip as the tip_account text, then a single space, then the Log_in_line text as a
     * blue clickable span.
     */
    private void setShowAccountTipUI() {
        String strAccountTipFirst = " ";
        String strAccountTipSecond = App.getContext().getResources().getString(R.string.tip_account);
        String strAccountTipLogIn = App.getContext().getResources().getString(R.string.Log_in_line);

        SpannableString ss_time1 = new SpannableString(strAccountTipLogIn);
        // The plain part is set first; the span is appended after it, so only the log-in words
        // react to taps.
        tv_account_tip.setText(strAccountTipSecond + strAccountTipFirst);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Logs event type 5 with empty details, then opens the login screen with the
                // argument "0".
                PointEvent.youngtunes_signup_cl(5, "", "");
                UIHelper.startLoginActivity(SignUpEmailActivity.this.context, "0");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super keeps the default link styling; only the colour is replaced.
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.color_blue_1));
            }
        };

        // The span covers the whole log-in string, from 0 to its length, and the exclusive flags
        // stop it from growing over text inserted at its edges.
        ss_time1.setSpan(clickableSpan, 0, strAccountTipLogIn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_account_tip.append(ss_time1);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        tv_account_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_up:
                setSignUp();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_create_eyeShow:
                // Checked shows the password in plain text through
                // HideReturnsTransformationMethod; unchecked masks it again.
                et_create_password.setTransformationMethod(cb_create_eyeShow.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end after the transformation changes.
                et_create_password.setSelection(et_create_password.length());
                break;
            case R.id.cb_confirm_eyeShow:
                et_confirm_password.setTransformationMethod(cb_confirm_eyeShow.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et_confirm_password.setSelection(et_confirm_password.length());
                break;
            case R.id.iv_account_clear:
                // Setting empty text fires the watcher, which hides this clear icon.
                et_account.setText("");
                break;
            case R.id.iv_password_clear:
                et_create_password.setText("");
                break;
            case R.id.iv_confirm_password_clear:
                et_confirm_password.setText("");
                break;
            default:
                break;
        }
    }

    private void setSignUp() {
        // The flag is not returned on early, so every failing field shows its own error from a
        // single tap.
        boolean isSignUp = true;
        // All three status icons become visible before the checks. A field that passes keeps
        // whatever image it already had; correctUiState sets the check marks only after the server
        // accepts the sign-up.
        iv_account_inputState.setVisibility(View.VISIBLE);
        iv_create_password_inputState.setVisibility(View.VISIBLE);
        iv_confirmPassword_inputState.setVisibility(View.VISIBLE);

        // Stored in the field rather than a local so the existing-account dialog shows the same
        // trimmed address.
        emailAccountStr = et_account.getText().toString().trim();
        //邮箱判断
        if (TextUtils.isEmpty(emailAccountStr)) {
            iv_account_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_account_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_15));

            PointEvent.youngtunes_signup_cl(2, "2", "Enter an email address.");
            isSignUp = false;
        } else {
            // The format check runs only for non-empty input, so an empty field gets the "enter an
            // email" message and one analytics event, not two.
            if (!AppCommonTools.isEmail(emailAccountStr)) {//格式判定
                iv_account_inputState.setImageResource(R.drawable.ic_tanhao);
                tv_account_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_1));

                PointEvent.youngtunes_signup_cl(2, "2", "Invalid email.");
                isSignUp = false;
            }
        }

        //密码判断
        String create_pswStr = et_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(create_pswStr)) {
            iv_create_password_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_createPassword_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_16));
            // Turns the password message red; correctUiState restores the white_50p hint colour
            // with the tip_info_13 text.
            tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.cfc4142));
            isSignUp = false;
            PointEvent.youngtunes_signup_cl(2, "2", "Enter a password.");
        } else if (!AppCommonTools.isCorrectPassword(create_pswStr)) {//格式判定
            iv_create_password_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_createPassword_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_17));
            tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.cfc4142));
            isSignUp = false;
            PointEvent.youngtunes_signup_cl(2, "2", "Use 8-16 characters with a mix of letters or symbols.");
        }


        String confirm_pswStr = et_confirm_password.getText().toString().trim();
        // Compared after trimming both values, so "pass1234 " in this field matches "pass1234" in
        // the first.
        if (TextUtils.isEmpty(confirm_pswStr)) {
            iv_confirmPassword_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_confirmPassword_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_16));
            isSignUp = false;
            PointEvent.youngtunes_signup_cl(2, "2", "Enter a password.");
        } else if (!confirm_pswStr.equals(create_pswStr)) {//密码必须与上一栏一样
            iv_confirmPassword_inputState.setImageResource(R.drawable.ic_tanhao);
            tv_confirmPassword_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_14));
            isSignUp = false;
            PointEvent.youngtunes_signup_cl(2, "2", "This passwords did not match.");
        }
        // Leaves all the error states on screen and sends no request.
        if (!isSignUp) {
            return;
        }
        toSignUp(emailAccountStr, create_pswStr);
    }

    /**
     * Called only from the sign-up success path. It sets every status icon to a check mark, clears
     * the email and confirm messages and restores the neutral password hint.
     */
    private void correctUiState() {
        iv_account_inputState.setImageResource(R.drawable.ic_duigou);
        tv_account_inputErrorState.setText("");

        iv_create_password_inputState.setImageResource(R.drawable.ic_duigou);
        tv_createPassword_inputErrorState.setText(App.getContext().getResources().getString(R.string.tip_info_13));
        tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.white_50p));

        iv_confirmPassword_inputState.setImageResource(R.drawable.ic_duigou);
        tv_confirmPassword_inputErrorState.setText("");
    }

    /**
     * 请求注册
     */
    private void toSignUp(final String emailStr, final String passwordStr) {
        // A progress dialog is created for each request. onSuccess and onExpFailed dismiss it;
        // onFailed is empty.
        final ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();

        // Arguments passed: type 1, the email and the trimmed password, 0, and three empty
        // strings.
        AppNetApi.toLoginSignUp(1, emailStr, passwordStr, 0, "", "", "", new ApiExpListener() {
            @Override
            public void onSuccess(int code, String json_data) {
                PointEvent.youngtunes_signup_cl(2, "1", "success");

                dismissProgressDialog(dialogPro);
                correctUiState();

                LoginInfoBean loginInfoBean = GsonUtils.jsonToBean(json_data, LoginInfoBean.class);
                // A response without a data object stops here with a toast and no profile request.
                if (loginInfoBean.data != null) {
                    getUserInfo(loginInfoBean);
                } else {
                    ToastUtil.showShortToast("data is null");
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onExpFailed(int code, String errorCode, String msg) {
                dismissProgressDialog(dialogPro);
                // For code 501 the password icons are hidden and the email gets a warning icon
                // with empty message text. SignUpTip1Dialog then opens with the source value and
                // the email.
                if (code == 501) {//Mail already exists
                    PointEvent.youngtunes_signup_cl(2, "2", "email exists already!");
                    iv_create_password_inputState.setVisibility(View.GONE);
                    iv_confirmPassword_inputState.setVisibility(View.GONE);

                    iv_account_inputState.setVisibility(View.VISIBLE);
                    iv_account_inputState.setImageResource(R.drawable.ic_tanhao);
                    tv_account_inputErrorState.setText("");
                    SignUpTip1Dialog dialog = new SignUpTip1Dialog(context, msource);
                    dialog.setEmailAccount(emailAccountStr);

                    // The error message body is parsed as a LoginInfoBean, and its appname and
                    // iconlink, when present, fill the dialog.
                    LoginInfoBean loginInfoBean = GsonUtils.jsonToBean(msg, LoginInfoBean.class);
                    if (loginInfoBean.data != null) {
                        LoginInfoBean.DataBean data = loginInfoBean.data;
                        dialog.setConnectAppInfo(data.appname, data.iconlink);
                    }
                    dialog.show();
                } else if (code == -2) {//自定义网络错误码
                    PointEvent.youngtunes_signup_cl(2, "2", "Network error");
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                } else {
                    PointEvent.youngtunes_signup_cl(2, "2",  msg);
                    ToastUtil.showShortToast(msg);
                }
            }
        });
    }


    /**
     * 请求用户信息
     */
    private void getUserInfo(LoginInfoBean loginInfoBean) {
        // A second progress dialog, separate from the one toSignUp already dismissed.
        final ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();

        // uid and fav_plid are read here because the callback needs them after the network call
        // returns.
        String uid = loginInfoBean.data.uid;
        String fav_plid = loginInfoBean.data.fav_plid;

        AppNetApi.getUserInfo(uid, new ApiListener() {
            @Override
            public void onSuccess(int code, String json_data) {
                dismissProgressDialog(dialogPro);

                PullPersonInfoBean personInfoBean = GsonUtils.jsonToBean(json_data, PullPersonInfoBean.class);
                PersonInfoBean personInfo = personInfoBean.data;
                if (personInfo != null) {
                    //保存个人信息
                    UserHelper.toSavePersonAccountInfo(uid, fav_plid, personInfo);
                    ActivityCollector.finishLoginSignAct();
                    BroadcastUtil.send("User_SignUp_Success");
                } else {
                    ToastUtil.showShortToast("data is null");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog(dialogPro);

                // Same -2 network-error handling as in toSignUp; other codes show the server
                // message.
                if (code == -2) {
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                } else {
                    ToastUtil.showShortToast(msg);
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
        // Logs the sign-up screen view on every resume, including returns from the login screen
        // opened by the link.
        PointEvent.youngtunes_signup_sh();
    }
}
