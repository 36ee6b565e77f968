/*
 * Binds HomeChartsFragment's retry button, chart list, loading layout and error layout from an
 * inflated view hierarchy. Each lookup fails at bind time if its id is missing or has the wrong
 * type. unbind nulls those four fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class HomeChartsFragment_ViewBinding implements Unbinder {
    private HomeChartsFragment target;

    @UiThread
    public HomeChartsFragment_ViewBinding(HomeChartsFragment target, View source) {
        this.target = target;


        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_hot, "field 'mListView'", RecyclerView.class);

        target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");

        target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeChartsFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        // Clearing target marks the binding released, and the local copy is then used to reset the
        // fragment's fields.
        this.target = null;

        target.btn_retry = null;

        target.mListView = null;

        target.loading = null;

        target.error = null;
    }
}
