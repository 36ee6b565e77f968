package com.music.vozee.data.bean;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * Local song list
 */
@Table("localsonglist")
public class LocalSongList implements Serializable {

    public static final String COLUMN_ISREAD = "isRead";
    public static final String COLUMN_YOUTUBEID = "youtube_id";
    public static final String COLUMN_ADDRESS = "address";

    /**
     * Stored by LiteOrm in "localsonglist"; the database assigns id on insert.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public int songId;
    public int type;
    public String youtubeId;

    // file paths
    @Column(COLUMN_ADDRESS)
    public String address;
    public String title;
    public String artistName;

    public long duration;
    public long filesize;
    public long lastModify;

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public int getSongId() {
        return songId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    /**
     * Set the file path, each song must have a path to point to the one exactly.
     */
    public void setAddress(String path) {
        this.address = path;
    }

    /**
     * Each song gets its associated file based on the path address
     */
    public String getAddress() {
        return address;
    }

    /**
     * Set the song's title
     */
    public void setTitle(String title) {
        // Stored raw; any "=ytb" part is only stripped on read by getTitle.
        this.title = title;
    }

    /**
     * get the song's title
     */
    public String getTitle() {
        // Null or empty titles come back as "", never null.
        if(TextUtils.isEmpty(title)){
            return "";
        }else if (title.contains("=ytb")) {
            int startindex = title.indexOf("=ytb")+4;
            if (title.length()>startindex)
                return title.substring(startindex,title.length());
            else
                return title;
        } else {
            return title;
        }
    }

    /**
     * Setting song's artist name
     */
    public void setArtistName(String site) {
        this.artistName = site;
    }

    /**
     * Get the song's artist name
     */
    public String getArtistName() {
        return artistName;
    }

    /**
     * Set the song's duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Get the song's duration
     */
    public long getDuration()
    {
        return duration;
    }

    /**
     * Set the file size
     */
    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    /**
     * Get the file size
     */
    public long getFilesize() {
        return filesize;
    }

    /**
     * Settings update time
     */
    public void setLastModify(long time) {
        this.lastModify = time;
    }

    /**
     * Get the update time
     */
    public long getLastModify() {
        return lastModify;
    }
}
