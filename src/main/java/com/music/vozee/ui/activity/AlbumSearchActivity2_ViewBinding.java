/*
 * Connects an AlbumSearchActivity2 to its inflated layout. The constructor finds each required
 * view by id, stores it in the activity's fields, and routes clicks on the cancel and go-link
 * views to the activity's OnClickListener method. The two clickable views are also kept here so
 * unbind can detach their listeners. Binding is one-shot: unbind nulls every bound field, and a
 * second call throws.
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

public class AlbumSearchActivity2_ViewBinding implements Unbinder {
  private AlbumSearchActivity2 target;

  private View view7f090726;

  private View view7f0903e6;

  @UiThread
  public AlbumSearchActivity2_ViewBinding(AlbumSearchActivity2 target) {
    // Searches the whole decor view, so this form can only be used once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumSearchActivity2_ViewBinding(final AlbumSearchActivity2 target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException naming the quoted
    // field, so a layout mismatch fails here instead of as a later null.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f090726 = view;
    // Cancel and go-link share one handler, which must tell them apart by the View it receives;
    // the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSearchActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.loading = null;
    target.error = null;
    target.adContainer = null;
    target.tv_cancel = null;
    target.tv_error = null;
    target.ly_go_link = null;
    target.tv_search_context = null;
    target.mEtSearch = null;

    // The anonymous listeners capture target, so clearing them here stops the views from keeping
    // the activity reachable.
    view7f090726.setOnClickListener(null);
    view7f090726 = null;
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
  }
}
