/*
 * Looks up the eight share-option views of a SharePodcastDialog by id and stores them in its
 * fields, then clears those fields again on unbind. Every lookup is required, so the constructor
 * can only run once the dialog's layout is in place, and unbind may run only once per instance.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class SharePodcastDialog_ViewBinding implements Unbinder {
    private SharePodcastDialog target;

    @UiThread
    public SharePodcastDialog_ViewBinding(SharePodcastDialog target) {
        // Uses the dialog window's decor view as the search root, so the window must already hold
        // the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SharePodcastDialog_ViewBinding(SharePodcastDialog target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from source and names the field in its
        // message; the views are stored as plain View, with no cast.
        target.ll_facebook = Utils.findRequiredView(source, R.id.ll_facebook, "field 'll_facebook'");
        target.ll_instagram = Utils.findRequiredView(source, R.id.ll_instagram, "field 'll_instagram'");
        target.ll_messenger = Utils.findRequiredView(source, R.id.ll_messenger, "field 'll_messenger'");
        target.ll_email = Utils.findRequiredView(source, R.id.ll_email, "field 'll_email'");
        target.ll_message = Utils.findRequiredView(source, R.id.ll_message, "field 'll_message'");
        target.ll_twitter = Utils.findRequiredView(source, R.id.ll_twitter, "field 'll_twitter'");
        target.ll_copylink = Utils.findRequiredView(source, R.id.ll_copylink, "field 'll_copylink'");
        target.ll_more = Utils.findRequiredView(source, R.id.ll_more, "field 'll_more'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SharePodcastDialog target = this.target;
        // A second unbind finds target already null and throws, so each binder instance can be
        // cleared just once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ll_facebook = null;
        target.ll_instagram = null;
        target.ll_messenger = null;
        target.ll_email = null;
        target.ll_message = null;
        target.ll_twitter = null;
        target.ll_copylink = null;
        target.ll_more = null;
    }
}
