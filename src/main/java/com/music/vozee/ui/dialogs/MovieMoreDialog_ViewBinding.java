/*
 * Binds the views of MovieMoreDialog and sends clicks on its delete, rename, save and play rows to
 * the dialog's one onFunction handler. Each click passes the clicked view, so the handler can tell
 * the rows apart by it. The one-argument constructor looks the views up in the dialog window's
 * decor view. The binding keeps its own references to the four clickable views so that unbind can
 * detach their listeners after clearing the dialog's fields. unbind works once per binding.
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

public class MovieMoreDialog_ViewBinding implements Unbinder {
  private MovieMoreDialog target;

  private View viewDelete;

  private View viewRename;

  private View viewSave;

  private View viewPlay;

  @UiThread
  public MovieMoreDialog_ViewBinding(MovieMoreDialog target) {
    // The views are searched for in the window's decor view, so the dialog's content must already
    // be set. With Butterknife, a required id that is missing from that tree makes the lookup
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieMoreDialog_ViewBinding(final MovieMoreDialog target, View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvname'", TextView.class);
    target.vYtb = Utils.findRequiredViewAsType(source, R.id.ll_ytb, "field 'vYtb'", LinearLayout.class);
    // One local variable is reused for each clickable row. Each result is also copied into its own
    // field here, so unbind can still reach it later.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'vDelete' and method 'onFunction'");
    target.vDelete = Utils.castView(view, R.id.ll_delete, "field 'vDelete'", LinearLayout.class);
    viewDelete = view;
    // Butterknife's debouncing listener drops further clicks that come before the next frame is
    // posted, so a double tap calls onFunction only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rename, "field 'vRename' and method 'onFunction'");
    target.vRename = Utils.castView(view, R.id.ll_rename, "field 'vRename'", LinearLayout.class);
    viewRename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onFunction'");
    target.ll_save = Utils.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'll_play' and method 'onFunction'");
    target.ll_play = Utils.castView(view, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieMoreDialog target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.vYtb = null;
    target.vDelete = null;
    target.vRename = null;
    target.ll_save = null;
    target.ll_play = null;

    // Listeners are removed from the binding's own view references, because the dialog's copies of
    // these views were nulled just above.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewRename.setOnClickListener(null);
    viewRename = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
  }
}
