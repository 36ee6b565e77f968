/*
 * Wraps a single DataBean, not a list, so the new id is read as getData().getPlaylist_id(). data
 * is null if the response omits it.
 */
package com.music.vozee.data.bean;

/**
 * Result of creating a cloud playlist; data holds the new playlist's id.
 */
public class CreateListBeans {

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

    public static class DataBean {
        /**
         * Text, like the playlist_id of CloudPlayListBean entries.
         */
        private String playlist_id;

        public String getPlaylist_id() {
            return playlist_id;
        }

        public void setPlaylist_id(String playlist_id) {
            this.playlist_id = playlist_id;
        }
    }
}
