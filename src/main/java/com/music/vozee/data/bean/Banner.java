/*
 * Plain holder of three string fields whose getters and setters pass values through unchanged;
 * being Serializable, it can be put in an Intent extra or Bundle as a whole.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

/**
 * One home banner slide: its images and the playlist it opens.
 */
public class Banner implements Serializable {

    private String img;
    private String new_img;
    private String playlist_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNew_img() {
        return new_img;
    }

    public void setNew_img(String new_img) {
        this.new_img = new_img;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }
}
