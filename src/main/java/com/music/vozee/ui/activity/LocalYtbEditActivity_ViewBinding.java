/*
 * Connects LocalYtbEditActivity's add and delete buttons and its expandable list to views found by
 * ID, debouncing repeat taps. Both buttons forward to the activity's single onClickListener, which
 * switches on the view ID. unbind clears the fields and detaches both listeners.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class LocalYtbEditActivity_ViewBinding implements Unbinder {
  private LocalYtbEditActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View view2131297108;

  private View view2131297123;

  @UiThread
  public LocalYtbEditActivity_ViewBinding(LocalYtbEditActivity target) {
    // Searches the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalYtbEditActivity_ViewBinding(final LocalYtbEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_addt, "field 'addTo' and method 'onClickListener'");
    target.addTo = view;
    view2131297108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delt, "field 'delete' and method 'onClickListener'");
    target.delete = view;
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.expand_listview, "field 'listView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalYtbEditActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTo = null;
    target.delete = null;
    target.listView = null;

    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
  }
}
