package com.music.vozee.data.bean;

import java.util.List;

/**
 * Response of the tag playlist request: a status code (200 on success) and the playlists.
 */
public class TagPlaylistBean {

    public int status;
    public String msg;
    public List<RecomendBean> data;
}
