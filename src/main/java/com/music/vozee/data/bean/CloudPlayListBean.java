/*
 * Wraps the playlist list in status, msg and data. Each PlaylistsBean can be compared by id, so a
 * caller can sort the list with Collections.sort and take the first entry. compareTo is the only
 * logic here; the rest are plain accessors.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * The signed-in user's cloud playlists.
 */
public class CloudPlayListBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null or unsorted as parsed; the order described for PlaylistsBean exists only after a
         * caller sorts this list.
         */
        private List<PlaylistsBean> playlists;

        public List<PlaylistsBean> getPlaylists() {
            return playlists;
        }

        public void setPlaylists(List<PlaylistsBean> playlists) {
            this.playlists = playlists;
        }

        /**
         * Sorts by playlist id, oldest (smallest) first, so after sorting the first entry is the
         * account's first playlist, its favourites list. Numeric ids compare as numbers; anything
         * else compares as text, and a null id sorts last.
         */
        public static class PlaylistsBean implements Comparable<PlaylistsBean> {
            private String playlist_id;
            private String name;
            private String cover;
            /**
             * An int, so an absent count reads as 0.
             */
            private int song_count;

            public String getPlaylist_id() {
                return playlist_id;
            }

            public void setPlaylist_id(String playlist_id) {
                this.playlist_id = playlist_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getSong_count() {
                return song_count;
            }

            public void setSong_count(int song_count) {
                this.song_count = song_count;
            }

            @Override
            public int compareTo(PlaylistsBean other) {
                String a = playlist_id;
                // A null other is treated like a null id on the other side, so a non-null id sorts
                // before it instead of throwing.
                String b = other == null ? null : other.playlist_id;
                // Nulls go last: a null a with a non-null b gives 1, a non-null a with a null b
                // gives -1, and two nulls give 0.
                if (a == null || b == null) {
                    return a == null ? (b == null ? 0 : 1) : -1;
                }
                try {
                    // Trimmed so ids with stray spaces still parse. Comparing as numbers puts "9"
                    // before "10", where text order would put "10" first. Long.compare avoids the
                    // overflow that subtracting two longs could cause.
                    return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
                } catch (NumberFormatException e) {
                    // Reached when either id is not a number, e.g. "12" against "abc". Both then
                    // compare as untrimmed text, so "12" sorts before "abc".
                    return a.compareTo(b);
                }
            }
        }
    }
}
