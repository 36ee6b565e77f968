/*
 * Wires HomeTitleThreeActivity to its layout. It looks up the right icon, the grid, the retry
 * button and the refresh layout by id and assigns them to the activity's fields. The icon and the
 * button get debounced click listeners that call onViewClicked and retryClick. unbind clears the
 * fields and listeners, and may only be called once.
 */
package com.music.vozee.mvc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeTitleThreeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, after which any further unbind call fails.
     */
    private HomeTitleThreeActivity target;
    private View imvRightView;
    private View btnRetryView;

    @UiThread
    public HomeTitleThreeActivity_ViewBinding(HomeTitleThreeActivity target) {
        // Uses the window's decor view as the root, so every id must exist somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeTitleThreeActivity_ViewBinding(final HomeTitleThreeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or, in the next line, a wrong view type fails at once, with this
        // description naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.imv_right, "field 'imvRight' and method 'onViewClicked'");
        target.imvRight = Utils.castView(view, R.id.imv_right, "field 'imvRight'", ImageView.class);
        imvRightView = view;
        // The debounced listener ignores rapid repeat taps, so the handler is not started several
        // times by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
        target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
        btnRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryClick();
            }
        });
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTitleThreeActivity target = this.target;
        // Guards against a repeated unbind, since target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvRight = null;
        target.rcyv = null;
        target.btnRetry = null;
        target.smartRefreshLayout = null;

        // Detaching the click listeners releases their references to the activity, and clearing
        // the stored views releases those as well.
        imvRightView.setOnClickListener(null);
        imvRightView = null;
        btnRetryView.setOnClickListener(null);
        btnRetryView = null;
    }
}
