/*
 * Shows a guide dialog with three choices that cannot be closed by back or outside touch. It logs
 * a display event each time show() gets past its check, and a click event tagged 1, 2 or 3 for
 * each choice. The remove-now choice calls the optional OnDialogClickListener, the not-again
 * choice writes false to IS_SHOW_GUIDE_INVITE_DIALOG, and close only dismisses. All three choices
 * dismiss the dialog.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;

public class GuideInviteFriendsDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    private OnDialogClickListener dialogClickListener;
    /**
     * Kept from the constructor and used only for the preference write; show() uses the inherited
     * context.
     */
    private Context mContext;

    public void setDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public GuideInviteFriendsDialog(@NonNull Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // This key listener consumes every key, so with outside touch off, only the three buttons
        // can close the dialog.
        setOnKeyListener(this);
    }

    @Override
    public void setViewText() {


    }


    @Override
    public void show() {
        if (((Activity) context).isFinishing())
            return;
        super.show();
        Window dialogWindow = getWindow();
        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes((WindowManager.LayoutParams) lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // Logged only after the finishing check passes and the window is shown, so a skipped show
        // logs nothing.
        PointEvent.vipguide_sh();

    }


    /**
     * One handler serves three views; the view id picks the branch, and any other id does nothing.
     */
    @OnClick({R.id.tv_remove_now, R.id.tv_not_again, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_remove_now:
                // Event codes in this switch: 1 for remove now, 3 for not again, 2 for close.
                PointEvent.vipguide_cl(1);
                if (dialogClickListener != null) {
                    dialogClickListener.onClick();
                }
                dismiss();
                break;
            case R.id.tv_not_again:
                PointEvent.vipguide_cl(3);
                // This dialog only ever writes false to the flag; nothing here sets it back to
                // true.
                SharedPreferencesUtil.setBoolean(mContext, "IS_SHOW_GUIDE_INVITE_DIALOG",false);
                dismiss();
                break;
            case R.id.tv_close:
                PointEvent.vipguide_cl(2);
                dismiss();
                break;
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_guide_invite_friend;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    public interface OnDialogClickListener {
        void onClick();
    }
}
