/*
 * Binds an AlbumSearchActivity3 to its layout: required views are looked up by id and written into
 * the activity's fields. The cancel and go-link views get debounced click listeners that both call
 * the activity's OnClickListener. References to those two views are held here only so unbind can
 * remove the listeners. unbind may run once; it clears the fields and throws if repeated.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.ClearEditText;

public class AlbumSearchActivity3_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as already cleared.
   */
  private AlbumSearchActivity3 target;

  private View view7f090726;

  private View view7f0903e6;

  @UiThread
  public AlbumSearchActivity3_ViewBinding(AlbumSearchActivity3 target) {
    // Convenience form for an activity: the decor view covers all of its content, so call it after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumSearchActivity3_ViewBinding(final AlbumSearchActivity3 target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    // Looked up as a plain View first because the same reference is both cast into the TextView
    // field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f090726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // Go-link is stored as a plain View, so any view type with this id is accepted.
    view = Utils.findRequiredView(source, R.id.ly_go_link, "field 'ly_go_link' and method 'OnClickListener'");
    target.ly_go_link = view;
    view7f0903e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSearchActivity3 target = this.target;
    // Fails fast on a second unbind rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.loading = null;
    target.error = null;
    target.adContainer = null;
    target.tv_cancel = null;
    target.ly_go_link = null;
    target.tv_search_context = null;
    target.mEtSearch = null;
    target.tv_error = null;

    view7f090726.setOnClickListener(null);
    view7f090726 = null;
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
  }
}
