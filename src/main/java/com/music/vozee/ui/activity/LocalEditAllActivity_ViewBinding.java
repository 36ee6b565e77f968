/*
 * Looks up the editor's list, title checkbox, save row, right-hand text and add-list label, and
 * stores them in the activity. Clicks on the save row and the right-hand text go to
 * onClickListener through debouncing listeners, which drop rapid repeat taps. unbind clears those
 * fields and listeners once; a second call throws IllegalStateException.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class LocalEditAllActivity_ViewBinding implements Unbinder {
  private LocalEditAllActivity target;

  /**
   * These two fields hold the clickable views so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View view2131298278;

  private View view2131297666;

  @UiThread
  public LocalEditAllActivity_ViewBinding(LocalEditAllActivity target) {
    // With no explicit source, views are searched from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalEditAllActivity_ViewBinding(final LocalEditAllActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_save_to_playlist, "field 'savePlayList' and method 'onClickListener'");
    target.savePlayList = view;
    view2131298278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_edit_title, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_righttext, "field 'tvRightText' and method 'onClickListener'");
    // The right-hand text is both a field and a click target, so the view found once is cast to
    // TextView for the field and reused for the listener.
    target.tvRightText = Utils.castView(view, R.id.tv_righttext, "field 'tvRightText'", TextView.class);
    view2131297666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tv_add_list = Utils.findRequiredViewAsType(source, R.id.tv_add_list, "field 'tv_add_list'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalEditAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savePlayList = null;
    target.listView = null;
    target.checkBox = null;
    target.tvRightText = null;
    target.tv_add_list = null;

    view2131298278.setOnClickListener(null);
    view2131298278 = null;
    view2131297666.setOnClickListener(null);
    view2131297666 = null;
  }
}
