package com.music.vozee.mvc.model;

/**
 * Every field is a String, so newsongflag and play_cnts need parsing before numeric use.
 */
public class SeeModeBean extends BaseBean{

    /**
     * cover : _1_2
     * create_time : _1_2
     * creator_id : _1_2
     * desc : ss
     * id : ss
     * module_key : rmd.catalog.user.defined
     * name : ss
     * status : 1
     * tag : test
     * tag_id : test
     * type : special
     * newsongflag：是否有新歌
     * play_cnts：播放量
     * playlist_key;
     */

    public String cover;
    public String create_time;
    public String creator_id;
    public String desc;
    public String id;
    public String module_key;
    public String name;
    public String status;
    public String tag;
    public String tag_id;
    public String type;
    public String newsongflag;
    public String play_cnts;
    public String playlist_key;
    public String api_value;

}
