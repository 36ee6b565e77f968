/*
 * Shows a centered dialog with two choices, tv_paizhao and tv_xiangce, and passes whichever is
 * clicked to one registered onYesClickLister before dismissing. The clicks arrive through
 * @OnClick, wired by ProfileImageDialog_ViewBinding. setOnYesClickLister must be called before
 * either view is clicked, because both handlers call the listener directly.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;

public class ProfileImageDialog extends BaseDialog {
    /**
     * Single receiver for both choices; it stays null until setOnYesClickLister is called.
     */
    private ProfileImageDialog.onYesClickLister lister;

    public ProfileImageDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_profile_image_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {

        // The cast means this dialog must be built with an Activity context; a finishing Activity
        // gets no window.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer division runs first: a 1080-pixel screen gives 1080 / 5 = 216, times 4 = 864
        // pixels wide.
        params.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void setViewText() {

    }

    @OnClick(R.id.tv_paizhao)
    public void onClose() {
        // The listener is notified before dismiss, so it runs while the dialog is still showing.
        lister.tv_paizhao();
        dismiss();
    }

    @OnClick(R.id.tv_xiangce)
    public void onYes() {
        lister.tv_xiangce();
        dismiss();
    }


    public interface onYesClickLister {
        void tv_paizhao();

        void tv_xiangce();

    }

    public void setOnYesClickLister(ProfileImageDialog.onYesClickLister tOnYesClickLister) {
        this.lister = tOnYesClickLister;
    }
}
