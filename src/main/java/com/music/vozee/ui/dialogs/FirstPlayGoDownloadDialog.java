/*
 * Shows a dialog that prompts the user to download, with localized title and button text, and
 * reports the choice through an OnCallBack passed to the constructor. onCreate turns off canceling
 * on outside touch, installs the dialog as its own key listener and logs a display event. show()
 * sizes the window, and each button calls the callback if there is one, then dismisses. Because
 * onKey consumes every key, only the two buttons close the dialog.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;

public class FirstPlayGoDownloadDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Only its setter and getter touch this field; nothing else in this class reads it.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    private OnCallBack onCallBack;

    public FirstPlayGoDownloadDialog(@NonNull Context context, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.onCallBack = onCallBack;
    }

    @Override
    public void setViewText() {
        // Text comes from LanguageStringUtils by key, not from Android string resources.
        tvTitle.setText(LanguageStringUtils.newInstance().getMyString("string90"));
        tvDownload.setText(LanguageStringUtils.newInstance().getMyString("string177"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the key listener below, this leaves the buttons as the only way to close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        initview();
        PointEvent.d_guide_sh_new();

    }


    @Override
    public void show() {
        if (((Activity) context).isFinishing())
            return;
        super.show();
        Window dialogWindow = getWindow();
        // The attributes are held as ViewGroup.LayoutParams and cast back when applied; this is
        // the window's own WindowManager.LayoutParams, so the cast holds.
        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();

        // Four fifths of the screen width: a 720-pixel screen gives 720 / 5 * 4 = 576.
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes((WindowManager.LayoutParams) lp);
        dialogWindow.setGravity(Gravity.CENTER);

    }

    @OnClick(R.id.tv_download)
    public void onDownload() {
        // The callback may be null; the dialog still dismisses.
        if (onCallBack != null) {
            onCallBack.onDownload();
        }
        dismiss();
    }

    @OnClick(R.id.tv_close)
    public void onClose() {
        if (onCallBack != null) {
            onCallBack.onClose();
        }
        dismiss();
    }


    private void initview() {

    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_first_play_go_download;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks every key event, including back, as handled, so no key can cancel
        // the dialog.
        return true;
    }

    public interface OnCallBack {
        void onClose();

        void onDownload();
    }
}
