/*
 * Holds one page of a genre playlist listing: the total page count and this page's cards, each a
 * GenresPlaylistBean with id, name, cover and play count. Until set, total is 0 and the list is
 * null, so a reader checks the list for null before binding it.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * One page of genre playlists and the total page count.
 */
public class GenresBean {

    private int total;
    private List<GenresPlaylistBean> genres_playlist;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GenresPlaylistBean> getGenres_playlist() {
        return genres_playlist;
    }

    public void setGenres_playlist(List<GenresPlaylistBean> genres_playlist) {
        this.genres_playlist = genres_playlist;
    }

    /**
     * One playlist card; the id is sent on as text.
     */
    public static class GenresPlaylistBean {

        private String id;
        private String name;
        private String cover;
        /**
         * Play count kept as text, not a number, so it is shown as received and must be parsed
         * before any arithmetic.
         */
        private String play_cnts;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getPlay_cnts() {
            return play_cnts;
        }

        public void setPlay_cnts(String play_cnts) {
            this.play_cnts = play_cnts;
        }
    }
}
