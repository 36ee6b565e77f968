/*
 * Asks the user about turning on notifications in a centered dialog with a submit area, a close
 * area and a checkbox. Texts come from string resources in setViewText, and OnCallBack hears the
 * choice. Only the close path stores the checkbox state, through SPUtil under the key
 * "ONTIFICATION_OPEN", before dismissing. Submit just calls back and dismisses, and keys and
 * outside taps are ignored.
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
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.vozee.R;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.SPUtil;

public class NotificationOpenDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_select)
    CheckBox cb_select;

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_1_1)
    TextView tv11;
    @BindView(R.id.tv_2)
    TextView tv2;

    private OnCallBack onCallBack;

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Fills four text views from string resources through the constructor's context. The views
     * must already be bound when this runs, or it fails on a null field.
     */
    @Override
    public void setViewText() {
        tvTitle.setText(context.getString(R.string.dialog_notification_open1));
        tv1.setText(context.getString(R.string.dialog_notification_open2));
        tv11.setText(context.getString(R.string.dialog_notification_open3));
        tv2.setText(context.getString(R.string.dialog_notification_open4));
    }

    /**
     * onCallBack may be null, and both click handlers check it.
     */
    public NotificationOpenDialog(Context context, OnCallBack onCallBack) {
        super(context, R.style.NoBackGroundDialog);
        this.onCallBack = onCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        initView();
    }

    private void initView() {
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_notification_open;
    }

    @Override
    public void show() {
        // context must be an Activity, or this cast throws ClassCastException. A finishing
        // activity gets no dialog.
        if (((Activity) context).isFinishing())
            return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Four fifths of the screen width after integer division: 1440 px gives 288 * 4 = 1152.
        lp.width = DevicesUtils.getScreenWidth(context) / 5 * 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.rl_submit)
    public void onSubmitClick() {
        if (null != onCallBack) onCallBack.onSure();
        dismiss();
    }

    @OnClick(R.id.rl_close)
    public void onClose() {
        if (null != onCallBack) onCallBack.onCancel();
        // Stores the checkbox as a boolean after onCancel has run. A tick made before choosing
        // submit is never stored.
        SPUtil.saveData(getContext(), "ONTIFICATION_OPEN", cb_select.isChecked());
        dismiss();
    }

    // Consumes every key event, so the dialog can't be dismissed with keys.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    public interface OnCallBack {
        void onSure();

        void onCancel();
    }
}
