package com.music.vozee.newplayer.bean;

/**
 * Retry note of one cache update: when the last retry was scheduled, in milliseconds since the
 * epoch (0 = never).
 */
public class NoteInfoBean {

    public long time;
}
