package com.music.vozee.mvc.model;

/**
 * All three fields start as "" rather than null; the timestamp is kept as text.
 */
public class SyncFavSongPlaylnfoBean {

    /**
     * fav_timestamp : 1489920830
     * youtube_id : qouwmYmfE1E
     * song_name : Giővanhị / Cao Thủ | May of Piano(C.T)
     */

    public String fav_timestamp="";
    public String youtube_id="";
    public String song_name="";

}
