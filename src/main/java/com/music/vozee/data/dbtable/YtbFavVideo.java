/*
 * Holds one video record as a plain serializable object, with each field read and written through
 * its own getter and setter. The fields are a nullable Long id, a name, a cover, browsercount and
 * category numbers, a youtubeid string, a separate int videoId and a defaultStr string.
 */
package com.music.vozee.data.dbtable;

import java.io.Serializable;

public class YtbFavVideo implements Serializable {
    private Long id;
    private String name;
    private String cover;//封面
    private int browsercount;
    private int category;
    private String youtubeid;
    private int videoId;
    private String defaultStr;
    /**
     * A fixed serial id keeps previously serialized objects readable after fields are added, as
     * long as this value stays the same.
     */
    private static final long serialVersionUID = -233316923974658771L;

    /**
     * Arguments go straight into fields in this order. Several share a type (four Strings, three
     * ints), so swapped arguments still compile but land in the wrong field.
     */
    public YtbFavVideo(Long id, String name, String cover, int browsercount, int category, String youtubeid, int videoId, String defaultStr) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.browsercount = browsercount;
        this.category = category;
        this.youtubeid = youtubeid;
        this.videoId = videoId;
        this.defaultStr = defaultStr;
    }

    /**
     * The no-argument form leaves id and the strings null and the int fields at 0.
     */
    public YtbFavVideo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public int getBrowsercount() {
        return browsercount;
    }

    public void setBrowsercount(int browsercount) {
        this.browsercount = browsercount;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getYoutubeid() {
        return youtubeid;
    }

    public void setYoutubeid(String youtubeid) {
        this.youtubeid = youtubeid;
    }

    public String getDefaultStr() {
        return defaultStr;
    }

    public void setDefaultStr(String defaultStr) {
        this.defaultStr = defaultStr;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
