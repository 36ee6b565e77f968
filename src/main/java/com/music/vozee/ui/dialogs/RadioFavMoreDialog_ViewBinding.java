/*
 * Binds nine views of a RadioFavMoreDialog to its fields and routes clicks on four rows to the
 * single onFunction handler. Three of those rows, ll_delete, ll_rename and ll_save, are also
 * stored in fields, while ll_play only gets a listener. Each listener passes the clicked view on,
 * so onFunction can switch on its id. unbind nulls every field and removes every listener, and it
 * throws if called twice.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class RadioFavMoreDialog_ViewBinding implements Unbinder {
    private RadioFavMoreDialog target;

    /**
     * These hold the four clickable views only so that unbind can remove their listeners.
     */
    private View view2131297173;
    private View view2131297190;
    private View view2131297122;
    private View view2131297183;

    @UiThread
    public RadioFavMoreDialog_ViewBinding(RadioFavMoreDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RadioFavMoreDialog_ViewBinding(final RadioFavMoreDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view is not a TextView.
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvname'", TextView.class);
        target.vYtb = Utils.findRequiredViewAsType(source, R.id.ll_ytb, "field 'vYtb'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'vDelete' and method 'onFunction'");
        // castView checks that the view just found is a LinearLayout, so one lookup serves both
        // the field and the listener.
        target.vDelete = Utils.castView(view, R.id.ll_delete, "field 'vDelete'", LinearLayout.class);
        view2131297173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 rather than a fixed view lets onFunction read the real id of the
                // clicked row.
                target.onFunction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rename, "field 'vRename' and method 'onFunction'");
        target.vRename = Utils.castView(view, R.id.ll_rename, "field 'vRename'", LinearLayout.class);
        view2131297190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onFunction'");
        target.ll_save = Utils.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
        view2131297122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
        // Label views only; they get no listeners, and setViewText fills two of them.
        target.tvDescPlay = Utils.findRequiredViewAsType(source, R.id.tv_desc_play, "field 'tvDescPlay'", TextView.class);
        target.tvDescSave = Utils.findRequiredViewAsType(source, R.id.tv_desc_save, "field 'tvDescSave'", TextView.class);
        target.tvDescDelete = Utils.findRequiredViewAsType(source, R.id.tv_desc_delete, "field 'tvDescDelete'", TextView.class);
        target.tvDescRename = Utils.findRequiredViewAsType(source, R.id.tv_desc_rename, "field 'tvDescRename'", TextView.class);
        // ll_play has no field, only a listener.
        view = Utils.findRequiredView(source, R.id.ll_play, "method 'onFunction'");
        view2131297183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local copy so the fields can still be nulled after this.target is cleared.
        RadioFavMoreDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, nine in all, so the dialog keeps none
        // of its old views.
        target.tvname = null;
        target.vYtb = null;
        target.vDelete = null;
        target.vRename = null;
        target.ll_save = null;
        target.tvDescPlay = null;
        target.tvDescSave = null;
        target.tvDescDelete = null;
        target.tvDescRename = null;

        // Removing the listeners drops the anonymous classes, each of which captures target.
        view2131297173.setOnClickListener(null);
        view2131297173 = null;
        view2131297190.setOnClickListener(null);
        view2131297190 = null;
        view2131297122.setOnClickListener(null);
        view2131297122 = null;
        view2131297183.setOnClickListener(null);
        view2131297183 = null;
    }
}
