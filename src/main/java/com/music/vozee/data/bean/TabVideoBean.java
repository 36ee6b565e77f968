/*
 * Carries one page of home tab videos: a status and message envelope around a list of DataBean
 * entries. Only DataBean is Serializable, so a single video can go into an Intent extra while the
 * page wrapper cannot. The accessors store and return fields with no checks.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of home tab videos. A video travels to the video page as a Serializable extra.
 */
public class TabVideoBean {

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

    /**
     * No serialVersionUID is declared, so adding or changing fields changes the computed id, and
     * copies serialized before the change would then fail to deserialize.
     */
    public static class DataBean implements Serializable {

        private int video_id;
        private String youtube_id;
        private String name;
        private String cover;
        /**
         * An int, so the count is limited to Integer.MAX_VALUE (2147483647).
         */
        private int browser_count;
        private int category;

        public int getVideo_id() {
            return video_id;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }

        public String getYoutube_id() {
            return youtube_id;
        }

        public void setYoutube_id(String youtube_id) {
            this.youtube_id = youtube_id;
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

        public int getBrowser_count() {
            return browser_count;
        }

        public void setBrowser_count(int browser_count) {
            this.browser_count = browser_count;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }
    }
}
