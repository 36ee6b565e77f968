/*
 * One downloads-page entry, which can carry a download record, a song, a playlist and a track id.
 */
package com.music.vozee.mvc.model;

import com.music.vozee.data.bean.DownVideoBean;

public class DownPageItemBean {
    public String topTrackId;
    public DownVideoBean downVideoBean;
    public SongInfoBean songInfoBean;
    public SongSheetBean songSheetBean;
}
