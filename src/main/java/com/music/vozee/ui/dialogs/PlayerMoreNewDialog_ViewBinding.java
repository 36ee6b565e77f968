/*
 * Binds the player-more dialog's view fields from a root view and routes each of its seven
 * clickable rows to onMoreListener. The one-argument constructor uses the dialog window's decor
 * view as that root. unbind reverses everything: it clears the fields in the dialog, removes the
 * click listeners, and allows only one call.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class PlayerMoreNewDialog_ViewBinding implements Unbinder {
  private PlayerMoreNewDialog target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View saveClickView;
  private View lrcClickView;
  private View aboutClickView;
  private View timerClickView;
  private View saveAndDownloadClickView;
  private View downloadVideoClickView;
  private View shareClickView;

  @UiThread
  public PlayerMoreNewDialog_ViewBinding(PlayerMoreNewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerMoreNewDialog_ViewBinding(final PlayerMoreNewDialog target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if a view is missing or has the wrong type, and the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_optitle, "field 'tvTitle'", TextView.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    target.tvLrcText = Utils.findRequiredViewAsType(source, R.id.tv_lrc_text, "field 'tvLrcText'", TextView.class);
    target.tv_save_text = Utils.findRequiredViewAsType(source, R.id.tv_save_text, "field 'tv_save_text'", TextView.class);
    target.tv_save_and_download_text = Utils.findRequiredViewAsType(source, R.id.tv_save_and_download_text, "field 'tv_save_and_download_text'", TextView.class);
    target.tv_download_video_text = Utils.findRequiredViewAsType(source, R.id.tv_download_video_text, "field 'tv_download_video_text'", TextView.class);
    target.tv_timer_text = Utils.findRequiredViewAsType(source, R.id.tv_timer_text, "field 'tv_timer_text'", TextView.class);
    View view;
    // One lookup serves both the field and the click target; castView checks the type, and the
    // message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'llSave' and method 'onMoreListener'");
    target.llSave = Utils.castView(view, R.id.ll_save, "field 'llSave'", RelativeLayout.class);
    saveClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, then hands the view to onMoreListener,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lrc, "field 'llLrc' and method 'onMoreListener'");
    target.llLrc = Utils.castView(view, R.id.ll_lrc, "field 'llLrc'", RelativeLayout.class);
    lrcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onMoreListener'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", RelativeLayout.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_timer, "field 'llTimer' and method 'onMoreListener'");
    target.llTimer = Utils.castView(view, R.id.ll_timer, "field 'llTimer'", RelativeLayout.class);
    timerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_and_download, "field 'll_save_and_download' and method 'onMoreListener'");
    target.ll_save_and_download = Utils.castView(view, R.id.ll_save_and_download, "field 'll_save_and_download'", RelativeLayout.class);
    saveAndDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download_video, "field 'll_download_video' and method 'onMoreListener'");
    target.ll_download_video = Utils.castView(view, R.id.ll_download_video, "field 'll_download_video'", RelativeLayout.class);
    downloadVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onMoreListener'");
    target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", RelativeLayout.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerMoreNewDialog target = this.target;
    // Each binding may be cleared only once, so a second call fails instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the dialog's null checks in refershView and the countdown
    // callbacks skip their work.
    target.tvTitle = null;
    target.ivAlbum = null;
    target.tvLrcText = null;
    target.tv_save_text = null;
    target.tv_save_and_download_text = null;
    target.tv_download_video_text = null;
    target.tv_timer_text = null;
    target.llSave = null;
    target.llLrc = null;
    target.llAbout = null;
    target.llTimer = null;
    target.ll_save_and_download = null;
    target.ll_download_video = null;
    target.ll_share = null;

    // Removing the listeners stops the views from keeping the dialog reachable through their click
    // handlers.
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    lrcClickView.setOnClickListener(null);
    lrcClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    timerClickView.setOnClickListener(null);
    timerClickView = null;
    saveAndDownloadClickView.setOnClickListener(null);
    saveAndDownloadClickView = null;
    downloadVideoClickView.setOnClickListener(null);
    downloadVideoClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
