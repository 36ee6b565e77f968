/*
 * Response listing a user's saved downloads, with data.dl_list holding one MydlInfoItemBean per
 * entry.
 */
package com.music.vozee.mvc.model;

import java.util.List;

public class MydlInfoBean {


    /**
     * data : {"dl_list":[{"artist":"ArtistTest","definition":"HD","id":"3","path":"/mydl/video/pathTest.mp4","size":"123","title":"titleTest","video_type":"video","ytbid":"txytjscs"}]}
     * msg :
     * status : 1
     */

    public DataBean data;
    public String msg;
    public int status;

    public class DataBean {
        public List<MydlInfoItemBean> dl_list;


    }
}
