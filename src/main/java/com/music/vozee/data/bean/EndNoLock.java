package com.music.vozee.data.bean;

/**
 * Response of the end-lock-screen switch request. No caller reads beyond the envelope.
 */
public class EndNoLock {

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
