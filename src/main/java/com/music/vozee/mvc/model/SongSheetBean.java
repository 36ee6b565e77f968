/*
 * A playlist with its header fields and songs, where songs_info holds SongInfoBean items and
 * fav_flag is 0 in the sample.
 */
package com.music.vozee.mvc.model;

import java.util.List;

public class SongSheetBean {

    /**
     * fav_flag : 0
     * new_song : []
     * playlist_cover :
     * playlist_creator :
     * playlist_desc :
     * playlist_name :
     */

    public int fav_flag;
    public String playlist_cover;
    public String playlist_creator;
    public String playlist_desc;
    public String playlist_name;
    public String playlist_tag;
    /**
     * new_song is List<Object>, so its elements are not parsed into beans.
     */
    public List<Object> new_song;
    public List<SongInfoBean> songs_info;


}
