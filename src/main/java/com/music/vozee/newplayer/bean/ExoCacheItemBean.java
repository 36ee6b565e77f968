package com.music.vozee.newplayer.bean;

/**
 * One player cache record: the item id, the url it was cached from and the full file size in
 * bytes.
 */
public class ExoCacheItemBean {

    public String id;
    public String videoUrl;
    public long fileSize;
}
