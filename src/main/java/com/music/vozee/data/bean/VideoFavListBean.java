/*
 * Wraps the favourite-video list in a status and message envelope. Each entry keeps only an int
 * id, so whether a video is a favourite can only be judged by its id.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * The signed-in user's favourite videos (status 200 on success); each entry carries the video id.
 */
public class VideoFavListBean {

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
         * Defaults to 0 when not set.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
