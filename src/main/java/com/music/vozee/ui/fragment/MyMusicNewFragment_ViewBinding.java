/*
 * Wires the views of one inflated fragment layout into MyMusicNewFragment's view fields with the
 * ButterKnife Unbinder contract, and later releases them. The constructor looks up each view by
 * resource id under the given root, checks its type and stores it on the fragment. unbind()
 * detaches this binder and then resets every one of those fields to null, in the same order they
 * were assigned. The binder and fragment share one piece of state, the target reference: it is set
 * once at construction and cleared on the first unbind, which makes the lifecycle a strict
 * bind-once, unbind-once sequence.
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
import com.music.vozee.ui.widget.MyScrollView;
import com.music.vozee.view.CircleImageView;

/**
 * Binds view fields only; no click or other listeners are attached here, so any such wiring on
 * these views is done elsewhere.
 */
public class MyMusicNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() uses its null state to detect
   * and reject a second call.
   */
  private MyMusicNewFragment target;

  /**
   * The annotation is a lint hint that construction touches views and belongs on the main thread;
   * source must already hold the whole inflated layout, or the first missing id aborts the
   * binding.
   */
  @UiThread
  public MyMusicNewFragment_ViewBinding(MyMusicNewFragment target, View source) {
    // Stored before any lookup, though no field is written here if a lookup throws, because each
    // assignment needs its lookup to succeed first.
    this.target = target;

    // findRequiredViewAsType fails when the id is absent under source or the view is not of the
    // given class, and the quoted description names the field in that error, so a layout change
    // surfaces at bind time instead of as a later NullPointerException.
    target.rl_last_played = Utils.findRequiredViewAsType(source, R.id.rl_last_played, "field 'rl_last_played'", RelativeLayout.class);
    target.recent_size = Utils.findRequiredViewAsType(source, R.id.recent_size, "field 'recent_size'", TextView.class);
    // Declared as the app's own MyScrollView, so the layout must use that subclass for this id; a
    // plain ScrollView there would fail the type check.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", MyScrollView.class);
    // Field and id names differ here: adContainer is filled from the banner_container view, so
    // renaming either side means editing this line, not just matching names.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    target.rl_device_music = Utils.findRequiredViewAsType(source, R.id.rl_device_music, "field 'rl_device_music'", RelativeLayout.class);
    target.rl_radio_fav = Utils.findRequiredViewAsType(source, R.id.rl_radio_fav, "field 'rl_radio_fav'", RelativeLayout.class);
    target.radio_fav_size = Utils.findRequiredViewAsType(source, R.id.radio_fav_size, "field 'radio_fav_size'", TextView.class);
    // Another name mismatch: tvDownsize comes from download_size, and tvDownloadTitle on the next
    // line from textView_download.
    target.tvDownsize = Utils.findRequiredViewAsType(source, R.id.download_size, "field 'tvDownsize'", TextView.class);
    target.tvDownloadTitle = Utils.findRequiredViewAsType(source, R.id.textView_download, "field 'tvDownloadTitle'", TextView.class);
    // textView_playlist is bound to the play_list_size view, while the separate tv_play_list field
    // further down reads its own tv_play_list id.
    target.textView_playlist = Utils.findRequiredViewAsType(source, R.id.play_list_size, "field 'textView_playlist'", TextView.class);
    target.ll_my_playlist_head = Utils.findRequiredViewAsType(source, R.id.ll_my_playlist_head, "field 'll_my_playlist_head'", LinearLayout.class);
    target.tvCreateSong = Utils.findRequiredViewAsType(source, R.id.tv_me_create_song_tip, "field 'tvCreateSong'", TextView.class);
    target.tvCreateSongNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_create_song_tip_number, "field 'tvCreateSongNumber'", TextView.class);
    target.iv_create_song_select_type = Utils.findRequiredViewAsType(source, R.id.iv_create_song_select_type, "field 'iv_create_song_select_type'", ImageView.class);
    target.iv_favorite_song_select_type = Utils.findRequiredViewAsType(source, R.id.iv_favorite_song_select_type, "field 'iv_favorite_song_select_type'", ImageView.class);
    // Both list fields use the app's MyListView type, bound from listView_create and, further
    // down, from listView_online_fav.
    target.lv_create = Utils.findRequiredViewAsType(source, R.id.listView_create, "field 'lv_create'", MyListView.class);
    target.ll_online_fav_playlist = Utils.findRequiredViewAsType(source, R.id.ll_online_fav_playlist, "field 'll_online_fav_playlist'", LinearLayout.class);
    target.tvFavoriteSongNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_favorite_song_tip_number, "field 'tvFavoriteSongNumber'", TextView.class);
    target.tv_down_my_movies_size = Utils.findRequiredViewAsType(source, R.id.tv_down_my_movies_size, "field 'tv_down_my_movies_size'", TextView.class);
    target.tv_dot_down_my_connect = Utils.findRequiredViewAsType(source, R.id.tv_dot_down_my_connect, "field 'tv_dot_down_my_connect'", TextView.class);
    target.lv_onlineFav = Utils.findRequiredViewAsType(source, R.id.listView_online_fav, "field 'lv_onlineFav'", MyListView.class);
    target.rl_favorites = Utils.findRequiredViewAsType(source, R.id.rl_favorites, "field 'rl_favorites'", RelativeLayout.class);
    // favoritesIcon and favoritesSize read the generically named img_cover and song_size ids, so
    // those ids must stay unique within this fragment's layout for the right views to be picked.
    target.favoritesIcon = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'favoritesIcon'", ImageView.class);
    target.favoritesSize = Utils.findRequiredViewAsType(source, R.id.song_size, "field 'favoritesSize'", TextView.class);
    target.rl_me_create_song = Utils.findRequiredViewAsType(source, R.id.rl_me_create_song, "field 'rl_me_create_song'", RelativeLayout.class);
    target.rl_down_my_movies = Utils.findRequiredViewAsType(source, R.id.rl_down_my_movies, "field 'rl_down_my_movies'", RelativeLayout.class);
    target.rl_last_playlists = Utils.findRequiredViewAsType(source, R.id.rl_last_playlists, "field 'rl_last_playlists'", RelativeLayout.class);
    target.tv_dot_down_my_movies = Utils.findRequiredViewAsType(source, R.id.tv_dot_down_my_movies, "field 'tv_dot_down_my_movies'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    // Typed as the app's CircleImageView, so the layout's civ_user_head element has to be that
    // class for the cast check to pass.
    target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civ_user_head'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.ll_into_profile = Utils.findRequiredViewAsType(source, R.id.ll_into_profile, "field 'll_into_profile'", LinearLayout.class);
    target.rl_pro_info = Utils.findRequiredViewAsType(source, R.id.rl_pro_info, "field 'rl_pro_info'", RelativeLayout.class);
    target.tv_cloud_music_size = Utils.findRequiredViewAsType(source, R.id.tv_cloud_music_size, "field 'tv_cloud_music_size'", TextView.class);
    target.rl_cloud_music = Utils.findRequiredViewAsType(source, R.id.rl_cloud_music, "field 'rl_cloud_music'", RelativeLayout.class);
    target.rl_down_audio = Utils.findRequiredViewAsType(source, R.id.rl_down_audio, "field 'rl_down_audio'", RelativeLayout.class);
    target.iv_down_video = Utils.findRequiredViewAsType(source, R.id.iv_down_video, "field 'iv_down_video'", ImageView.class);
    target.tv_down_video_name = Utils.findRequiredViewAsType(source, R.id.tv_down_video_name, "field 'tv_down_video_name'", TextView.class);
    target.tv_down_video_size = Utils.findRequiredViewAsType(source, R.id.tv_down_video_size, "field 'tv_down_video_size'", TextView.class);
    target.tv_dot_down_video = Utils.findRequiredViewAsType(source, R.id.tv_dot_down_video, "field 'tv_dot_down_video'", TextView.class);
    target.tv_dot_down_video_size = Utils.findRequiredViewAsType(source, R.id.tv_dot_down_video_size, "field 'tv_dot_down_video_size'", TextView.class);
    target.rl_down_video = Utils.findRequiredViewAsType(source, R.id.rl_down_video, "field 'rl_down_video'", RelativeLayout.class);
    target.tv_down_audio_name = Utils.findRequiredViewAsType(source, R.id.tv_down_audio_name, "field 'tv_down_audio_name'", TextView.class);
    target.tv_down_audio_size = Utils.findRequiredViewAsType(source, R.id.tv_down_audio_size, "field 'tv_down_audio_size'", TextView.class);
    target.tv_dot_down_audio = Utils.findRequiredViewAsType(source, R.id.tv_dot_down_audio, "field 'tv_dot_down_audio'", TextView.class);
    target.tv_dot_down_audio_size = Utils.findRequiredViewAsType(source, R.id.tv_dot_down_audio_size, "field 'tv_dot_down_audio_size'", TextView.class);
    target.tv_down_my_movies_name = Utils.findRequiredViewAsType(source, R.id.tv_down_my_movies_name, "field 'tv_down_my_movies_name'", TextView.class);
    target.tv_last_play = Utils.findRequiredViewAsType(source, R.id.tv_last_play, "field 'tv_last_play'", TextView.class);
    target.tv_play_list = Utils.findRequiredViewAsType(source, R.id.tv_play_list, "field 'tv_play_list'", TextView.class);
    target.textView_radio = Utils.findRequiredViewAsType(source, R.id.textView_radio, "field 'textView_radio'", TextView.class);
    target.tv_me_favorite_song_tip = Utils.findRequiredViewAsType(source, R.id.tv_me_favorite_song_tip, "field 'tv_me_favorite_song_tip'", TextView.class);
    target.tv_cloud_m = Utils.findRequiredViewAsType(source, R.id.tv_cloud_m, "field 'tv_cloud_m'", TextView.class);
    target.tv_my_title = Utils.findRequiredViewAsType(source, R.id.tv_my_title, "field 'tv_my_title'", TextView.class);
    // Last of the 55 required lookups; a new field added here needs a matching null reset in
    // unbind() to be released.
    target.title_create = Utils.findRequiredViewAsType(source, R.id.title_create, "field 'title_create'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the member can be cleared first while the fields below are still
    // reachable through the local.
    MyMusicNewFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing, which
    // exposes double-unbind bugs in the fragment's lifecycle handling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step threw, this binder would already
    // count as unbound.
    this.target = null;

    // Resetting each field lets the detached view hierarchy be collected while the fragment object
    // itself may still live; code reading these fields after unbind will see null.
    target.rl_last_played = null;
    target.recent_size = null;
    target.scroll_view = null;
    target.adContainer = null;
    target.rl_device_music = null;
    target.rl_radio_fav = null;
    target.radio_fav_size = null;
    target.tvDownsize = null;
    target.tvDownloadTitle = null;
    target.textView_playlist = null;
    target.ll_my_playlist_head = null;
    target.tvCreateSong = null;
    target.tvCreateSongNumber = null;
    target.iv_create_song_select_type = null;
    target.iv_favorite_song_select_type = null;
    target.lv_create = null;
    target.ll_online_fav_playlist = null;
    target.tvFavoriteSongNumber = null;
    target.tv_down_my_movies_size = null;
    target.tv_dot_down_my_connect = null;
    target.lv_onlineFav = null;
    target.rl_favorites = null;
    target.favoritesIcon = null;
    target.favoritesSize = null;
    target.rl_me_create_song = null;
    target.rl_down_my_movies = null;
    target.rl_last_playlists = null;
    target.tv_dot_down_my_movies = null;
    target.tv_login = null;
    target.ll_login = null;
    target.civ_user_head = null;
    target.tv_user_name = null;
    target.ll_into_profile = null;
    target.rl_pro_info = null;
    target.tv_cloud_music_size = null;
    target.rl_cloud_music = null;
    target.rl_down_audio = null;
    target.iv_down_video = null;
    target.tv_down_video_name = null;
    target.tv_down_video_size = null;
    target.tv_dot_down_video = null;
    target.tv_dot_down_video_size = null;
    target.rl_down_video = null;
    target.tv_down_audio_name = null;
    target.tv_down_audio_size = null;
    target.tv_dot_down_audio = null;
    target.tv_dot_down_audio_size = null;
    target.tv_down_my_movies_name = null;
    target.tv_last_play = null;
    target.tv_play_list = null;
    target.textView_radio = null;
    target.tv_me_favorite_song_tip = null;
    target.tv_cloud_m = null;
    target.tv_my_title = null;
    // Closes the reset list, which mirrors the constructor entry for entry, so both must change
    // together.
    target.title_create = null;
  }
}
