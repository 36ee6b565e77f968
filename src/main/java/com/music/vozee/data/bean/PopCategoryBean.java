/*
 * Holds the podcast categories as id and name pairs under a status and message envelope. Here data
 * is the list itself, so getData() yields the categories without the inner wrapper that
 * PodcastListBean needs.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Podcast categories.
 */
public class PopCategoryBean {

    private int status;
    private String msg;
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
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The category id is kept as text, not as a number.
         */
        private String id;
        private String name;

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
    }
}
