/*
 * Binds thirty-eight views of the MoviePlayerActivity2 player screen to the activity's fields and
 * releases them again through ButterKnife's Unbinder. The constructor walks the list once, looking
 * each view up by id under the given root and casting it to the field's type. unbind nulls the
 * very same fields in the same order. Thirty-six lookups check the view's class, while
 * view_progress_bar and player_mask are taken as plain View. Several field names differ from their
 * ids, so search by id when tracing a view from the layout.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.music.vozee.R;
import com.music.vozee.ui.widget.MyTypeTextView;
import com.music.vozee.view.videogesture.ShowChangeLayout;
import com.music.vozee.view.videogesture.VideoGestureRelativeLayout;

public class MoviePlayerActivity2_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private MoviePlayerActivity2 target;

  @UiThread
  public MoviePlayerActivity2_ViewBinding(MoviePlayerActivity2 target) {
    // Defaults the root to the window's decor view, so the whole window is searched and the
    // activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoviePlayerActivity2_ViewBinding(MoviePlayerActivity2 target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent under source
    // or the view has another class, so the layout must contain every one of these ids.
    target.player_view = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", PlayerView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.rl_playerview_container, "field 'rl_playerview_container'", RelativeLayout.class);
    // Field and id names part here: progressCurrentTime comes from current_time and
    // progressSeekBar from seek_bar.
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'progressCurrentTime'", TextView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'progressSeekBar'", SeekBar.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.iv_screen_da, "field 'iv_screen_da'", ImageView.class);
    target.ly_screen_da = Utils.findRequiredViewAsType(source, R.id.ly_screen_da, "field 'ly_screen_da'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'iv_back2'", ImageView.class);
    // startOrStop is bound to the notificationPlayPause id.
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.notificationPlayPause, "field 'startOrStop'", ImageView.class);
    target.control_progress_bar = Utils.findRequiredViewAsType(source, R.id.control_progress_bar, "field 'control_progress_bar'", ProgressBar.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    // Bound as a plain View with no type check, so any view class under the progress_bar id is
    // accepted.
    target.view_progress_bar = Utils.findRequiredView(source, R.id.progress_bar, "field 'view_progress_bar'");
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ly_button, "field 'ly_button'", LinearLayout.class);
    target.ll_down = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'll_down'", RelativeLayout.class);
    target.ib_save_favorite = Utils.findRequiredViewAsType(source, R.id.ib_save_favorite, "field 'ib_save_favorite'", ImageView.class);
    target.ib_share = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ib_share'", ImageView.class);
    target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.ll_adcontainer, "field 'll_adcontainer'", LinearLayout.class);
    target.rl_banner_all = Utils.findRequiredViewAsType(source, R.id.rl_banner_all, "field 'rl_banner_all'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
    target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.ll_ad_stop_view, "field 'll_ad_stop_view'", LinearLayout.class);
    target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.iv_native_close, "field 'iv_native_close'", ImageView.class);
    target.ib_cast = Utils.findRequiredViewAsType(source, R.id.ib_cast, "field 'ib_cast'", ImageView.class);
    target.ib_tv = Utils.findRequiredViewAsType(source, R.id.ib_tv, "field 'ib_tv'", ImageView.class);
    target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.rl_native_all, "field 'rl_native_all'", RelativeLayout.class);
    target.iv_movie_subtitle = Utils.findRequiredViewAsType(source, R.id.iv_movie_subtitle, "field 'iv_movie_subtitle'", ImageView.class);
    // player_mask is likewise a plain View.
    target.player_mask = Utils.findRequiredView(source, R.id.player_mask, "field 'player_mask'");
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.tv_progress_message = Utils.findRequiredViewAsType(source, R.id.tv_progress_message, "field 'tv_progress_message'", TextView.class);
    // Typed as the app's MyTypeTextView, so the id must name that class or a subclass, not a plain
    // TextView.
    target.tv_already_down = Utils.findRequiredViewAsType(source, R.id.tv_already_down, "field 'tv_already_down'", MyTypeTextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.control_progress_bar2 = Utils.findRequiredViewAsType(source, R.id.control_progress_bar2, "field 'control_progress_bar2'", LinearLayout.class);
    // ly_VG and scl use the app's videogesture widgets, VideoGestureRelativeLayout and
    // ShowChangeLayout.
    target.ly_VG = Utils.findRequiredViewAsType(source, R.id.ly_VG, "field 'ly_VG'", VideoGestureRelativeLayout.class);
    target.scl = Utils.findRequiredViewAsType(source, R.id.scl, "field 'scl'", ShowChangeLayout.class);
    // ivScreenLock maps to the iv_screen_lock id.
    target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.iv_screen_lock, "field 'ivScreenLock'", ImageView.class);
    target.lv_movie_more = Utils.findRequiredViewAsType(source, R.id.lv_movie_more, "field 'lv_movie_more'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoviePlayerActivity2 target = this.target;
    // Guards against a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity at hand for the field clearing below, after the binding's
    // own reference is dropped.
    this.target = null;

    // Every field assigned in the constructor is reset to null in the same order, so code touching
    // them after unbind sees null.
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
    target.tv_title2 = null;
    target.view_progress_bar = null;
    target.ly_button = null;
    target.ll_down = null;
    target.ib_save_favorite = null;
    target.ib_share = null;
    target.ll_adcontainer = null;
    target.rl_banner_all = null;
    target.iv_banner_close = null;
    target.ll_ad_stop_view = null;
    target.iv_native_close = null;
    target.ib_cast = null;
    target.ib_tv = null;
    target.rl_native_all = null;
    target.iv_movie_subtitle = null;
    target.player_mask = null;
    target.tv_subtitle = null;
    target.tv_progress_message = null;
    target.tv_already_down = null;
    target.webview = null;
    target.control_progress_bar2 = null;
    target.ly_VG = null;
    target.scl = null;
    target.ivScreenLock = null;
    // lv_movie_more is the last binding; any field added to the constructor needs a matching null
    // here.
    target.lv_movie_more = null;
  }
}
