/*
 * One song in a playlist response, carrying the same fields as CollectCreateItemBean: ids, uid,
 * names, length, order and expandStr.
 */
package com.music.vozee.mvc.model;

public class CollectSongsItemBean {

    public int id_auto_increment;
    public String uid;
    public long length;
    public int order;
    public String album_name;
    public String artist_name;

    public long id;
    public String youtube_id;
    public String song_name;
    public String expandStr;

    /**
     * Prints every field for logging, with the string values in single quotes.
     */
    @Override
    public String toString() {
        return "CollectSongsItemBean{" +
                "id_auto_increment=" + id_auto_increment +
                ", uid='" + uid + '\'' +
                ", id=" + id +
                ", youtube_id='" + youtube_id + '\'' +
                ", album_name='" + album_name + '\'' +
                ", artist_name='" + artist_name + '\'' +
                ", length=" + length +
                ", order=" + order +
                ", song_name='" + song_name + '\'' +
                ", expandStr='" + expandStr + '\'' +
                '}';
    }
}
