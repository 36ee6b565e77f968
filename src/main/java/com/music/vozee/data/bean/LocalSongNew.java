package com.music.vozee.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A playlist the user created on this device. Its songs are LocalSongList rows whose songId is
 * this id. Queried by the "id" and "name" columns.
 */
@Table("localsongnew")
public class LocalSongNew implements Serializable {

    /**
     * Assigned by the database on insert; 0 until then.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;

    public String name;

    public String cover;

    /**
     * Kept in step with the number of LocalSongList rows of this playlist by the code that adds
     * or removes songs.
     */
    public int songNumber;

    /**
     * Time of the last create or update, in milliseconds since the epoch.
     */
    public long lastModify;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSongNumber() {
        return songNumber;
    }

    public void setSongNumber(int songNumber) {
        this.songNumber = songNumber;
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }
}
