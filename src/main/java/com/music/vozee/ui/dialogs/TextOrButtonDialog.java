/*
 * Confirmation dialog that shows a message and a button label supplied at construction and reports
 * the user's choice through OnCallBack. Touches outside the window and all key presses are
 * ignored, so only the close button, which calls onCancel, or the submit area, which calls onSure,
 * can end it. Each of these calls back before dismissing. show sizes the window to four fifths of
 * the screen width and centres it.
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

public class TextOrButtonDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.tv_title)
    TextView tvDesc;

    @BindView(R.id.tv_button_text)
    TextView tv_button_text;

    private String desc;

    private String buttonString;

    private OnCallBack onCallBack;

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public TextOrButtonDialog(Context context, String desc, String confirmText, OnCallBack onCall) {
        super(context, R.style.NoBackGroundDialog);
        this.desc = desc;
        this.buttonString = confirmText;
        this.onCallBack = onCall;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_text_or_button_dialog;
    }

    @Override
    public void setViewText() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the key listener set next, this keeps the dialog open until one of the two
        // buttons is pressed.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);

        // A null or empty text leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
        if (!TextUtils.isEmpty(buttonString)){
            tv_button_text.setText(buttonString);
        }
    }

    @Override
    public void show() {
        // Skips showing when the activity is finishing; context is cast to Activity, so an
        // Activity context is expected.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The division happens first and is integer division: a 1082-pixel screen gives 1082 / 5 =
        // 216, then 216 * 4 = 864, not 865.6.
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        // Height follows the content; neither value applies until setAttributes writes them back.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        // The callback is optional; with a null one the dialog still closes.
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

    // Consumes every key, so the back key cannot dismiss the dialog
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    public interface OnCallBack {

        void onCancel();

        void onSure();
    }
}
