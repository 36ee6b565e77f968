/*
 * Looks up each required view of the search screen in a root view and stores it in the matching
 * field of the activity; unbind later sets those fields back to null.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.ClearEditText;

public class CloudMusicSearchActivity_ViewBinding implements Unbinder {
  private CloudMusicSearchActivity target;

  @UiThread
  public CloudMusicSearchActivity_ViewBinding(CloudMusicSearchActivity target) {
    // With no root given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudMusicSearchActivity_ViewBinding(CloudMusicSearchActivity target, View source) {
    this.target = target;

    // A view that is missing or has another type makes the lookup fail, naming the field in its
    // message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'recyclerview'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.ly_go_link = Utils.findRequiredViewAsType(source, R.id.ly_go_link, "field 'ly_go_link'", LinearLayout.class);
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudMusicSearchActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.et_search = null;
    target.tv_cancel = null;
    target.ly_go_link = null;
    target.tv_search_context = null;
    target.tv_nodata = null;
  }
}
