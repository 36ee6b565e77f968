/*
 * Song record of the local player's queue. It holds the metadata shown on screen and in Notifier
 * (title, artist, cover path, file name) and the file to play. Identity goes by path rather than
 * by id, so a song built from a scan and one loaded from the MUSIC table match when they point at
 * the same file. As a result, List.indexOf or contains on the queue finds a song by its file. The
 * object is Serializable and is passed as a whole.
 */
package com.music.vozee.localplayer;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * greenDAO entity (table MUSIC): one song of the local player's queue. type 0 is a local file;
 * path is the file to play, duration is in milliseconds and fileSize in bytes.
 */
public class Music implements Serializable {

    /**
     * Kept fixed so serialized songs are not rejected for a class version mismatch after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /** Local music */
    public static final int TYPE_LOCAL = 0;

    /**
     * Boxed so it can be null before the row is stored; equals and hashCode ignore it.
     */
    private Long id;
    private int type;
    private long songId;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private String coverPath;
    private long duration;
    private String path;
    private String fileName;
    private long fileSize;

    public Music(Long id, int type, long songId, String title, String artist, String album,
                 long albumId, String coverPath, long duration, String path, String fileName,
                 long fileSize) {
        this.id = id;
        this.type = type;
        this.songId = songId;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.coverPath = coverPath;
        this.duration = duration;
        this.path = path;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public Music() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSongId() {
        return this.songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Two songs are the same when both have a path and the paths are equal; otherwise only the
     * same object is equal. The queue and the database can then hold different copies of a song.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Music)) {
            return false;
        }
        Music other = (Music) o;
        // other.path may be null, and String.equals then gives false. Example: two copies with
        // path "/music/a.mp3" are equal, but two separate copies whose path is null or empty are
        // not.
        return !TextUtils.isEmpty(path) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        // A null path falls back to the identity hash, which matches equals only matching the same
        // object. An empty path hashes like any string but never equals another object, which the
        // hash contract allows. Changing path while the song sits in a hash-based collection
        // changes its hash.
        return path != null ? path.hashCode() : System.identityHashCode(this);
    }
}
