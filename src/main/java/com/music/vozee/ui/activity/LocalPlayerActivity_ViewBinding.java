/*
 * Connects LocalPlayerActivity's fields to its layout with ButterKnife's Utils: the seek bar, time
 * and title text, transport and mode buttons, ad containers and the disc view. Clicks go to three
 * activity methods. onControlClick handles previous, play/pause, next, fullscreen and close;
 * onTypeAndListClick handles the playlist and play-type buttons; onClickBack handles the back
 * button. The constructor binds every view, and a single later call to unbind detaches the
 * listeners and nulls the fields.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.LocalDiscView;

public class LocalPlayerActivity_ViewBinding implements Unbinder {
  private LocalPlayerActivity target;

  /**
   * The eight views with click listeners are kept here so unbind can detach them; each slot holds
   * one clickable view.
   */
  private View view2131297045;

  private View view2131297044;

  private View view2131297043;

  private View view2131296925;

  private View view2131296984;

  private View view2131296979;

  private View view2131296883;

  private View view2131296862;

  @UiThread
  public LocalPlayerActivity_ViewBinding(LocalPlayerActivity target) {
    // With only the activity given, the search root is the window's decor view, which contains the
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPlayerActivity_ViewBinding(final LocalPlayerActivity target, View source) {
    this.target = target;

    View view;
    // The seek bar and the current, total and name text views are bound by type only and get no
    // listeners here.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.l_bottom_seek_progress, "field 'mSeekBar'", SeekBar.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.l_current, "field 'tvCurrent'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.l_total, "field 'tvTotal'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Each control is located once, cast to ImageView for the field and kept as a plain View for
    // unbinding. Its debounced listener then forwards the click to onControlClick.
    view = Utils.findRequiredView(source, R.id.l_iv_play_pre, "field 'ivPerView' and method 'onControlClick'");
    target.ivPerView = Utils.castView(view, R.id.l_iv_play_pre, "field 'ivPerView'", ImageView.class);
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_iv_play_pause, "field 'ivPauseView' and method 'onControlClick'");
    target.ivPauseView = Utils.castView(view, R.id.l_iv_play_pause, "field 'ivPauseView'", ImageView.class);
    view2131297044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_iv_play_next, "field 'ivNextView' and method 'onControlClick'");
    target.ivNextView = Utils.castView(view, R.id.l_iv_play_next, "field 'ivNextView'", ImageView.class);
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlClick(p0);
      }
    });
    // The fullscreen button shares onControlClick with the transport buttons, so that method has
    // to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullScreen' and method 'onControlClick'");
    target.ivFullScreen = Utils.castView(view, R.id.iv_fullscreen, "field 'ivFullScreen'", ImageView.class);
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlClick(p0);
      }
    });
    // These are the background image and the native-ad and video containers. They are bound
    // without listeners.
    target.ivBackblur = Utils.findRequiredViewAsType(source, R.id.iv_play_bg, "field 'ivBackblur'", ImageView.class);
    target.llNativeAdCtn = Utils.findRequiredViewAsType(source, R.id.ll_native_ad, "field 'llNativeAdCtn'", LinearLayout.class);
    target.rlVideoCtn = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideoCtn'", RelativeLayout.class);
    // The playlist and play-type buttons both forward to onTypeAndListClick rather than
    // onControlClick.
    view = Utils.findRequiredView(source, R.id.iv_playlist_local, "field 'ivPlayList' and method 'onTypeAndListClick'");
    target.ivPlayList = Utils.castView(view, R.id.iv_playlist_local, "field 'ivPlayList'", ImageView.class);
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeAndListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_type_local, "field 'ivPlayType' and method 'onTypeAndListClick'");
    target.ivPlayType = Utils.castView(view, R.id.iv_play_type_local, "field 'ivPlayType'", ImageView.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeAndListClick(p0);
      }
    });
    // Ad-related containers bound by type only, with no click handling in this class.
    target.rlRootAdCtn = Utils.findRequiredViewAsType(source, R.id.ll_ad_root, "field 'rlRootAdCtn'", RelativeLayout.class);
    target.framBanner = Utils.findRequiredViewAsType(source, R.id.fram_banner, "field 'framBanner'", RelativeLayout.class);
    target.rl_ad_view = Utils.findRequiredViewAsType(source, R.id.rl_ad_view, "field 'rl_ad_view'", RelativeLayout.class);
    // The close button also goes to onControlClick, which makes it the fifth view handled by that
    // method.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onControlClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlClick(p0);
      }
    });
    target.llAdCtn = Utils.findRequiredViewAsType(source, R.id.ad_ctn_local, "field 'llAdCtn'", LinearLayout.class);
    // The disc view must be a LocalDiscView, or findRequiredViewAsType fails during binding.
    target.discView = Utils.findRequiredViewAsType(source, R.id.discview, "field 'discView'", LocalDiscView.class);
    // The back button has no activity field; it is bound only for its click, which goes to
    // onClickBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPlayerActivity target = this.target;
    // Unbinding twice throws because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, including those bound without listeners.
    target.mSeekBar = null;
    target.tvCurrent = null;
    target.tvTotal = null;
    target.tvName = null;
    target.ivPerView = null;
    target.ivPauseView = null;
    target.ivNextView = null;
    target.ivFullScreen = null;
    target.ivBackblur = null;
    target.llNativeAdCtn = null;
    target.rlVideoCtn = null;
    target.ivPlayList = null;
    target.ivPlayType = null;
    target.rlRootAdCtn = null;
    target.framBanner = null;
    target.rl_ad_view = null;
    target.ivClose = null;
    target.llAdCtn = null;
    target.discView = null;

    // Each stored clickable view loses its listener, which also releases the listener's hold on
    // the activity, and then its slot is cleared.
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
  }
}
