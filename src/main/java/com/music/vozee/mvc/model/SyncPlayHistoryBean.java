package com.music.vozee.mvc.model;

/**
 * Upload form of a played song; all fields start as "" rather than null.
 */
public class SyncPlayHistoryBean {

    /**
     * yid : qouwmYmfE1E
     * song_name : Giővanhị / Cao Thủ | May of Piano(C.T)
     * artist_name :
     */

    public String yid ="";
    public String song_name ="";
    public String artist_name ="";

}
