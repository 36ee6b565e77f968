/*
 * Fills the fragment's nine view fields by looking up each id in the source view and checking its
 * type, and clears them again in unbind. The constructor sets the fields. unbind nulls them and
 * drops its own target reference, so a second unbind call throws IllegalStateException.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class CloudMusciEditFragment_ViewBinding implements Unbinder {
    private CloudMusciEditFragment target;

    @UiThread
    public CloudMusciEditFragment_ViewBinding(CloudMusciEditFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type.
        // Its message names the field.
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'recycleview'", RecyclerView.class);
        target.ll_add_to = Utils.findRequiredViewAsType(source, R.id.ll_add_to, "field 'll_add_to'", LinearLayout.class);
        target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
        target.tv_title_tip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tv_title_tip'", TextView.class);
        target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
        target.ll_select_all = Utils.findRequiredViewAsType(source, R.id.ll_select_all, "field 'll_select_all'", LinearLayout.class);
        target.tv_select_tip = Utils.findRequiredViewAsType(source, R.id.tv_select_tip, "field 'tv_select_tip'", TextView.class);
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
        target.iv_check_all = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'iv_check_all'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudMusciEditFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.ll_add_to = null;
        target.ll_delete = null;
        target.tv_title_tip = null;
        target.tv_select_num = null;
        target.ll_select_all = null;
        target.tv_select_tip = null;
        target.tv_download = null;
        target.iv_check_all = null;
    }
}
