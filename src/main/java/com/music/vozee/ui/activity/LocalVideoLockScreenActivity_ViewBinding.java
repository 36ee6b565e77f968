/*
 * Connects LocalVideoLockScreenActivity's fields to views in its layout and wires its click
 * handlers. The constructor looks up each view by ID in a source view, casts it to the field's
 * type and assigns it. Clickable views also get a debouncing listener that forwards to the
 * activity's handler. unbind later clears every field and detaches every listener.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.MyTextView;

public class LocalVideoLockScreenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private LocalVideoLockScreenActivity target;

  /**
   * Each of these five fields holds a clickable view so unbind can remove its listener.
   */
  private View view2131296956;

  private View view2131296986;

  private View view2131296970;

  private View view2131296965;

  private View view2131297620;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must be set before
   * this runs.
   */
  @UiThread
  public LocalVideoLockScreenActivity_ViewBinding(LocalVideoLockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoLockScreenActivity_ViewBinding(final LocalVideoLockScreenActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type; the text
    // names the field in that error.
    target.ivBkg = Utils.findRequiredViewAsType(source, R.id.iv_bkg, "field 'ivBkg'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'mTime'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.lock_date, "field 'mDate'", TextView.class);
    target.llLockTime = Utils.findRequiredViewAsType(source, R.id.ll_lock_time, "field 'llLockTime'", LinearLayout.class);
    // Clickable views are found once, cast for the field and kept for unbind.
    // DebouncingOnClickListener drops rapid repeat taps before calling the handler.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onMoreClickListener'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClickListener();
      }
    });
    // The music buttons and the control area all call onClickController with the tapped view,
    // which switches on its ID.
    view = Utils.findRequiredView(source, R.id.iv_pre_music, "field 'ivPreMusic' and method 'onClickController'");
    target.ivPreMusic = Utils.castView(view, R.id.iv_pre_music, "field 'ivPreMusic'", ImageView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickController(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.control_progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_pause_music, "field 'ivPauseMusic' and method 'onClickController'");
    target.ivPauseMusic = Utils.castView(view, R.id.iv_pause_music, "field 'ivPauseMusic'", ImageView.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickController(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_music, "field 'ivNextMusic' and method 'onClickController'");
    target.ivNextMusic = Utils.castView(view, R.id.iv_next_music, "field 'ivNextMusic'", ImageView.class);
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickController(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_control, "field 'rlControl' and method 'onClickController'");
    target.rlControl = Utils.castView(view, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    view2131297620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickController(p0);
      }
    });
    target.clide_to_unlock = Utils.findRequiredViewAsType(source, R.id.clide_to_unlock, "field 'clide_to_unlock'", MyTextView.class);
    target.mediaViewPlaceholder = Utils.findRequiredViewAsType(source, R.id.mediaViewPlaceholder, "field 'mediaViewPlaceholder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoLockScreenActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later or reentrant call fails the check above.
    this.target = null;

    target.ivBkg = null;
    target.mTime = null;
    target.mDate = null;
    target.llLockTime = null;
    target.ivMore = null;
    target.ivPreMusic = null;
    target.progressBar = null;
    target.ivPauseMusic = null;
    target.ivNextMusic = null;
    target.rlControl = null;
    target.clide_to_unlock = null;
    target.mediaViewPlaceholder = null;

    // Removing the listeners drops their references to the activity.
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
  }
}
