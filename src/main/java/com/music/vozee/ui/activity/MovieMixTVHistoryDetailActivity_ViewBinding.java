/*
 * Binds the toolbar, its title text and the select toggle of a MovieMixTVHistoryDetailActivity
 * from a root view, and clears them in unbind. The tv_title field is looked up under the id
 * toolbar_title, so the field name and the id name differ.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class MovieMixTVHistoryDetailActivity_ViewBinding implements Unbinder {
    private MovieMixTVHistoryDetailActivity target;

    @UiThread
    public MovieMixTVHistoryDetailActivity_ViewBinding(MovieMixTVHistoryDetailActivity target) {
        // Uses the window's decor view as the root, so call this after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MovieMixTVHistoryDetailActivity_ViewBinding(MovieMixTVHistoryDetailActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv_title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieMixTVHistoryDetailActivity target = this.target;
        // A second unbind on the same binding throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.toolbar = null;
        target.tv_select = null;
    }
}
