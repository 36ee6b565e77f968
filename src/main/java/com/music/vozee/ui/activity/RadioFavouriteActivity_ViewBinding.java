/*
 * Connects RadioFavouriteActivity's view fields to views found by ID and lets them be released
 * again. The short constructor searches the activity's decor view, and the long one searches any
 * given view. unbind() releases the same seven fields the long constructor set and can run only
 * once per binding.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.music.vozee.R;
import com.music.vozee.ui.widget.ClearEditText;

/**
 * Binds RadioFavouriteActivity's view fields and click handlers to a view tree; unbind() clears them.
 */
public class RadioFavouriteActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); it also serves as the flag that tells unbind
     * whether it already ran.
     */
    private RadioFavouriteActivity target;

    @UiThread
    public RadioFavouriteActivity_ViewBinding(RadioFavouriteActivity target) {
        // The decor view is the window's root view, so every ID in the activity's layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RadioFavouriteActivity_ViewBinding(final RadioFavouriteActivity target, View source) {
        this.target = target;

        // Only iv_back is looked up as a plain View with no type cast. Each of the other fields is
        // cast to its declared type, and a missing ID throws an exception that names the field.
        target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_title_play = Utils.findRequiredViewAsType(source, R.id.iv_title_play, "field 'iv_title_play'", ImageView.class);
        target.ly_go_link = Utils.findRequiredViewAsType(source, R.id.ly_go_link, "field 'ly_go_link'", LinearLayout.class);
        target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
        target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioFavouriteActivity target = this.target;
        // A second unbind() call fails here instead of nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.iv_title_play = null;
        target.ly_go_link = null;
        target.tv_search_context = null;
        target.rcyv = null;
        target.btnRetry = null;
        target.et_search = null;
    }
}
