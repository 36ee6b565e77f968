/*
 * Connects a SearchBackDialog to its layout. The title text view is looked up, cast and stored in
 * tvDesc, and the close and OK views get debounced click listeners that call onClose and
 * onSubmitClick. The two clickable views are kept only so that unbind can detach their listeners
 * after it clears tvDesc.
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

public class SearchBackDialog_ViewBinding implements Unbinder {
  private SearchBackDialog target;

  private View view2131296444;

  private View view2131298236;

  @UiThread
  public SearchBackDialog_ViewBinding(SearchBackDialog target) {
    // The decor view must already hold the content layout, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBackDialog_ViewBinding(final SearchBackDialog target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onSubmitClick'");
    view2131298236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBackDialog target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131298236.setOnClickListener(null);
    view2131298236 = null;
  }
}
