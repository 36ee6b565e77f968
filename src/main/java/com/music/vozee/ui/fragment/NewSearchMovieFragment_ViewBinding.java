/*
 * Binds NewSearchMovieFragment's history cloud, history header row, hot cloud and hot title into
 * its fields, and sends clicks on the clear button to onClickListener; unbind undoes both.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewSearchMovieFragment_ViewBinding implements Unbinder {
    private NewSearchMovieFragment target;

    /**
     * Kept only so unbind can remove the clear button's listener; the fragment has no field for
     * this view.
     */
    private View tvClearsView;

    @UiThread
    public NewSearchMovieFragment_ViewBinding(final NewSearchMovieFragment target, View source) {
        this.target = target;

        View view;
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        target.flow_layout_hot = Utils.findRequiredViewAsType(source, R.id.flow_layout_hot, "field 'flow_layout_hot'", TagFlowLayout.class);
        target.tv_h_title = Utils.findRequiredViewAsType(source, R.id.tv_h_title, "field 'tv_h_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_clears, "method 'onClickListener'");
        tvClearsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSearchMovieFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flowLayout = null;
        target.llHistory = null;
        target.flow_layout_hot = null;
        target.tv_h_title = null;

        tvClearsView.setOnClickListener(null);
        tvClearsView = null;
    }
}
