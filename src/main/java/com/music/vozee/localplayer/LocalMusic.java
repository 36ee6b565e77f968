/*
 * Plain data holder for one row of the device's music index, read and written through
 * LocalMusicDao. It holds no DAO session, so unlike Folder it has no delete, refresh or update of
 * its own. Implementing Serializable lets a whole row pass through Java serialization.
 */
package com.music.vozee.localplayer;

import java.io.Serializable;

/**
 * greenDAO entity (table LOCAL_MUSIC): a scanned or downloaded audio file on the device. localPath
 * is unique; leaderId is the id of the Folder row of its parent directory (-1 when unknown).
 */
public class LocalMusic implements Serializable {

    /**
     * Kept fixed so serialized rows are not rejected for a class version mismatch after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed so it can hold null for a row that has not been stored yet.
     */
    private Long id;
    private String name;
    private String localPath;
    private long duration;
    private long fileSize;
    private long lastModify;
    private long leaderId;
    private String defExtra;

    /**
     * Fills every column at once, in the same order as the fields.
     */
    public LocalMusic(Long id, String name, String localPath, long duration, long fileSize,
                      long lastModify, long leaderId, String defExtra) {
        this.id = id;
        this.name = name;
        this.localPath = localPath;
        this.duration = duration;
        this.fileSize = fileSize;
        this.lastModify = lastModify;
        this.leaderId = leaderId;
        this.defExtra = defExtra;
    }

    /**
     * Empty entity whose fields are then filled through the setters.
     */
    public LocalMusic() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getLastModify() {
        return this.lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public long getLeaderId() {
        return this.leaderId;
    }

    public void setLeaderId(long leaderId) {
        this.leaderId = leaderId;
    }

    public String getDefExtra() {
        return this.defExtra;
    }

    public void setDefExtra(String defExtra) {
        this.defExtra = defExtra;
    }
}
