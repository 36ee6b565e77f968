/*
 * Describes one movie download as a LiteOrm row: its identity, file location, title, progress
 * counters, status codes and poster paths, plus eight spare columns. Fields are public or exposed
 * through plain setters. setData and setDataProgress refresh this row from another instance by
 * copying its status, speed, size and type values. getAddress turns a missing cache address into
 * an empty string so its result is never null.
 */
package com.music.vozee.data.bean;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 下载管理
 */
@Table("downmoviebean")
public class DownMovieBean implements Serializable {
    /**
     * Assigned by the database through AUTO_INCREMENT on insert; a fresh bean holds the int
     * default 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;//自增量主键
    public static final String COLUMN_MOVIEID = "movie_id";
    @Column("movie_id")
    private String movie_id; //电影ID

    public String fileName;//文件名

    public String path;//文件路径

    public String local_address;//缓存地址

    public String title;//影片名字

    /**
     * An int progress value kept apart from loadingLength and totalSize; no method here derives it
     * from them.
     */
    private int progress = 0;

    /**
     * Sizes are longs, so lengths beyond the int range fit.
     */
    public long totalSize;

    public long loadingLength;

    public long speed;//下载速度

    public String error_Analytical_Info; // 视频解析错误信息

    public int downStatus;

    public int playingType;

    public int isPlayNowUrlType;

    public int type;

    public String isPlayv_360p;

    public String isPlayv_720p;

    public int videofrom;

    public String local_poster_address;

    public String downPosterUrl;

    /**
     * New rows get false for isRead through the column default.
     */
    @Default("false")
    private boolean isRead;

    public String downUrl;//下载视频地址

    public int videoFormat;

    private String videoType;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getLoadingLength() {
        return loadingLength;
    }

    public void setLoadingLength(long loadingLength) {
        this.loadingLength = loadingLength;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getError_Analytical_Info() {
        return error_Analytical_Info;
    }

    public void setError_Analytical_Info(String error_Analytical_Info) {
        this.error_Analytical_Info = error_Analytical_Info;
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

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }


    /**
     * Four long and four String spare columns; only the String ones have accessors.
     */
    private long Spare1;  //备用字段
    private long Spare2;
    private long Spare3;
    private long Spare4;

    private String stringSpare1;  //备用字段
    private String stringSpare2;
    private String stringSpare3;
    private String stringSpare4;

    public String getStringSpare1() {
        return stringSpare1;
    }

    public void setStringSpare1(String stringSpare1) {
        this.stringSpare1 = stringSpare1;
    }

    public String getStringSpare2() {
        return stringSpare2;
    }

    public void setStringSpare2(String stringSpare2) {
        this.stringSpare2 = stringSpare2;
    }

    public String getStringSpare3() {
        return stringSpare3;
    }

    public void setStringSpare3(String stringSpare3) {
        this.stringSpare3 = stringSpare3;
    }

    public String getStringSpare4() {
        return stringSpare4;
    }

    public void setStringSpare4(String stringSpare4) {
        this.stringSpare4 = stringSpare4;
    }

    /**
     * 缓存地址，为空时返回空字符串
     */
    public String getAddress() {

        // TextUtils.isEmpty covers both null and "", so either case yields "" here.
        if (!TextUtils.isEmpty(local_address)) {
            return local_address;
        }
        return "";
    }

    /**
     * Copies only downStatus, speed, totalSize, loadingLength and type from the other bean; its
     * id, movie_id, paths, title and progress stay as they are. Passing null throws
     * NullPointerException on the first read.
     */
    public  void  setData(DownMovieBean downMovieBean){
        downStatus=downMovieBean.getDownStatus();
        speed=downMovieBean.speed;
        totalSize=downMovieBean.getTotalSize();
        loadingLength=downMovieBean.getLoadingLength();
        type = downMovieBean.type;
    }
    /**
     * Copies the same five fields as setData, leaving every other field untouched.
     */
    public  void  setDataProgress(DownMovieBean downMovieBean){
        downStatus=downMovieBean.getDownStatus();
        speed=downMovieBean.speed;
        totalSize=downMovieBean.getTotalSize();
        loadingLength=downMovieBean.getLoadingLength();
        type = downMovieBean.type;
    }

    /**
     * Writes local_address, the field getAddress reads.
     */
    public void setAddress(String address) {
        this.local_address = address;
    }
}
