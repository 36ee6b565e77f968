/*
 * Connects StorageActivity's toolbar and its title TextView to views looked up by id, and unbind()
 * clears both fields so the activity no longer holds them.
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

/**
 * Binds StorageActivity's view fields and click handlers to a view tree; unbind() clears them.
 */
public class StorageActivity_ViewBinding implements Unbinder {
    private StorageActivity target;

    @UiThread
    public StorageActivity_ViewBinding(StorageActivity target) {
        // With no explicit root, the activity's window decor view is searched, so the activity's
        // content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StorageActivity_ViewBinding(final StorageActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StorageActivity target = this.target;
        // A second unbind() throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tv_title = null;
    }
}
