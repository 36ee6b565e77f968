/*
 * Binds the views of a PlayOrSaveDialog layout into that dialog's fields and sends clicks on four
 * rows (delete, rename, save, play) to its onFunction method. The constructor looks up each view
 * under a root view, assigns the dialog's fields and keeps every clickable view in a field of its
 * own. unbind reverses all of it, and it may be called only once; after that this object holds no
 * reference to the dialog or its views.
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

public class PlayOrSaveDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private PlayOrSaveDialog target;

  /**
   * Each clickable view is kept here so unbind can detach its listener; this one holds the delete
   * row.
   */
  private View view2131296698;

  private View view2131296699;

  private View view2131296695;

  private View view2131296697;

  @UiThread
  public PlayOrSaveDialog_ViewBinding(PlayOrSaveDialog target) {
    // The dialog window's decor view is the search root, so the dialog's content must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayOrSaveDialog_ViewBinding(final PlayOrSaveDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvname'", TextView.class);
    target.vYtb = Utils.findRequiredViewAsType(source, R.id.ll_ytb, "field 'vYtb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'vDelete' and method 'onFunction'");
    target.vDelete = Utils.castView(view, R.id.ll_delete, "field 'vDelete'", LinearLayout.class);
    view2131296698 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // calls onFunction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rename, "field 'vRename' and method 'onFunction'");
    target.vRename = Utils.castView(view, R.id.ll_rename, "field 'vRename'", LinearLayout.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onFunction'");
    target.ll_save = Utils.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    target.tv_desc_play = Utils.findRequiredViewAsType(source, R.id.tv_desc_play, "field 'tv_desc_play'", TextView.class);
    target.tv_desc_save = Utils.findRequiredViewAsType(source, R.id.tv_desc_save, "field 'tv_desc_save'", TextView.class);
    // The play row has no field on the dialog; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onFunction'");
    view2131296697 = view;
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
    PlayOrSaveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a later unbind throw instead of clearing the
    // fields twice.
    this.target = null;

    target.tvname = null;
    target.vYtb = null;
    target.vDelete = null;
    target.vRename = null;
    target.ll_save = null;
    target.tv_desc_play = null;
    target.tv_desc_save = null;

    // Each listener is removed before its view is released, so the view no longer reaches the
    // dialog through the anonymous listener.
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
  }
}
