package com.music.vozee.data.bean;

/**
 * Result of saving a YouTube playlist or channel to the cloud favourites: 200 saved, 201 already
 * saved.
 */
public class FavYtbChannelPl {

    private int status;
    private String msg;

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
}
