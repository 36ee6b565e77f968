/*
 * Fills AlbumSearchActivity's view fields from its layout and empties them again on unbind. It
 * keeps only the target, since no click listener is attached and none needs detaching. Every
 * lookup is mandatory: the constructor throws if any of the thirteen ids is absent or its view has
 * an unexpected class.
 */
package com.music.vozee.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.ClearEditText;

public class AlbumSearchActivity_ViewBinding implements Unbinder {
  private AlbumSearchActivity target;

  @UiThread
  public AlbumSearchActivity_ViewBinding(AlbumSearchActivity target) {
    // Takes the decor view as the search root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumSearchActivity_ViewBinding(AlbumSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the found view to the given class and rethrows a
    // ClassCastException as IllegalStateException with the quoted field name, which points to the
    // mismatched declaration.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.mTvGoSearch = Utils.findRequiredViewAsType(source, R.id.tv_gosearch, "field 'mTvGoSearch'", TextView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    target.mTvMsgBox = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgBox'", TextView.class);
    target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tv_search_hint'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.iv_icon_adtime = Utils.findRequiredViewAsType(source, R.id.iv_icon_adtime, "field 'iv_icon_adtime'", ImageView.class);
    target.mIvIconPlay = Utils.findRequiredViewAsType(source, R.id.iv_icon_play, "field 'mIvIconPlay'", ImageView.class);
    target.search_right_download = Utils.findRequiredViewAsType(source, R.id.search_right_download, "field 'search_right_download'", RelativeLayout.class);
    target.tv_search_num = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tv_search_num'", TextView.class);
    // rootAnimation must be a CoordinatorLayout in the layout, not just any ViewGroup, or binding
    // fails.
    target.rootAnimation = Utils.findRequiredViewAsType(source, R.id.rootAnimation, "field 'rootAnimation'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat unbind hits the guard above and throws.
    this.target = null;

    target.title = null;
    target.mTvGoSearch = null;
    target.mLlSearch = null;
    target.mRlRight = null;
    target.mTvMsgBox = null;
    target.tv_search_hint = null;
    target.mEtSearch = null;
    target.ivMine = null;
    target.iv_icon_adtime = null;
    target.mIvIconPlay = null;
    target.search_right_download = null;
    target.tv_search_num = null;
    // After this the activity's view fields are null, so any activity code that touches them after
    // unbind throws NullPointerException.
    target.rootAnimation = null;
  }
}
