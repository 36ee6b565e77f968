/*
 * Shows a not-enough-coins prompt with two buttons, whose clicks are wired through RxBinding
 * streams when the dialog is created. The get-free button dismisses the dialog and opens the main
 * activity, while cancel only dismisses. Both subscriptions are passed to addDisposable.
 */
package com.music.vozee.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.music.vozee.R;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class NeedCoinsDialog extends BaseDialog {


    @BindView(R.id.btn_get_free)
    Button btnGetFree;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    public NeedCoinsDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // throttleFirst lets the first click through and drops the rest for 3 seconds. Taps at 0 s
        // and 1 s open the main activity once, and a further tap at 3.5 s would pass again.
        addDisposable(RxView.clicks(btnGetFree).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                PointEvent.youngtunes_coins_noenouth_cl(1);
                if (NeedCoinsDialog.this.isShowing()) {
                    NeedCoinsDialog.this.dismiss();
                }

                // Starts the activity with the context passed to the constructor, and this runs
                // after the dismiss above.
                UIHelper.goMainActivity(NeedCoinsDialog.this.context, 3);
            }
        }));
        // The cancel stream has no throttle, so every click reaches the handler, which does
        // nothing once the dialog has stopped showing.
        addDisposable(RxView.clicks(btnCancel).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (NeedCoinsDialog.this.isShowing()) {
                    NeedCoinsDialog.this.dismiss();
                }
            }
        }));


    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_need_coins;
    }

    @Override
    public void setViewText() {

    }
}
