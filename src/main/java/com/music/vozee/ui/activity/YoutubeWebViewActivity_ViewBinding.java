/*
 * Looks up YoutubeWebViewActivity's header views by id under a source view and stores them in its
 * public fields. unbind sets those fields back to null and throws if it is called a second time.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class YoutubeWebViewActivity_ViewBinding implements Unbinder {
  private YoutubeWebViewActivity target;

  @UiThread
  public YoutubeWebViewActivity_ViewBinding(YoutubeWebViewActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeWebViewActivity_ViewBinding(YoutubeWebViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_icon_play = Utils.findRequiredViewAsType(source, R.id.iv_icon_play, "field 'iv_icon_play'", ImageView.class);
    target.ly_header_all = Utils.findRequiredViewAsType(source, R.id.ly_header_all, "field 'ly_header_all'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.iv_icon_play = null;
    target.ly_header_all = null;
  }
}
