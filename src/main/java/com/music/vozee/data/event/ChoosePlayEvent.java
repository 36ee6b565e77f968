/*
 * Wraps a single SongList, given at construction and replaceable through setSong.
 */
package com.music.vozee.data.event;

import com.music.vozee.data.bean.SongList;

public class ChoosePlayEvent {
    SongList song;

    public SongList getSong() {
        return song;
    }

    public void setSong(SongList song) {
        this.song = song;
    }

    public ChoosePlayEvent(SongList song) {

        this.song = song;
    }
}
