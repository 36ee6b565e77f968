/*
 * Asks the user to confirm signing out, offering confirm and cancel buttons that both dismiss the
 * dialog. An extra warning line appears only when either of two stored flags is set, and those
 * flags are read once, in the constructor. Confirmation is passed on through an optional
 * ApiUniqueListener. The dialog's appearance and each button press are reported through
 * PointEvent.
 */
package com.music.vozee.mvc.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.mvc.common.ApiUniqueListener;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

public class SignOutTip1Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Optional; set with setNormalListener before the user taps confirm, or the confirm tap only
     * dismisses and reports.
     */
    private ApiUniqueListener listener;

    private TextView tv_title, tv_tip19, tv_sure, tv_cancel;

    public SignOutTip1Dialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        setAttrs();
    }

    public void setNormalListener(ApiUniqueListener normalListener) {
        this.listener = normalListener;
    }

    private void setAttrs() {
        // Back presses and outside taps are ignored, so the user must pick one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_out_tip1, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        initViews(contentView);
    }

    private void initViews(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_tip19 = view.findViewById(R.id.tv_tip19);
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_title.setText(context.getString(R.string.tip_info_18));
        tv_tip19.setText(context.getString(R.string.tip_info_19));

        // The two flags come from two different preference helpers; the value from SPUtil is cast
        // to Boolean, with false as its default.
        boolean mDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean mPrioritySwitchStatus = (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // The warning shows if either flag is true, so it is hidden only when both are false.
        if (mDownloadMode || mPrioritySwitchStatus) {
            tv_tip19.setVisibility(View.VISIBLE);
        } else {
            tv_tip19.setVisibility(View.GONE);
        }

        // The show event fires here, when the dialog is built, not in show().
        PointEvent.signout_sh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
            // Cancel is reported as 1 and confirm as 2.
            PointEvent.signout_cl(1);
        } else if (id == R.id.tv_sure) {
            dismiss();
            if (listener != null) {
                // The dialog is dismissed before the listener runs, so the listener never sees it
                // on screen.
                listener.onSure(1, 1);
            }
            PointEvent.signout_cl(2);
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context) / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

}
