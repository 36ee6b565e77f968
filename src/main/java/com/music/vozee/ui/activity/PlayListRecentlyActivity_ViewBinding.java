/*
 * Binds the view fields of PlayListRecentlyActivity to views looked up by resource id, and wires
 * debounced click listeners that forward taps to the activity's OnClickListener(View) or
 * onViewClicked(). The constructor does every lookup at once. Any id that is missing, or any view
 * of the wrong type, makes it throw, with the quoted field or method text in the message. The view
 * fields of this class keep each clickable view so that unbind() can detach its listener. unbind()
 * then nulls every bound field on the activity, and it may run only once per binding.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.music.vozee.R;

/**
 * Implements the Butter Knife Unbinder contract, so the owner keeps this object from binding time
 * and calls unbind() once when its views go away.
 */
public class PlayListRecentlyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind(), which is how a second
   * unbind() is detected.
   */
  private PlayListRecentlyActivity target;

  /**
   * Each viewXXX field holds a view that got a click listener. This class keeps it only so
   * unbind() can remove that listener, and a view with no listener gets no such field.
   */
  private View view673;

  private View view720;

  private View view651;

  private View view6e7;

  private View view7a9;

  private View view7a8;

  private View viewc7;

  private View viewd1;

  private View viewa6;

  private View viewe8;

  private View viewd7;

  private View viewc3;

  private View view5a;

  @UiThread
  public PlayListRecentlyActivity_ViewBinding(PlayListRecentlyActivity target) {
    // Searches the whole window via its decor view. The layout must already be in the window when
    // this runs, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayListRecentlyActivity_ViewBinding(final PlayListRecentlyActivity target,
      View source) {
    // The target must be stored before any lookup, since unbind() relies on it being non-null to
    // tell a live binding from a cleared one.
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener. Each use
    // first finds the view, then casts or assigns it, then records it in a viewXXX field.
    View view;
    // findRequiredViewAsType finds the id under source and casts it to the given class in one
    // step. A missing id or a wrong class throws, naming 'rootAnimation' in the message.
    target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'rootAnimation'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mIvDrop'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'mIvCover'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.play_name, "field 'mTvDesc'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbarLayout'", AppBarLayout.class);
    // The lookup is split from the cast here because the same View object also gets a listener.
    // The description names both the field and the method, so a failure points at either.
    view = Utils.findRequiredView(source, R.id.ll_playall, "field 'mPlayAll' and method 'OnClickListener'");
    target.mPlayAll = Utils.castView(view, R.id.ll_playall, "field 'mPlayAll'", LinearLayout.class);
    view673 = view;
    // The anonymous listener captures the final target parameter, so it keeps the activity
    // reachable until unbind() replaces it with null. DebouncingOnClickListener drops a click that
    // arrives too soon after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All views wired this way share one handler and pass the tapped view. For example,
        // tapping ly_share calls target.OnClickListener(shareView), so the activity must branch on
        // the view or its id.
        target.OnClickListener(p0);
      }
    });
    target.mRlCtn = Utils.findRequiredView(source, R.id.bkg_ctn, "field 'mRlCtn'");
    target.mCbExit = Utils.findRequiredViewAsType(source, R.id.cb_edit_title, "field 'mCbExit'", CheckBox.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.imv_right, "field 'mIvRight'", ImageView.class);
    view720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onViewClicked takes no argument, so the tapped view is not
        // passed on.
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_check, "field 'mVEdit' and method 'OnClickListener'");
    // mVEdit is typed as a plain View, so no cast is needed and any widget class in the layout is
    // accepted.
    target.mVEdit = view;
    view651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'edit_search' and method 'OnClickListener'");
    target.edit_search = view;
    view6e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.mVAddToplaylist = Utils.findRequiredView(source, R.id.rl_add_to_playlist, "field 'mVAddToplaylist'");
    target.mIvSave = Utils.findRequiredViewAsType(source, R.id.imageView_favorite, "field 'mIvSave'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_favorite, "field 'favParent' and method 'OnClickListener'");
    target.favParent = view;
    view7a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_download_all, "field 'ly_download_all' and method 'OnClickListener'");
    target.ly_download_all = view;
    view7a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_share, "field 'ly_share' and method 'OnClickListener'");
    target.ly_share = view;
    viewc7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // loading and error are also plain Views. Their concrete types do not matter here.
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.mTvSongs = Utils.findRequiredViewAsType(source, R.id.tv_songnum, "field 'mTvSongs'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    target.search_right_download = Utils.findRequiredViewAsType(source, R.id.search_right_download, "field 'search_right_download'", RelativeLayout.class);
    target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tv_search_num'", TextView.class);
    target.ly_all_edit_view = Utils.findRequiredView(source, R.id.ly_all_edit_view, "field 'ly_all_edit_view'");
    target.ly_all_search_view = Utils.findRequiredView(source, R.id.ly_all_search_view, "field 'ly_all_search_view'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = view;
    viewd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_go_link, "field 'ly_go_link' and method 'OnClickListener'");
    target.ly_go_link = view;
    viewa6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.ly_all_edit_child_view = Utils.findRequiredView(source, R.id.ly_all_edit_child_view, "field 'ly_all_edit_child_view'");
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_cancel, "field 'tv_edit_cancel' and method 'OnClickListener'");
    // castView checks that the found view is a TextView and throws otherwise. By then the view has
    // already been found, so the failure message names only the field.
    target.tv_edit_cancel = Utils.castView(view, R.id.tv_edit_cancel, "field 'tv_edit_cancel'", TextView.class);
    viewe8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gosearch, "field 'tv_gosearch' and method 'OnClickListener'");
    target.tv_gosearch = Utils.castView(view, R.id.tv_gosearch, "field 'tv_gosearch'", TextView.class);
    viewd7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_add_save_list, "field 'ly_add_save_list' and method 'OnClickListener'");
    target.ly_add_save_list = view;
    viewc3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_add_to_download, "field 'ly_add_to_download' and method 'OnClickListener'");
    target.ly_add_to_download = view;
    view5a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.iv_save_list = Utils.findRequiredViewAsType(source, R.id.iv_save_list, "field 'iv_save_list'", AppCompatImageView.class);
    target.iv_add_to_download = Utils.findRequiredViewAsType(source, R.id.iv_add_to_download, "field 'iv_add_to_download'", AppCompatImageView.class);
    target.tv_save_list = Utils.findRequiredViewAsType(source, R.id.tv_save_list, "field 'tv_save_list'", TextView.class);
    target.tv_add_to_download = Utils.findRequiredViewAsType(source, R.id.tv_add_to_download, "field 'tv_add_to_download'", TextView.class);
    target.ly_botton_download_view = Utils.findRequiredView(source, R.id.ly_botton_download_view, "field 'ly_botton_download_view'");
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.tv_shuffle = Utils.findRequiredViewAsType(source, R.id.tv_shuffle, "field 'tv_shuffle'", TextView.class);
    // The back view gets a listener but no field on the activity, so viewc8 is its only reference
    // here. Without viewc8, unbind() could not clear it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickListener'");
    viewc8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
  }

  /**
   * Declared after the constructor, but Java field order has no effect. It is assigned on the
   * constructor's last lookup.
   */
  private View viewc8;

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared after this.target is nulled.
    PlayListRecentlyActivity target = this.target;
    // A second unbind() hits this check, because the previous call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first marks the binding cleared even if a later step throws.
    this.target = null;

    // Clears every field the constructor filled, including those of clickable views. The activity
    // then no longer holds views after unbinding, and touching one gives a NullPointerException
    // rather than a stale view.
    target.rootAnimation = null;
    target.mToolbar = null;
    target.mListView = null;
    target.mCollapsingToolbar = null;
    target.mIvDrop = null;
    target.mIvCover = null;
    target.mTvDesc = null;
    target.mAppbarLayout = null;
    target.mPlayAll = null;
    target.mRlCtn = null;
    target.mCbExit = null;
    target.tv_select = null;
    target.mIvRight = null;
    target.mTvTitle = null;
    target.mVEdit = null;
    target.edit_search = null;
    target.mVAddToplaylist = null;
    target.mIvSave = null;
    target.mTvSave = null;
    target.favParent = null;
    target.ly_download_all = null;
    target.ly_share = null;
    target.loading = null;
    target.error = null;
    target.mTvSongs = null;
    target.adContainer = null;
    target.search_right_download = null;
    target.tv_search_num = null;
    target.ly_all_edit_view = null;
    target.ly_all_search_view = null;
    target.tv_cancel = null;
    target.ly_go_link = null;
    target.ly_all_edit_child_view = null;
    target.tv_search_context = null;
    target.tv_edit_cancel = null;
    target.tv_gosearch = null;
    target.tv_select_num = null;
    target.ly_add_save_list = null;
    target.ly_add_to_download = null;
    target.iv_save_list = null;
    target.iv_add_to_download = null;
    target.tv_save_list = null;
    target.tv_add_to_download = null;
    target.ly_botton_download_view = null;
    target.tv_download = null;
    target.tv_shuffle = null;

    // Removing each listener breaks the chain from a view to its anonymous listener to the
    // activity. Each call relies on the constructor having set the field, which holds because any
    // failed lookup would have thrown before this object existed.
    view673.setOnClickListener(null);
    view673 = null;
    view720.setOnClickListener(null);
    view720 = null;
    view651.setOnClickListener(null);
    view651 = null;
    view6e7.setOnClickListener(null);
    view6e7 = null;
    view7a9.setOnClickListener(null);
    view7a9 = null;
    view7a8.setOnClickListener(null);
    view7a8 = null;
    viewc7.setOnClickListener(null);
    viewc7 = null;
    viewd1.setOnClickListener(null);
    viewd1 = null;
    viewa6.setOnClickListener(null);
    viewa6 = null;
    viewe8.setOnClickListener(null);
    viewe8 = null;
    viewd7.setOnClickListener(null);
    viewd7 = null;
    viewc3.setOnClickListener(null);
    viewc3 = null;
    view5a.setOnClickListener(null);
    view5a = null;
    // The back view's listener is cleared last, mirroring the constructor's order. Its field is
    // then dropped like the rest.
    viewc8.setOnClickListener(null);
    viewc8 = null;
  }
}
