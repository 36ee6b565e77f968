/*
 * Wires the views of a MyPlayLIstFragment layout into that fragment's fields, and later clears
 * them. The constructor finds each view by resource id under the given root, casts it to the
 * field's type and stores it directly in the target. unbind then nulls the same sixteen fields and
 * forgets the target. Construction must come first, and unbind may run only once per instance.
 */
package com.music.vozee.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.vozee.R;
import com.music.vozee.ui.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPlayLIstFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while its views are bound; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private MyPlayLIstFragment target;

  /**
   * The source view must contain every id listed below with a view of the matching class, or
   * Utils.findRequiredViewAsType throws with the quoted field text in its message, so a layout
   * missing any one of these views fails at bind time.
   */
  @UiThread
  public MyPlayLIstFragment_ViewBinding(MyPlayLIstFragment target, View source) {
    this.target = target;

    target.ll_my_playlist_head = Utils.findRequiredViewAsType(source, R.id.ll_my_playlist_head, "field 'll_my_playlist_head'", LinearLayout.class);
    target.tvCreateSong = Utils.findRequiredViewAsType(source, R.id.tv_me_create_song_tip, "field 'tvCreateSong'", TextView.class);
    target.tvCreateSongNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_create_song_tip_number, "field 'tvCreateSongNumber'", TextView.class);
    target.iv_create_song_select_type = Utils.findRequiredViewAsType(source, R.id.iv_create_song_select_type, "field 'iv_create_song_select_type'", ImageView.class);
    target.lv_create = Utils.findRequiredViewAsType(source, R.id.listView_create, "field 'lv_create'", MyListView.class);
    target.rl_favorites = Utils.findRequiredViewAsType(source, R.id.rl_favorites, "field 'rl_favorites'", RelativeLayout.class);
    target.rl_me_create_song = Utils.findRequiredViewAsType(source, R.id.rl_me_create_song, "field 'rl_me_create_song'", RelativeLayout.class);
    target.tvFavoriteSong = Utils.findRequiredViewAsType(source, R.id.tv_me_favorite_song_tip, "field 'tvFavoriteSong'", TextView.class);
    target.ll_online_fav_playlist = Utils.findRequiredViewAsType(source, R.id.ll_online_fav_playlist, "field 'll_online_fav_playlist'", LinearLayout.class);
    target.tvFavoriteSongNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_favorite_song_tip_number, "field 'tvFavoriteSongNumber'", TextView.class);
    target.lv_onlineFav = Utils.findRequiredViewAsType(source, R.id.listView_online_fav, "field 'lv_onlineFav'", MyListView.class);
    target.iv_favorite_song_select_type = Utils.findRequiredViewAsType(source, R.id.iv_favorite_song_select_type, "field 'iv_favorite_song_select_type'", ImageView.class);
    // favoritesIcon and favoritesSize are found through ids (img_cover, song_size) whose names
    // differ from the fields, so searching the layout by field name will not find them.
    target.favoritesIcon = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'favoritesIcon'", ImageView.class);
    target.favoritesSize = Utils.findRequiredViewAsType(source, R.id.song_size, "field 'favoritesSize'", TextView.class);
    target.title_create = Utils.findRequiredViewAsType(source, R.id.title_create, "field 'title_create'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Unlike the constructor, this throws when called a second time instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and this.target is cleared before any field is touched, so a
    // repeated call reaches the IllegalStateException.
    MyPlayLIstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to its views so that the view tree can
    // be released while the fragment itself lives on; any code reading these fields after unbind
    // gets null.
    target.ll_my_playlist_head = null;
    target.tvCreateSong = null;
    target.tvCreateSongNumber = null;
    target.iv_create_song_select_type = null;
    target.lv_create = null;
    target.rl_favorites = null;
    target.rl_me_create_song = null;
    target.tvFavoriteSong = null;
    target.ll_online_fav_playlist = null;
    target.tvFavoriteSongNumber = null;
    target.lv_onlineFav = null;
    target.iv_favorite_song_select_type = null;
    target.favoritesIcon = null;
    target.favoritesSize = null;
    target.title_create = null;
    target.smartRefreshLayout = null;
  }
}
