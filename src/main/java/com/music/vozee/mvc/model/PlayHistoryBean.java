/*
 * Play-history response with status, msg and the recently played items.
 */
package com.music.vozee.mvc.model;

import java.util.List;

public class PlayHistoryBean {

    public int status;
    public String msg;
    public List<PlayHistoryItemBean> recently_played_info;

}
