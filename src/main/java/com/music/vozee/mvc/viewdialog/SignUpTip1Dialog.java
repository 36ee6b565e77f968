/*
 * Tells the user to sign in by email instead, showing a connected app's name and icon plus an
 * extra tip line only for the Korean values set. The confirm button opens LoginEmailActivity,
 * carrying the source string given at construction and, if one was set, an email account. Close
 * only dismisses the dialog. The showing and both button presses are reported through PointEvent.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.mvc.activity.LoginEmailActivity;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;

public class SignUpTip1Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Sent unchanged as the "source" extra of the login intent; it may be null.
     */
    private String msource;
    /**
     * Stays null until setEmailAccount receives a non-empty value.
     */
    private String emailAccountStr;

    private TextView tv_sure, tv_close, tv_connect_app_name, tv_tip_info_20_1;
    private ImageView iv_connect_app_icon;

    public SignUpTip1Dialog(Context context, String source) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.msource = source;
        setAttrs();
    }

    private void setAttrs() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_up_tip1, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        initViews(contentView);
    }

    private void initViews(View view) {
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_close = view.findViewById(R.id.tv_close);
        iv_connect_app_icon = view.findViewById(R.id.iv_connect_app_icon);
        tv_connect_app_name = view.findViewById(R.id.tv_connect_app_name);
        tv_tip_info_20_1 = view.findViewById(R.id.tv_tip_info_20_1);
        tv_sure.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        initUi();
    }

    private void initUi() {
        // The extra tip is visible only when the values_type resource equals "values-ko-rKR",
        // ignoring case; in every other case it is GONE.
        if ("values-ko-rKR".equalsIgnoreCase(App.getContext().getResources().getString(R.string.values_type))) {
            tv_tip_info_20_1.setVisibility(View.VISIBLE);
        } else {
            tv_tip_info_20_1.setVisibility(View.GONE);
        }
    }

    public void setEmailAccount(String emailAccount) {
        // Empty input is ignored, so an earlier account is kept rather than cleared.
        if (TextUtils.isEmpty(emailAccount)) {
            return;
        }
        emailAccountStr = emailAccount;
    }

    public void setConnectAppInfo(String name, String uri) {
        // Name and icon are applied independently; an empty name or uri skips only its own part.
        if (!TextUtils.isEmpty(name) && tv_connect_app_name != null) {
            tv_connect_app_name.setText(name);
        }
        if (!TextUtils.isEmpty(uri) && iv_connect_app_icon != null) {
            // The image loads through GlideUtil with the application context, passing
            // R.drawable.icon_load as the resource argument.
            GlideUtil.setImage(App.getContext(), iv_connect_app_icon, uri, R.drawable.icon_load);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            dismiss();
            PointEvent.youngtunes_account_exist_cl(1, 2);
        } else if (id == R.id.tv_sure) {
            dismiss();
            Intent intent = new Intent(context, LoginEmailActivity.class);
            intent.putExtra("source", msource);
            // The EMAIL_ACCOUNT extra is added only when an account was set, so the activity can
            // tell it was absent.
            if (!TextUtils.isEmpty(emailAccountStr)) {
                intent.putExtra("EMAIL_ACCOUNT", emailAccountStr);
            }
            context.startActivity(intent);
            // The same event reports confirm as 1 and close as 2 in its second argument.
            PointEvent.youngtunes_account_exist_cl(1, 1);
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Four fifths of the screen width with the division done first, so a 1080 px screen gives
        // 216 * 4 = 864 px.
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // Reported each time show() is called.
        PointEvent.youngtunes_account_exist_sh(1);
    }

}
