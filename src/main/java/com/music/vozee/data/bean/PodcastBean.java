/*
 * Groups podcasts by genre: a msg/status envelope whose data list holds genres, each with a name,
 * an id and a list of podcast entries. Several getters replace a null field with an empty list or
 * empty string and store it. Callers of getData, getGenres_data, getFeedurl, getBigcover and
 * getPdcst_name therefore never receive null, while getSmallcover and getAuthorname return the
 * stored value as it is.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Podcast Bean
 *
 */
public class PodcastBean implements Serializable {
    private String msg;
    private int status;


    private List<DataBean> data;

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

    public List<DataBean> getData() {
        // Stores the new empty list in the field, so later calls, and anything added to the
        // returned list, share one instance.
        if (data == null) data = new ArrayList<>();
        return data;
    }

    /**
     * Accepts null; the next getData call then puts an empty list in its place.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String genres_name;
        private int genres_id;
        private List<GenresDataBean> genres_data;

        public String getGenres_name() {
            return genres_name;
        }

        public void setGenres_name(String genres_name) {
            this.genres_name = genres_name;
        }

        public int getGenres_id() {
            return genres_id;
        }

        public void setGenres_id(int genres_id) {
            this.genres_id = genres_id;
        }

        public List<GenresDataBean> getGenres_data() {
            // The same lazy fill as getData: the empty list is kept, so items added through the
            // returned list stay in this genre.
            if (genres_data == null) genres_data = new ArrayList<>();
            return genres_data;
        }

        public void setGenres_data(List<GenresDataBean> genres_data) {
            this.genres_data = genres_data;
        }

        public static class GenresDataBean {

            /**
             * A long id that defaults to 0 when unset; the other fields are Strings.
             */
            private long pdcst_id;
            private String pdcst_name;
            private String authorname;
            private String smallcover;
            private String bigcover;
            private String feedurl;

            public String getFeedurl() {
                // Stores and returns an empty string in place of a missing feed URL, so the result
                // is never null.
                if (feedurl == null) feedurl = "";
                return feedurl;
            }

            public void setFeedurl(String feedurl) {
                this.feedurl = feedurl;
            }

            public String getSmallcover() {
                // Unlike getBigcover, this returns null when no small cover was set.
                return smallcover;
            }

            public void setSmallcover(String smallcover) {
                this.smallcover = smallcover;
            }

            public String getBigcover() {
                if (bigcover == null) bigcover = "";
                return bigcover;
            }

            public void setBigcover(String bigcover) {
                this.bigcover = bigcover;
            }

            public String getPdcst_name() {
                if (pdcst_name == null) pdcst_name = "";
                return pdcst_name;
            }

            public void setPdcst_name(String pdcst_name) {
                this.pdcst_name = pdcst_name;
            }

            public String getAuthorname() {
                // Returns null when unset; there is no empty-string default here, unlike
                // getPdcst_name.
                return authorname;
            }

            public void setAuthorname(String authorname) {
                this.authorname = authorname;
            }

            public long getPdcst_id() {
                return pdcst_id;
            }

            public void setPdcst_id(long pdcst_id) {
                this.pdcst_id = pdcst_id;
            }
        }
    }

}
