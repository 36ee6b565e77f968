/*
 * Shows a centred invite dialog that shares a piece of text passed in at construction, either by
 * copying it to the clipboard or by handing it to the system share chooser. Its generated binder
 * (InviteFriendsDialog_ViewBinding) fills the view fields and routes all three button clicks into
 * onViewClicked, which logs an event code, does its action and dismisses. Key events are consumed
 * and outside touches are ignored, so only the buttons close the dialog.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

public class InviteFriendsDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_share_link)
    TextView tvShareLink;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Text that is both copied and shared; it is stored as given, with no null check.
     */
    private String mShareText;
    private Context mContext;

    /**
     * Uses the no-background style; context is kept in mContext for clipboard, toast and string
     * lookups.
     */
    public InviteFriendsDialog(Context context, String shareText) {
        super(context, R.style.NoBackGroundDialog);
        mShareText = shareText;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Combined with onKey always returning true, this makes the back key do nothing.
        setOnKeyListener(this);
    }

    @Override
    public void show() {
        // The inherited context must be an Activity or the cast throws; a finishing Activity gets
        // no dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // Window attributes are changed after super.show(), once the window exists.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division runs first, so a 1080 px screen gives 1080 / 5 = 216, times 4 = 864 px;
        // 1081 px also gives 864.
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        PointEvent.invite_sh();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_invite_friend;
    }

    @OnClick({R.id.tv_close, R.id.tv_copy, R.id.tv_share_link})
    public void onViewClicked(View view) {
        // Each branch logs a distinct code (share 1, copy 2, close 3) before acting, then
        // dismisses.
        switch (view.getId()) {
            case R.id.tv_close:
                PointEvent.invite_cl(3);
                dismiss();
                break;
            case R.id.tv_copy:
                PointEvent.invite_cl(2);
                //复制内容
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(mShareText);
                ToastAUtil.showToast(mContext, mContext.getString(R.string.share_copy_success));
                dismiss();
                break;
            case R.id.tv_share_link:
                PointEvent.invite_cl(1);
                //分享
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, mShareText);
                // The chooser lets the user pick any app that accepts plain text.
                context.startActivity(Intent.createChooser(textIntent, UiUtils.getString(R.string.share_shared)));
                dismiss();
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks every key event as handled, including back.
        return true;
    }

    @Override
    public void setViewText() {

    }
}
