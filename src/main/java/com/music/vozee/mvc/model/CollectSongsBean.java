/*
 * Response for one playlist's songs: header fields such as name, cover, creator and fav_flag, plus
 * songs_info as CollectSongsItemBean rows.
 */
package com.music.vozee.mvc.model;

import java.util.List;

public class CollectSongsBean {


    /**
     * data : {"fav_flag":1,"new_song":[],"playlist_cover":"","playlist_creator":"","playlist_desc":"","playlist_name":"0","playlist_tag":"","songs_info":[...]}
     * msg :
     * status : 1
     */

    public DataBean data;
    public String msg;
    public int status;

    public class DataBean {
        public String playlist_cover;
        public String playlist_creator;
        public String playlist_desc;
        public String playlist_name;
        public String playlist_tag;
        public List<CollectSongsItemBean> songs_info;
        public int fav_flag;
        /**
         * new_song is typed List<Object>, so its elements are not parsed into beans.
         */
        public List<Object> new_song;

    }
}
