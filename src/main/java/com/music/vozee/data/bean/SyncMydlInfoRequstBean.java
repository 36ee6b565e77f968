package com.music.vozee.data.bean;

/**
 * One downloaded item synced to the cloud "my downloads" list (sent as JSON in dl_list). The
 * server answers with the stored entries, whose id is the cloud row id.
 */
public class SyncMydlInfoRequstBean {

    public long id;
    public String yid;
    public String title;
    public String artist;
    public String video_type;
    public String path;
    public String definition;
    public String size;
    public String date;
}
