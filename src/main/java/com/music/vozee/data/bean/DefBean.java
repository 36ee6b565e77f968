package com.music.vozee.data.bean;

/**
 * Result of activating an invite code. invite_result is 1 when the code was accepted;
 * channel_flag 1 asks to record the invite as the install channel.
 */
public class DefBean {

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
        private int invite_result;
        private int channel_flag;

        public int getInvite_result() {
            return invite_result;
        }

        public void setInvite_result(int invite_result) {
            this.invite_result = invite_result;
        }

        public int getChannel_flag() {
            return channel_flag;
        }

        public void setChannel_flag(int channel_flag) {
            this.channel_flag = channel_flag;
        }
    }
}
