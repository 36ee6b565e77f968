package com.music.vozee.data.bean;

/**
 * Reply of the server install-time request: the install time the server keeps for this device,
 * in seconds.
 */
public class InstallTimeBean {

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
        public long installTime;
        public int installTime_server;
    }
}
