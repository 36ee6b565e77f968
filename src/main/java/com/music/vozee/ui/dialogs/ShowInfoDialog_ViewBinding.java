/*
 * Binds the six TextViews of a ShowInfoDialog by id and type, and routes clicks on tv_close to its
 * onPassionListener. The close view is kept in view7f09072f only so unbind can detach its
 * listener. unbind nulls every bound field and may run only once.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class ShowInfoDialog_ViewBinding implements Unbinder {
    private ShowInfoDialog target;

    private View view7f09072f;

    @UiThread
    public ShowInfoDialog_ViewBinding(ShowInfoDialog target) {
        // Searches from the dialog window's decor view, so the layout must already be set on the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowInfoDialog_ViewBinding(final ShowInfoDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view found is not a TextView.
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
        target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_filePath, "field 'tvFilePath'", TextView.class);
        target.tvFilename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tvFilename'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onPassionListener'");
        view7f09072f = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before passing the clicked view
        // on to the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPassionListener(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowInfoDialog target = this.target;
        // Throws on a second call, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvArtist = null;
        target.tvAlbum = null;
        target.tvTime = null;
        target.tvSize = null;
        target.tvFilePath = null;
        target.tvFilename = null;

        // Removing the listener drops the anonymous class's reference to the dialog, so the view
        // no longer keeps it reachable.
        view7f09072f.setOnClickListener(null);
        view7f09072f = null;
    }
}
