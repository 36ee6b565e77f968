/*
 * Persisted playlist in the localplaylist table, holding songs, a play mode and the current
 * position. next and last move playingIndex according to playMode and return the song at the new
 * position. removeSong deletes an entry and pulls playingIndex back when the removed song sat
 * before it. All three share songs and playingIndex, which starts at -1, so the first next in LIST
 * mode lands on index 0.
 */
package com.music.vozee.data.bean;

import com.litesuits.orm.db.annotation.MapCollection;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

@Table("localplaylist")
public class LocalPlayList implements Serializable {
    /**
     * Assigned by the database on insert through AUTO_INCREMENT; it holds 0 until then.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    public PlayMode playMode = PlayMode.LIST;

    public int playingIndex = -1;

    /**
     * The one-to-many mapping ties songs to LocalSong rows, with ArrayList named as the concrete
     * list type.
     */
    @MapCollection(ArrayList.class)
    @Mapping(Relation.OneToMany)
    public List<LocalSong> songs = new ArrayList<>();

    // Play random
    private int randomPlayIndex() {
        // Draws an index below songs.size() and redraws by recursion while it equals playingIndex,
        // so shuffle avoids repeating the current song whenever there are two or more songs; an
        // empty list makes nextInt throw.
        Random random = new Random();
        int index = random.nextInt(songs.size());
        int songSize = songs.size();
        if (songSize > 1 && index == playingIndex) {
            return randomPlayIndex();
        }
        return index;
    }

    // Play next
    public LocalSong next() {
        switch (playMode) {
            case LIST:
                // Wraps forward: with 3 songs, index 2 gives 2 + 1 >= 3, so playback returns to 0.
                playingIndex = playingIndex + 1 >= songs.size() ? 0 : playingIndex + 1;
                break;
            case SHUFFLE:
                playingIndex = randomPlayIndex();
                break;
        }
        // Modes outside the switch leave playingIndex as it is, so an index of -1 makes this get
        // throw.
        LocalSong playLocalSong = songs.get(playingIndex);
        return playLocalSong;
    }

    // Play the previous one
    public LocalSong last() {
        switch (playMode) {
            case LIST:
                // Wraps backward: with 3 songs, index 0 or the initial -1 moves to 2.
                playingIndex = playingIndex - 1 < 0 ? songs.size() - 1 : playingIndex - 1;
                break;
            case SHUFFLE:
                playingIndex = randomPlayIndex();
                break;
        }
        return songs.get(playingIndex);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public List<LocalSong> getSongs() {
        return songs;
    }

    /**
     * Does not reset playingIndex, so the caller must keep it in range for the new list.
     */
    public void setSongs(List<LocalSong> songs) {
        this.songs = songs;
    }

    // Delete songs
    public boolean removeSong(LocalSong localSong) {
        if (localSong == null) {
            return false;
        }
        // indexOf matches with LocalSong.equals; the loop below matches by getAbsPath only when
        // that finds nothing.
        int index = songs.indexOf(localSong);
        if (index != -1) {
            localSong = songs.remove(index);
            if (localSong != null) {
                // Only a removal before the current song shifts it: playing 3, removing index 1
                // leaves playingIndex 2.
                if (playingIndex > index) {
                    playingIndex -= 1;
                }
                return true;
            }
        } else {
            int i = -1;
            Iterator<LocalSong> it = songs.iterator();
            while (it.hasNext()) {
                i++;
                LocalSong obj = it.next();
                if (localSong.getAbsPath().equals(obj.getAbsPath())) {
                    if (playingIndex > i) {
                        playingIndex -= 1;
                    }
                    // Removing through the iterator avoids a ConcurrentModificationException, and
                    // only the first path match is removed.
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }
}
