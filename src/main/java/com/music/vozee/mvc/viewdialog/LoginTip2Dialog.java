/*
 * Centred prompt that takes an account and requests a password reset for it. Confirm trims the
 * input and rejects empty text with a toast. It then shows a progress dialog while
 * AppNetApi.resetPassword runs. Success closes this dialog and opens LoginTip3Dialog titled with
 * the account; failure keeps this dialog open and shows a toast. Back presses and outside taps do
 * not close it; only the close button or a successful reset does.
 */
package com.music.vozee.mvc.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.DevicesUtils;

public class LoginTip2Dialog extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView tv_sure;
    private EditText et_account;
    private TextView tv_close;

    public LoginTip2Dialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        setAttrs();
    }

    /**
     * The layout is inflated in the constructor, so et_account exists before setEmailAccount can
     * be called.
     */
    private void setAttrs(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_tip2, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        tv_sure = view.findViewById(R.id.tv_sure);
        et_account = view.findViewById(R.id.et_account);
        tv_close = view.findViewById(R.id.tv_close);
        tv_sure.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    /**
     * Prefills the field and puts the cursor after the last character. Null or empty input leaves
     * the field unchanged.
     */
    public void setEmailAccount(String email){
        if(TextUtils.isEmpty(email))return;
        if(et_account!=null){
            et_account.setText(email);
            et_account.setSelection(email.length());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                toResetPassword();
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    private void toResetPassword(){
        // Trimming makes whitespace-only input count as empty, so it hits the toast below.
        String account = et_account.getText().toString().trim();
        if(TextUtils.isEmpty(account)){
            ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_15));
            return;
        }

        // A new progress dialog is created for each attempt. The callbacks close the one captured
        // for their own request.
        final ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();
        AppNetApi.resetPassword(account, new ApiListener() {
            @Override
            public void onSuccess(int id_cmd, String msg) {
                dismissProgressDialog(dialogPro);
                dismiss();
                LoginTip3Dialog dialog = new LoginTip3Dialog(context);
                dialog.setTitleTip(account);
                dialog.show();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                dismissProgressDialog(dialogPro);
                // Error code -2 shows a fixed resource message. Every other code shows the
                // callback's msg text as is.
                if(errorCode==-2){
                    ToastUtil.showShortToast(App.getContext().getResources().getString(R.string.tip_info_2));
                }else {
                    ToastUtil.showShortToast(msg);
                }
            }
        });
    }

    /**
     * The isShowing check means a callback that arrives after the progress dialog is gone leaves
     * it alone.
     */
    private void dismissProgressDialog(ProgressDialogs dialog){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is three quarters of the screen width, with integer division first; for example,
        // 1440 / 4 * 3 gives 1080. Height wraps the content.
        params.width = DevicesUtils.getScreenWidth(context) / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

}
