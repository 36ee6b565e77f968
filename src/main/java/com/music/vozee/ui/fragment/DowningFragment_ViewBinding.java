/*
 * Connects DowningFragment's expandable list, its two size labels and its cancel-all button to the
 * inflated layout, and undoes this in unbind. The button calls cancelAllClick through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind may run only once: it nulls
 * the fragment's view fields and detaches the click listener, and a second call throws.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class DowningFragment_ViewBinding implements Unbinder {
  private DowningFragment target;

  /**
   * The button is kept so that unbind can remove its listener.
   */
  private View view7f0900bb;

  @UiThread
  public DowningFragment_ViewBinding(final DowningFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong view type throws, and the message names the field given here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.expand_listview_ing, "field 'listView'", ExpandableListView.class);
    target.tvFreeSize = Utils.findRequiredViewAsType(source, R.id.tv_free_size_ing, "field 'tvFreeSize'", TextView.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size_ing, "field 'tvTotalSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_all_ing, "method 'cancelAllClick'");
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelAllClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DowningFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvFreeSize = null;
    target.tvTotalSize = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
