/*
 * Connects HomeTitleThreeChildActivity's ButterKnife-annotated fields and click handlers to views
 * in its layout, and undoes that in unbind. The constructor looks up each view by id, casts it and
 * stores it in the field. Clicks on the right icon go to onViewClicked and clicks on the retry
 * button go to retryClick, each through a debouncing listener.
 */
package com.music.vozee.mvc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeTitleThreeChildActivity_ViewBinding implements Unbinder {
  private HomeTitleThreeChildActivity target;

  /**
   * Right icon view, kept so that unbind can remove its listener.
   */
  private View view7f090229;

  private View view7f0900c4;

  @UiThread
  public HomeTitleThreeChildActivity_ViewBinding(HomeTitleThreeChildActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeTitleThreeChildActivity_ViewBinding(final HomeTitleThreeChildActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so a missing view fails at bind time
    // and not at its first use.
    view = Utils.findRequiredView(source, R.id.imv_right, "field 'imvRight' and method 'onViewClicked'");
    target.imvRight = Utils.castView(view, R.id.imv_right, "field 'imvRight'", ImageView.class);
    view7f090229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.rcyv, "field 'rcyv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryClick();
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTitleThreeChildActivity target = this.target;
    // A second call to unbind is rejected with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvRight = null;
    target.rcyv = null;
    target.btnRetry = null;
    target.smartRefreshLayout = null;

    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
  }
}
