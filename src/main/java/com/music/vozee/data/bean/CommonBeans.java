package com.music.vozee.data.bean;

/**
 * Plain result of a server operation: status (200 on success) and a message.
 */
public class CommonBeans {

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
