/*
 * Wraps the response that lists a user's playlists: status, msg and a data block that splits the
 * playlists into favorited ones and the user's own created ones. Each list holds
 * CollectPlaylistItemBean items.
 */
package com.music.vozee.mvc.model;

import java.util.List;

public class CollectPlaylistBean {


    /**
     * data : {"fav_playlist_info":[{"cover":"","id_auto_increment":1,"name":"测试1改名字","playlist_id":1488344304,"playlistType":0,"songs_cnts":1,"uid":6},{"cover":"","id_auto_increment":2,"name":"我的收藏xx1","playlist_id":1488266622,"playlistType":0,"songs_cnts":3,"uid":"6"}],"own_create_playlist_info":[{"cover":"","id_auto_increment":6,"name":"自己创建的列表1","playlist_id":1488340790,"playlistType":0,"songs_cnts":1,"uid":"6"},{"cover":"","id_auto_increment":4,"name":"缺两个","playlist_id":1488343841,"playlistType":0,"songs_cnts":3,"uid":"6"},{"cover":"","id_auto_increment":5,"name":"测试一个可以拉取的歌单","playlist_id":1488343978,"playlistType":0,"songs_cnts":2,"uid":"6"}]}
     * msg :
     * status : 1
     */

    public DataBean data;
    public String msg;
    public int status;

    /**
     * DataBean is a non-static inner class, so each instance needs an enclosing
     * CollectPlaylistBean.
     */
    public class DataBean {
        public List<CollectPlaylistItemBean> fav_playlist_info;
        public List<CollectPlaylistItemBean> own_create_playlist_info;

    }
}
