package com.music.vozee.data.bean;

/**
 * Reply of the device token upload. No caller reads beyond the envelope.
 */
public class SendBean {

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
