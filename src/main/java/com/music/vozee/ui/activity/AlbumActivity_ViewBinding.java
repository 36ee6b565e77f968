/*
 * Binds the album screen's views to an AlbumActivity's fields and wires their click handlers, then
 * undoes both on unbind. The constructor looks up each view by resource id under a root view and,
 * where a type is given, casts it to the field's type. Each clickable view gets a debouncing
 * listener that forwards to the activity's OnClickListener(View), or, for the right icon, to
 * onViewClicked(). Clickable views are also kept in private fields so unbind can detach their
 * listeners. Call unbind exactly once after construction; a second call throws.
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

public class AlbumActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. The constructor sets it and unbind nulls it, and unbind uses that null
     * as its "already unbound" marker.
     */
    private AlbumActivity target;

    /**
     * This and the following View fields exist only so unbind can remove click listeners. unbind
     * clears the activity's own fields before it reaches them, and the back button has no activity
     * field at all.
     */
    private View playAllView;
    private View rightIconView;
    private View editCheckView;
    private View editSearchView;
    private View favoriteView;
    private View downloadAllView;
    private View shareView;
    private View cancelView;
    private View goLinkView;
    private View editCancelView;
    private View goSearchView;
    private View addSaveListView;
    private View addToDownloadView;
    private View backView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     * Otherwise every required lookup below fails.
     */
    @UiThread
    public AlbumActivity_ViewBinding(AlbumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: findRequiredView throws IllegalStateException when the id is not
     * under source. The quoted description string only supplies the text of that error message.
     */
    @UiThread
    public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts. If the layout holds a different view class under that
        // id, binding fails here rather than later in the activity.
        target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'rootAnimation'", CoordinatorLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mIvDrop'", ImageView.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'mIvCover'", ImageView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.play_name, "field 'mTvDesc'", TextView.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbarLayout'", AppBarLayout.class);

        // Clickable bindings follow one pattern: find the view, store it in the activity field
        // (cast or plain), remember it in a private field, then attach the listener.
        View view =
            Utils.findRequiredView(source, R.id.ll_playall, "field 'mPlayAll' and method 'OnClickListener'");
        target.mPlayAll = Utils.castView(view, R.id.ll_playall, "field 'mPlayAll'", LinearLayout.class);
        playAllView = view;
        // The debouncing listener ignores further clicks until the main thread runs a post queued
        // by the first one, so a fast double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so the single OnClickListener(View) method
                // can branch on the view's id for all the buttons sharing it.
                target.OnClickListener(p0);
            }
        });
        // Bound without a type, so the activity field is a plain View and no cast check is made.
        target.mRlCtn = Utils.findRequiredView(source, R.id.bkg_ctn, "field 'mRlCtn'");
        target.mCbExit = Utils.findRequiredViewAsType(source, R.id.cb_edit_title, "field 'mCbExit'", CheckBox.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);

        // The right icon is the only view routed to onViewClicked(), which takes no view argument,
        // so the handler cannot tell which view fired.
        view = Utils.findRequiredView(source, R.id.imv_right, "field 'mIvRight' and method 'onViewClicked'");
        target.mIvRight = Utils.castView(view, R.id.imv_right, "field 'mIvRight'", ImageView.class);

        rightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);

        // Stored as a plain View in the activity; only the listener needs it, so no cast is done.
        view = Utils.findRequiredView(source, R.id.edit_check, "field 'mVEdit' and method 'OnClickListener'");
        target.mVEdit = view;
        editCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });

        // Same click route as the others. Adding a new id here also requires a matching branch in
        // the activity's OnClickListener, or the click does nothing there.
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
        // The favorite icon and its label are plain display fields; the click target is the
        // enclosing linear_favorite container bound next.
        target.mIvSave = Utils.findRequiredViewAsType(source, R.id.imageView_favorite, "field 'mIvSave'",
            ImageView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);

        // The whole favorite row is the touch target, so taps on the icon or the label both arrive
        // as a click on this container's id.
        view = Utils.findRequiredView(source, R.id.linear_favorite, "field 'favParent' and method 'OnClickListener'");
        target.favParent = view;
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_download_all,
            "field 'ly_download_all' and method 'OnClickListener'");
        target.ly_download_all = view;
        downloadAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_share, "field 'ly_share' and method 'OnClickListener'");
        target.ly_share = view;
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });
        // Loading and error layouts are bound as plain Views, which is enough for visibility
        // changes.
        target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
        target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
        target.mTvSongs = Utils.findRequiredViewAsType(source, R.id.tv_songnum, "field 'mTvSongs'",
            TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'",
            LinearLayout.class);
        target.search_right_download = Utils.findRequiredViewAsType(source, R.id.search_right_download,
            "field 'search_right_download'", RelativeLayout.class);
        target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tv_search_num'",
            TextView.class);
        // The edit and search containers are bound as plain Views; only their visibility and
        // children are reached through other fields.
        target.ly_all_edit_view = Utils.findRequiredView(source, R.id.ly_all_edit_view, "field 'ly_all_edit_view'");
        target.ly_all_search_view = Utils.findRequiredView(source, R.id.ly_all_search_view,
            "field 'ly_all_search_view'");

        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClickListener'");
        target.tv_cancel = view;
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_go_link, "field 'ly_go_link' and method 'OnClickListener'");
        target.ly_go_link = view;
        goLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });
        target.ly_all_edit_child_view = Utils.findRequiredView(source, R.id.ly_all_edit_child_view,
            "field 'ly_all_edit_child_view'");
        target.tv_search_context = Utils.findRequiredViewAsType(source, R.id.tv_search_context,
            "field 'tv_search_context'", TextView.class);

        // Unlike the container rows, this cancel control is cast to TextView because the activity
        // field is typed as one.
        view = Utils.findRequiredView(source, R.id.tv_edit_cancel,
            "field 'tv_edit_cancel' and method 'OnClickListener'");
        target.tv_edit_cancel = Utils.castView(view, R.id.tv_edit_cancel, "field 'tv_edit_cancel'", TextView.class);
        editCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_gosearch, "field 'tv_gosearch' and method 'OnClickListener'");
        target.tv_gosearch = Utils.castView(view, R.id.tv_gosearch, "field 'tv_gosearch'", TextView.class);
        goSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });
        target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'",
            TextView.class);

        // Save-to-list and add-to-download rows are clickable containers. Their icon and label
        // children are bound separately below as non-clickable fields.
        view = Utils.findRequiredView(source, R.id.ly_add_save_list, "field 'ly_add_save_list' and method 'OnClickListener'");
        target.ly_add_save_list = view;
        addSaveListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_add_to_download,
                "field 'ly_add_to_download' and method 'OnClickListener'");
        target.ly_add_to_download = view;
        addToDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });
        // Icons are bound as AppCompatImageView, so the layout must use that class (or a subclass)
        // under these ids or the cast fails.
        target.iv_save_list = Utils.findRequiredViewAsType(source, R.id.iv_save_list, "field 'iv_save_list'",
            AppCompatImageView.class);
        target.iv_add_to_download = Utils.findRequiredViewAsType(source, R.id.iv_add_to_download,
            "field 'iv_add_to_download'", AppCompatImageView.class);
        target.tv_save_list = Utils.findRequiredViewAsType(source, R.id.tv_save_list, "field 'tv_save_list'",
            TextView.class);
        target.tv_add_to_download = Utils.findRequiredViewAsType(source, R.id.tv_add_to_download,
            "field 'tv_add_to_download'", TextView.class);
        target.ly_botton_download_view = Utils.findRequiredView(source, R.id.ly_botton_download_view,
            "field 'ly_botton_download_view'");
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'",
            TextView.class);
        target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.tv_play_all, "field 'tv_play_all'",
            TextView.class);

        // The back button binds only a method, with no activity field. backView is the only
        // reference to it, and unbind uses it to detach the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickListener'");
        backView = view;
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
        // Read into a local first so the field can be cleared before the activity's fields are. A
        // repeat call then sees null and throws instead of touching views that are already
        // released.
        AlbumActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field lets the activity stop holding the view tree after unbinding.
        // Any later use of these fields in the activity throws NullPointerException.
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
        target.tv_play_all = null;

        // Removing the listeners drops the anonymous listeners, each of which captures target. The
        // tracked views are all non-null at this point because the constructor assigns every one
        // or throws.
        playAllView.setOnClickListener(null);
        playAllView = null;
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        editCheckView.setOnClickListener(null);
        editCheckView = null;
        editSearchView.setOnClickListener(null);
        editSearchView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        downloadAllView.setOnClickListener(null);
        downloadAllView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        goLinkView.setOnClickListener(null);
        goLinkView = null;
        editCancelView.setOnClickListener(null);
        editCancelView = null;
        goSearchView.setOnClickListener(null);
        goSearchView = null;
        addSaveListView.setOnClickListener(null);
        addSaveListView = null;
        addToDownloadView.setOnClickListener(null);
        addToDownloadView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
