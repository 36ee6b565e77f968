/*
 * Holds nine String fields with no logic. The comment below names seven of them and leaves out
 * song_title_ytb and song_ytb_title.
 */
package com.music.vozee.data.bean;

public class PlaylistBean {


    /**
     * youtube_album_title
     * list_id_reg
     * trending_reg
     * playlist_init_data
     * youtube_mix,
     * youtube_mix_simple
     * youtube_mix_title
     */

    public String youtube_album_title;
    public String list_id_reg;
    public String trending_reg;
    public String playlist_init_data;
    public String youtube_mix;
    public String youtube_mix_simple;
    public String youtube_mix_title;
    public String song_title_ytb;
    public String song_ytb_title;

}
