/*
 * Looks up PlayingActivity's views under a given root, stores them in the activity's fields, and
 * sends clicks on fifteen of them to the activity. Fourteen go to onViewClicked with the clicked
 * view, and btn_getvip goes to onGetVipClick. The constructor does all the work in one pass. It
 * also keeps each clickable view in a field of this object, so that unbind() can later remove the
 * listeners. unbind() nulls every field it set on the activity and can run only once: a second
 * call throws.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.music.vozee.R;
import com.music.vozee.oldplayer.YoutubePlayerView;

/**
 * Binds PlayingActivity's view fields and click handlers to a view tree; unbind() clears them.
 */
public class PlayingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind(), and that null is how a repeated
     * unbind() is detected.
     */
    private PlayingActivity target;

    /**
     * The clickable views are held here only so unbind() can detach their listeners. Some of them
     * are also held in activity fields, and some are not (img_back, iv_share_song, iv_go_web,
     * iv_share, tv_rec).
     */
    private View view_iv_play_pause;
    private View view_img_favorite;
    private View view_iv_play_pre;
    private View view_iv_play_next;
    private View view_iv_play_type;
    private View view_iv_playlist;
    private View view_img_pupo;
    private View view_btn_getvip;
    private View view_ll_downloads;
    private View view_iv_power_save;
    private View view_img_back;
    private View view_iv_share_song;
    private View view_iv_go_web;
    private View view_iv_share;
    private View view_tv_rec;

    @UiThread
    public PlayingActivity_ViewBinding(PlayingActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // window. The content view must already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayingActivity_ViewBinding(final PlayingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is missing from source, and
        // the description text only feeds that message. So a layout without any of these ids fails
        // here, at bind time, instead of leaving a null field to fail later.
        view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'mIvPlayPause' and method 'onViewClicked'");
        // castView checks the view's class and throws with the field description if iv_play_pause
        // is not an ImageView.
        target.mIvPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'mIvPlayPause'", ImageView.class);
        view_iv_play_pause = view;
        // onViewClicked gets the clicked view, so the activity must tell the buttons apart by id.
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still being dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_favorite, "field 'mImgFavorite' and method 'onViewClicked'");
        target.mImgFavorite = Utils.castView(view, R.id.img_favorite, "field 'mImgFavorite'", ImageView.class);
        view_img_favorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_pre, "field 'mIvPlayPre' and method 'onViewClicked'");
        target.mIvPlayPre = Utils.castView(view, R.id.iv_play_pre, "field 'mIvPlayPre'", ImageView.class);
        view_iv_play_pre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_next, "field 'mIvPlayNext' and method 'onViewClicked'");
        target.mIvPlayNext = Utils.castView(view, R.id.iv_play_next, "field 'mIvPlayNext'", ImageView.class);
        view_iv_play_next = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_type, "field 'mIvPlayType' and method 'onViewClicked'");
        target.mIvPlayType = Utils.castView(view, R.id.iv_play_type, "field 'mIvPlayType'", ImageView.class);
        view_iv_play_type = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_playlist, "field 'mIvPlayList' and method 'onViewClicked'");
        target.mIvPlayList = Utils.castView(view, R.id.iv_playlist, "field 'mIvPlayList'", ImageView.class);
        view_iv_playlist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one call. Only the activity's field
        // holds them, so unbind() has just that field to null.
        target.mIvPlayBg = Utils.findRequiredViewAsType(source, R.id.iv_play_bg, "field 'mIvPlayBg'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.ytb_player, "field 'playerView'", YoutubePlayerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.control_progress_bar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.img_pupo, "field 'img_pupo' and method 'onViewClicked'");
        // Stored as a plain View with no cast, so any view type in the layout is accepted.
        target.img_pupo = view;
        view_img_pupo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.l_bottom_seek_progress, "field 'seekBar'", SeekBar.class);
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.l_current, "field 'tvCurrent'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.l_total, "field 'tvTotal'", TextView.class);
        // Also kept as a plain View, with no type check.
        target.mVdot = Utils.findRequiredView(source, R.id.v_dot, "field 'mVdot'");
        target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", LinearLayout.class);
        // The only handler that takes no argument: onGetVipClick is not told which view was
        // clicked.
        view = Utils.findRequiredView(source, R.id.btn_getvip, "field 'tvGetVip' and method 'onGetVipClick'");
        target.tvGetVip = Utils.castView(view, R.id.btn_getvip, "field 'tvGetVip'", TextView.class);
        view_btn_getvip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetVipClick();
            }
        });
        target.tvTipVip = Utils.findRequiredViewAsType(source, R.id.tv_tip_vip, "field 'tvTipVip'", TextView.class);
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
        // The downloads container is stored in vGodown as a plain View, and its clicks share
        // onViewClicked with the other buttons.
        view = Utils.findRequiredView(source, R.id.ll_downloads, "field 'vGodown' and method 'onViewClicked'");
        target.vGodown = view;
        view_ll_downloads = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_power_save, "field 'mIvPowerSave' and method 'onViewClicked'");
        target.mIvPowerSave = Utils.castView(view, R.id.iv_power_save, "field 'mIvPowerSave'", ImageView.class);
        view_iv_power_save = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description names only a method, so the activity gets no field for this view. It is
        // kept only in view_img_back so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view_img_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share_song, "method 'onViewClicked'");
        view_iv_share_song = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_go_web, "method 'onViewClicked'");
        view_iv_go_web = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        view_iv_share = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rec, "method 'onViewClicked'");
        view_tv_rec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayingActivity target = this.target;
        // A second call throws instead of doing nothing. target is cleared before the other work,
        // so the binding already counts as cleared even if a later step were to throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer holds any bound view through these
        // fields. Using one of them after unbind() gives a NullPointerException.
        target.mIvPlayPause = null;
        target.mImgFavorite = null;
        target.mIvPlayPre = null;
        target.mIvPlayNext = null;
        target.mIvPlayType = null;
        target.mIvPlayList = null;
        target.mIvPlayBg = null;
        target.mTvName = null;
        target.mTvAlbum = null;
        target.playerView = null;
        target.progressBar = null;
        target.img_pupo = null;
        target.seekBar = null;
        target.tvCurrent = null;
        target.tvTotal = null;
        target.mVdot = null;
        target.tv_bottom = null;
        target.tvGetVip = null;
        target.tvTipVip = null;
        target.tv_download = null;
        target.vGodown = null;
        target.mIvPowerSave = null;

        // Removing each listener breaks the path from the view through the anonymous listener to
        // the activity. The constructor set every one of these fields, so none of them is null on
        // the first unbind() call.
        view_iv_play_pause.setOnClickListener(null);
        view_iv_play_pause = null;
        view_img_favorite.setOnClickListener(null);
        view_img_favorite = null;
        view_iv_play_pre.setOnClickListener(null);
        view_iv_play_pre = null;
        view_iv_play_next.setOnClickListener(null);
        view_iv_play_next = null;
        view_iv_play_type.setOnClickListener(null);
        view_iv_play_type = null;
        view_iv_playlist.setOnClickListener(null);
        view_iv_playlist = null;
        view_img_pupo.setOnClickListener(null);
        view_img_pupo = null;
        view_btn_getvip.setOnClickListener(null);
        view_btn_getvip = null;
        view_ll_downloads.setOnClickListener(null);
        view_ll_downloads = null;
        view_iv_power_save.setOnClickListener(null);
        view_iv_power_save = null;
        view_img_back.setOnClickListener(null);
        view_img_back = null;
        view_iv_share_song.setOnClickListener(null);
        view_iv_share_song = null;
        view_iv_go_web.setOnClickListener(null);
        view_iv_go_web = null;
        view_iv_share.setOnClickListener(null);
        view_iv_share = null;
        view_tv_rec.setOnClickListener(null);
        view_tv_rec = null;
    }
}
