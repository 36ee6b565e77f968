package com.music.vozee.data.bean;

/**
 * One cloud "my downloads" entry to delete (sent as JSON in del_info).
 */
public class SyncMydlOperDelRequestBean {

    public long id;
    public String video_type;
    public String ytbid;
}
