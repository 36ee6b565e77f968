/*
 * Binds NextPlayerDialog's message and button-label views, and routes clicks on the close button
 * and the submit area to onClose and onSubmitClick. The two clickable views are kept in fields so
 * unbind can remove their listeners. Lookups start from the window's decor view unless another
 * root is given, and each throws if its id is missing.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class NextPlayerDialog_ViewBinding implements Unbinder {
    private NextPlayerDialog target;

    private View btnCloseView;
    private View rlSubmitView;

    @UiThread
    public NextPlayerDialog_ViewBinding(NextPlayerDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NextPlayerDialog_ViewBinding(final NextPlayerDialog target, View source) {
        this.target = target;

        // The field named tvDesc is bound to the tv_title view.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
        target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tv_button_text'", TextView.class);
        btnCloseView = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
        // DebouncingOnClickListener drops a click that comes right after another handled click, so
        // one double tap does not run onClose twice.
        btnCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        rlSubmitView = Utils.findRequiredView(source, R.id.rl_submit, "method 'onSubmitClick'");
        rlSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NextPlayerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated unbind throws.
        this.target = null;

        target.tvDesc = null;
        target.tv_button_text = null;
        // Removing the listeners releases the anonymous classes that hold the final target.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        rlSubmitView.setOnClickListener(null);
        rlSubmitView = null;
    }
}
