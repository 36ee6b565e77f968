package com.music.vozee.data.bean;

import java.io.Serializable;

/**
 * Extras of a push notification: flag tells the target page, pid a playlist id, sid a song id,
 * songname its name, type the push kind.
 */
public class PushBean implements Serializable {

    private String flag;
    private String pid;
    private String sid;
    private String songname;
    private int type;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
