package com.music.vozee.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One downloaded file in a local play queue (LocalPlayList). nId is the id of the download task
 * (DownVideoBean) the file came from, musicId its YouTube id.
 */
@Table("localsong")
public class LocalSong implements Serializable {

    /**
     * Assigned by the database on insert; 0 until then.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    private String fileName;

    private String absPath;

    private String musicId;

    private int nId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAbsPath() {
        return absPath;
    }

    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public int getnId() {
        return nId;
    }

    public void setnId(int nId) {
        this.nId = nId;
    }
}
