/*
 * Shows a modal, centred permission prompt that only its two buttons can close. Outside touches
 * are disabled and every key event is consumed. The text defaults to a fixed resource string and
 * is replaced by desc when desc is non-empty. Close calls onCancel, submit calls onSure, and both
 * then dismiss.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;

public class PermissionPromptDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_title)
    TextView tvDesc;
    /**
     * Optional text that replaces the default message when non-empty.
     */
    private String desc;
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public interface OnCallBack {
        void onSure();

        void onCancel();
    }

    private OnCallBack onCallBack;

    public PermissionPromptDialog(Context context, String desc, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.desc = desc;
        this.onCallBack = onCallBack;
    }

    @Override
    public void setViewText() {
        // Default message; onCreate overwrites it when desc is non-empty.
        tvDesc.setText(context.getString(R.string.permission_error_desc));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Because onKey returns true, back and every other key are swallowed, so the buttons are
        // the only way out.
        setOnKeyListener(this);
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer division runs first: a 1083-pixel screen gives 1083 / 5 = 216, times 4 = 864.
        params.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        // The callback is optional, and the dialog closes either way.
        if (onCallBack != null) {
            onCallBack.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.rl_submit)
    public void onSubmitClick() {
        if (onCallBack != null) {
            onCallBack.onSure();
        }
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_permission_prompt_dialog;
    }
}
