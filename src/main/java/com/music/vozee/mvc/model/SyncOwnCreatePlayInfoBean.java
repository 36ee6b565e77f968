package com.music.vozee.mvc.model;

import java.util.List;

public class SyncOwnCreatePlayInfoBean {

    /**
     * name :
     * songs : [{"fav_timestamp":"1489920830","youtube_id":"qouwmYmfE1E","song_name":"Giővanhị / Cao Thủ | May of Piano(C.T)"}]
     */

    public String name ="";
    /**
     * name starts as "" but songs stays null until set.
     */
    public List<SyncFavSongPlaylnfoBean> songs;


}
