/*
 * Connects VideoDownloadPop's fields and click handling to its inflated layout. The constructor
 * looks up each required view, stores it in the matching popup field and sends taps on the mp3
 * row, mp4 row and download button to onPopClick through debounced listeners. unbind can run only
 * once: it clears the popup fields, removes the three click listeners and drops the views it kept.
 */
package com.music.vozee.ui.popwindow;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class VideoDownloadPop_ViewBinding implements Unbinder {
  private VideoDownloadPop target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f0903ef;

  private View view7f0903f0;

  private View view7f0903e2;

  @UiThread
  public VideoDownloadPop_ViewBinding(VideoDownloadPop target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.ly_mp3, "field 'lyMp3' and method 'onPopClick'");
    target.lyMp3 = Utils.castView(view, R.id.ly_mp3, "field 'lyMp3'", LinearLayout.class);
    view7f0903ef = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // so rapid repeats do not run onPopClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
    target.mp3Cb = Utils.findRequiredViewAsType(source, R.id.ckb_mp3, "field 'mp3Cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ly_mp4, "field 'lyMp4' and method 'onPopClick'");
    target.lyMp4 = Utils.castView(view, R.id.ly_mp4, "field 'lyMp4'", LinearLayout.class);
    view7f0903f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
    target.mp4Cb = Utils.findRequiredViewAsType(source, R.id.ckb_mp4, "field 'mp4Cb'", CheckBox.class);
    target.tv_download_a = Utils.findRequiredViewAsType(source, R.id.tv_download_a, "field 'tv_download_a'", TextView.class);
    // The download button has no field in the popup; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.ly_download, "method 'onPopClick'");
    view7f0903e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadPop target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyMp3 = null;
    target.mp3Cb = null;
    target.lyMp4 = null;
    target.mp4Cb = null;
    target.tv_download_a = null;

    // Removing the listeners stops the views from calling back into the popup once it is unbound.
    view7f0903ef.setOnClickListener(null);
    view7f0903ef = null;
    view7f0903f0.setOnClickListener(null);
    view7f0903f0 = null;
    view7f0903e2.setOnClickListener(null);
    view7f0903e2 = null;
  }
}
