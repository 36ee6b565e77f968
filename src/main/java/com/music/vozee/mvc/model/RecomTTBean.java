/*
 * Response carrying one SongSheetBean, which holds a playlist header and its songs.
 */
package com.music.vozee.mvc.model;

public class RecomTTBean {
    public SongSheetBean data;
    public String msg;
    public int status;
}
