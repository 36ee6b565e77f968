/*
 * One song row of a user-created playlist as parsed from a server response; the field names follow
 * the JSON keys in the sample, so renaming a field breaks the match with that key.
 */
package com.music.vozee.mvc.model;

public class CollectCreateItemBean {

    /**
     * id_auto_increment : 5
     * uid : 6
     * playlist_id : 1488343841
     * youtube_id : BLE1nAcH1qg
     * id : 83
     * album_name : ï½ž
     * artist_name : rkelly
     * length : 187
     * order : 1
     * song_name : iLL Do Fool
     * expandStr : &&&6$$$BLE1nAcH1qg$$$ï½ž$$$rkelly$$$187$$$25$$$iLL Do Fool
     */

    public int id_auto_increment;
    public    String uid;
    public  String playlist_id;
    public  String youtube_id;
    /**
     * id is a separate long value from id_auto_increment; the sample gives 83 and 5.
     */
    public  long id;
    public  String album_name;
    public String artist_name;
    public long length;
    public int order;
    public  String song_name;
    /**
     * In the sample, expandStr joins uid, youtube_id, album_name, artist_name, length and
     * song_name with "$$$" after a "&&&" prefix, plus one number that is not stored in any field.
     */
    public    String expandStr;

    /**
     * Prints every field for logging, with the string values in single quotes.
     */
    @Override
    public String toString() {
        return "CollectCreateItemBean{" +
                "id_auto_increment=" + id_auto_increment +
                ", uid='" + uid + '\'' +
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
