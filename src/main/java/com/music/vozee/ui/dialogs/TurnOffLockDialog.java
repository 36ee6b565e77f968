/*
 * Shows three lines of text taken from string resources and two buttons. setViewText fills in the
 * texts. onCreate subscribes to both buttons' clicks through RxBinding and hands each subscription
 * to addDisposable. The turn-off button saves a value with SPUtil and finishes the host activity,
 * and both buttons dismiss the dialog.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.music.vozee.R;
import com.music.vozee.util.SPUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TurnOffLockDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_title_2)
    TextView tvTitle2;

    @BindView(R.id.tv_title_3)
    TextView tvTitle3;

    @BindView(R.id.btn_turn_off)
    Button btnTurnOff;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    public TurnOffLockDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_lock_off;
    }

    @Override
    public void setViewText() {

        tvTitle.setText(context.getString(R.string.turn_off_screen));
        tvTitle2.setText(context.getString(R.string.turn_off_screen_tip1));
        tvTitle3.setText(context.getString(R.string.turn_off_screen_tip2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // throttleFirst passes the first click and ignores any further clicks for three seconds,
        // so a quick double tap cannot run the action twice.
        addDisposable(RxView.clicks(btnTurnOff).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The value is saved and the host finished only for an Activity context; with any
                // other context the button just dismisses.
                if (context instanceof Activity) {
                    // Stores the integer 2 under this key before the activity is finished.
                    SPUtil.saveData(context, "USER_SELF_SHOW_LOCK", 2);
                    ((Activity) context).finish();
                }
                // The isShowing check means dismiss is called only while the dialog is still on
                // screen.
                if (isShowing()) {
                    dismiss();
                }
            }
        }));

        addDisposable(RxView.clicks(btnCancel).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (isShowing()) {
                    dismiss();
                }
            }
        }));
    }

}
