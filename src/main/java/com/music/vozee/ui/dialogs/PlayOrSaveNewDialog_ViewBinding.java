/*
 * Binds the views of PlayOrSaveNewDialog into its seven @BindView fields and sends clicks on seven
 * rows (delete, ring, rename, play, save, share, info) to its onFunction. Rows that the dialog
 * keeps as fields are cast and stored there. Play, save, share and info only get a listener. Each
 * clickable view is also kept here so unbind can detach its listener and drop every reference, and
 * a second unbind call throws.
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

public class PlayOrSaveNewDialog_ViewBinding implements Unbinder {
  private PlayOrSaveNewDialog target;

  private View view2131296698;

  private View view2131296714;

  private View view2131296699;

  private View view2131296697;

  private View view2131296695;

  private View view2131296700;

  private View view2131296694;

  @UiThread
  public PlayOrSaveNewDialog_ViewBinding(PlayOrSaveNewDialog target) {
    // The decor view only works as a root once the dialog's content is set; before that, the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayOrSaveNewDialog_ViewBinding(final PlayOrSaveNewDialog target, View source) {
    this.target = target;

    View view;
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvname'", TextView.class);
    target.vYtb = Utils.findRequiredViewAsType(source, R.id.ll_ytb, "field 'vYtb'", LinearLayout.class);
    // findRequiredView throws when the id is missing from the layout, and castView throws when the
    // view is not a LinearLayout, so a layout change that drops or retypes a row fails here, at
    // bind time.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'vDelete' and method 'onFunction'");
    target.vDelete = Utils.castView(view, R.id.ll_delete, "field 'vDelete'", LinearLayout.class);
    view2131296698 = view;
    // Debouncing ignores clicks that repeat in quick succession, so one tap runs onFunction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    // The ring row is bound even for .mp4 files; the dialog hides it only later, in onCreate.
    view = Utils.findRequiredView(source, R.id.ll_ring, "field 'll_ring' and method 'onFunction'");
    target.ll_ring = Utils.castView(view, R.id.ll_ring, "field 'll_ring'", LinearLayout.class);
    view2131296714 = view;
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
    target.tv_desc_play = Utils.findRequiredViewAsType(source, R.id.tv_desc_play, "field 'tv_desc_play'", TextView.class);
    target.tv_desc_save = Utils.findRequiredViewAsType(source, R.id.tv_desc_save, "field 'tv_desc_save'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onFunction'");
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    // Save, share and info have no field on the dialog; they are looked up only to attach the
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onFunction'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onFunction'");
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onFunction'");
    view2131296694 = view;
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
    PlayOrSaveNewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a repeat unbind throw instead of touching fields that
    // were already cleared.
    this.target = null;

    target.tvname = null;
    target.vYtb = null;
    target.vDelete = null;
    target.ll_ring = null;
    target.vRename = null;
    target.tv_desc_play = null;
    target.tv_desc_save = null;

    // Each stored view drops its listener before it is released, which ends the link from the view
    // back to the dialog.
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
  }
}
