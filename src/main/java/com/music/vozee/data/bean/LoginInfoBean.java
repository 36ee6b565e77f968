/*
 * Carries msg, status and a non-static DataBean with uid, appid, iconlink, appname and fav_plid
 * strings.
 */
package com.music.vozee.data.bean;

public class LoginInfoBean {

    public String msg;
    public DataBean data;
    public int status;

    public class DataBean {

        public String uid;
        public String appid;
        public String iconlink;
        public String appname;
        public String fav_plid;
    }
}
