/*
 * Asks whether downloads should keep running in the background, using a checkbox whose state is
 * read from and saved to the preference key "is_downloading_back", which defaults to true.
 * onCreate fills in the title and checkbox, and show() sizes the window. Either button calls the
 * registered listener, saves the checkbox state, and sends DownloadFileService a show-notification
 * or close-notification action. It then logs an event and dismisses. The two buttons differ only
 * in the event's first argument (1 for yes, 2 for close), and in that close with the box unchecked
 * also calls stopOrStartAll(300).
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;

public class DownloaddingBackDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cb_downloadding_select)
    CheckBox cb_downloadding_select;
    /**
     * Both button handlers call this listener before doing anything else, so it needs to be set
     * before either button can be tapped.
     */
    private onYesClickLister lister;

    public void setOnYesClickLister(onYesClickLister lister) {
        this.lister = lister;
    }

    public DownloaddingBackDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is the localized question text, then a space, the app name and a question
        // mark.
        tv_title.setText(context.getResources().getString(R.string.text_dialog_downloadding_back_title) + " " + context.getResources().getString(R.string.app_name) + "?");
        // A missing preference counts as true, so the box starts checked until the user has saved
        // false.
        boolean isrun = (boolean) SPUtil.getData(App.getInstance(), "is_downloading_back", true);
        cb_downloadding_select.setChecked(isrun);
        cb_downloadding_select.setText(LanguageStringUtils.newInstance().getMyString("string167"));
    }

    @Override
    public void show() {
        // The dialog is not shown while the owning activity is finishing; the context is cast to
        // Activity, so an Activity context is expected.
        if (((Activity) context).isFinishing())
            return;
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Four fifths of the screen width, with the division done first: a 1080-pixel screen gives
        // 1080 / 5 = 216, times 4 = 864.
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.tv_cloae)
    public void onClose() {
        lister.tv_cloae();
        // The checkbox state at the moment of the tap decides the outcome and is saved, so the
        // next dialog opens with it.
        boolean isrun = cb_downloadding_select.isChecked();
        if (isrun) {
            SPUtil.saveData(App.getInstance(), "is_downloading_back", true);
            startDownloadNotification();
            PointEvent.youngtunes_d_background_guide(2, 1);
        } else {
            SPUtil.saveData(App.getInstance(), "is_downloading_back", false);
            // Only the close path with the box unchecked calls stopOrStartAll(300); the yes path
            // with the box unchecked just closes the notification.
            AddDataUtils.newInstance().stopOrStartAll(300);
            stopDownloadNotification();
            PointEvent.youngtunes_d_background_guide(2, 2);
        }
        dismiss();
    }

    @OnClick(R.id.tv_yes)
    public void onYes() {
        lister.onYes();
        boolean isrun = cb_downloadding_select.isChecked();
        if (isrun) {
            SPUtil.saveData(App.getInstance(), "is_downloading_back", true);
            startDownloadNotification();
            PointEvent.youngtunes_d_background_guide(1, 1);
        } else {
            SPUtil.saveData(App.getInstance(), "is_downloading_back", false);
            stopDownloadNotification();
            PointEvent.youngtunes_d_background_guide(1, 2);
        }
        dismiss();
    }


    /**
     * On API 26 and later the service is started with startForegroundService, which obliges it to
     * call startForeground soon after.
     */
    public void startDownloadNotification() {
        Intent it = new Intent(context, DownloadFileService.class);
        it.setAction("ACTION_SHOW_Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(it);
        } else {
            context.startService(it);
        }
    }

    /**
     * Closing the notification also starts the service, with a different action and the same
     * API-level branch.
     */
    public void stopDownloadNotification() {
        Intent it = new Intent(context, DownloadFileService.class);
        it.setAction("ACTION_close_Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(it);
        } else {
            context.startService(it);
        }
    }


    @Override
    public int provideLayoutId() {
        return R.layout.layout_downloadding_back_dialog;
    }

    /**
     * Empty because the title and checkbox text are set in onCreate.
     */
    @Override
    public void setViewText() {

    }

    /**
     * Each callback runs before the preference is saved and the dialog is dismissed.
     */
    public interface onYesClickLister {
        void onYes();

        void tv_cloae();
    }
}
