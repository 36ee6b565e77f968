/*
 * Looks up the activity's four bound views in a root view, stores them in its fields and clears
 * them again in unbind. The one-argument constructor uses the window's decor view, so it only
 * works after the content view is set.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class MovieTvSeriesProgressActivity_ViewBinding implements Unbinder {
  private MovieTvSeriesProgressActivity target;

  @UiThread
  public MovieTvSeriesProgressActivity_ViewBinding(MovieTvSeriesProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieTvSeriesProgressActivity_ViewBinding(MovieTvSeriesProgressActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.iv_icon_play, "field 'iv_icon_play'", ImageView.class);
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieTvSeriesProgressActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.toolbar_title = null;
    target.iv_icon_play = null;
    target.rcyv = null;
  }
}
