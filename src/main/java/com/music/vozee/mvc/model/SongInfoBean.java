package com.music.vozee.mvc.model;

/**
 * One song of a song sheet (songs_info). The JSON fields are public; the download state
 * (downType, downStatus, progress, totalSize) is set locally while the song downloads.
 */
public class SongInfoBean extends BaseBean {

    public int id;
    public String song_name;
    public String album_name;
    public String artist_name;
    public String yid;
    public int order;
    /**
     * Duration in seconds.
     */
    public long length;

    /**
     * Local favourite state of the row; not part of the reply.
     */
    public boolean isFavoutite;

    private int downType;
    private int downStatus;
    private int progress;
    private long totalSize;

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
