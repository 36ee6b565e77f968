/*
 * Binds the title and name views of a ProfileNickNameDialog to its fields and routes clicks on
 * tv_cloae and tv_yes to onClose and onYes. Binding must run before onCreate reads ed_name. unbind
 * clears the fields and listeners, and it may be called only once.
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

public class ProfileNickNameDialog_ViewBinding implements Unbinder {
    private ProfileNickNameDialog target;

    private View view2131298094;
    private View view2131298384;

    @UiThread
    public ProfileNickNameDialog_ViewBinding(ProfileNickNameDialog target) {
        // Searches the dialog's decor view, so the dialog's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileNickNameDialog_ViewBinding(final ProfileNickNameDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or if the view is not of the given
        // class.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cloae, "method 'onClose'");
        view2131298094 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so onClose or onYes runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onYes'");
        view2131298384 = view;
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
        // Keeps a local copy so that the dialog's fields can still be nulled after this.target is
        // cleared.
        ProfileNickNameDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields keeps the dialog from holding its old views after unbinding.
        target.tv_title = null;
        target.ed_name = null;

        // Removing the listeners drops the anonymous classes, which keep a reference to target.
        view2131298094.setOnClickListener(null);
        view2131298094 = null;
        view2131298384.setOnClickListener(null);
        view2131298384 = null;
    }
}
