/*
 * Holds one page of a mood playlist listing in the same shape as the genre listing: the total page
 * count and this page's cards, each a MoodsPlaylistBean with id, name, cover and play count. Until
 * set, total is 0 and the list is null, so a reader checks the list before binding it.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * One page of mood playlists and the total page count.
 */
public class MoodsBean {

    private int total;
    private List<MoodsPlaylistBean> moods_playlist;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MoodsPlaylistBean> getMoods_playlist() {
        return moods_playlist;
    }

    public void setMoods_playlist(List<MoodsPlaylistBean> moods_playlist) {
        this.moods_playlist = moods_playlist;
    }

    /**
     * One playlist card; the id is sent on as text.
     */
    public static class MoodsPlaylistBean {

        private String id;
        private String name;
        private String cover;
        /**
         * Play count comes as text and is shown as received; parse it before any arithmetic.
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
