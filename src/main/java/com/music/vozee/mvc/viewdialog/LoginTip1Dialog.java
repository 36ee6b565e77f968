/*
 * Centred prompt with a confirm button that leads to the email sign-up screen and a close button.
 * Back presses and outside taps are disabled, so one of the two buttons must close it. An email
 * given through setEmailAccount is passed on as the EMAIL_ACCOUNT extra. Each show and each button
 * tap records a PointEvent.
 */
package com.music.vozee.mvc.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.mvc.activity.SignUpEmailActivity;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.PointEvent;

public class LoginTip1Dialog extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView tv_sure;
    private TextView tv_close;
    private String emailAccountStr;

    public LoginTip1Dialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        setAttrs();
    }

    private void setAttrs(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_tip1, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_close = view.findViewById(R.id.tv_close);
        tv_sure.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    /**
     * Null or empty input is ignored, so an email stored earlier is kept.
     */
    public void setEmailAccount(String email){
        if(TextUtils.isEmpty(email))return;
        this.emailAccountStr = email;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // The dialog closes first, then the sign-up screen starts, with the email extra
                // added only when one was stored.
                dismiss();
                Intent intent = new Intent(context, SignUpEmailActivity.class);
                if (!TextUtils.isEmpty(emailAccountStr)) {
                    intent.putExtra("EMAIL_ACCOUNT", emailAccountStr);
                }
                context.startActivity(intent);
                PointEvent.youngtunes_account_exist_cl(2, 1);
                break;
            case R.id.tv_close:
                dismiss();
                PointEvent.youngtunes_account_exist_cl(2, 2);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer division runs before the multiply. Example: 1080 / 4 = 270, and 270 * 3 = 810. A
        // width of 1081 also gives 810.
        params.width = DevicesUtils.getScreenWidth(context) / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        // The show event is logged on every call to show, including repeats.
        PointEvent.youngtunes_account_exist_sh(2);
    }

}
