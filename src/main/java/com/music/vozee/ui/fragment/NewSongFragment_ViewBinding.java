/*
 * Binds NewSongFragment's view fields to the views of an inflated layout and wires its clicks. The
 * constructor looks up each required id in source, casts it to the field's type and assigns it
 * into the fragment. The five clickable views (play-all, the category selector and the three quick
 * labels) get debouncing listeners that call onClickListeners or onSelClick, and are also kept
 * here. unbind nulls every fragment field and removes those five listeners. The fragment's null
 * checks on mTvSel and the panes depend on that nulling, which lets replies that arrive after
 * unbind be skipped.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class NewSongFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether unbinding has already happened.
   */
  private NewSongFragment target;

  /**
   * Kept only so that unbind can remove their listeners after the fragment's fields are cleared.
   */
  private View playAllView;
  private View selView;
  private View type1View;
  private View type2View;
  private View type3View;

  @UiThread
  public NewSongFragment_ViewBinding(final NewSongFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.ll_playall, "field 'mLlPlayAll' and method 'onClickListeners'");
    target.mLlPlayAll = Utils.castView(view, R.id.ll_playall, "field 'mLlPlayAll'", LinearLayout.class);
    playAllView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap cannot open two detail screens or start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast, and throws if the view is absent or
    // of another type.
    target.mTvSongnum = Utils.findRequiredViewAsType(source, R.id.tv_songnum, "field 'mTvSongnum'", TextView.class);
    target.mLlChooseAll = Utils.findRequiredViewAsType(source, R.id.ll_chooseall, "field 'mLlChooseAll'", LinearLayout.class);
    target.mCkbAll = Utils.findRequiredViewAsType(source, R.id.chb_all, "field 'mCkbAll'", CheckBox.class);
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.edit_check, "field 'mLlEdit'", LinearLayout.class);
    target.mIvEdtIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvEdtIcon'", ImageView.class);
    target.mTvEdts = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdts'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.adHeadCtn = Utils.findRequiredViewAsType(source, R.id.ad_head, "field 'adHeadCtn'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.mMainView = Utils.findRequiredView(source, R.id.main_content, "field 'mMainView'");
    // The selector's click calls onSelClick with no view argument, unlike the other four clickable
    // views.
    view = Utils.findRequiredView(source, R.id.ll_sel, "field 'mLlSel' and method 'onSelClick'");
    target.mLlSel = Utils.castView(view, R.id.ll_sel, "field 'mLlSel'", LinearLayout.class);
    selView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelClick();
      }
    });
    target.mTvSel = Utils.findRequiredViewAsType(source, R.id.tv_sel, "field 'mTvSel'", TextView.class);
    // All three quick labels route to onClickListeners, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'mTvType1' and method 'onClickListeners'");
    target.mTvType1 = Utils.castView(view, R.id.tv_type1, "field 'mTvType1'", TextView.class);
    type1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "field 'mTvType2' and method 'onClickListeners'");
    target.mTvType2 = Utils.castView(view, R.id.tv_type2, "field 'mTvType2'", TextView.class);
    type2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "field 'mTvType3' and method 'onClickListeners'");
    target.mTvType3 = Utils.castView(view, R.id.tv_type3, "field 'mTvType3'", TextView.class);
    type3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListeners(p0);
      }
    });
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.tv_play_all, "field 'tv_play_all'", TextView.class);
    target.vline1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vline1'");
    target.vline2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vline2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSongFragment target = this.target;
    // A second unbind call fails loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the fragment's null checks skip work for replies that arrive once
    // the view is gone.
    target.mLlPlayAll = null;
    target.mTvSongnum = null;
    target.mLlChooseAll = null;
    target.mCkbAll = null;
    target.mLlEdit = null;
    target.mIvEdtIcon = null;
    target.mTvEdts = null;
    target.mIvHead = null;
    target.adHeadCtn = null;
    target.mListView = null;
    target.loading = null;
    target.error = null;
    target.mMainView = null;
    target.mLlSel = null;
    target.mTvSel = null;
    target.mTvType1 = null;
    target.mTvType2 = null;
    target.mTvType3 = null;
    target.tv_play_all = null;
    target.vline1 = null;
    target.vline2 = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    playAllView.setOnClickListener(null);
    playAllView = null;
    selView.setOnClickListener(null);
    selView = null;
    type1View.setOnClickListener(null);
    type1View = null;
    type2View.setOnClickListener(null);
    type2View = null;
    type3View.setOnClickListener(null);
    type3View = null;
  }
}
