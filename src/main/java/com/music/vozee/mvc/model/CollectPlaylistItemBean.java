/*
 * Summary of one playlist in a listing: its ids, owner, name, cover and song count.
 */
package com.music.vozee.mvc.model;

public class CollectPlaylistItemBean {

    /**
     * cover :
     * id_auto_increment : 1
     * name : 测试1改名字
     * playlist_id : 1488344304
     * playlistType : 0
     * songs_cnts : 1
     * uid : 6
     */

    public int id_auto_increment;
    /**
     * The sample sends uid both as the number 6 and as the string "6", and this field is typed
     * String.
     */
    public String uid;
    /**
     * Defaults to -1 so an item whose response had no playlistType can be told apart from the
     * sample's 0.
     */
    public int playlistType = -1;
    /**
     * Kept as a String, though the sample sends the id as a number.
     */
    public String playlist_id;
    public String cover;
    public String name;
    public int songs_cnts;
    @Override
    public String toString() {
        return "CollectPlaylistItemBean{" +
                "id_auto_increment=" + id_auto_increment +
                ", uid='" + uid + '\'' +
                ", playlistType=" + playlistType +
                ", playlist_id='" + playlist_id + '\'' +
                ", cover='" + cover + '\'' +
                ", name='" + name + '\'' +
                ", songs_cnts=" + songs_cnts +
                '}';
    }
}
