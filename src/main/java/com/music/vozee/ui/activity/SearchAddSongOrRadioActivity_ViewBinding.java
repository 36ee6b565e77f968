/*
 * Finds the search activity's go-search text view, its clearable search field and its back view in
 * a view tree and assigns them to the activity's fields. The activity sets all their listeners
 * itself, so this binding attaches none, and unbind only nulls the three fields.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.ClearEditText;

public class SearchAddSongOrRadioActivity_ViewBinding implements Unbinder {
  private SearchAddSongOrRadioActivity target;

  @UiThread
  public SearchAddSongOrRadioActivity_ViewBinding(SearchAddSongOrRadioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddSongOrRadioActivity_ViewBinding(SearchAddSongOrRadioActivity target,
      View source) {
    this.target = target;

    // The field tv_gosearch is taken from the view with id tv_cancel.
    target.tv_gosearch = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_gosearch'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    // Bound as a plain View, since the activity only sets a click listener on it.
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddSongOrRadioActivity target = this.target;
    // A second unbind throws once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gosearch = null;
    target.et_search = null;
    target.iv_back = null;
  }
}
