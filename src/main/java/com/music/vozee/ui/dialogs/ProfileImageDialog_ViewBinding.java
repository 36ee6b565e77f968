/*
 * Connects the two clickable views of a ProfileImageDialog to its onClose and onYes handlers, and
 * later detaches them. The one-argument constructor searches the dialog window's decor view, so
 * the dialog's content must already be set. findRequiredView fails if either id is absent from
 * that view tree. unbind removes both listeners and drops the stored views, which lets the dialog
 * be released.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class ProfileImageDialog_ViewBinding implements Unbinder {
    private ProfileImageDialog target;

    /**
     * Kept only so that unbind can remove the listeners again.
     */
    private View view2131298240;
    private View view2131298383;

    @UiThread
    public ProfileImageDialog_ViewBinding(ProfileImageDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileImageDialog_ViewBinding(final ProfileImageDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_paizhao, "method 'onClose'");
        view2131298240 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click has been
        // handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xiangce, "method 'onYes'");
        view2131298383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYes();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, so each binding may be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131298240.setOnClickListener(null);
        view2131298240 = null;
        view2131298383.setOnClickListener(null);
        view2131298383 = null;
    }
}
