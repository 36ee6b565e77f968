/*
 * Models one podcast category's reply in three levels: the status and message envelope, a data
 * object, and the podcast list inside it. Reaching an entry takes getData().getPodcastlist(), and
 * each step is null when the reply leaves that level out. The getters hand back the stored
 * objects, so a list edited by a caller is the bean's own list.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Podcasts of one podcast category.
 */
public class PodcastListBean {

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

    /**
     * This wrapper puts the list one level deeper than in PopCategoryBean, where data is the list
     * itself.
     */
    public static class DataBean {

        private List<PodcastlistBean> podcastlist;

        public List<PodcastlistBean> getPodcastlist() {
            return podcastlist;
        }

        public void setPodcastlist(List<PodcastlistBean> podcastlist) {
            this.podcastlist = podcastlist;
        }

        /**
         * One podcast; subscribe tells whether the user follows it.
         */
        public static class PodcastlistBean {

            private String id;
            private String title;
            private String author;
            private String url;
            private String logo300x300;
            /**
             * A boolean defaults to false, so an entry whose reply lacks this key reads as not
             * followed until setSubscribe changes it.
             */
            private boolean subscribe;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getLogo300x300() {
                return logo300x300;
            }

            public void setLogo300x300(String logo300x300) {
                this.logo300x300 = logo300x300;
            }

            public boolean isSubscribe() {
                return subscribe;
            }

            public void setSubscribe(boolean subscribe) {
                this.subscribe = subscribe;
            }
        }
    }
}
