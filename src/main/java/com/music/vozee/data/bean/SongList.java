/*
 * Song record that is both a row of the songlist table, keyed by youtube_id, and an item for
 * multi-type lists. Fields marked @Ignore, such as type, download progress, status, size, duration
 * and views, are not stored with the row. equals and hashCode use the same eight stored fields, so
 * the two stay consistent.
 */
package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.Date;

@Table(value = "songlist")
public class SongList implements Serializable, MultiItemEntity {

    /**
     * Defaults to 1, but getItemType does not read it.
     */
    @Ignore
    public int type = 1;

    //在线下载的时候 标记下载视频的状态
    @Ignore
    private int progress = 0;

    @Ignore
    private int downStatus;

    @Ignore
    private int downType;

    @Ignore
    private long totalSize;

    @Ignore
    public String duration;

    @Ignore
    public String views;

    /**
     * The caller chooses this key rather than having it generated, so youtube_id must be set and
     * unique before a save.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    public String youtube_id;
    public String song_name;
    public String album_name;
    /**
     * Stored under the column order_value, since order is an SQL keyword and would clash as a bare
     * column name.
     */
    @Column(SongList.COLUMN_ORDER)
    public  String order;
    public String artist_name;


    /**
     * Not the key, unlike youtube_id, but still part of equals and hashCode.
     */
    public int id;

    public boolean favorite;

    public Date updatedAt;
    /**
     * Left out of equals and hashCode, so two songs that differ only here count as equal.
     */
    public Date updatedfavouriteAt; //收藏后的时间

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public SongList(String song_name, String album_name, String order, String artist_name, String youtube_id) {
        this.song_name = song_name;
        this.album_name = album_name;
        this.order = order;
        this.artist_name = artist_name;
        this.youtube_id = youtube_id;
    }

    /**
     * Leaves youtube_id null, so the caller must set it before the row can be saved under its key.
     */
    public SongList(String song_name, String album_name, String order, String artist_name) {
        this.song_name = song_name;
        this.album_name = album_name;
        this.order = order;
        this.artist_name = artist_name;
    }

    public SongList() {
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }


    public String getYoutube_id() {
        return youtube_id;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Two songs are equal when id, favorite, the four name and order strings, youtube_id and
     * updatedAt all match, with two nulls counting as equal. The getClass check keeps a subclass
     * from equalling a SongList. Download state, duration and views are ignored, so copies with
     * progress 10 and 90 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SongList songList = (SongList) o;

        if (id != songList.id) return false;
        if (favorite != songList.favorite) return false;
        if (song_name != null ? !song_name.equals(songList.song_name) : songList.song_name != null)
            return false;
        if (album_name != null ? !album_name.equals(songList.album_name) : songList.album_name != null)
            return false;
        if (order != null ? !order.equals(songList.order) : songList.order != null) return false;
        if (artist_name != null ? !artist_name.equals(songList.artist_name) : songList.artist_name != null)
            return false;
        if (youtube_id != null ? !youtube_id.equals(songList.youtube_id) : songList.youtube_id != null)
            return false;
        return updatedAt != null ? updatedAt.equals(songList.updatedAt) : songList.updatedAt == null;

    }

    /**
     * Folds the same fields as equals with the usual multiply-by-31 step, so equal songs hash
     * alike. The int wraps on overflow: id 1 with every other field null or false gives 31^7 =
     * 27512614111, which wraps to 1742810335. Changing any of these fields while the song is in a
     * HashSet, or is a HashMap key, leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (song_name != null ? song_name.hashCode() : 0);
        result = 31 * result + (album_name != null ? album_name.hashCode() : 0);
        result = 31 * result + (order != null ? order.hashCode() : 0);
        result = 31 * result + (artist_name != null ? artist_name.hashCode() : 0);
        result = 31 * result + (youtube_id != null ? youtube_id.hashCode() : 0);
        result = 31 * result + (favorite ? 1 : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        return result;
    }

    /**
     * Always 0, whatever the type field holds, so a multi-item adapter shows every song with one
     * view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }


    //order 排序的字段名
    public static final String COLUMN_ORDER = "order_value";
}
