/*
 * Wraps the genre list for the home genres tab in a status and message envelope. Each DataBean
 * pairs a genre name with its image reference, and the getters and setters only pass these fields
 * through.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Genres shown on the home genres tab: name and image of each.
 */
public class TabGenresBean {

    private int status;
    private String msg;
    /**
     * Stays null when nothing was set, so check it before iterating over the genres.
     */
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

        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
