/*
 * Shows a centered confirmation dialog with a description and two actions. The close button calls
 * OnCallBack.onCancel and the submit area calls onSure, and either one then dismisses the dialog.
 * setViewText writes the permission_error_desc string, and onCreate writes the constructor's desc
 * when that is non-empty. The callback may be null, in which case both actions only close the
 * dialog.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;

/**
 * 监听YES或NO的回调
 */
public class PromptDialog extends BaseDialog {

    /**
     * Text from the caller; a null or empty value leaves the text from setViewText in place.
     */
    private String desc;

    private OnCallBack onCallBack;

    /**
     * Stored only for callers through getActivity; nothing else in this class reads it.
     */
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

    public PromptDialog(Context context, String desc, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.desc = desc;
        this.onCallBack = onCallBack;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_prompt_dialog;
    }

    @Override
    public void setViewText() {
        tvDesc.setText(context.getString(R.string.permission_error_desc));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-empty desc replaces the text already in tvDesc.
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
    }

    @Override
    public void show() {
        // The cast requires the context to be an Activity.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 4/5 of the screen with integer division first, for example 720 / 5 * 4 = 576
        // pixels.
        params.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        // The callback runs before dismiss, while the dialog is still showing.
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

    /**
     * Bound to the tv_title view, so the description is shown in the title position.
     */
    @BindView(R.id.tv_title)
    TextView tvDesc;
}
