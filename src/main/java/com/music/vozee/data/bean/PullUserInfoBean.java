/*
 * Carries one user's profile fields in a status/msg/data envelope; every field is a String except
 * the int user_issync2.
 */
package com.music.vozee.data.bean;

public class PullUserInfoBean {

    public int status;
    public String msg;
    public DataBean data;


    public class DataBean {

        public String uid;
        public String user_name;
        public String user_face;
        public String user_gender;
        public String user_birth;
        public int user_issync2;
    }
}
