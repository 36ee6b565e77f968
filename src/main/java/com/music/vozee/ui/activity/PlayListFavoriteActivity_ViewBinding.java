/*
 * Looks up the views of the activity's inflated layout by resource id, assigns them to the
 * activity's fields and attaches click handlers, using Butter Knife's runtime helpers. The
 * constructor finds each required view under a root view and casts it to the field's declared type
 * where one is given. For clickable views it stores a private reference and installs a
 * DebouncingOnClickListener that forwards the tap to the activity: thirteen of them go to
 * OnClickListener(View) and one goes to onViewClicked(). unbind undoes all of this once: it clears
 * the activity's fields, detaches every listener and drops the private references. Both steps are
 * annotated to run on the UI thread.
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

public class PlayListFavoriteActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, set in the constructor and nulled by unbind; a null value here is how a second
   * unbind is detected.
   */
  private PlayListFavoriteActivity target;

  /**
   * Each of these private references is the same object as one clickable view. They are kept here
   * so unbind can still reach the views after the activity's fields are cleared.
   */
  private View playAllView;

  private View ivRightView;

  private View editCheckView;

  private View editSearchView;

  private View favParentView;

  private View lyDownloadAllView;

  private View lyShareView;

  private View tvCancelView;

  private View lyGoLinkView;

  private View tvEditCancelView;

  private View tvGosearchView;

  private View lyAddSaveListView;

  private View lyAddToDownloadView;

  /**
   * The back button has no matching field on the activity, so this is the only reference through
   * which its listener can be removed.
   */
  private View ivBackView;

  /**
   * Convenience form that uses the activity window's decor view as the root for every lookup. The
   * layout must already be set on the activity, or the required lookups below fail.
   */
  @UiThread
  public PlayListFavoriteActivity_ViewBinding(PlayListFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayListFavoriteActivity_ViewBinding(final PlayListFavoriteActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that gets both a field and a click listener.
    View view;
    target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'rootAnimation'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mIvDrop'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'mIvCover'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.play_name, "field 'mTvDesc'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbarLayout'", AppBarLayout.class);
    // The description names both the field and the handler method, so an error for a missing
    // ll_playall points to both uses.
    view = Utils.findRequiredView(source, R.id.ll_playall, "field 'mPlayAll' and method 'OnClickListener'");
    // castView checks the found view against LinearLayout before it is stored, so a layout change
    // to another widget class fails here and not later in the activity.
    target.mPlayAll = Utils.castView(view, R.id.ll_playall, "field 'mPlayAll'", LinearLayout.class);
    // Same object as target.mPlayAll. It is kept separately because unbind nulls the activity
    // field before it detaches the listener.
    playAllView = view;
    // The anonymous listener captures the final target parameter, so the view keeps the activity
    // reachable until unbind replaces the listener. The debouncing base class drops rapid repeat
    // taps before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // Stored as a plain View with no cast, so any widget class under bkg_ctn is accepted.
    target.mRlCtn = Utils.findRequiredView(source, R.id.bkg_ctn, "field 'mRlCtn'");
    target.mCbExit = Utils.findRequiredViewAsType(source, R.id.cb_edit_title, "field 'mCbExit'", CheckBox.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.imv_right, "field 'mIvRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Unlike the other handlers, this one calls a no-argument method, so the tapped view is not
      // passed on.
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    // mVEdit is typed as a plain View, so no castView step is needed. Taps go to the shared
    // OnClickListener with the view as argument.
    view = Utils.findRequiredView(source, R.id.edit_check, "field 'mVEdit' and method 'OnClickListener'");
    target.mVEdit = view;
    editCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // edit_search is also stored uncast. Its taps reach the same handler, which can tell the
    // sources apart only through the View it receives.
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'edit_search' and method 'OnClickListener'");
    target.edit_search = view;
    editSearchView = view;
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
    favParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_download_all, "field 'ly_download_all' and method 'OnClickListener'");
    target.ly_download_all = view;
    lyDownloadAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_share, "field 'ly_share' and method 'OnClickListener'");
    target.ly_share = view;
    lyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // The loading and error containers are bound as plain Views with no listener.
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
    target.mTvSongs = Utils.findRequiredViewAsType(source, R.id.tv_songnum, "field 'mTvSongs'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    target.search_right_download = Utils.findRequiredViewAsType(source, R.id.search_right_download, "field 'search_right_download'", RelativeLayout.class);
    target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tv_search_num'", TextView.class);
    target.ly_all_edit_view = Utils.findRequiredView(source, R.id.ly_all_edit_view, "field 'ly_all_edit_view'");
    target.ly_all_search_view = Utils.findRequiredView(source, R.id.ly_all_search_view, "field 'ly_all_search_view'");
    // tv_cancel and tv_edit_cancel are separate ids with separate listeners. Both forward to the
    // same OnClickListener method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClickListener'");
    target.tv_cancel = view;
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_go_link, "field 'ly_go_link' and method 'OnClickListener'");
    target.ly_go_link = view;
    lyGoLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.ly_all_edit_child_view = Utils.findRequiredView(source, R.id.ly_all_edit_child_view, "field 'ly_all_edit_child_view'");
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_cancel, "field 'tv_edit_cancel' and method 'OnClickListener'");
    // Here, unlike tv_cancel, the field is typed TextView, so castView checks the class before it
    // is assigned.
    target.tv_edit_cancel = Utils.castView(view, R.id.tv_edit_cancel, "field 'tv_edit_cancel'", TextView.class);
    tvEditCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gosearch, "field 'tv_gosearch' and method 'OnClickListener'");
    target.tv_gosearch = Utils.castView(view, R.id.tv_gosearch, "field 'tv_gosearch'", TextView.class);
    tvGosearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // Bound for display only; tv_shuffle gets no click listener in this class.
    target.tv_shuffle = Utils.findRequiredViewAsType(source, R.id.tv_shuffle, "field 'tv_shuffle'", TextView.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_add_save_list, "field 'ly_add_save_list' and method 'OnClickListener'");
    target.ly_add_save_list = view;
    lyAddSaveListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_add_to_download, "field 'ly_add_to_download' and method 'OnClickListener'");
    target.ly_add_to_download = view;
    lyAddToDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    // These icons are cast to AppCompatImageView, so a plain ImageView in the layout with this id
    // would fail the cast.
    target.iv_save_list = Utils.findRequiredViewAsType(source, R.id.iv_save_list, "field 'iv_save_list'", AppCompatImageView.class);
    target.iv_add_to_download = Utils.findRequiredViewAsType(source, R.id.iv_add_to_download, "field 'iv_add_to_download'", AppCompatImageView.class);
    target.tv_save_list = Utils.findRequiredViewAsType(source, R.id.tv_save_list, "field 'tv_save_list'", TextView.class);
    target.tv_add_to_download = Utils.findRequiredViewAsType(source, R.id.tv_add_to_download, "field 'tv_add_to_download'", TextView.class);
    target.ly_botton_download_view = Utils.findRequiredView(source, R.id.ly_botton_download_view, "field 'ly_botton_download_view'");
    // iv_back is bound only for its click handler. The description mentions no field, and nothing
    // is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickListener'");
    ivBackView = view;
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
    // Reads the target into a local first, so the fields can still be cleared after this.target is
    // nulled.
    PlayListFavoriteActivity target = this.target;
    // A second call finds the target already nulled and throws instead of touching the cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding stops referring to the activity even if
    // a later step throws.
    this.target = null;

    // Clearing the fields means the activity holds no references to the layout's views after
    // unbind. Code that uses these fields afterward will meet null.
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
    target.tv_shuffle = null;
    target.tv_select_num = null;
    target.tv_download = null;
    target.ly_add_save_list = null;
    target.ly_add_to_download = null;
    target.iv_save_list = null;
    target.iv_add_to_download = null;
    target.tv_save_list = null;
    target.tv_add_to_download = null;
    target.ly_botton_download_view = null;

    // Replacing each listener with null breaks the link from the view to the anonymous listener
    // and the activity it captured. Each private reference is then dropped.
    playAllView.setOnClickListener(null);
    playAllView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    editCheckView.setOnClickListener(null);
    editCheckView = null;
    editSearchView.setOnClickListener(null);
    editSearchView = null;
    favParentView.setOnClickListener(null);
    favParentView = null;
    lyDownloadAllView.setOnClickListener(null);
    lyDownloadAllView = null;
    lyShareView.setOnClickListener(null);
    lyShareView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    lyGoLinkView.setOnClickListener(null);
    lyGoLinkView = null;
    tvEditCancelView.setOnClickListener(null);
    tvEditCancelView = null;
    tvGosearchView.setOnClickListener(null);
    tvGosearchView = null;
    lyAddSaveListView.setOnClickListener(null);
    lyAddSaveListView = null;
    lyAddToDownloadView.setOnClickListener(null);
    lyAddToDownloadView = null;
    // The back button is last. Its listener can only be removed through ivBackView, because the
    // activity has no field for it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
