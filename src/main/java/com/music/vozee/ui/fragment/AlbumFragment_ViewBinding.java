/*
 * Finds the two required views by id in the source view and assigns them to the fragment's fields,
 * after the parent binding has set its own. unbind clears them, then lets the parent clear its
 * fields.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.music.vozee.R;

public class AlbumFragment_ViewBinding extends ListFragment_ViewBinding {
  private AlbumFragment target;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rl_add_to_playlist = Utils.findRequiredViewAsType(source, R.id.rl_add_to_playlist, "field 'rl_add_to_playlist'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_add_to_playlist = null;
    target.adContainer = null;

    super.unbind();
  }
}
