/*
 * Connects a playlist screen's activity to its layout: the constructor looks up each view by
 * resource id under a root view, stores it in a field of the activity, and attaches debounced
 * click listeners to fourteen of those views. Thirteen listeners pass the clicked view to the
 * activity's single OnClickListener method; the one on imv_right calls onViewClicked with no
 * argument. Each clickable view is also kept in a bound field here, so unbind can detach its
 * listener later. unbind is meant to be called once, after which the activity's view fields are
 * null again.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.Button;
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

public class PlayListOnlineFavActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and a second call to unbind
   * checks for that.
   */
  private PlayListOnlineFavActivity target;

  /**
   * Each bound field holds a view that received a click listener, so unbind can remove that
   * listener without looking the view up again.
   */
  private View boundPlayAll;

  private View boundRight;

  private View boundEditCheck;

  private View boundEditSearch;

  private View boundFavorite;

  private View boundDownloadAll;

  private View boundShare;

  private View boundCancel;

  private View boundGoLink;

  private View boundEditCancel;

  private View boundGoSearch;

  private View boundAddSaveList;

  private View boundAddToDownload;

  private View boundBack;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window. Call it
   * after the activity's content view is set, or the required lookups find nothing and throw.
   */
  @UiThread
  public PlayListOnlineFavActivity_ViewBinding(PlayListOnlineFavActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws
   * IllegalStateException at once, and no half-bound instance is returned.
   */
  @UiThread
  public PlayListOnlineFavActivity_ViewBinding(final PlayListOnlineFavActivity target,
      View source) {
    this.target = target;

    // Reused for each view that gets a listener, because that view is both stored in the activity
    // and kept in a bound field.
    View view;
    // The quoted string only feeds the error message thrown when the id is missing or the view
    // cannot be cast.
    target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'rootAnimation'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mIvDrop'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'mIvCover'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.play_name, "field 'mTvDesc'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbarLayout'", AppBarLayout.class);
    // Looked up as a plain View first so the same reference can be cast for the field and also
    // kept as the listener's owner.
    view = Utils.findRequiredView(source, R.id.ll_playall, "field 'mPlayAll' and method 'OnClickListener'");
    target.mPlayAll = Utils.castView(view, R.id.ll_playall, "field 'mPlayAll'", LinearLayout.class);
    boundPlayAll = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs a posted re-enable, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final constructor parameter, not this.target, so it keeps the
        // activity reachable until unbind removes it.
        target.OnClickListener(p0);
      }
    });
    // Stored as a plain View with no cast, so only the presence of the id is checked.
    target.mRlCtn = Utils.findRequiredView(source, R.id.bkg_ctn, "field 'mRlCtn'");
    target.mCbExit = Utils.findRequiredViewAsType(source, R.id.cb_edit_title, "field 'mCbExit'", CheckBox.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.imv_right, "field 'mIvRight'", ImageView.class);
    boundRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no argument, so the clicked view is not passed on, unlike the other
        // listeners here.
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_check, "field 'mVEdit' and method 'OnClickListener'");
    // Assigned without a cast, so the field only needs to accept a View.
    target.mVEdit = view;
    boundEditCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Several views share this handler, and the clicked view passed in is the only value that
        // tells them apart.
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'edit_search' and method 'OnClickListener'");
    target.edit_search = view;
    boundEditSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // Views with no listener are only stored and need no bound field.
    target.mVAddToplaylist = Utils.findRequiredView(source, R.id.rl_add_to_playlist, "field 'mVAddToplaylist'");
    target.mIvSave = Utils.findRequiredViewAsType(source, R.id.imageView_favorite, "field 'mIvSave'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_favorite, "field 'favParent' and method 'OnClickListener'");
    target.favParent = view;
    boundFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_download_all, "field 'ly_download_all' and method 'OnClickListener'");
    target.ly_download_all = view;
    boundDownloadAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_share, "field 'ly_share' and method 'OnClickListener'");
    target.ly_share = view;
    boundShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // The loading and error layouts are required too: if either is missing from the layout,
    // binding fails before any later view is looked up.
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.mTvSongs = Utils.findRequiredViewAsType(source, R.id.tv_songnum, "field 'mTvSongs'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    target.search_right_download = Utils.findRequiredViewAsType(source, R.id.search_right_download, "field 'search_right_download'", RelativeLayout.class);
    target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tv_search_num'", TextView.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
    target.ly_all_edit_view = Utils.findRequiredView(source, R.id.ly_all_edit_view, "field 'ly_all_edit_view'");
    target.ly_all_search_view = Utils.findRequiredView(source, R.id.ly_all_search_view, "field 'ly_all_search_view'");
    // The binding order follows the statements, so an earlier missing id hides any later one from
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = view;
    boundCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_go_link, "field 'ly_go_link' and method 'OnClickListener'");
    target.ly_go_link = view;
    boundGoLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // Cast checks happen per field, so a layout change that swaps a TextView for another widget
    // fails here rather than at first use.
    target.ly_all_edit_child_view = Utils.findRequiredView(source, R.id.ly_all_edit_child_view, "field 'ly_all_edit_child_view'");
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_cancel, "field 'tv_edit_cancel' and method 'OnClickListener'");
    // Cast to TextView for the field, while the uncast reference is the one kept for removing its
    // listener.
    target.tv_edit_cancel = Utils.castView(view, R.id.tv_edit_cancel, "field 'tv_edit_cancel'", TextView.class);
    boundEditCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gosearch, "field 'tv_gosearch' and method 'OnClickListener'");
    target.tv_gosearch = Utils.castView(view, R.id.tv_gosearch, "field 'tv_gosearch'", TextView.class);
    boundGoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // Plain lookups between listener setups do not touch the shared view variable.
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_add_save_list, "field 'ly_add_save_list' and method 'OnClickListener'");
    target.ly_add_save_list = view;
    boundAddSaveList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_add_to_download, "field 'ly_add_to_download' and method 'OnClickListener'");
    target.ly_add_to_download = view;
    boundAddToDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // AppCompatImageView is required, so a plain ImageView with this id fails the cast check.
    target.iv_save_list = Utils.findRequiredViewAsType(source, R.id.iv_save_list, "field 'iv_save_list'", AppCompatImageView.class);
    target.iv_add_to_download = Utils.findRequiredViewAsType(source, R.id.iv_add_to_download, "field 'iv_add_to_download'", AppCompatImageView.class);
    target.tv_save_list = Utils.findRequiredViewAsType(source, R.id.tv_save_list, "field 'tv_save_list'", TextView.class);
    target.tv_add_to_download = Utils.findRequiredViewAsType(source, R.id.tv_add_to_download, "field 'tv_add_to_download'", TextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.tv_play_all, "field 'tv_play_all'", TextView.class);
    // Last plain field; after it, only the back view remains, which is bound for its click and not
    // stored in the activity.
    target.ly_botton_download_view = Utils.findRequiredView(source, R.id.ly_botton_download_view, "field 'ly_botton_download_view'");
    // No field is assigned here, so boundBack is the only reference this binding keeps to the
    // view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickListener'");
    boundBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListOnlineFavActivity target = this.target;
    // A second call finds target null and throws instead of clearing the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that a repeat call is detected even though the listeners
    // still hold the activity until they are removed below.
    this.target = null;

    // Nulling each field drops the activity's references to the views; the field list matches
    // every assignment in the constructor.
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
    target.btn_retry = null;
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
    target.tv_download = null;
    target.tv_play_all = null;
    target.ly_botton_download_view = null;

    // The bound fields cannot be null on the first call, because a failed lookup would have thrown
    // in the constructor. Removing the listener releases the activity that the anonymous listener
    // captured.
    boundPlayAll.setOnClickListener(null);
    boundPlayAll = null;
    boundRight.setOnClickListener(null);
    boundRight = null;
    boundEditCheck.setOnClickListener(null);
    boundEditCheck = null;
    boundEditSearch.setOnClickListener(null);
    boundEditSearch = null;
    boundFavorite.setOnClickListener(null);
    boundFavorite = null;
    boundDownloadAll.setOnClickListener(null);
    boundDownloadAll = null;
    boundShare.setOnClickListener(null);
    boundShare = null;
    boundCancel.setOnClickListener(null);
    boundCancel = null;
    boundGoLink.setOnClickListener(null);
    boundGoLink = null;
    boundEditCancel.setOnClickListener(null);
    boundEditCancel = null;
    boundGoSearch.setOnClickListener(null);
    boundGoSearch = null;
    boundAddSaveList.setOnClickListener(null);
    boundAddSaveList = null;
    boundAddToDownload.setOnClickListener(null);
    boundAddToDownload = null;
    // The back view is cleared like the others even though no activity field points to it.
    boundBack.setOnClickListener(null);
    boundBack = null;
  }
}
