/*
 * Binds NoAdsDialog's title, remove-ads card and label, and routes taps on the card to
 * onSubmitClick and taps on the close text to onClose. The card is looked up once and used both as
 * a field and as a click target. unbind clears the fields and listeners and may run only once.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class NoAdsDialog_ViewBinding implements Unbinder {
    private NoAdsDialog target;

    private View rlRemoveAdsView;
    private View tvClose;

    @UiThread
    public NoAdsDialog_ViewBinding(NoAdsDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoAdsDialog_ViewBinding(final NoAdsDialog target, View source) {
        this.target = target;

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
        // One lookup serves both roles, and its description names both the field and the method,
        // so a missing id reports both.
        View view = Utils.findRequiredView(source, R.id.rl_remove_ads, "field 'rl_remove_ads' and method 'onSubmitClick'");
        // castView throws IllegalStateException if the view under rl_remove_ads is not a CardView.
        target.rl_remove_ads = Utils.castView(view,
                R.id.rl_remove_ads, "field 'rl_remove_ads'", CardView.class);
        // Kept apart from target.rl_remove_ads so that unbind can still reach the view and remove
        // its listener after nulling that field.
        rlRemoveAdsView = view;
        rlRemoveAdsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick();
            }
        });
        target.tv_remove_ads = Utils.findRequiredViewAsType(source, R.id.tv_remove_ads, "field 'tv_remove_ads'", TextView.class);
        // tv_close is bound only for its click, and the dialog holds no field for it.
        tvClose = Utils.findRequiredView(source, R.id.tv_close, "method 'onClose'");
        tvClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoAdsDialog target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;
        target.rl_remove_ads = null;
        target.tv_remove_ads = null;
        rlRemoveAdsView.setOnClickListener(null);
        rlRemoveAdsView = null;
        tvClose.setOnClickListener(null);
        tvClose = null;
    }
}
