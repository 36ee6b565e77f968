/*
 * Binds the tv_title view of a PromptDialog to tvDesc, and routes clicks on btn_close and
 * rl_submit to onClose and onSubmitClick. The one-argument constructor searches the dialog
 * window's decor view, so the dialog's content must be set first. unbind clears the field and both
 * listeners, and it throws if called twice.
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

public class PromptDialog_ViewBinding implements Unbinder {
    private PromptDialog target;

    private View view2131296444;
    private View view2131297670;

    @UiThread
    public PromptDialog_ViewBinding(PromptDialog target) {
        // getDecorView on the dialog's window gives the root that holds the layout views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromptDialog_ViewBinding(final PromptDialog target, View source) {
        this.target = target;

        View view;
        // The field name differs from the view id; findRequiredViewAsType fails if tv_title is
        // missing or is not a TextView.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
        view2131296444 = view;
        // Debouncing drops a click that comes before the previous click has been handled, so
        // onClose cannot run twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        // rl_submit is a container, so a click anywhere inside it that no child consumes reaches
        // onSubmitClick.
        view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onSubmitClick'");
        view2131297670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local copy so that tvDesc can still be nulled after this.target is cleared.
        PromptDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;

        // Removing the listeners releases the anonymous classes, which hold a reference to target.
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131297670.setOnClickListener(null);
        view2131297670 = null;
    }
}
