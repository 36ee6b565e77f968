/*
 * Holds a parsed share reply: a text status, a message and a list of DataBean entries, each
 * wrapping a LinkBean whose mp4 field carries a url string. It has plain getters and setters only,
 * and nothing here checks the status or the list length.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Shared download link of a video. status is text ("200" on success); the first entry's link.mp4
 * is the file url.
 */
public class YoutubeShareBean {

    private String status;
    private String msg;
    /**
     * May be null or empty when the reply has no entries, and nothing here guards reading a first
     * element.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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

        private LinkBean link;

        public LinkBean getLink() {
            return link;
        }

        public void setLink(LinkBean link) {
            this.link = link;
        }

        public static class LinkBean {

            private String mp4;

            public String getMp4() {
                return mp4;
            }

            public void setMp4(String mp4) {
                this.mp4 = mp4;
            }
        }
    }
}
