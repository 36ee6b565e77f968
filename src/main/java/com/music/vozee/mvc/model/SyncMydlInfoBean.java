package com.music.vozee.mvc.model;

public class SyncMydlInfoBean {

    /**
     * title :
     * ytbid :
     * video_type :
     * artist :
     * path :
     * definition : HD
     * size :
     * date :
     */

    public String title = "";;
    public String ytbid = "";;
    public String video_type= "";;
    public String artist= "";;
    public String path= "";;
    /**
     * Defaults to "HD"; every other field starts as "".
     */
    public String definition = "HD";
    public String size= "";;
    public String date= "";;


}
