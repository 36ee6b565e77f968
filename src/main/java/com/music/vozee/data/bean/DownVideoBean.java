/*
 * Describes one video download as a LiteOrm row keyed by an auto id, with a video id, read flag,
 * cache address, byte counters, status, format and several boolean flags. Fields marked @Ignore
 * (address2, isSelect and speed) live only in memory and are not stored. Byte progress is
 * reachable both as loadingLength and totalSize and through the getByte_downed and getBytes_total
 * aliases over the same fields. The address getters turn missing values into empty strings, and
 * getAddress2 derives the containing directory from the full path.
 */
package com.music.vozee.data.bean;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * youtube 下载管理
 */
@Table("downvideobean1")
public class DownVideoBean implements Serializable{
    /**
     * Set through AUTO_INCREMENT when the row is inserted; a fresh bean holds 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;//自增量主键

    public static final String COLUMN_YOUTUBEID = "youtube_id";
    @Column(COLUMN_YOUTUBEID )
    private String youtubeId;

    public static final String COLUMN_ISREAD = "isRead";
    @Column(COLUMN_ISREAD)
    @Default("false")
    private boolean isRead;

    /**
     * progress is an int kept apart from the byte counters; nothing here computes it from them.
     */
    private int progress=0;

    public long downTagId;

    public static final String COLUMN_ADDRESS = "address";
    @Column(COLUMN_ADDRESS)
    public String address;//缓存地址

    /**
     * Not persisted, and getAddress2 derives its value from address rather than reading this
     * field.
     */
    @Ignore
    public String address2;

    /**
     * loadingLength and totalSize back the getByte_downed and getBytes_total aliases, so writing
     * through either name changes the same value.
     */
    public long loadingLength;

    public long totalSize;

    public int videofrom = 0;

    private int isunlock = 0;

    public String fileName;//文件名

    public String title;

    public String downUrl;//下载视频地址

    public int downStatus;

    public int type;

    public  int videoFormat;

    private boolean hasRenamed = false;
    public boolean isAudio = false;

    private boolean isfree = false;
    private String videoType;
    /**
     * Selection state stays in memory only; a reloaded row starts with false.
     */
    @Ignore
    public boolean isSelect;//视频选中状态
    /**
     * Speed is not stored, so a reloaded row reports 0 until it is set again.
     */
    @Ignore
    public long speed;//下载速度

    public String error_Analytical_Info; // 视频解析错误信息
    public String beifen;

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getError_Analytical_Info() {
        return error_Analytical_Info;
    }

    public void setError_Analytical_Info(String error_Analytical_Info) {
        this.error_Analytical_Info = error_Analytical_Info;
    }

    public boolean isIsfree() {
        return isfree;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getYoutubeId() {
        // Maps a null id to "", so callers can compare or concatenate without a null check; an
        // empty id is returned as is.
        if (youtubeId==null)return"";
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public String getBeifen() {
        return beifen;
    }

    public void setBeifen(String beifen) {
        this.beifen = beifen;
    }

    public boolean isHasRenamed() {
        return hasRenamed;
    }

    public void setHasRenamed(boolean hasRenamed) {
        this.hasRenamed = hasRenamed;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public long getDownTagId() {
        return downTagId;
    }

    public void setDownTagId(long downTagId) {
        this.downTagId = downTagId;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    /**
     * 缓存地址，为空时返回空字符串
     */
    public String getAddress() {

        // TextUtils.isEmpty treats null and "" alike, so both cases return "".
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        return "";
    }

    // 有文件名时返回地址所在的目录
    public String getAddress2() {
        // With a non-empty address and a fileName, returns everything before the last '/', so
        // "/sdcard/Music/song.mp3" gives "/sdcard/Music". Without a fileName the full address is
        // returned, and an empty address gives "". When fileName is set, address must contain a
        // '/', because lastIndexOf returns -1 otherwise and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        if (address !=null && !TextUtils.isEmpty(address)) {
            if (fileName!=null){
                String filePath = address.substring(0,address.lastIndexOf("/"));
                return filePath;
            }else {
                return address;
            }
        }
        return "";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Alias over loadingLength; setByte_downed writes the same field.
     */
    public long getByte_downed() {
        return loadingLength;
    }

    public void setByte_downed(long byte_downed) {
        this.loadingLength = byte_downed;
    }

    public long getBytes_total() {
        return totalSize;
    }

    public void setBytes_total(long bytes_total) {
        this.totalSize = bytes_total;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getVideofrom() {
        return videofrom;
    }

    public void setVideofrom(int videofrom) {
        this.videofrom = videofrom;
    }

    public int getIsunlock() {
        return isunlock;
    }

    public void setIsunlock(int isunlock) {
        this.isunlock = isunlock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public  int getVideoFormat() {
        return videoFormat;
    }
    public  void setVideoFormat(int videoFormat) {
        this.videoFormat = videoFormat;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    @Override
    public String toString() {
        // Prints loadingLength and totalSize under their alias names byte_downed and bytes_total,
        // and leaves out address2, isSelect, speed and error_Analytical_Info.
        return "DownVideoBean{" +
                "id=" + id +
                ", downTagId=" + downTagId +
                ", address='" + address + '\'' +
                ", byte_downed=" + loadingLength +
                ", bytes_total=" + totalSize +
                ", fileName='" + fileName + '\'' +
                ", title='" + title + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", downStatus=" + downStatus +
                ", type=" + type +
                ", progress=" + progress +
                ", videofrom=" + videofrom +
                ", isunlock=" + isunlock +
                ", hasRenamed=" + hasRenamed +
                ", isAudio=" + isAudio +
                ", isfree=" + isfree +
                ", videoType='" + videoType + '\'' +
                ", beifen='" + beifen + '\'' +
                ", youtubeId='" + youtubeId + '\'' +
                '}';
    }
}
