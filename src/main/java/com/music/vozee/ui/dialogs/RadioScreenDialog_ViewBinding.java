/*
 * Connects a RadioScreenDialog to its layout. The constructor looks up the location and genre rows
 * in the dialog's window, stores the location row in the dialog's field, and attaches debounced
 * click listeners that call onClose and onYes. The clickable views are kept in fields so that
 * unbind can clear the dialog's field and detach both listeners.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class RadioScreenDialog_ViewBinding implements Unbinder {
  private RadioScreenDialog target;

  private View view2131297249;

  private View view2131297248;

  @UiThread
  public RadioScreenDialog_ViewBinding(RadioScreenDialog target) {
    // Searches from the window's decor view, so the content layout must already be set; a required
    // id that isn't found makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioScreenDialog_ViewBinding(final RadioScreenDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ly_by_location, "field 'ly_by_location' and method 'onClose'");
    target.ly_by_location = view;
    view2131297249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_by_genre, "method 'onYes'");
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioScreenDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_by_location = null;

    view2131297249.setOnClickListener(null);
    view2131297249 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}
