/*
 * Assigns GenresMoodsActivity's bound fields from views found by id and routes clicks on the back
 * arrow to onClicksListener. The back arrow is kept in a field so that unbind can detach its
 * listener. The one-argument constructor searches the activity's whole decor view.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.vozee.R;

public class GenresMoodsActivity_ViewBinding implements Unbinder {
  private GenresMoodsActivity target;

  private View view2131296865;

  @UiThread
  public GenresMoodsActivity_ViewBinding(GenresMoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenresMoodsActivity_ViewBinding(final GenresMoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, and the
    // quoted text names the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_2, "field 'ivBack' and method 'onClicksListener'");
    target.ivBack = Utils.castView(view, R.id.iv_back_2, "field 'ivBack'", ImageView.class);
    view2131296865 = view;
    // Clicks pass through ButterKnife's debouncing wrapper before reaching onClicksListener, so
    // rapid repeat taps can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicksListener(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'loading'");
    target.error = Utils.findRequiredView(source, R.id.layout_error, "field 'error'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresMoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above throw on any later call.
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.listView = null;
    target.loading = null;
    target.error = null;

    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}
