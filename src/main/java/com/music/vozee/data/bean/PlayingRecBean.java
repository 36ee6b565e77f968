/*
 * Carries the related-playlist reply as a status and message plus a flat list of entries, each an
 * id, a display name and a cover. Every getter returns the stored reference, so a caller that
 * edits the returned list edits this bean too.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Playlists related to the song being played.
 */
public class PlayingRecBean {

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
         * The id is text here, unlike the int id of SearchPlayListsBean's playlist entries.
         */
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
