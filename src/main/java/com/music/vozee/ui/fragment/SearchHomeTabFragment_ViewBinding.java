/*
 * Binds SearchHomeTabFragment's annotated fields to views in source by id. Utils reports the named
 * field when a view is missing or has the wrong type. Retry button clicks go to retryClick through
 * a debouncing listener. unbind clears those fields and the listener and can run only once.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class SearchHomeTabFragment_ViewBinding implements Unbinder {
    private SearchHomeTabFragment target;

    private View btnRetryView;

    @UiThread
    public SearchHomeTabFragment_ViewBinding(final SearchHomeTabFragment target, View source) {
        this.target = target;

        target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
        target.ly_progress = Utils.findRequiredView(source, R.id.ly_progress, "field 'ly_progress'");
        // btn_retry is looked up once, cast for the field and kept in btnRetryView so unbind can
        // remove its listener.
        View view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
        target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
        btnRetryView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryClick();
            }
        });
        target.ly_search = Utils.findRequiredView(source, R.id.ly_search, "field 'ly_search'");
        target.tv_s_title = Utils.findRequiredViewAsType(source, R.id.tv_s_title, "field 'tv_s_title'", TextView.class);
        target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHomeTabFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once unbind runs, the btnRetry null checks in SearchHomeTabFragment's load callbacks
        // find null.
        target.rcyv = null;
        target.ly_progress = null;
        target.btnRetry = null;
        target.ly_search = null;
        target.tv_s_title = null;
        target.tv_hot = null;

        btnRetryView.setOnClickListener(null);
        btnRetryView = null;
    }
}
