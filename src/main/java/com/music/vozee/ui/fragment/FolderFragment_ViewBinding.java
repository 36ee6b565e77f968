/*
 * Connects FolderFragment to its layout by finding the folder RecyclerView by id in the source
 * view. findRequiredViewAsType fails when the view is missing or of another type.
 */
package com.music.vozee.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

/**
 * Binds the folder list, and clears it in unbind.
 */
public class FolderFragment_ViewBinding implements Unbinder {
  private FolderFragment target;

  @UiThread
  public FolderFragment_ViewBinding(FolderFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_folder, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderFragment target = this.target;
    // target is nulled on the first unbind, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
