/*
 * Looks up views by id under a root view, stores them in fields of a PlayListCreateActivity,
 * attaches click handlers, and reverses all of it in unbind. The constructor finds each id once
 * and casts it where the field has a concrete type. It also keeps each of the fourteen clickable
 * views in a private field so unbind can detach their listeners. Thirteen of those clicks go to
 * target.OnClickListener(clicked); the imv_right click goes to target.onViewClicked(). The
 * required order is one construction followed by exactly one unbind; a second unbind throws.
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

public class PlayListCreateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set by the constructor and reset to null by unbind, and that null
   * is how a repeated unbind is detected.
   */
  private PlayListCreateActivity target;

  /**
   * This and the other private View fields below exist only so unbind can remove the listeners
   * attached in the constructor; they are never read anywhere else.
   */
  private View playAllView;

  private View imvRightView;

  private View editCheckView;

  private View editSearchView;

  private View linearFavoriteView;

  private View lyDownloadAllView;

  private View lyShareView;

  private View tvCancelView;

  private View lyGoLinkView;

  private View tvEditCancelView;

  private View tvGosearchView;

  private View lyAddSaveListView;

  private View lyAddToDownloadView;

  private View ivBackView;

  @UiThread
  public PlayListCreateActivity_ViewBinding(PlayListCreateActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayListCreateActivity_ViewBinding(final PlayListCreateActivity target, View source) {
    this.target = target;

    // A single local, reused for every view that gets a listener, holding the uncast View between
    // lookup, field assignment and listener setup.
    View view;
    // findRequiredViewAsType finds the id under source and casts it to the class given; the quoted
    // description names the field in the error raised when the view is missing or of the wrong
    // type.
    target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'rootAnimation'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mIvDrop'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'mIvCover'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.play_name, "field 'mTvDesc'", TextView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbarLayout'", AppBarLayout.class);
    // For clickable views, the view is found once as a plain View and then cast separately for the
    // typed field, because the listener and the private field only need the View.
    view = Utils.findRequiredView(source, R.id.ll_playall, "field 'mPlayAll' and method 'OnClickListener'");
    target.mPlayAll = Utils.castView(view, R.id.ll_playall, "field 'mPlayAll'", LinearLayout.class);
    playAllView = view;
    // DebouncingOnClickListener calls doClick instead of onClick, which lets it drop repeated
    // clicks that arrive in quick succession; the clicked view is forwarded so the shared handler
    // can tell its callers apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    // mRlCtn is assigned as a plain View with no cast, so its field must be declared as View or a
    // supertype of it.
    target.mRlCtn = Utils.findRequiredView(source, R.id.bkg_ctn, "field 'mRlCtn'");
    target.mCbExit = Utils.findRequiredViewAsType(source, R.id.cb_edit_title, "field 'mCbExit'", CheckBox.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    // imv_right is the only clickable view here that is not routed to OnClickListener.
    view = Utils.findRequiredView(source, R.id.imv_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.imv_right, "field 'mIvRight'", ImageView.class);
    imvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewClicked receives no argument, so this handler cannot inspect which view fired it.
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    // mVEdit, like several fields below, takes the found View directly with no cast.
    view = Utils.findRequiredView(source, R.id.edit_check, "field 'mVEdit' and method 'OnClickListener'");
    target.mVEdit = view;
    editCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'edit_search' and method 'OnClickListener'");
    target.edit_search = view;
    editSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    target.mVAddToplaylist = Utils.findRequiredView(source, R.id.rl_add_to_playlist, "field 'mVAddToplaylist'");
    target.mIvSave = Utils.findRequiredViewAsType(source, R.id.imageView_favorite, "field 'mIvSave'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // The favorite container is stored as favParent while its image and label are bound separately
    // to mIvSave and mTvSave, so only the container carries the click.
    view = Utils.findRequiredView(source, R.id.linear_favorite, "field 'favParent' and method 'OnClickListener'");
    target.favParent = view;
    linearFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_download_all, "field 'ly_download_all' and method 'OnClickListener'");
    target.ly_download_all = view;
    lyDownloadAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_share, "field 'ly_share' and method 'OnClickListener'");
    target.ly_share = view;
    lyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    // loading and error are bound as plain Views, with no listener attached in this class.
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
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_go_link, "field 'ly_go_link' and method 'OnClickListener'");
    target.ly_go_link = view;
    lyGoLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    target.ly_all_edit_child_view = Utils.findRequiredView(source, R.id.ly_all_edit_child_view, "field 'ly_all_edit_child_view'");
    target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context, "field 'tv_search_context'", TextView.class);
    // tv_edit_cancel and tv_gosearch are cast to TextView for their fields, while the uncast view
    // still receives the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_edit_cancel, "field 'tv_edit_cancel' and method 'OnClickListener'");
    target.tv_edit_cancel = Utils.castView(view, R.id.tv_edit_cancel, "field 'tv_edit_cancel'", TextView.class);
    tvEditCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gosearch, "field 'tv_gosearch' and method 'OnClickListener'");
    target.tv_gosearch = Utils.castView(view, R.id.tv_gosearch, "field 'tv_gosearch'", TextView.class);
    tvGosearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    // ly_add_save_list and ly_add_to_download are clickable containers; their icons and labels are
    // bound on their own a few lines below.
    view = Utils.findRequiredView(source, R.id.ly_add_save_list, "field 'ly_add_save_list' and method 'OnClickListener'");
    target.ly_add_save_list = view;
    lyAddSaveListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_add_to_download, "field 'ly_add_to_download' and method 'OnClickListener'");
    target.ly_add_to_download = view;
    lyAddToDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
    target.iv_save_list = Utils.findRequiredViewAsType(source, R.id.iv_save_list, "field 'iv_save_list'", AppCompatImageView.class);
    target.iv_add_to_download = Utils.findRequiredViewAsType(source, R.id.iv_add_to_download, "field 'iv_add_to_download'", AppCompatImageView.class);
    target.tv_save_list = Utils.findRequiredViewAsType(source, R.id.tv_save_list, "field 'tv_save_list'", TextView.class);
    target.tv_add_to_download = Utils.findRequiredViewAsType(source, R.id.tv_add_to_download, "field 'tv_add_to_download'", TextView.class);
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.tv_play_all, "field 'tv_play_all'", TextView.class);
    target.ly_botton_download_view = Utils.findRequiredView(source, R.id.ly_botton_download_view, "field 'ly_botton_download_view'");
    // btn_retry is bound as a plain View and gets no click listener in this class.
    target.btn_retry = Utils.findRequiredView(source, R.id.btn_retry, "field 'btn_retry'");
    // iv_back has no field on the activity; the description names only the method, and ivBackView
    // is the only reference kept so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickListener'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickListener(clicked);
      }
    });
  }

  /**
   * Undoes the constructor: clears the activity's view fields, then detaches every listener
   * attached here; callers must invoke it at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlayListCreateActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of dereferencing
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so even if a later step throws, the instance is
    // still treated as already unbound.
    this.target = null;

    // Nulling each bound field leaves the activity holding no references to the views after
    // unbind; it uses the local copy of target because the instance field is already null.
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
    target.tv_download = null;
    target.tv_gosearch = null;
    target.tv_select_num = null;
    target.ly_add_save_list = null;
    target.ly_add_to_download = null;
    target.iv_save_list = null;
    target.iv_add_to_download = null;
    target.tv_save_list = null;
    target.tv_add_to_download = null;
    target.tv_play_all = null;
    target.ly_botton_download_view = null;
    target.btn_retry = null;

    // Each anonymous listener captures target, so removing it from the view stops the view keeping
    // the activity reachable; the private field is then nulled too.
    playAllView.setOnClickListener(null);
    playAllView = null;
    imvRightView.setOnClickListener(null);
    imvRightView = null;
    editCheckView.setOnClickListener(null);
    editCheckView = null;
    editSearchView.setOnClickListener(null);
    editSearchView = null;
    linearFavoriteView.setOnClickListener(null);
    linearFavoriteView = null;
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
    // The back view is handled last and exactly like the others, even though it has no matching
    // field on the activity to clear.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
