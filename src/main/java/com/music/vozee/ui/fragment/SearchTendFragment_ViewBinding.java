/*
 * Binds the RecyclerView field of SearchTendFragment from its view and throws if that view is
 * missing or has another type; unbind clears it again.
 */
package com.music.vozee.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class SearchTendFragment_ViewBinding implements Unbinder {
    private SearchTendFragment target;

    @UiThread
    public SearchTendFragment_ViewBinding(SearchTendFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_think, "field 'mListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTendFragment target = this.target;
        // Throws on a second call, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
