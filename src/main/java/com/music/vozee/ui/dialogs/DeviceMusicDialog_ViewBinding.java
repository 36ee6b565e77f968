/*
 * Assigns the sheet's view fields and routes clicks on all seven rows to onFunction. Each click
 * goes through ButterKnife's DebouncingOnClickListener, which drops a click that arrives before
 * the previous click's reset has run. The row views are kept so unbind can detach their listeners
 * and release the target.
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

public class DeviceMusicDialog_ViewBinding implements Unbinder {
    private DeviceMusicDialog target;

    /**
     * Each row view is held here only so unbind can remove its click listener.
     */
    private View llDeleteView;

    private View llRenameView;

    private View llSaveView;

    private View llPlayView;

    private View llShareView;

    private View llRingView;

    private View llInfoView;

    @UiThread
    public DeviceMusicDialog_ViewBinding(DeviceMusicDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceMusicDialog_ViewBinding(final DeviceMusicDialog target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing from the layout, with the quoted
        // description naming the field in the message.
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvname'", TextView.class);
        target.tv_desc_play = Utils.findRequiredViewAsType(source, R.id.tv_desc_play, "field 'tv_desc_play'", TextView.class);
        target.tv_desc_save = Utils.findRequiredViewAsType(source, R.id.tv_desc_save, "field 'tv_desc_save'", TextView.class);
        target.vYtb = Utils.findRequiredViewAsType(source, R.id.ll_ytb, "field 'vYtb'", LinearLayout.class);
        View view;
        // One lookup serves both the field and the click handler, so the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'vDelete' and method 'onFunction'");
        target.vDelete = Utils.castView(view, R.id.ll_delete, "field 'vDelete'", LinearLayout.class);
        llDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rename, "field 'vRename' and method 'onFunction'");
        target.vRename = Utils.castView(view, R.id.ll_rename, "field 'vRename'", LinearLayout.class);
        llRenameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onFunction'");
        target.ll_save = Utils.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
        llSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
        // Play, share, ring and info rows get a listener but no field on the target.
        view = Utils.findRequiredView(source, R.id.ll_play, "method 'onFunction'");
        llPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onFunction'");
        llShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ring, "method 'onFunction'");
        llRingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFunction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info, "method 'onFunction'");
        llInfoView = view;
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
        DeviceMusicDialog target = this.target;
        // target is cleared on the first call, so a repeated unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views held by the dialog.
        target.tvname = null;
        target.tv_desc_play = null;
        target.tv_desc_save = null;
        target.vYtb = null;
        target.vDelete = null;
        target.vRename = null;
        target.ll_save = null;

        // Removing each listener drops the anonymous class's reference to the target.
        llDeleteView.setOnClickListener(null);
        llDeleteView = null;

        llRenameView.setOnClickListener(null);
        llRenameView = null;
        llSaveView.setOnClickListener(null);
        llSaveView = null;
        llPlayView.setOnClickListener(null);
        llPlayView = null;
        llShareView.setOnClickListener(null);
        llShareView = null;
        llRingView.setOnClickListener(null);
        llRingView = null;
        llInfoView.setOnClickListener(null);
        llInfoView = null;
    }
}
