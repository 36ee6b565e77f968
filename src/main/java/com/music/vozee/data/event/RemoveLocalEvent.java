/*
 * Describes a LocalSong by the object, an int index and an isCurrent flag, all three set together
 * by the constructor.
 */
package com.music.vozee.data.event;

import com.music.vozee.data.bean.LocalSong;

public class RemoveLocalEvent {
    public LocalSong song;
    public int index;
    /**
     * The false initializer is always overwritten by the single constructor. The fields are
     * public, so direct writes and the setters change the same state.
     */
    public boolean isCurrent = false;

    public RemoveLocalEvent(LocalSong song, int index, boolean isCurrent) {
        this.song = song;
        this.index = index;
        this.isCurrent = isCurrent;
    }


    public LocalSong getSong() {
        return song;
    }

    public void setSong(LocalSong song) {
        this.song = song;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }
}
