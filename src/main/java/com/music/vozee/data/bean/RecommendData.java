/*
 * Describes one recommended playlist: cover, tag, description, creator and name strings, a list of
 * SongList entries and an int fav_flag. The fields are public and also have getters and setters,
 * so code can change them either way with the same effect. The only declared constructor takes all
 * seven values, so the class has no no-argument constructor.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendData implements Serializable {

    public String         playlist_cover;
    public String         playlist_tag;
    public String         playlist_desc;
    public String         playlist_creator;
    public String         playlist_name;
    public List<SongList> songs_info;

    /**
     * Held as an int rather than a boolean, so any value can be stored here, not only 0 and 1.
     */
    public int fav_flag;

    /**
     * Stores each argument as given. songs_info keeps the caller's list rather than a copy, so
     * later changes to that list show here.
     */
    public RecommendData(String playlist_cover, String playlist_tag, String playlist_desc, String playlist_creator, String playlist_name, List<SongList> songs_info, int fav_flag) {
        this.playlist_cover = playlist_cover;
        this.playlist_tag = playlist_tag;
        this.playlist_desc = playlist_desc;
        this.playlist_creator = playlist_creator;
        this.playlist_name = playlist_name;
        this.songs_info = songs_info;
        this.fav_flag = fav_flag;
    }

    public String getPlaylist_cover() {
        return playlist_cover;
    }

    public void setPlaylist_cover(String playlist_cover) {
        this.playlist_cover = playlist_cover;
    }

    public String getPlaylist_tag() {
        return playlist_tag;
    }

    public void setPlaylist_tag(String playlist_tag) {
        this.playlist_tag = playlist_tag;
    }

    public String getPlaylist_desc() {
        return playlist_desc;
    }

    public void setPlaylist_desc(String playlist_desc) {
        this.playlist_desc = playlist_desc;
    }

    public String getPlaylist_creator() {
        return playlist_creator;
    }

    public void setPlaylist_creator(String playlist_creator) {
        this.playlist_creator = playlist_creator;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public void setPlaylist_name(String playlist_name) {
        this.playlist_name = playlist_name;
    }

    public List<SongList> getSongs_info() {
        return songs_info;
    }

    public void setSongs_info(List<SongList> songs_info) {
        this.songs_info = songs_info;
    }

    public int getFav_flag() {
        return fav_flag;
    }

    public void setFav_flag(int fav_flag) {
        this.fav_flag = fav_flag;
    }
}
