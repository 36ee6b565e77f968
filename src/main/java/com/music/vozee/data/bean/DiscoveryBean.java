/*
 * Holds the discovery response in public fields; data, trending_search and playlist also have
 * getters and setters, and both ways reach the same state. data lists tag rows (DataBean) that a
 * multi-type BaseRecyclerViewAdapter can show directly, trending_search lists keyword entries, and
 * playlist lists recommended playlists. Every class is Serializable, so the whole payload can go
 * through Java serialization as one object; that needs every nested element type to be
 * Serializable too.
 */
package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Discovery payload: tag groups with their playlists, trending searches and recommended
 * playlists. status is 200 on success.
 */
public class DiscoveryBean implements Serializable {

    /**
     * status and msg have no accessors and are read as fields. status defaults to 0 when absent,
     * which is not the success value.
     */
    public int status;
    public String msg;
    public List<DataBean> data;
    public List<TrendingSearchBean> trending_search;
    public List<PlayListBean> playlist;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<TrendingSearchBean> getTrending_search() {
        return trending_search;
    }

    public void setTrending_search(List<TrendingSearchBean> trending_search) {
        this.trending_search = trending_search;
    }

    public List<PlayListBean> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<PlayListBean> playlist) {
        this.playlist = playlist;
    }

    /**
     * One tag with up to three playlist covers. All rows use view type 0.
     */
    public static class DataBean implements MultiItemEntity, Serializable {
        /**
         * Public with no accessors, unlike TrendingSearchBean, so these are read as fields.
         */
        public String tag_id;
        public String tag_name;
        public List<PlaylistsBean> playlists;

        /**
         * MultiItemEntity lets the adapter pick a layout per row from this value. With a constant
         * 0, every row maps to the layout registered for type 0; a second layout would need this
         * to return another value.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Not the same as PlayListBean: these fields are public and carry a playlist_ prefix.
     */
    public static class PlaylistsBean implements Serializable {
        public String playlist_id;
        public String playlist_name;
        public String playlist_cover;
    }

    /**
     * A trending search: the keyword and the song it points at.
     */
    public static class TrendingSearchBean implements Serializable {
        public String key_word;
        public String title;
        public String cover;
        /**
         * Id of the song the entry points at; title and cover describe that song.
         */
        public String yid;

        public String getKey_word() {
            return key_word;
        }

        public void setKey_word(String key_word) {
            this.key_word = key_word;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getYid() {
            return yid;
        }

        public void setYid(String yid) {
            this.yid = yid;
        }
    }

    /**
     * A recommended playlist with private fields named id, name and cover. Although it holds the
     * same kind of data as PlaylistsBean, the two types cannot be swapped for each other.
     */
    public static class PlayListBean implements Serializable {
        private String id;
        private String name;
        private String cover;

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
    }
}
