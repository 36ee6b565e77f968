/*
 * Keeps an ordered song list with a cursor, playingIndex, and moves that cursor according to a
 * PlayMode. The add methods and removeSong edit songs and then copy its size into numOfSongs, and
 * removeSong also shifts the cursor so it stays on the same song. A fresh list's cursor is
 * NO_POSITION, so getCurrentSong returns null until prepare sets it to 0 or next or last moves it.
 * LiteOrm annotations store the list in the playlist table with its songs as a one-to-many
 * mapping; the @Ignore fields are held in memory only.
 */
package com.music.vozee.data.bean;

import androidx.annotation.Nullable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.MapCollection;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Music play list.
 */
@Table("playlist")
public class PlayList implements Serializable {
    /**
     * Column name of favorite, exposed for queries on that column.
     */
    public static final String COLUMN_FAVORITE = "favorite";
    /**
     * Cursor value meaning no song is selected; removeSong also compares indexOf's not-found
     * result against it.
     */
    public static final int NO_POSITION = -1;
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    /**
     * albumId and name are both declared unique columns, so stored playlists cannot share either
     * value.
     */
    @Unique
    public String albumId;
    public String cover;
    @Unique
    public String name;
    @Column(COLUMN_FAVORITE)
    public boolean favorite;
    @MapCollection(ArrayList.class)
    @Mapping(Relation.OneToMany)
    public List<SongList> songs = new ArrayList<>();
    @Ignore
    public boolean isChecked;
    /**
     * Not persisted by the ORM, so the cursor position is not saved with the list.
     */
    @Ignore
    public int playingIndex = NO_POSITION;
    public Date createdAt;
    public Date updatedAt;
    public PlayMode playMode = PlayMode.LIST;
    /**
     * Every mutating method here sets this to songs.size(); the single-song constructor sets it to
     * 1.
     */
    public int numOfSongs;


    public PlayList() {
    }

    public PlayList(SongList song) {
        songs.add(song);
        numOfSongs = 1;
    }

    /**
     * Counts entries from songs directly rather than from numOfSongs, and returns 0 when songs is
     * null.
     */
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    /**
     * Add a song into the list. Note that no duplicated songs allowed in the list.
     *
     * @param song Song instance.
     */
    public void addSong(@Nullable SongList song) {
        // Rejects null and any entry equal to one already present. The loop below also rejects a
        // different object with the same non-null youtube_id, so this overload never adds a second
        // entry for an id already listed.
        if (song == null || songs.contains(song)) {
            return;
        }

        for (SongList song1 : songs) {
            if (song1 != null && song1.youtube_id != null && song.youtube_id != null && song1.youtube_id.equals(song.youtube_id)) {
                return;
            }
        }

        songs.add(song);
        numOfSongs = songs.size();
    }

    public void addSong(@Nullable SongList song, int pos) {
        if (song == null || songs.contains(song)) {
            return;
        }

        for (SongList song1 : songs) {
            if (song1 != null && song1.youtube_id != null && song.youtube_id != null && song1.youtube_id.equals(song.youtube_id)) {
                return;
            }
        }
        // A pos at or past the end appends: with 3 songs, pos 5 adds the song at index 3.
        if (pos < songs.size()) {
            songs.add(pos, song);
        } else {
            songs.add(song);
        }
        numOfSongs = songs.size();
    }

    /**
     * Inserts a whole list at pos without the equality or youtube_id checks of the single-song
     * overloads. A pos at or past the end appends, and null or empty input changes nothing.
     */
    public void addSong(@Nullable List<SongList> list, int pos) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (songs == null || songs.size() == 0) {
            songs.addAll(list);
        } else {
            if (pos >= songs.size()) {
                songs.addAll(list);
            } else {
                songs.addAll(pos, list);
            }
        }
        numOfSongs = songs.size();
    }

    /**
     * Remove a song from the list.
     *
     * @param song Song instance.
     * @return The result.
     */
    public boolean removeSong(SongList song) {

        if (song == null) {
            return false;
        }

        int index = songs.indexOf(song);

        // indexOf matches by equals. When no equal entry exists, the fallback walks the list
        // comparing youtube_id; index starts at NO_POSITION, so the first increment makes it 0.
        if (index != NO_POSITION) {
            SongList removed = songs.remove(index);
            if (removed != null) {
                // Moves the cursor back when an earlier song is removed, so it stays on the same
                // song: playing 3 and removing 1 leaves playing 2. Removing the playing song
                // itself leaves the index unchanged, so it now points at the song that followed.
                if (playingIndex > index) {
                    playingIndex--;
                }
                numOfSongs = songs.size();
                return true;
            }
        } else {
            // No equal instance; fall back to matching by youtube id
            Iterator<SongList> iterator = songs.iterator();
            while (iterator.hasNext()) {
                index++;
                SongList song1 = iterator.next();
                if (song.youtube_id.equals(song1.youtube_id)) {
                    if (playingIndex > index) {
                        playingIndex--;
                    }
                    iterator.remove();
                    numOfSongs = songs.size();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Prepare playing data.
     *
     */
    public boolean prepare() {
        if (songs.isEmpty()) {
            return false;
        }
        // Only fills an unset cursor; an existing position is kept, so calling prepare again does
        // not restart the list.
        if (playingIndex == NO_POSITION) {
            playingIndex = 0;
        }
        return true;
    }

    /**
     * Gets current playing song.
     *
     * @return Song.
     */
    public SongList getCurrentSong() {
        if (playingIndex == NO_POSITION || songs == null) {
            return null;
        }
        // Returns null instead of throwing when the cursor is past the end: with 3 songs playing
        // index 2, removing index 2 leaves size 2 and index 2.
        return songs.size()>playingIndex ? songs.get(playingIndex) : null;
    }

    public SongList  getCurrentSongNew(String yid) {
        // Looks up by youtube_id alone and ignores the cursor; entries with a null id are skipped.
        if (yid == null) return null;
        for (SongList songList : songs) {
            if (songList != null && songList.getYoutube_id() != null) {
                if (songList.getYoutube_id().equals(yid))
                    return songList;
            }
        }
        return null;
    }
    /**
     * Check if has last song to play.
     *
     */
    public boolean hasLast() {
        // True for any non-empty list, whatever the mode or cursor, since last wraps around.
        return songs != null && songs.size() != 0;
    }

    /**
     * Switch last song.
     *
     */
    public SongList last() {
        // LIST steps back and wraps to the end: at index 0 with 4 songs it moves to 3. SHUFFLE
        // draws a random index and SINGLE keeps the current one. The final get is not guarded, so
        // an empty list, or an unset cursor in SINGLE mode, raises an index exception.
        switch (playMode) {
            case LIST:
                playingIndex--;
                playingIndex = playingIndex < 0 ? songs.size() - 1 : playingIndex;
                break;
            case SHUFFLE:
                playingIndex = randomPlayIndex();
                break;
            case SINGLE:

                break;
        }
        return songs.get(playingIndex);
    }

    /**
     * Switch last song
     *
     * @return Song.
     */
    public SongList last(boolean jumpMode) {
        // Same as last() except that SINGLE also steps back with wrap-around, so it moves to the
        // previous song too.
        switch (playMode) {
            case LIST:
                playingIndex--;
                playingIndex = playingIndex < 0 ? songs.size() - 1 : playingIndex;
                break;
            case SHUFFLE:
                playingIndex = randomPlayIndex();
                break;
            case SINGLE:
                playingIndex--;
                playingIndex = playingIndex < 0 ? songs.size() - 1 : playingIndex;
                break;
        }

        return songs.get(playingIndex);
    }

    /**
     * Check if has next song to play.
     *
     * @param auto Is auto calling.
     * @return The result.
     */
    public boolean hasNext(boolean auto) {
        // With auto set in LIST mode, playback stops at the end: with 3 songs at index 2, 2 + 1 <
        // 3 is false. Any other mode, or a call without auto, reports true for a non-empty list.
        if (songs.isEmpty()) {
            return false;
        }
        if (auto && playMode == PlayMode.LIST) {
            return playingIndex + 1 < songs.size();
        }
        return true;
    }

    public SongList next() {
        // LIST steps forward and wraps to 0 after the last song, SHUFFLE draws a random index, and
        // SINGLE keeps the cursor so the same song comes back.
        switch (playMode) {
            case LIST:
                playingIndex++;
                playingIndex = playingIndex >= songs.size() ? 0 : playingIndex;
                break;
            case SHUFFLE:
                playingIndex = randomPlayIndex();
                break;
            case SINGLE:

                break;
        }
        try {
            // A cursor past the end falls back to the first song. An empty list, or a NO_POSITION
            // cursor in SINGLE mode, makes get throw; that exception is caught and null is
            // returned.
            if (songs.size() > playingIndex) {
                return songs.get(playingIndex);
            } else

                return songs.get(0);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Differs from next() in that SINGLE also advances with wrap-around, and an out-of-range get
     * is not caught.
     */
    public SongList next(boolean jumpMode) {
        switch (playMode) {
            case LIST:
                playingIndex++;
                playingIndex = playingIndex >= songs.size() ? 0 : playingIndex;
                break;
            case SHUFFLE:
                playingIndex = randomPlayIndex();
                break;
            case SINGLE:
                playingIndex++;
                playingIndex = playingIndex >= songs.size() ? 0 : playingIndex;
                break;
        }

        return songs.get(playingIndex);
    }

    /**
     * With more than one song, redraws until the index differs from the current cursor: with 3
     * songs playing index 1, a draw of 1 recurses. With one song it returns 0, and nextInt throws
     * on an empty list.
     */
    private int randomPlayIndex() {
        Random random = new Random();
        int randomIndex = random.nextInt(songs.size());
        if (songs.size() > 1 && randomIndex == playingIndex) {
            return randomPlayIndex();
        }
        return randomIndex;
    }

}
