/*
 * Holds four lists of small identifier records in one object: songs identified by s_id and
 * youtube_id in two lists, playlists by id alone, and playlists with both an id and a name. The
 * outer class only stores the lists, and each getter returns the stored list itself, so a caller
 * that changes it changes the bean. Nothing initializes the lists, so every getter returns null
 * until its setter has run.
 */
package com.music.vozee.data.bean;

import java.util.List;

public class PushAllBean {

    private List<FavSongPlBean> fav_song_pl;

    private List<FavPlaylistBean> fav_playlist;

    private List<OwnCreatePlBean> own_create_pl;

    private List<DlSongBean> dl_song;

    public List<FavSongPlBean> getFav_song_pl() {
        return fav_song_pl;
    }

    public void setFav_song_pl(List<FavSongPlBean> fav_song_pl) {
        this.fav_song_pl = fav_song_pl;
    }

    public List<FavPlaylistBean> getFav_playlist() {
        return fav_playlist;
    }

    public void setFav_playlist(List<FavPlaylistBean> fav_playlist) {
        this.fav_playlist = fav_playlist;
    }

    public List<OwnCreatePlBean> getOwn_create_pl() {
        return own_create_pl;
    }

    public void setOwn_create_pl(List<OwnCreatePlBean> own_create_pl) {
        this.own_create_pl = own_create_pl;
    }

    public List<DlSongBean> getDl_song() {
        return dl_song;
    }

    public void setDl_song(List<DlSongBean> dl_song) {
        this.dl_song = dl_song;
    }

    /**
     * Static nested, so instances can be built without a PushAllBean. It holds the same two
     * strings as DlSongBean, declared in the other order.
     */
    public static class FavSongPlBean {
        private String s_id;
        private String youtube_id;

        public String getYoutube_id() {
            return youtube_id;
        }

        public void setYoutube_id(String youtube_id) {
            this.youtube_id = youtube_id;
        }

        public String getS_id() {
            return s_id;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }
    }

    /**
     * Carries only a playlist id, while OwnCreatePlBean also carries a name.
     */
    public static class FavPlaylistBean {
        private String playlist_id;

        public String getPlaylist_id() {
            return playlist_id;
        }

        public void setPlaylist_id(String playlist_id) {
            this.playlist_id = playlist_id;
        }
    }

    /**
     * Pairs a playlist id with its name.
     */
    public static class OwnCreatePlBean {
        private String playlist_id;
        private String playlist_name;

        public String getPlaylist_id() {
            return playlist_id;
        }

        public void setPlaylist_id(String playlist_id) {
            this.playlist_id = playlist_id;
        }

        public String getPlaylist_name() {
            return playlist_name;
        }

        public void setPlaylist_name(String playlist_name) {
            this.playlist_name = playlist_name;
        }
    }

    /**
     * Same shape as FavSongPlBean, but the two are separate types, so a list of one cannot be set
     * where the other is expected.
     */
    public static class DlSongBean {
        private String youtube_id;
        private String s_id;

        public String getYoutube_id() {
            return youtube_id;
        }

        public void setYoutube_id(String youtube_id) {
            this.youtube_id = youtube_id;
        }

        public String getS_id() {
            return s_id;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }
    }
}
