/*
 * Binds CloudMusicActivity's views from its layout and turns clicks into calls on the activity
 * (back, titlePlay, gosearch, audioClick and videoClick), each through a debouncing listener. The
 * five clicked views are remembered in fields so unbind can remove their listeners after nulling
 * the activity's bound fields. Two of those views, the audio and video tab rows, have listeners
 * but no activity field.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class CloudMusicActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null means the binding is already released.
   */
  private CloudMusicActivity target;

  private View view7f09025e;

  private View view7f090307;

  private View view7f09077e;

  private View view7f0903d6;

  private View view7f090407;

  @UiThread
  public CloudMusicActivity_ViewBinding(CloudMusicActivity target) {
    // Roots the lookup at the window's decor view, so the content view must be inflated before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudMusicActivity_ViewBinding(final CloudMusicActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.audio_line = Utils.findRequiredView(source, R.id.audio_line, "field 'audio_line'");
    target.video_line = Utils.findRequiredView(source, R.id.video_line, "field 'video_line'");
    // Found as a plain View because iv_back is declared as View in the activity; the quoted
    // message names both the field and the click method for error reports.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = view;
    view7f09025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_play, "field 'iv_title_play' and method 'titlePlay'");
    target.iv_title_play = Utils.castView(view, R.id.iv_title_play, "field 'iv_title_play'", ImageView.class);
    view7f090307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titlePlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gosearch, "field 'tv_gosearch' and method 'gosearch'");
    target.tv_gosearch = Utils.castView(view, R.id.tv_gosearch, "field 'tv_gosearch'", TextView.class);
    view7f09077e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gosearch();
      }
    });
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    // These tab rows are located only to attach a listener; if either id is missing the
    // constructor throws, even though no field depends on it.
    view = Utils.findRequiredView(source, R.id.ly_audio, "method 'audioClick'");
    view7f0903d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video, "method 'videoClick'");
    view7f090407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudMusicActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the view
    // fields already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.audio_line = null;
    target.video_line = null;
    target.iv_back = null;
    target.iv_title_play = null;
    target.tv_gosearch = null;
    target.tvAudio = null;
    target.tvVideo = null;

    // Each listener captures target, so detaching them stops the views from holding the activity
    // after unbind.
    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f09077e.setOnClickListener(null);
    view7f09077e = null;
    view7f0903d6.setOnClickListener(null);
    view7f0903d6 = null;
    view7f090407.setOnClickListener(null);
    view7f090407 = null;
  }
}
