/*
 * Looks up the toolbar title text view and the toolbar in a view tree and stores them in a
 * CloudMusicEditActivity's fields; unbind() later nulls those fields and drops the held activity.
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
 * Binds CloudMusicEditActivity's view fields and click handlers to a view tree; unbind() clears them.
 */
public class CloudMusicEditActivity_ViewBinding implements Unbinder {
    private CloudMusicEditActivity target;

    @UiThread
    public CloudMusicEditActivity_ViewBinding(CloudMusicEditActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set, or the
        // required-view lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudMusicEditActivity_ViewBinding(final CloudMusicEditActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv_title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudMusicEditActivity target = this.target;
        // Because target is cleared first, a second unbind() fails here instead of quietly nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.toolbar = null;
    }
}
