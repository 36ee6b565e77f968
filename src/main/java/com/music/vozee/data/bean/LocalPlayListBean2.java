/*
 * Holds one PlayList reference with a getter, a setter and two constructors; the empty constructor
 * leaves it null.
 */
package com.music.vozee.data.bean;

public class LocalPlayListBean2 {
    PlayList playList;

    public PlayList getPlayList() {
        return playList;
    }

    public void setPlayList(PlayList playList) {
        this.playList = playList;
    }

    public LocalPlayListBean2(){}

    public LocalPlayListBean2(PlayList playlist) {
        this.playList = playlist;
    }

}
