/*
 * Shows a centered confirmation dialog with yes and close actions, each reported to a listener set
 * through setOnYesClickLister before the dialog dismisses. It also has helpers that send a show or
 * close notification command to DownloadFileService. setViewText sets no text, so the labels come
 * from the layout.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.util.DevicesUtils;

public class SettingCleanDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.cb_downloadding_select)
    TextView cb_downloadding_select;

    /**
     * Must be set before either button is tapped, since both click handlers call it directly.
     */
    private onYesClickLister lister;

    public SettingCleanDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_setting_clean_dialog;
    }

    @Override
    public void show() {
        // The context must be an Activity, or this cast throws; nothing is shown while that
        // activity is finishing.
        if (((Activity)context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Four fifths of the screen width with integer division first, e.g. 1080 / 5 = 216, then
        // 216 * 4 = 864.
        attributes.width = (DevicesUtils.getScreenWidth(context) / 5 * 4);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.tv_cloae)
    public void onClose() {
        // The listener is told first, then the dialog closes.
        lister.tv_cloae();
        dismiss();
    }

    @OnClick(R.id.tv_yes)
    public void onYes() {
        lister.onYes();
        dismiss();
    }

    public void setOnYesClickLister(onYesClickLister lister) {
        this.lister = lister;
    }

    public void startDownloadNotification() {
        Intent startIntent = new Intent(context, DownloadFileService.class);
        startIntent.setAction("ACTION_SHOW_Notification");
        // On API 26 and above, startForegroundService is used, and Android then requires the
        // service to call startForeground within a short time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }
    }

    public void stopDownloadNotification() {
        Intent stopIntent = new Intent(context, DownloadFileService.class);
        // The close request is sent as a start command carrying the close action, using the same
        // API-level split as the show request.
        stopIntent.setAction("ACTION_close_Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(stopIntent);
        } else {
            context.startService(stopIntent);
        }
    }

    @Override
    public void setViewText() {

    }

    public interface onYesClickLister {
        void onYes();
        void tv_cloae();
    }

}
