/*
 * Connects a MovieTVSeriesPlayerActivity to the views of its layout: an ExoPlayer PlayerView with
 * its control bar, title and info texts, a RecyclerView, ad containers, subtitle and cast icons,
 * and two custom gesture views. The constructor looks up every view as a required view under one
 * root, checks its class and assigns it directly to the activity's fields. unbind reverses this by
 * nulling the same fields. These fields must be reachable from this package, because the binding
 * writes them without setters. The binding has to be created after the layout is inflated, and it
 * can be unbound only once.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.music.vozee.R;
import com.music.vozee.view.videogesture.ShowChangeLayout;
import com.music.vozee.view.videogesture.VideoGestureRelativeLayout;


public class MovieTVSeriesPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is non-null from construction until unbind, and its nulling is how
     * a repeated unbind is detected.
     */
    private MovieTVSeriesPlayerActivity target;

    /**
     * Searches from the window's decor view, so setContentView must already have run. Otherwise
     * every required lookup fails.
     */
    @UiThread
    public MovieTVSeriesPlayerActivity_ViewBinding(MovieTVSeriesPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id, or a view of another class, throws
     * IllegalStateException with the quoted field name in the message. Because assignment is
     * sequential, an exception leaves the fields above the failing line set and those below it
     * unset.
     */
    @UiThread
    public MovieTVSeriesPlayerActivity_ViewBinding(MovieTVSeriesPlayerActivity target, View source) {
        this.target = target;

        // The layout element must be ExoPlayer's PlayerView or a subclass of it, not just any
        // View.
        target.player_view = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", PlayerView.class);
        target.rl_control = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
        target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.rl_playerview_container, "field 'rl_playerview_container'", RelativeLayout.class);
        // The field name and the id differ here (current_time feeds progressCurrentTime). Renaming
        // the id in the layout means changing this line, not the field.
        target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'progressCurrentTime'", TextView.class);
        target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'progressSeekBar'", SeekBar.class);
        target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
        target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.iv_screen_da, "field 'iv_screen_da'", ImageView.class);
        target.ly_screen_da = Utils.findRequiredViewAsType(source, R.id.ly_screen_da, "field 'ly_screen_da'", LinearLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'iv_back2'", ImageView.class);
        // The play/pause field startOrStop is bound from the notificationPlayPause id. Both names
        // must stay in step with the layout and the activity separately.
        target.startOrStop = Utils.findRequiredViewAsType(source, R.id.notificationPlayPause, "field 'startOrStop'", ImageView.class);
        target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.control_progress_bar, "field 'control_progress_bar'", ProgressBar.class);
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
        target.tv_movie_info1 = Utils.findRequiredViewAsType(source, R.id.tv_movie_info1, "field 'tv_movie_info1'", TextView.class);
        target.tv_movie_info2 = Utils.findRequiredViewAsType(source, R.id.tv_movie_info2, "field 'tv_movie_info2'", TextView.class);
        target.tv_movie_info3 = Utils.findRequiredViewAsType(source, R.id.tv_movie_info3, "field 'tv_movie_info3'", TextView.class);
        target.tv_movie_info4 = Utils.findRequiredViewAsType(source, R.id.tv_movie_info4, "field 'tv_movie_info4'", TextView.class);
        target.tv_movie_info5 = Utils.findRequiredViewAsType(source, R.id.tv_movie_info5, "field 'tv_movie_info5'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
        target.tv_stars_num = Utils.findRequiredViewAsType(source, R.id.tv_stars_num, "field 'tv_stars_num'", TextView.class);
        target.ly_movie_info = Utils.findRequiredViewAsType(source, R.id.ly_movie_info, "field 'ly_movie_info'", LinearLayout.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        // Bound with the untyped lookup, so any View class under progress_bar is accepted and no
        // class check is made.
        target.view_progress_bar = Utils.findRequiredView(source, R.id.progress_bar, "field 'view_progress_bar'");
        target.ly_button = Utils.findRequiredViewAsType(source, R.id.ly_button, "field 'ly_button'", LinearLayout.class);
        target.ll_down = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'll_down'", RelativeLayout.class);
        target.ib_save_favorite = Utils.findRequiredViewAsType(source, R.id.ib_save_favorite, "field 'ib_save_favorite'", ImageView.class);
        target.ib_share = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ib_share'", ImageView.class);
        target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
        target.iv_stars = Utils.findRequiredViewAsType(source, R.id.iv_stars, "field 'iv_stars'", ImageView.class);

        // The banner and native ad containers are required like every other view. The layout must
        // contain these ids even when the containers are meant to stay hidden.
        target.ll_ad_view = Utils.findRequiredViewAsType(source, R.id.ll_ad_view, "field 'll_ad_view'", LinearLayout.class);
        target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ll_adcontainer, "field 'll_adcontainer'", LinearLayout.class);
        target.rl_banner_all = Utils.findRequiredViewAsType(source, R.id.rl_banner_all, "field 'rl_banner_all'", RelativeLayout.class);
        target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);

        target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.ll_ad_stop_view, "field 'll_ad_stop_view'", LinearLayout.class);
        target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.iv_native_close, "field 'iv_native_close'", ImageView.class);
        target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.rl_native_all, "field 'rl_native_all'", RelativeLayout.class);

        target.iv_movie_subtitle = Utils.findRequiredViewAsType(source, R.id.iv_movie_subtitle, "field 'iv_movie_subtitle'", ImageView.class);
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
        target.ib_cast = Utils.findRequiredViewAsType(source, R.id.ib_cast, "field 'ib_cast'", ImageView.class);
        target.ib_tv = Utils.findRequiredViewAsType(source, R.id.ib_tv, "field 'ib_tv'", ImageView.class);

        target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.iv_screen_lock, "field 'ivScreenLock'", ImageView.class);
        // Both custom gesture views are class-checked against the layout, so the layout must use
        // these exact classes or subclasses of them.
        target.ly_VG = Utils.findRequiredViewAsType(source, R.id.ly_VG, "field 'ly_VG'", VideoGestureRelativeLayout.class);
        target.scl = Utils.findRequiredViewAsType(source, R.id.scl, "field 'scl'", ShowChangeLayout.class);

    }

    /**
     * CallSuper obliges an overriding subclass to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        MovieTVSeriesPlayerActivity target = this.target;
        // this.target is nulled before the fields, so a second call always fails here rather than
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, including the untyped
        // view_progress_bar and the ad and gesture views. The activity sees null in all of them
        // afterwards.
        target.player_view = null;
        target.rl_control = null;
        target.rl_playerview_container = null;
        target.progressCurrentTime = null;
        target.progressSeekBar = null;
        target.end_time = null;
        target.iv_screen_da = null;
        target.ly_screen_da = null;
        target.iv_back = null;
        target.iv_back2 = null;
        target.startOrStop = null;
        target.control_progress_bar = null;
        target.btn_retry = null;
        target.tv_movie_info1 = null;
        target.tv_movie_info2 = null;
        target.tv_movie_info3 = null;
        target.tv_movie_info4 = null;
        target.tv_movie_info5 = null;
        target.tv_title = null;
        target.tv_title2 = null;
        target.tv_stars_num = null;
        target.ly_movie_info = null;
        target.scroll_view = null;
        target.view_progress_bar = null;

        target.ly_button = null;
        target.ll_down = null;
        target.ib_save_favorite = null;
        target.ib_share = null;
        target.rcyv = null;
        target.iv_stars = null;

        target.ll_ad_view = null;
        target.ll_adcontainer = null;
        target.rl_banner_all = null;
        target.iv_banner_close = null;

        target.ll_ad_stop_view = null;
        target.iv_native_close = null;
        target.rl_native_all = null;

        target.iv_movie_subtitle = null;
        target.tv_subtitle = null;
        target.ib_cast = null;
        target.ib_tv = null;

        target.ivScreenLock = null;
        target.ly_VG = null;
        target.scl = null;

    }
}
