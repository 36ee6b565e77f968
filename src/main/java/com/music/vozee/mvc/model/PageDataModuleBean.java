/*
 * One module item inside a home-page section. It mixes server fields (ids, names, images, type and
 * configuration values) with download state that sits in private fields behind getters and
 * setters. Field names follow the JSON keys in the sample.
 */
package com.music.vozee.mvc.model;

public class PageDataModuleBean extends BaseBean {


    /**
     * api_value : cscs
     * cover : _.NNBB
     * create_time :
     * desc : ss
     * id : ss
     * img : sNN
     * module_key : rmd.catalog.user.defined
     * name : ss
     * new_conf_desc : timestamp
     * new_conf_name : 合集 ss
     * new_conf_type : 3000
     * new_conf_value : timestamp?ts_min=1574567480000&ts_max=1717741680000
     * order : 1
     * playlist_id : -1
     * status : 1
     * tag : test
     * tag_id : test
     * type : special
     * yid : YTB_2
     */

    public String api_value;
    public String artist_name;
    public String cover;
    public String create_time;
    public String creator_id;
    public String desc;
    public String id;
    public String img;
    public String module_key;
    public String name;
    public String new_conf_artist;
    public String new_conf_desc;
    public String new_conf_name;
    /**
     * An int code; the sample gives 3000.
     */
    public int new_conf_type;
    /**
     * In the sample this is a path plus a query string with ts_min and ts_max, so any reader has
     * to parse it.
     */
    public String new_conf_value;
    /**
     * A String here, unlike the int status fields of the response envelopes.
     */
    public String status;
    public String tag;
    public String tag_id;
    public String type;
    public String yid;
    public int order;
    public String newsongflag;
    public String playlist_key;
    public String play_cnts;
    /**
     * An int; the sample gives -1.
     */
    public int playlist_id;

    public String new_img;

    /**
     * The four private fields have no key in the sample and are changed through the setters below;
     * progress starts at 0 and totalSize is a long.
     */
    private  int downType;
    private int downStatus;
    private int progress=0;
    private long totalSize;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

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


}
