package com.music.vozee.data.bean;

import java.io.File;

public class MainGuideDialogBean {
    public int type;
    public String songName;//视频名
    public String address;//文件Path
    /**
     * poster holds an address string and poster_file a local file; both can be set at once.
     */
    public String poster;//封面地址
    public File poster_file;//本地封面缩略图
    public String artist_name;//作者
    public String youtube_id;//Yid
    public DownVideoBean downVideoBean;//下载 --视频
}
