/*
 * Carries recently played entries with a status and msg, using SyncRecentlyPlayedRequstBean as the
 * element type.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class PullRecentlyPlayedResponseBean implements Serializable {

    public int status;
    public String msg;
    public List<SyncRecentlyPlayedRequstBean> recently_played_info;

}
