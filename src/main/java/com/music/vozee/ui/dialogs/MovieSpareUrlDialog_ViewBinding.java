/*
 * Binds the views of MovieSpareUrlDialog. Clicks on the server label go to onAddNext and clicks on
 * the close button go to onClose. The one-argument constructor searches the dialog window's decor
 * view. The binding keeps the two clickable views so that unbind can remove their listeners, and
 * unbind may run only once.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class MovieSpareUrlDialog_ViewBinding implements Unbinder {
  private MovieSpareUrlDialog target;

  private View viewHydrax;

  private View viewClose;

  @UiThread
  public MovieSpareUrlDialog_ViewBinding(MovieSpareUrlDialog target) {
    // The dialog's content must already be in the decor view, because each required lookup throws
    // when its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieSpareUrlDialog_ViewBinding(final MovieSpareUrlDialog target, View source) {
    this.target = target;

    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
    target.ly_Hydrax_view = Utils.findRequiredViewAsType(source, R.id.ly_Hydrax_view, "field 'ly_Hydrax_view'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_Hydrax, "field 'tv_Hydrax' and method 'onAddNext'");
    target.tv_Hydrax = Utils.castView(view, R.id.tv_Hydrax, "field 'tv_Hydrax'", TextView.class);
    viewHydrax = view;
    // Butterknife's debouncing listener ignores a second tap that comes before the next frame, so
    // onAddNext does not send the choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNext();
      }
    });
    // The close button has no field on the dialog, so this binding holds its only reference, kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieSpareUrlDialog target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.ly_Hydrax_view = null;
    target.tv_Hydrax = null;

    viewHydrax.setOnClickListener(null);
    viewHydrax = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
