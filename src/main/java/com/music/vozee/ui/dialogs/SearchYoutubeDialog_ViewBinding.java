/*
 * Wires SearchYoutubeDialog's five text views and its four click handlers from views in the
 * dialog's window, and undoes that wiring in unbind. Each clickable view is cast, stored on the
 * dialog, kept privately, and given a debouncing listener that forwards to the matching dialog
 * method. unbind clears all of this and may succeed only once.
 */
package com.music.vozee.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class SearchYoutubeDialog_ViewBinding implements Unbinder {
  private SearchYoutubeDialog target;

  /**
   * These four keep the clickable views so unbind can detach their listeners after the dialog's
   * own fields are nulled.
   */
  private View view7f090763;

  private View view7f0907c2;

  private View view7f090710;

  private View view7f09072f;

  @UiThread
  public SearchYoutubeDialog_ViewBinding(SearchYoutubeDialog target) {
    // Searches from the window's decor view, so the dialog's content must already be in place, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchYoutubeDialog_ViewBinding(final SearchYoutubeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView throws if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onDownload'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view7f090763 = view;
    // Debouncing drops rapid repeat clicks, so a double tap calls onDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tvPlay' and method 'onPlay'");
    target.tvPlay = Utils.castView(view, R.id.tv_play, "field 'tvPlay'", TextView.class);
    view7f0907c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_next, "field 'tvAddNext' and method 'onAddNext'");
    target.tvAddNext = Utils.castView(view, R.id.tv_add_next, "field 'tvAddNext'", TextView.class);
    view7f090710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClose'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    view7f09072f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // The title is only looked up and stored; it gets no listener.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchYoutubeDialog target = this.target;
    // Throws on a second call, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDownload = null;
    target.tvPlay = null;
    target.tvAddNext = null;
    target.tvClose = null;
    target.tvDesc = null;

    // Detaching each listener releases its reference to the dialog held through the captured
    // target.
    view7f090763.setOnClickListener(null);
    view7f090763 = null;
    view7f0907c2.setOnClickListener(null);
    view7f0907c2 = null;
    view7f090710.setOnClickListener(null);
    view7f090710 = null;
    view7f09072f.setOnClickListener(null);
    view7f09072f = null;
  }
}
