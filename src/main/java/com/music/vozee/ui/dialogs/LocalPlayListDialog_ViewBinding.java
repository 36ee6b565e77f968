/*
 * Binds the dialog's fields and its click handler to views in its layout, and releases them again.
 * The one-argument constructor binds against the dialog window's decor view. The two-argument
 * constructor looks up each required view, assigns the three fields and sends debounced clicks on
 * the create view to onCreateListener. unbind clears the fields and the click listener and can
 * succeed only once.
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
import com.music.vozee.ui.irecyclerview.IRecyclerView;

public class LocalPlayListDialog_ViewBinding implements Unbinder {
  private LocalPlayListDialog target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view7f090144;

  @UiThread
  public LocalPlayListDialog_ViewBinding(LocalPlayListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPlayListDialog_ViewBinding(final LocalPlayListDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is not found under source.
    view = Utils.findRequiredView(source, R.id.create_playlist, "field 'createPlayList' and method 'onCreateListener'");
    target.createPlayList = view;
    view7f090144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateListener();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_local_playlist, "field 'listView'", IRecyclerView.class);
    target.tvCreateN = Utils.findRequiredViewAsType(source, R.id.tv_create_n, "field 'tvCreateN'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPlayListDialog target = this.target;
    // A second call fails because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createPlayList = null;
    target.listView = null;
    target.tvCreateN = null;

    view7f090144.setOnClickListener(null);
    view7f090144 = null;
  }
}
