package com.music.vozee.data.bean;

/**
 * Reply of the feedback request: status 200 on success.
 */
public class SimpleBean {

    private int status;
    private String msg;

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
}
