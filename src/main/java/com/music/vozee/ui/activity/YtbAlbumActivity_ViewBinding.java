/*
 * Looks up every view YtbAlbumActivity needs by id, stores each in the activity's fields, and
 * wires five of them to click handlers; unbind() reverses both. Four clickable views (add to
 * playlist, play all, edit, favourite) forward to target.OnClickListener, which tells them apart
 * by the view it receives, while imv_right calls target.onViewClicked() with no argument. The
 * clickable views are also kept in this object's own fields, so unbind() can remove their
 * listeners after it has nulled the activity's fields. The constructor must run after the layout
 * is set, and unbind() at most once.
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
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.music.vozee.R;
import com.music.vozee.ui.irecyclerview.IRecyclerView;

/**
 * Binds YtbAlbumActivity's view fields and click handlers to a view tree; unbind() clears them.
 */
public class YtbAlbumActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); null here means the bindings were already
     * cleared.
     */
    private YtbAlbumActivity target;

    /**
     * Clickable views kept apart from the activity's fields; unbind() uses these to detach the
     * listeners it attached.
     */
    private View view_rl_add_to_playlist;
    private View view_ll_playall;
    private View view_edit_check;
    private View view_linear_favorite;
    private View view_imv_right;

    @UiThread
    public YtbAlbumActivity_ViewBinding(YtbAlbumActivity target) {
        // Searches from the window's decor view, so setContentView must have run before this
        // constructor is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YtbAlbumActivity_ViewBinding(final YtbAlbumActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type; the
        // quoted text only names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbarLayout'", AppBarLayout.class);
        target.mIvDrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mIvDrop'", ImageView.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'mIvCover'", ImageView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", IRecyclerView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.play_name, "field 'mTvDesc'", TextView.class);
        target.mTvSongs = Utils.findRequiredViewAsType(source, R.id.tv_songnum, "field 'mTvSongs'", TextView.class);
        target.mCbExit = Utils.findRequiredViewAsType(source, R.id.cb_edit_title, "field 'mCbExit'", CheckBox.class);
        target.mRlCtn = Utils.findRequiredViewAsType(source, R.id.bkg_ctn, "field 'mRlCtn'", RelativeLayout.class);
        // mVAddToplaylist is stored as a plain View, so no cast is needed; the same view is
        // remembered for unbind().
        view = Utils.findRequiredView(source, R.id.rl_add_to_playlist, "field 'mVAddToplaylist' and method 'OnClickListener'");
        target.mVAddToplaylist = view;
        view_rl_add_to_playlist = view;
        // DebouncingOnClickListener ignores a click that follows too quickly after the previous
        // one, so a double tap calls OnClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_playall, "field 'mPlayAll' and method 'OnClickListener'");
        // The view is found once as a plain View and then cast, so one lookup serves both the
        // LinearLayout field and the listener.
        target.mPlayAll = Utils.castView(view, R.id.ll_playall, "field 'mPlayAll'", LinearLayout.class);
        view_ll_playall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });
        // mVEdit is also a plain View, and its click goes to the same OnClickListener as
        // add-to-playlist and play-all.
        view = Utils.findRequiredView(source, R.id.edit_check, "field 'mVEdit' and method 'OnClickListener'");
        target.mVEdit = view;
        view_edit_check = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });
        target.mTvEditAll = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEditAll'", TextView.class);
        target.mIvSave = Utils.findRequiredViewAsType(source, R.id.imageView_favorite, "field 'mIvSave'", ImageView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_favorite, "field 'favParent' and method 'OnClickListener'");
        target.favParent = view;
        view_linear_favorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickListener(p0);
            }
        });
        // Unlike the four views above, this one calls onViewClicked(), which takes no view
        // argument.
        view = Utils.findRequiredView(source, R.id.imv_right, "field 'mIvRight' and method 'onViewClicked'");
        target.mIvRight = Utils.castView(view, R.id.imv_right, "field 'mIvRight'", ImageView.class);
        view_imv_right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
        // loading and error are bound without a type check, as plain Views.
        target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
        target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
        target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.tv_play_all, "field 'tv_play_all'", TextView.class);
        target.tv_add_list = Utils.findRequiredViewAsType(source, R.id.tv_add_list, "field 'tv_add_list'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YtbAlbumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind() hit the check above.
        this.target = null;

        target.mToolbar = null;
        target.mCollapsingToolbar = null;
        target.mAppbarLayout = null;
        target.mIvDrop = null;
        target.mIvCover = null;
        target.mListView = null;
        target.mTvDesc = null;
        target.mTvSongs = null;
        target.mCbExit = null;
        target.mRlCtn = null;
        target.mVAddToplaylist = null;
        target.mPlayAll = null;
        target.mVEdit = null;
        target.mTvEditAll = null;
        target.mIvSave = null;
        target.mTvSave = null;
        target.favParent = null;
        target.mIvRight = null;
        target.mTvTitle = null;
        target.loading = null;
        target.error = null;
        target.adContainer = null;
        target.tv_play_all = null;
        target.tv_add_list = null;

        // Listeners are removed through the stored views rather than the activity's fields, which
        // were nulled just above; this releases the anonymous listeners that reference the
        // activity.
        view_rl_add_to_playlist.setOnClickListener(null);
        view_rl_add_to_playlist = null;
        view_ll_playall.setOnClickListener(null);
        view_ll_playall = null;
        view_edit_check.setOnClickListener(null);
        view_edit_check = null;
        view_linear_favorite.setOnClickListener(null);
        view_linear_favorite = null;
        view_imv_right.setOnClickListener(null);
        view_imv_right = null;
    }
}
