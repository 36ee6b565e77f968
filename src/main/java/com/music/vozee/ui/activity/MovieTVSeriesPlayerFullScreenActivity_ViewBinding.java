/*
 * Connects a MovieTVSeriesPlayerFullScreenActivity to its layout's views: an ExoPlayer PlayerView,
 * playback controls, gesture and lock views, a next button, a download indicator and ad
 * containers. The constructor finds each view by id under a root view, checks its class and writes
 * it directly to the activity's fields. unbind nulls those same fields. A binding is made once the
 * layout exists and may be unbound a single time.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.music.vozee.R;
import com.music.vozee.ui.widget.MyTypeTextView;
import com.music.vozee.view.videogesture.ShowChangeLayout;
import com.music.vozee.view.videogesture.VideoGestureRelativeLayout;


public class MovieTVSeriesPlayerFullScreenActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views. It is cleared on unbind, which marks this binding as spent.
     */
    private MovieTVSeriesPlayerFullScreenActivity target;

    /**
     * Takes the decor view as the root, which requires the content view to be set beforehand so
     * that the ids can be found.
     */
    @UiThread
    public MovieTVSeriesPlayerFullScreenActivity_ViewBinding(MovieTVSeriesPlayerFullScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing view or a class mismatch throws IllegalStateException, naming the field from the
     * quoted string. Lookups do not depend on each other; their order only decides which fields
     * are already set when one of them throws.
     */
    @UiThread
    public MovieTVSeriesPlayerFullScreenActivity_ViewBinding(MovieTVSeriesPlayerFullScreenActivity target, View source) {
        this.target = target;

        target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.rl_playerview_container, "field 'rl_playerview_container'", RelativeLayout.class);
        target.player_view = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", PlayerView.class);
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
        target.rl_control = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'iv_back2'", ImageView.class);
        target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
        target.iv_movie_subtitle = Utils.findRequiredViewAsType(source, R.id.iv_movie_subtitle, "field 'iv_movie_subtitle'", ImageView.class);

        // The untyped lookup skips the class check, so whatever View has the progress_bar id is
        // stored.
        target.view_progress_bar = Utils.findRequiredView(source, R.id.progress_bar, "field 'view_progress_bar'");
        target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.control_progress_bar, "field 'control_progress_bar'", ProgressBar.class);
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
        target.ly_button = Utils.findRequiredViewAsType(source, R.id.ly_button, "field 'ly_button'", LinearLayout.class);
        // startOrStop is filled from the notificationPlayPause id, so the field and id names must
        // be kept in step with the layout separately.
        target.startOrStop = Utils.findRequiredViewAsType(source, R.id.notificationPlayPause, "field 'startOrStop'", ImageView.class);
        target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'progressCurrentTime'", TextView.class);
        target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'progressSeekBar'", SeekBar.class);
        target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);

        target.ly_screen_da = Utils.findRequiredViewAsType(source, R.id.ly_screen_da, "field 'ly_screen_da'", LinearLayout.class);
        target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.iv_screen_da, "field 'iv_screen_da'", ImageView.class);
        target.iv_screen_da2 = Utils.findRequiredViewAsType(source, R.id.iv_screen_da2, "field 'iv_screen_da2'", ImageView.class);

        target.ly_VG = Utils.findRequiredViewAsType(source, R.id.ly_VG, "field 'ly_VG'", VideoGestureRelativeLayout.class);
        target.scl = Utils.findRequiredViewAsType(source, R.id.scl, "field 'scl'", ShowChangeLayout.class);

        target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.iv_screen_lock, "field 'ivScreenLock'", ImageView.class);

        target.tv_down = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tv_down'", ImageView.class);
        // The next_player element must be an ImageButton. An ImageView here would fail the class
        // check.
        target.next_player = Utils.findRequiredViewAsType(source, R.id.next_player, "field 'next_player'", ImageButton.class);

        target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.rl_native_all, "field 'rl_native_all'", RelativeLayout.class);
        target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.ll_ad_stop_view, "field 'll_ad_stop_view'", LinearLayout.class);
        target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.iv_native_close, "field 'iv_native_close'", ImageView.class);
        // The layout must declare this element as the custom MyTypeTextView, or a subclass of it,
        // for the check to pass.
        target.tv_already_down = Utils.findRequiredViewAsType(source, R.id.tv_already_down, "field 'tv_already_down'", MyTypeTextView.class);

        target.rl_banner_all = Utils.findRequiredViewAsType(source, R.id.rl_banner_all, "field 'rl_banner_all'", RelativeLayout.class);
        target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ll_adcontainer, "field 'll_adcontainer'", LinearLayout.class);
        target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
    }

    /**
     * CallSuper requires an overriding subclass to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        MovieTVSeriesPlayerFullScreenActivity target = this.target;
        // Clearing target first makes a repeated unbind throw here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field assigned in the constructor. The activity reads null from all of them
        // after this call.
        target.rl_playerview_container = null;
        target.player_view = null;
        target.tv_subtitle = null;
        target.rl_control = null;
        target.iv_back = null;
        target.iv_back2 = null;
        target.tv_title2 = null;
        target.iv_movie_subtitle = null;

        target.view_progress_bar = null;
        target.control_progress_bar = null;
        target.btn_retry = null;
        target.ly_button = null;
        target.startOrStop = null;
        target.progressCurrentTime = null;
        target.progressSeekBar = null;
        target.end_time = null;

        target.ly_screen_da = null;
        target.iv_screen_da = null;
        target.iv_screen_da2 = null;

        target.ly_VG = null;
        target.scl = null;

        target.ivScreenLock = null;
        target.tv_down = null;
        target.next_player = null;

        target.rl_native_all = null;
        target.ll_ad_stop_view = null;
        target.iv_native_close = null;
        target.tv_already_down = null;

        target.rl_banner_all = null;
        target.ll_adcontainer = null;
        target.iv_banner_close = null;
    }
}
