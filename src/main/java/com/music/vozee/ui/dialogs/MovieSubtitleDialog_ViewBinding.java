/*
 * Connects the views of a MovieSubtitleDialog's layout to its fields and later clears them, in the
 * Butter Knife binding style. The constructor looks up twenty-one views by resource id under a
 * root view and stores each one in the matching dialog field. unbind then sets every one of those
 * fields back to null. Binding must come after the dialog's layout is in place, and unbind may run
 * only once per binding.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.view.SrtView.SrtView;

public class MovieSubtitleDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private MovieSubtitleDialog target;

  @UiThread
  public MovieSubtitleDialog_ViewBinding(MovieSubtitleDialog target) {
    // Searches from the window's decor view, so the dialog's content must already be set, or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieSubtitleDialog_ViewBinding(MovieSubtitleDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the tree or the view is
    // not the stated class, and the quoted text names the field in that message. A failure
    // part-way through leaves the earlier fields already assigned.
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    target.tv_calcle = Utils.findRequiredViewAsType(source, R.id.tv_calcle, "field 'tv_calcle'", TextView.class);
    target.cb_subtitle_select = Utils.findRequiredViewAsType(source, R.id.cb_subtitle_select, "field 'cb_subtitle_select'", CheckBox.class);
    target.llLangChang = Utils.findRequiredViewAsType(source, R.id.ll_lang_chang, "field 'llLangChang'", LinearLayout.class);
    target.tvShowSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_show_subtitle, "field 'tvShowSubtitle'", TextView.class);
    target.tvChangeLanguage = Utils.findRequiredViewAsType(source, R.id.tv_change_language, "field 'tvChangeLanguage'", TextView.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.srtView = Utils.findRequiredViewAsType(source, R.id.srt_view, "field 'srtView'", SrtView.class);
    target.forwardSec = Utils.findRequiredViewAsType(source, R.id.forward_sec, "field 'forwardSec'", ImageView.class);
    target.resetProgress = Utils.findRequiredViewAsType(source, R.id.reset_progress, "field 'resetProgress'", ImageView.class);
    target.delaySec = Utils.findRequiredViewAsType(source, R.id.delay_sec, "field 'delaySec'", ImageView.class);
    // ll_adjust_time is bound as a RelativeLayout rather than a LinearLayout, so the layout must
    // declare that type for this id.
    target.llAdjustTime = Utils.findRequiredViewAsType(source, R.id.ll_adjust_time, "field 'llAdjustTime'", RelativeLayout.class);
    target.llSrtSetting = Utils.findRequiredViewAsType(source, R.id.ll_srt_setting, "field 'llSrtSetting'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tvReportSubError = Utils.findRequiredViewAsType(source, R.id.tv_report_sub_error, "field 'tvReportSubError'", TextView.class);
    target.delaySec2 = Utils.findRequiredViewAsType(source, R.id.delay_sec_2, "field 'delaySec2'", ImageView.class);
    target.resetProgress2 = Utils.findRequiredViewAsType(source, R.id.reset_progress_2, "field 'resetProgress2'", ImageView.class);
    target.forwardSec2 = Utils.findRequiredViewAsType(source, R.id.forward_sec_2, "field 'forwardSec2'", ImageView.class);
    target.llSrtSetting2 = Utils.findRequiredViewAsType(source, R.id.ll_srt_setting_2, "field 'llSrtSetting2'", LinearLayout.class);
    target.lyProgress = Utils.findRequiredViewAsType(source, R.id.ly_progress, "field 'lyProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieSubtitleDialog target = this.target;
    // Clearing target before the fields means any later call finds null and throws instead of
    // clearing the dialog twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to these views, so the dialog must not
    // touch them after this.
    target.rcyv = null;
    target.tv_calcle = null;
    target.cb_subtitle_select = null;
    target.llLangChang = null;
    target.tvShowSubtitle = null;
    target.tvChangeLanguage = null;
    target.llChoose = null;
    target.llHeader = null;
    target.srtView = null;
    target.forwardSec = null;
    target.resetProgress = null;
    target.delaySec = null;
    target.llAdjustTime = null;
    target.llSrtSetting = null;
    target.mTvTitle = null;
    target.tvReportSubError = null;
    target.delaySec2 = null;
    target.resetProgress2 = null;
    target.forwardSec2 = null;
    target.llSrtSetting2 = null;
    target.lyProgress = null;
  }
}
