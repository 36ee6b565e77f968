/*
 * Describes one downloaded TV episode as a LiteOrm row, identified by tvId and linked to its list
 * by list_id, with file location, title, progress counters, status codes, quality strings and
 * eight spare columns. The two copy methods split their work: setData takes the file location,
 * type and format from another bean, while setDataProgress takes speed, sizes and type. Neither
 * method copies downStatus. getAddress returns an empty string in place of a missing cache
 * address.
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
 * 下载单集：TV剧集保存参数
 */
@Table("downtvbean")
public class DownMovieTVBean implements Serializable {
    /**
     * Filled by the database through AUTO_INCREMENT on insert; a fresh bean holds 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;//自增量主键

    /**
     * The annotation uses this constant, so the column name and the constant cannot drift apart.
     */
    public static final String COLUMN_TV_ID = "tv_id";
    @Column(COLUMN_TV_ID)
    public String tvId;//单集ID
    /**
     * The same pattern applies to list_id, which ties an episode to its list and is private,
     * reached only through getList_id and setList_id.
     */
    public static final String COLUMN_LIST_ID = "list_id";
    @Column(COLUMN_LIST_ID)
    private String list_id;

    public String fileName;//文件名

    public String listTitle;

    public String path;//文件路径

    public String local_address;//缓存地址

    public String title;//影片名字

    /**
     * Starts at 0 and changes only through setProgress; neither copy method touches it.
     */
    private int progress=0;

    public long totalSize;

    public long loadingLength;

    public long speed;//下载速度

    public String error_Analytical_Info; // 视频解析错误信息

    public int downStatus;

    public int playingType;

    public int isPlayNowUrlType;

    public int type;

    public  int videoFormat;

    public String isPlayv_360p;

    public String isPlayv_720p;

    public String isPlayv_1080p;

    public String isPlayv_myfilxer;

    public  String isPlayv_myfilxer_vid;

    public int videofrom;

    public String local_poster_address;

    public String downPosterUrl;

    /**
     * LiteOrm gives new rows false for isRead through this default.
     */
    @Default("false")
    private boolean isRead;

    private String videoType;

    public String downUrl;//下载视频地址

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

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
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

    /**
     * Spare columns: the longs have no accessors, and the Strings have plain ones.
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

        // Returns "" for both a null and an empty local_address, so callers can use the result
        // without a null check.
        if (!TextUtils.isEmpty(local_address)) {
            return local_address;
        }
        return "";
    }

    /**
     * Copies where the episode's file lives (local_address, path, fileName) plus type and
     * videoFormat; counters, status and ids stay as they are. A null argument throws
     * NullPointerException.
     */
    public  void  setData(DownMovieTVBean downMovieBean){
        local_address=downMovieBean.local_address;
        path=downMovieBean.path;
        fileName=downMovieBean.fileName;
        type=downMovieBean.type;
        videoFormat=downMovieBean.videoFormat;
    }
    /**
     * Copies speed, totalSize, loadingLength and type only, so status has to be set separately
     * through setDownStatus.
     */
    public  void  setDataProgress(DownMovieTVBean downMovieBean){
        speed=downMovieBean.speed;
        totalSize=downMovieBean.getTotalSize();
        loadingLength=downMovieBean.getLoadingLength();
        type = downMovieBean.type;
    }
    /**
     * Writes local_address, which getAddress reads back.
     */
    public void setAddress(String address) {
        this.local_address = address;
    }
}
