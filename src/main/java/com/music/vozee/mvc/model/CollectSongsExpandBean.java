/*
 * The same playlist header as the data in CollectSongsBean, but without the songs_info list.
 */
package com.music.vozee.mvc.model;

import java.util.List;

public class CollectSongsExpandBean {

    /**
     * data : {"fav_flag":1,"new_song":[],"playlist_cover":"","playlist_creator":"","playlist_desc":"","playlist_name":"0","playlist_tag":""}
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
        public int fav_flag;
        /**
         * Elements come back untyped because the list is List<Object>.
         */
        public List<Object> new_song;

    }
}
