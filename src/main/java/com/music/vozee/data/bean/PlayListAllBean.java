/*
 * Holds summary figures for five playlist categories, each as an int count paired with a String
 * info field, behind plain getters and setters that do no checking or defaulting. Each pair shares
 * a name stem: fav_playlist, fav_song_pl, own_create_pl, fav_ytb_channel and fav_ytb_playlist each
 * have a matching _info field.
 */
package com.music.vozee.data.bean;

public class PlayListAllBean {

    /**
     * Counts default to 0 until set, so a value that was never filled in reads as a zero count
     * rather than as missing.
     */
    private int fav_playlist;
    private int fav_song_pl;
    private int own_create_pl;
    private int fav_ytb_channel;
    private int fav_ytb_playlist;
    /**
     * Info strings are returned as stored, including null; their content is not parsed here.
     */
    private String fav_song_pl_info;
    private String own_create_pl_info;
    private String fav_ytb_playlist_info;
    private String fav_ytb_channel_info;
    private String fav_playlist_info;

    public int getFav_ytb_playlist() {
        return fav_ytb_playlist;
    }

    public void setFav_ytb_playlist(int fav_ytb_playlist) {
        this.fav_ytb_playlist = fav_ytb_playlist;
    }

    public String getFav_ytb_playlist_info() {
        return fav_ytb_playlist_info;
    }

    public void setFav_ytb_playlist_info(String fav_ytb_playlist_info) {
        this.fav_ytb_playlist_info = fav_ytb_playlist_info;
    }

    public int getFav_ytb_channel() {
        return fav_ytb_channel;
    }

    public void setFav_ytb_channel(int fav_ytb_channel) {
        this.fav_ytb_channel = fav_ytb_channel;
    }

    public String getFav_ytb_channel_info() {
        return fav_ytb_channel_info;
    }

    public void setFav_ytb_channel_info(String fav_ytb_channel_info) {
        this.fav_ytb_channel_info = fav_ytb_channel_info;
    }

    public int getFav_song_pl() {
        return fav_song_pl;
    }

    public void setFav_song_pl(int fav_song_pl) {
        this.fav_song_pl = fav_song_pl;
    }

    public int getOwn_create_pl() {
        return own_create_pl;
    }

    public void setOwn_create_pl(int own_create_pl) {
        this.own_create_pl = own_create_pl;
    }

    public int getFav_playlist() {
        return fav_playlist;
    }

    public void setFav_playlist(int fav_playlist) {
        this.fav_playlist = fav_playlist;
    }

    public String getFav_song_pl_info() {
        return fav_song_pl_info;
    }

    public void setFav_song_pl_info(String fav_song_pl_info) {
        this.fav_song_pl_info = fav_song_pl_info;
    }

    public String getOwn_create_pl_info() {
        return own_create_pl_info;
    }

    public void setOwn_create_pl_info(String own_create_pl_info) {
        this.own_create_pl_info = own_create_pl_info;
    }

    public String getFav_playlist_info() {
        return fav_playlist_info;
    }

    public void setFav_playlist_info(String fav_playlist_info) {
        this.fav_playlist_info = fav_playlist_info;
    }
}
