/*
 * Carries the best-match part of a song search reply: the status and message envelope, a data
 * object, and inside it best_match with an artist name, the id of that artist's playlist and the
 * playlist's cover. If the reply omits either inner level, that field stays null. Reading
 * getData().getBest_match() therefore needs a null check at both steps.
 */
package com.music.vozee.data.bean;

/**
 * Best artist match of a song search: the artist and the playlist that holds their songs.
 */
public class SearchSongBestMatch {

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

        private BestMatchBean best_match;

        public BestMatchBean getBest_match() {
            return best_match;
        }

        public void setBest_match(BestMatchBean best_match) {
            this.best_match = best_match;
        }

        public static class BestMatchBean {

            /**
             * This playlist id is text, while SearchPlayListsBean's playlist entries use int ids.
             * Passing it to code that expects the int form needs parsing.
             */
            private String playlist_id;
            private String artist_name;
            /**
             * This cover goes with the playlist named by playlist_id, not with a single song.
             */
            private String playlist_cover;

            public String getPlaylist_id() {
                return playlist_id;
            }

            public void setPlaylist_id(String playlist_id) {
                this.playlist_id = playlist_id;
            }

            public String getArtist_name() {
                return artist_name;
            }

            public void setArtist_name(String artist_name) {
                this.artist_name = artist_name;
            }

            public String getPlaylist_cover() {
                return playlist_cover;
            }

            public void setPlaylist_cover(String playlist_cover) {
                this.playlist_cover = playlist_cover;
            }
        }
    }
}
