package com.music.vozee.data.bean;

import java.io.Serializable;

/**
 * One recently played song as synced to and pulled from the cloud (recently_played_info).
 */
public class SyncRecentlyPlayedRequstBean implements Serializable {

    public String youtube_id;
    public String song_name;
    public String artist_name;
}
