/*
 * Binds the message and button-label TextViews of a TextOrButtonDialog and wires btn_close to
 * onClose and rl_submit to onSubmitClick. The two clickable views are stored only for unbind.
 * unbind nulls the text fields, detaches both listeners and may run only once.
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

public class TextOrButtonDialog_ViewBinding implements Unbinder {
    private TextOrButtonDialog target;

    private View view7f0900bc;
    private View view7f090586;

    @UiThread
    public TextOrButtonDialog_ViewBinding(TextOrButtonDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TextOrButtonDialog_ViewBinding(final TextOrButtonDialog target, View source) {
        this.target = target;

        View view;
        // The view with id tv_title goes into tvDesc; the lookup throws if that view is missing or
        // is not a TextView.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
        target.tv_button_text = Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tv_button_text'", TextView.class);
        // Only a click target is needed here, so the view stays an untyped View with no cast.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
        view7f0900bc = view;
        // The debouncing wrapper suppresses rapid repeat clicks before calling onClose.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onSubmitClick'");
        view7f090586 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TextOrButtonDialog target = this.target;
        // Throws if unbind already ran, since target is then null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;
        target.tv_button_text = null;

        view7f0900bc.setOnClickListener(null);
        view7f0900bc = null;
        view7f090586.setOnClickListener(null);
        view7f090586 = null;
    }
}
