/*
 * Shows a centered dialog with an editable name field and reports either a close or the entered
 * text to one registered listener. The field is pre-filled from the name given to setOldName. That
 * happens only in onCreate, after the base dialog has run, so setOldName must come before the
 * dialog is first shown. Two further methods send show and close actions to DownloadFileService,
 * starting it as a foreground service on Android 8.0 and later.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.util.DevicesUtils;

public class ProfileNickNameDialog extends BaseDialog {
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private onYesClickLister lister;
    /**
     * Starting text for the field; it is read only once, in onCreate.
     */
    private String oldName;

    public ProfileNickNameDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_nick_name_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or all-space name leaves the field empty. Otherwise the field gets the trimmed
        // name with the cursor after it, for example "  Ann " becomes "Ann" with the cursor at 3.
        if (ed_name != null && oldName != null && !TextUtils.isEmpty(oldName.trim())){
            ed_name.setText(oldName.trim());
            ed_name.setSelection(oldName.trim().length());
        }
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    @Override
    public void show() {

        // The cast requires an Activity context; nothing is shown while that Activity is
        // finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Same sizing as the other centered dialogs: 4/5 of the screen width, with integer
        // division first.
        params.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void setViewText() {

    }


    @OnClick(R.id.tv_cloae)
    public void onClose() {
        lister.tv_cloae();
        dismiss();
    }

    @OnClick(R.id.tv_yes)
    public void onYes() {
        // Passes the raw text, untrimmed and possibly empty; any checking is left to the listener.
        lister.onYes(ed_name.getText().toString());
        dismiss();
    }

    public interface onYesClickLister {
        void tv_cloae();

        void onYes(String name);

    }

    public void setOnYesClickLister(ProfileNickNameDialog.onYesClickLister tOnYesClickLister) {
        this.lister = tOnYesClickLister;
    }


    /**
     * 开始下载通知
     */
    public void startDownloadNotification() {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ACTION_SHOW_Notification");
        // From API 26, a plain startService from the background is restricted, so
        // startForegroundService is used there. The service is then required to call
        // startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 下载通知关闭
     */
    public void stopDownloadNotification() {
        // Takes the same start path as startDownloadNotification; only the action string differs,
        // so the service must tell the two requests apart by action.
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ACTION_close_Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
