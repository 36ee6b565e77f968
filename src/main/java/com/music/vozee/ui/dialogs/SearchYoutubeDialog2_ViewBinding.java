/*
 * Wires SearchYoutubeDialog2's fields and click handlers from views in the dialog's window, and
 * undoes that wiring in unbind. The constructor looks up each required view by id and assigns it
 * to the dialog's fields. For clickable views it also keeps a private reference and installs a
 * debouncing listener that calls the matching dialog method. unbind nulls the dialog's fields and
 * removes each listener, and it may succeed only once per binding object.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class SearchYoutubeDialog2_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is how a second unbind is detected.
   */
  private SearchYoutubeDialog2 target;

  /**
   * Each of these six holds a clickable view so unbind can remove its listener, including the
   * close view, which has no field on the dialog.
   */
  private View view7f0907c6;

  private View view7f0907ec;

  private View view7f0903e4;

  private View view7f0903ce;

  private View view7f090766;

  private View view7f09072f;

  @UiThread
  public SearchYoutubeDialog2_ViewBinding(SearchYoutubeDialog2 target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be in
    // place, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchYoutubeDialog2_ViewBinding(final SearchYoutubeDialog2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming this field if the id is absent or the view
    // is not a TextView.
    target.tvThisSong = Utils.findRequiredViewAsType(source, R.id.tv_this_song, "field 'tvThisSong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_this_list, "field 'tvPlayThisList' and method 'onPlayThisList'");
    target.tvPlayThisList = Utils.castView(view, R.id.tv_play_this_list, "field 'tvPlayThisList'", TextView.class);
    view7f0907c6 = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double tap
    // reaches onPlayThisList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayThisList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_play_list, "field 'tvSavePlayList' and method 'onSavePlayList'");
    target.tvSavePlayList = Utils.castView(view, R.id.tv_save_play_list, "field 'tvSavePlayList'", TextView.class);
    view7f0907ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavePlayList();
      }
    });
    target.tvAddNext = Utils.findRequiredViewAsType(source, R.id.tv_add_next, "field 'tvAddNext'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_download_this_song, "field 'ly_download_this_song' and method 'onDownloadThisSong'");
    target.ly_download_this_song = Utils.castView(view, R.id.ly_download_this_song, "field 'ly_download_this_song'", LinearLayout.class);
    view7f0903e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadThisSong();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_add_next, "field 'ly_add_next' and method 'onAddNext'");
    // No cast is needed here because the dialog declares this field as a plain View.
    target.ly_add_next = view;
    view7f0903ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_this_list, "field 'tv_download_this_list' and method 'onDownloadThisList'");
    target.tv_download_this_list = Utils.castView(view, R.id.tv_download_this_list, "field 'tv_download_this_list'", TextView.class);
    view7f090766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadThisList();
      }
    });
    // Only a listener is attached; the dialog keeps no field for the close view.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClose'");
    view7f09072f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchYoutubeDialog2 target = this.target;
    // A second call throws here instead of running against already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThisSong = null;
    target.tvPlayThisList = null;
    target.tvSavePlayList = null;
    target.tvAddNext = null;
    target.tvDesc = null;
    target.ly_download_this_song = null;
    target.ly_add_next = null;
    target.tv_download_this_list = null;

    // Removing the listeners drops their references to the dialog, so these views no longer call
    // into it after unbind.
    view7f0907c6.setOnClickListener(null);
    view7f0907c6 = null;
    view7f0907ec.setOnClickListener(null);
    view7f0907ec = null;
    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
    view7f0903ce.setOnClickListener(null);
    view7f0903ce = null;
    view7f090766.setOnClickListener(null);
    view7f090766 = null;
    view7f09072f.setOnClickListener(null);
    view7f09072f = null;
  }
}
