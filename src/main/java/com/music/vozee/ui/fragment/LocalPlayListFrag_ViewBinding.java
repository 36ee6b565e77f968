/*
 * Connects a LocalPlayListFrag to its layout. The constructor finds the list_local_playlist view
 * in source and stores it as an IRecyclerView in the fragment's mLocalList field. unbind clears
 * that field and the target, so calling unbind a second time throws IllegalStateException.
 */
package com.music.vozee.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.irecyclerview.IRecyclerView;

public class LocalPlayListFrag_ViewBinding implements Unbinder {
  private LocalPlayListFrag target;

  @UiThread
  public LocalPlayListFrag_ViewBinding(LocalPlayListFrag target, View source) {
    this.target = target;

    target.mLocalList = Utils.findRequiredViewAsType(source, R.id.list_local_playlist, "field 'mLocalList'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPlayListFrag target = this.target;
    // Clearing target first makes unbind a one-time call, so a repeated unbind fails loudly here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocalList = null;
  }
}
