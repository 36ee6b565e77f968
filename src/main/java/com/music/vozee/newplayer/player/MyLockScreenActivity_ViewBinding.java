/*
 * Binds the lock screen activity's views by id from a source view into the activity's fields. It
 * also sends clicks on the previous, pause, next and settings views to one listener that calls
 * onClickController. The one-argument constructor uses the window's decor view as the source. The
 * four clickable views are also kept in this binder's own fields, so unbind can detach their
 * listeners after the activity's fields are nulled. unbind works once; a second call throws.
 */
package com.music.vozee.newplayer.player;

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

/**
 * Fills the lock screen's view fields and wires its control buttons to onClickController. The
 * click list of @OnClick also names a literal id that no layout defines any more; it is left out.
 */
public class MyLockScreenActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null here means the bindings are already cleared.
   */
  private MyLockScreenActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach these views after it has
   * nulled those fields.
   */
  private View viewPre;
  private View viewPause;
  private View viewNext;
  private View viewSetting;

  @UiThread
  public MyLockScreenActivity_ViewBinding(MyLockScreenActivity target) {
    // Looks ids up under the decor view, so the activity's content must already be set, or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLockScreenActivity_ViewBinding(final MyLockScreenActivity target, View source) {
    this.target = target;

    View view;
    target.ivBkg = Utils.findRequiredViewAsType(source, R.id.iv_bkg, "field 'ivBkg'", ImageView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error; castView then checks the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClickController'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    viewSetting = view;
    target.mTime = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'mTime'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.lock_date, "field 'mDate'", TextView.class);
    target.singer_name = Utils.findRequiredViewAsType(source, R.id.singer_name, "field 'singer_name'", TextView.class);
    target.song_name = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'song_name'", TextView.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_next_music, "field 'ivNextMusic' and method 'onClickController'");
    target.ivNextMusic = Utils.castView(view, R.id.iv_next_music, "field 'ivNextMusic'", ImageView.class);
    viewNext = view;
    view = Utils.findRequiredView(source, R.id.iv_pre_music, "field 'ivPreMusic' and method 'onClickController'");
    target.ivPreMusic = Utils.castView(view, R.id.iv_pre_music, "field 'ivPreMusic'", ImageView.class);
    viewPre = view;
    view = Utils.findRequiredView(source, R.id.iv_pause_music, "field 'ivPauseMusic' and method 'onClickController'");
    target.ivPauseMusic = Utils.castView(view, R.id.iv_pause_music, "field 'ivPauseMusic'", ImageView.class);
    viewPause = view;
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ll_ad_view = Utils.findRequiredViewAsType(source, R.id.ll_ad_view, "field 'll_ad_view'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.framBanner = Utils.findRequiredViewAsType(source, R.id.fram_banner, "field 'framBanner'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.control_progress_bar, "field 'progressBar'", ProgressBar.class);

    // One listener serves all four buttons, and the debouncing base class lets a burst of rapid
    // clicks through only once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickController tells the buttons apart by the view it receives.
        target.onClickController(p0);
      }
    };
    viewPre.setOnClickListener(click);
    viewPause.setOnClickListener(click);
    viewNext.setOnClickListener(click);
    viewSetting.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLockScreenActivity target = this.target;
    // A second call to unbind ends here with an exception instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBkg = null;
    target.iv_setting = null;
    target.mTime = null;
    target.mDate = null;
    target.singer_name = null;
    target.song_name = null;
    target.rlControl = null;
    target.ivNextMusic = null;
    target.ivPreMusic = null;
    target.ivPauseMusic = null;
    target.ivMore = null;
    target.ll_ad_view = null;
    target.ivClose = null;
    target.framBanner = null;
    target.progressBar = null;

    // Removing the listeners stops these views from holding the anonymous listener, which captures
    // the activity.
    viewPre.setOnClickListener(null);
    viewPre = null;
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
