/*
 * Binds the fields of the favorite-playlist fragment on top of AlbumFragment_ViewBinding. The base
 * binding runs first, then this class binds the empty-state views and the add and delete rows,
 * both of which call onClickOperate. unbind clears this class's fields and listeners, then calls
 * the base unbind last, the reverse of the constructor's order.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class PlayListFavoriteFragment_ViewBinding extends AlbumFragment_ViewBinding {
  private PlayListFavoriteFragment target;

  private View addtView;
  private View deltView;

  @UiThread
  public PlayListFavoriteFragment_ViewBinding(final PlayListFavoriteFragment target,
      View source) {
    // The base binding runs first, so the inherited fields are set before this subclass adds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    target.tv_desc_nodata = Utils.findRequiredViewAsType(source, R.id.tv_desc_nodata, "field 'tv_desc_nodata'", TextView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.rl_emp, "field 'mEmpty'");
    target.mBtmView = Utils.findRequiredView(source, R.id.ll_add_to_playlist2, "field 'mBtmView'");
    view = Utils.findRequiredView(source, R.id.ll_addt, "field 'mAddto' and method 'onClickOperate'");
    target.mAddto = view;
    addtView = view;
    // Both rows share onClickOperate, which gets the tapped view so it can tell add from delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delt, "field 'mDelt' and method 'onClickOperate'");
    target.mDelt = view;
    deltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayListFavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc_nodata = null;
    target.mEmpty = null;
    target.mBtmView = null;
    target.mAddto = null;
    target.mDelt = null;

    addtView.setOnClickListener(null);
    addtView = null;
    deltView.setOnClickListener(null);
    deltView = null;

    super.unbind();
  }
}
