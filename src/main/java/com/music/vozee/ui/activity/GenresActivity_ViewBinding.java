/*
 * Binds GenresActivity's toolbar, right-hand icon and list from a root view, and attaches a
 * debounced click listener to the icon that calls onViewClicked. unbind clears the fields and that
 * listener, and throws if called twice.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.irecyclerview.IRecyclerView;

public class GenresActivity_ViewBinding implements Unbinder {
  private GenresActivity target;

  /**
   * Holds the clicked view so that unbind can remove its listener.
   */
  private View view7f090229;

  @UiThread
  public GenresActivity_ViewBinding(GenresActivity target) {
    // Defaults the search root to the decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenresActivity_ViewBinding(final GenresActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is fetched once and used both for the ivPlaying field and as the host of the click
    // listener.
    view = Utils.findRequiredView(source, R.id.imv_right, "field 'ivPlaying' and method 'onViewClicked'");
    target.ivPlaying = Utils.castView(view, R.id.imv_right, "field 'ivPlaying'", ImageView.class);
    view7f090229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresActivity target = this.target;
    // Once bindings are cleared, any further unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivPlaying = null;
    target.listView = null;

    // Dropping the listener releases the listener's reference to the activity.
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
  }
}
