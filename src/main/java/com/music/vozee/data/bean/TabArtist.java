/*
 * Holds one page of artist search results: a status and message envelope around a data block whose
 * artist list feeds the result rows. Each ArtistBean is a multi-item entity, so a multi-type list
 * adapter can read its item type when choosing a row layout. The beans only store and return the
 * values set on them.
 */
package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One page of the artist search.
 */
public class TabArtist {

    private int status;
    private String msg;
    /**
     * Null until set, so check it before reading the artist list.
     */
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

        private List<ArtistBean> artist;

        public List<ArtistBean> getArtist() {
            return artist;
        }

        public void setArtist(List<ArtistBean> artist) {
            this.artist = artist;
        }

        /**
         * One artist result: the artist playlist id, name, cover and the artist line shown under
         * it. All rows use view type 0.
         */
        public static class ArtistBean implements MultiItemEntity {

            /**
             * A String, not a number, so any id text is kept as it is.
             */
            private String id;
            private String name;
            private String cover;
            private String artist_name;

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

            public String getArtist_name() {
                return artist_name;
            }

            public void setArtist_name(String artist_name) {
                this.artist_name = artist_name;
            }

            @Override
            public int getItemType() {
                // Fixed at 0 whatever the field values hold. Returning another value would need a
                // matching layout registered in the adapter.
                return 0;
            }
        }
    }
}
