/*
 * Carries a PlayList and, optionally, a SongList. The one-argument constructor leaves song null,
 * so readers must allow for that.
 */
package com.music.vozee.data.event;

import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;

public class PlayListUpdatedEvent {
    public PlayList playList;
    public SongList song;

    public PlayListUpdatedEvent(PlayList playList) {
        this.playList = playList;
    }

    public PlayListUpdatedEvent(PlayList playList, SongList song) {
        this.playList = playList;
        this.song = song;
    }
}
