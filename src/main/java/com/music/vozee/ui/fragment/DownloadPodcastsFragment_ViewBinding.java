/*
 * Connects DownloadPodcastsFragment's recycler view, edit button, delete button and shuffle row to
 * the layout, and wires their clicks. The edit button and the shuffle row both call onClickEditAll
 * with the clicked view, which tells them apart by id. The delete button calls
 * onClickDeleteChoose. Each clickable view is kept in a field so unbind can detach its listener.
 * unbind clears the target first, so a second call throws.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.irecyclerview.IRecyclerView;

public class DownloadPodcastsFragment_ViewBinding implements Unbinder {
  private DownloadPodcastsFragment target;

  private View view7f0900bf;

  private View view7f0900be;

  private View view7f0903b1;

  @UiThread
  public DownloadPodcastsFragment_ViewBinding(final DownloadPodcastsFragment target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", IRecyclerView.class);
    // The description names both the field and the method, so a missing view reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.btn_edit_all, "field 'btnEditAll' and method 'onClickEditAll'");
    // castView checks that the found view is a TextView before assigning it.
    target.btnEditAll = Utils.castView(view, R.id.btn_edit_all, "field 'btnEditAll'", TextView.class);
    view7f0900bf = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_choose, "field 'btnDeleteChoose' and method 'onClickDeleteChoose'");
    target.btnDeleteChoose = Utils.castView(view, R.id.btn_delete_choose, "field 'btnDeleteChoose'", TextView.class);
    view7f0900be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteChoose();
      }
    });
    // The shuffle row is bound as a plain View; passing p0 lets onClickEditAll match it by id
    // against the edit button.
    view = Utils.findRequiredView(source, R.id.ll_shuffle_all, "field 'shuffleAll' and method 'onClickEditAll'");
    target.shuffleAll = view;
    view7f0903b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditAll(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadPodcastsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling fields makes any later unbind hit the guard above.
    this.target = null;

    target.listView = null;
    target.btnEditAll = null;
    target.btnDeleteChoose = null;
    target.shuffleAll = null;

    // Detaching each listener drops the anonymous classes' references to the fragment.
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f0900be.setOnClickListener(null);
    view7f0900be = null;
    view7f0903b1.setOnClickListener(null);
    view7f0903b1 = null;
  }
}
