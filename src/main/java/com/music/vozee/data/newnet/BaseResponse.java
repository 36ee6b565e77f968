package com.music.vozee.data.newnet;

/**
 * Envelope of the NewNetApi replies: {"status": 200, "msg": "...", "data": {...}}.
 * Any status other than 200 is an error, and msg then carries the server's reason.
 */
public class BaseResponse<T> {

    public static final int STATUS_SUCCESS = 200;

    private int status;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isError() {
        return status != STATUS_SUCCESS;
    }
}
