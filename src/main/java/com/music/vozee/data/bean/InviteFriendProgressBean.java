/*
 * Holds the invite-friend progress reply: an envelope of status and msg around a DataBean with the
 * target and current counts. Both counts are 0 until set. As a fraction, cur_cnts 2 of cnts 5
 * gives 40%, and a cnts of 0 has to be guarded before dividing.
 */
package com.music.vozee.data.bean;

/**
 * Invite-friend progress: how many invites are needed (cnts) and how many have been made
 * (cur_cnts).
 */
public class InviteFriendProgressBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int cnts;
        private int cur_cnts;

        public int getCnts() {
            return cnts;
        }

        public void setCnts(int cnts) {
            this.cnts = cnts;
        }

        public int getCur_cnts() {
            return cur_cnts;
        }

        public void setCur_cnts(int cur_cnts) {
            this.cur_cnts = cur_cnts;
        }
    }
}
