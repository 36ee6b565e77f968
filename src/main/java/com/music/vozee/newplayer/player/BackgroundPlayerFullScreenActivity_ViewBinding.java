/*
 * Wires the views of the full-screen background-player activity's layout into that activity's
 * fields, and later clears them. The one-argument constructor passes the window's decor view to
 * the two-argument one, which searches from that root. Each lookup goes through ButterKnife's
 * Utils, which fails fast with the quoted field description when a view is missing or has the
 * wrong type. unbind may run only once, and after it runs every view field on the target is null.
 */
package com.music.vozee.newplayer.player;

import android.view.View;
import android.widget.Button;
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
import com.music.vozee.view.videogesture.ShowChangeLayout;
import com.music.vozee.view.videogesture.VideoGestureRelativeLayout;

public class BackgroundPlayerFullScreenActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and nulled by unbind, which
   * uses that null to detect a second call.
   */
  private BackgroundPlayerFullScreenActivity target;

  @UiThread
  public BackgroundPlayerFullScreenActivity_ViewBinding(
      BackgroundPlayerFullScreenActivity target) {
    // Searches from the whole window's decor view, so every id below must exist in the activity's
    // current content. Calling this before the layout is set makes the first required lookup
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackgroundPlayerFullScreenActivity_ViewBinding(BackgroundPlayerFullScreenActivity target,
      View source) {
    this.target = target;

    // Every lookup below is required. A missing id throws IllegalStateException naming the quoted
    // field, and a view of another class fails the type check, so any layout variant must keep all
    // these ids with compatible view types.
    target.rl_playerview_container = Utils.findRequiredViewAsType(source, R.id.rl_playerview_container, "field 'rl_playerview_container'", RelativeLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", PlayerView.class);
    target.rl_control = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_back2 = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'iv_back2'", ImageView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    // Only this view is looked up without a type check, so progress_bar accepts any View subclass.
    // Its quoted message text also differs from the id.
    target.progress_bar = Utils.findRequiredView(source, R.id.progress_bar, "field 'view_progress_bar'");
    target.controlBufferProgressBar = Utils.findRequiredViewAsType(source, R.id.control_progress_bar, "field 'control_progress_bar'", ProgressBar.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", Button.class);
    target.ly_button = Utils.findRequiredViewAsType(source, R.id.ly_button, "field 'ly_button'", LinearLayout.class);
    target.startOrStop = Utils.findRequiredViewAsType(source, R.id.notificationPlayPause, "field 'startOrStop'", ImageView.class);
    target.progressCurrentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'progressCurrentTime'", TextView.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'progressSeekBar'", SeekBar.class);
    target.progressEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.iv_screen_da = Utils.findRequiredViewAsType(source, R.id.iv_screen_da, "field 'iv_screen_da'", ImageView.class);
    target.ly_VG = Utils.findRequiredViewAsType(source, R.id.ly_VG, "field 'ly_VG'", VideoGestureRelativeLayout.class);
    target.scl = Utils.findRequiredViewAsType(source, R.id.scl, "field 'scl'", ShowChangeLayout.class);
    target.ivScreenLock = Utils.findRequiredViewAsType(source, R.id.iv_screen_lock, "field 'ivScreenLock'", ImageView.class);
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tv_down'", ImageView.class);
    target.rl_native_all = Utils.findRequiredViewAsType(source, R.id.rl_native_all, "field 'rl_native_all'", RelativeLayout.class);
    target.ll_ad_stop_view = Utils.findRequiredViewAsType(source, R.id.ll_ad_stop_view, "field 'll_ad_stop_view'", LinearLayout.class);
    target.iv_native_close = Utils.findRequiredViewAsType(source, R.id.iv_native_close, "field 'iv_native_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundPlayerFullScreenActivity target = this.target;
    // A second call throws instead of quietly doing nothing, because target is already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity stops holding its views after
    // unbinding. Any field added to the constructor needs a matching line here.
    target.rl_playerview_container = null;
    target.playerView = null;
    target.rl_control = null;
    target.ivBack = null;
    target.iv_back2 = null;
    target.tv_title2 = null;
    target.progress_bar = null;
    target.controlBufferProgressBar = null;
    target.btnRetry = null;
    target.ly_button = null;
    target.startOrStop = null;
    target.progressCurrentTime = null;
    target.progressSeekBar = null;
    target.progressEndTime = null;
    target.iv_screen_da = null;
    target.ly_VG = null;
    target.scl = null;
    target.ivScreenLock = null;
    target.tv_down = null;
    target.rl_native_all = null;
    target.ll_ad_stop_view = null;
    target.iv_native_close = null;
  }
}
