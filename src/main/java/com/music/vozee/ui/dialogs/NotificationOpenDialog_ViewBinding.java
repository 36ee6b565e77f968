/*
 * Binds NotificationOpenDialog's checkbox and four text views, and routes taps on its submit and
 * close areas to onSubmitClick and onClose. Views are looked up under the window's decor view
 * unless a root is passed, and each lookup throws if its id is missing or its type differs. The
 * two click views are kept in fields so unbind can remove their listeners after clearing the
 * dialog's fields. unbind is allowed once.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class NotificationOpenDialog_ViewBinding implements Unbinder {
    private NotificationOpenDialog target;

    private View rlSubmit;
    private View rlClose;

    @UiThread
    public NotificationOpenDialog_ViewBinding(NotificationOpenDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationOpenDialog_ViewBinding(final NotificationOpenDialog target, View source) {
        this.target = target;

        // cb_select is bound before any listener is set, which matters because onClose reads its
        // checked state.
        target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", CheckBox.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv_1_1, "field 'tv11'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        rlSubmit = Utils.findRequiredView(source, R.id.rl_submit, "method 'onSubmitClick'");
        // Debouncing drops a tap that follows a handled one too closely, so one double tap does
        // not run onSubmitClick twice.
        rlSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });

        rlClose = Utils.findRequiredView(source, R.id.rl_close, "method 'onClose'");
        rlClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationOpenDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a repeated unbind throws rather than clearing the fields
        // twice.
        this.target = null;

        target.cb_select = null;
        target.tvTitle = null;
        target.tv1 = null;
        target.tv11 = null;
        target.tv2 = null;

        // Listener removal releases the anonymous classes that hold the final target.
        rlSubmit.setOnClickListener(null);
        rlSubmit = null;
        rlClose.setOnClickListener(null);
        rlClose = null;
    }
}
