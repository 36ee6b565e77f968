/*
 * Wires the podcast fragment's list and retry button to their layout views and routes retry taps
 * to retryClick. unbind undoes both.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.irecyclerview.IRecyclerView;

public class PodcastFragment_ViewBinding implements Unbinder {
  private PodcastFragment target;

  private View btnRetryView;

  @UiThread
  public PodcastFragment_ViewBinding(final PodcastFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.new_home_list_view, "field 'listView'", IRecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    // The button is looked up once and cast separately, so the same view object serves both the
    // field and the click listener.
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastFragment target = this.target;
    // Because target is cleared right after this check, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btnRetry = null;

    // Removing the listener stops the button from keeping the fragment reachable after unbind.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
