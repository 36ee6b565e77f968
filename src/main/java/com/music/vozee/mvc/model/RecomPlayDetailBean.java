/*
 * One page of recommended playlists, with its page number and total.
 */
package com.music.vozee.mvc.model;

import java.util.List;

public class RecomPlayDetailBean {
    public List<SeeModeBean> recommend_playlist;
    public int page;
    public int total;
}
