/*
 * The flag sits inside a list, so a reader checks that data is non-empty and reads entry 0. A null
 * or empty list gives no answer.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Whether a song is in the user's cloud favourites; fav_flag 0 means not favourited.
 */
public class FavStatusBean {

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
         * An int, so a missing key reads as 0, the same as not favourited.
         */
        private int fav_flag;

        public int getFav_flag() {
            return fav_flag;
        }

        public void setFav_flag(int fav_flag) {
            this.fav_flag = fav_flag;
        }
    }
}
