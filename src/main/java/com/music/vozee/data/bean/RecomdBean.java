/*
 * Represents one page of recommended playlists: a total and a list of entries, each carrying id,
 * name, cover, a tag and its id, and a play count. The outer class and the entries both implement
 * Serializable, so a page or a single entry can go into an Intent or Bundle. That only works while
 * the list held is itself serializable, as the ArrayList that Gson builds for a List field is.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of recommended playlists and the total page count.
 */
public class RecomdBean implements Serializable {

    /**
     * A caller paging through can stop after requesting total pages. A reply without this key
     * leaves 0.
     */
    private int total;
    private List<RecommendPlaylistBean> recommend_playlist;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecommendPlaylistBean> getRecommend_playlist() {
        return recommend_playlist;
    }

    public void setRecommend_playlist(List<RecommendPlaylistBean> recommend_playlist) {
        this.recommend_playlist = recommend_playlist;
    }

    public static class RecommendPlaylistBean implements Serializable {
        private String id;
        private String name;
        private String cover;
        private String tag;
        private String tag_id;
        /**
         * The play count is text, not a number, so sorting or adding by it needs parsing first.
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

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getPlay_cnts() {
            return play_cnts;
        }

        public void setPlay_cnts(String play_cnts) {
            this.play_cnts = play_cnts;
        }
    }
}
