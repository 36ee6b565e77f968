/*
 * Assigns the title, edit box and positive label fields, and routes clicks on the cv_positive and
 * tv_negative views to onRenameClick through debounced listeners. unbind nulls the fields,
 * detaches both listeners and throws if called twice.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class DialogWithEdit_ViewBinding implements Unbinder {
    private DialogWithEdit target;

    /**
     * Held only so unbind can detach the click listeners.
     */
    private View cvPositiveView;

    private View tvNegativeView;

    @UiThread
    public DialogWithEdit_ViewBinding(DialogWithEdit target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogWithEdit_ViewBinding(final DialogWithEdit target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.edtText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edtText'", EditText.class);
        // tvPositive is only a field; the confirm click is bound to the separate cv_positive view.
        target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tv_positive, "field 'tvPositive'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cv_positive, "method 'onRenameClick'");
        cvPositiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRenameClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_negative, "method 'onRenameClick'");
        tvNegativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRenameClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogWithEdit target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.edtText = null;
        target.tvPositive = null;

        // Detaching the listeners drops their references to the dialog.
        cvPositiveView.setOnClickListener(null);
        cvPositiveView = null;
        tvNegativeView.setOnClickListener(null);
        tvNegativeView = null;
    }
}
