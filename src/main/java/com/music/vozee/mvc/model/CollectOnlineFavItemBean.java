/*
 * One song of a favorited online playlist, with the same shape as CollectCreateItemBean minus uid;
 * field names follow the JSON keys in the sample.
 */
package com.music.vozee.mvc.model;

public class CollectOnlineFavItemBean {

    /**
     * id_auto_increment : 1
     * playlist_id : 1488344304
     * youtube_id : BLE1nAcH1qg
     * album_name : ï½ž
     * artist_name : rkelly
     * length : 187
     * order : 0
     * song_name : iLL Do Fool
     */

    public int id_auto_increment;
    public String playlist_id;
    public String youtube_id;
    /**
     * id and expandStr have no entry in the sample, so they keep 0 and null when a response leaves
     * them out.
     */
    public long id;
    public String album_name;
    public String artist_name;
    public long length;
    public int order;
    public String song_name;
    public String expandStr;

    /**
     * Prints every field for logging, with the string values in single quotes.
     */
    @Override
    public String toString() {
        return "CollectOnlineFavItemBean{" +
                "id_auto_increment=" + id_auto_increment +
                ", playlist_id='" + playlist_id + '\'' +
                ", youtube_id='" + youtube_id + '\'' +
                ", id=" + id +
                ", album_name='" + album_name + '\'' +
                ", artist_name='" + artist_name + '\'' +
                ", length=" + length +
                ", order=" + order +
                ", song_name='" + song_name + '\'' +
                ", expandStr='" + expandStr + '\'' +
                '}';
    }
}
