/*
 * Plain serializable holder pairing a playlist id with an artist name and a cover string.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class BestMatchBean implements Serializable {

    public int playlist_id;
    public String artist_name; //歌手名
    public String playlist_cover; //播放列表封面

}
