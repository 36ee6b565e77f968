/*
 * Wraps one SongList in a public field set by the constructor.
 */
package com.music.vozee.data.event;

import com.music.vozee.data.bean.SongList;

public class FavoriteChangeEvent {
    public SongList song;

    public FavoriteChangeEvent(SongList song) {
        this.song = song;
    }
}
