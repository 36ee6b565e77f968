/*
 * One recently played song: user id, YouTube id, artist and song name.
 */
package com.music.vozee.mvc.model;

public class PlayHistoryItemBean {

    /**
     * uid : 6
     * youtube_id : fls0i8a6udE
     * artist_name : Vozee
     * song_name : What Can I Do For Lala?
     */

    public int id_auto_increment;
    public String uid;
    public String youtube_id;
    public String artist_name;
    public String song_name;

    /**
     * Prints every field for logging, with the string values in single quotes.
     */
    @Override
    public String toString() {
        return "PlayHistoryItemBean{" +
                "id_auto_increment=" + id_auto_increment +
                ", uid='" + uid + '\'' +
                ", youtube_id='" + youtube_id + '\'' +
                ", artist_name='" + artist_name + '\'' +
                ", song_name='" + song_name + '\'' +
                '}';
    }
}
