/*
 * Binds the title and two description text views of PlaySaveFolderDialog and sends clicks on its
 * play and save rows to onFunction. The two clickable views are kept so unbind can remove their
 * listeners. unbind clears the dialog's three fields and throws if it is called a second time.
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

public class PlaySaveFolderDialog_ViewBinding implements Unbinder {
  private PlaySaveFolderDialog target;

  private View view2131296697;

  private View view2131296695;

  @UiThread
  public PlaySaveFolderDialog_ViewBinding(PlaySaveFolderDialog target) {
    // The dialog's content must already be set, because lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaySaveFolderDialog_ViewBinding(final PlaySaveFolderDialog target, View source) {
    this.target = target;

    View view;
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvname'", TextView.class);
    target.tv_desc_play = Utils.findRequiredViewAsType(source, R.id.tv_desc_play, "field 'tv_desc_play'", TextView.class);
    target.tv_desc_save = Utils.findRequiredViewAsType(source, R.id.tv_desc_save, "field 'tv_desc_save'", TextView.class);
    // Play and save have no fields on the dialog; they are looked up only to attach the debounced
    // click handler.
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onFunction'");
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onFunction'");
    view2131296695 = view;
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
    PlaySaveFolderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a second unbind detect the earlier one.
    this.target = null;

    target.tvname = null;
    target.tv_desc_play = null;
    target.tv_desc_save = null;

    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
