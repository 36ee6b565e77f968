/*
 * Shows a centered confirmation dialog whose message and button label come from the constructor,
 * and reports the user's choice through OnCallBack. Outside taps and every key are ignored, so the
 * close button and the submit area are the only ways out. Each of them calls the callback first
 * and then dismisses. show sizes the window after the base show has run.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;

public class NextPlayerDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_title)
    TextView tvDesc;
    @BindView(R.id.tv_button_text)
    TextView tv_button_text;
    private OnCallBack onCallBack;
    private String desc;
    private String buttonString;

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }


    /**
     * Either string may be null or empty, in which case onCreate leaves the layout's own text in
     * place. onCallBack may also be null.
     */
    public NextPlayerDialog(Context context, String desc, String buttonString, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);

        this.desc = desc;
        this.buttonString = buttonString;
        this.onCallBack = onCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
        if (!TextUtils.isEmpty(buttonString)) {
            tv_button_text.setText(buttonString);
        }

    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_next_player_dialog;
    }

    @Override
    public void setViewText() {

    }

    @Override
    public void show() {
        // context must be an Activity, or this cast throws ClassCastException. A finishing
        // activity gets no dialog at all.
        if (((Activity) context).isFinishing())
            return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Four fifths of the screen width, with the integer division done first: 1080 px gives
        // 1080 / 5 = 216, times 4 = 864, and 1081 px also gives 864.
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        // The callback runs before dismiss, so it is called while the dialog is still showing.
        if (null != onCallBack) onCallBack.onCancel();
        dismiss();
    }

    @OnClick(R.id.rl_submit)
    public void onSubmitClick() {
        if (null != onCallBack)
            onCallBack.onSure();
        dismiss();
    }


    // Consumes every key event, so the dialog can't be dismissed with keys.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Implemented by the caller. onSure fires for the submit area and onCancel for the close
     * button.
     */
    public interface OnCallBack {
        void onSure();

        void onCancel();
    }
}
