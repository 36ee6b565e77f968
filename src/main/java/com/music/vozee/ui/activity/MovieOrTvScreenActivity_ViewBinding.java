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
 * Binds the toolbar and its title of MovieOrTvScreenActivity.
 */
public class MovieOrTvScreenActivity_ViewBinding implements Unbinder {
  private MovieOrTvScreenActivity target;

  @UiThread
  public MovieOrTvScreenActivity_ViewBinding(MovieOrTvScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieOrTvScreenActivity_ViewBinding(MovieOrTvScreenActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieOrTvScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.toolbar = null;
  }
}
