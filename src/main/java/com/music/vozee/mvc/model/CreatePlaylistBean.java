/*
 * Response to creating a playlist; data.playlist_id is the new id, stored as a String although the
 * sample sends a number.
 */
package com.music.vozee.mvc.model;

public class CreatePlaylistBean{

    /**
     * data : {"playlist_id":1488343978}
     * msg :
     * status : 1
     */

    public DataBean data;
    public String msg;
    public int status;

    public class DataBean {
        public String playlist_id;

    }
}
