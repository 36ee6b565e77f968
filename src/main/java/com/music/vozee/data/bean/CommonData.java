/*
 * Status and msg wrap a list of DataBean entries, each holding one invite_code string. A reader
 * takes entry 0 only after checking the list is non-null and non-empty, because get(0) on an empty
 * list throws.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Response of the invite-code request; the first data entry carries the code.
 */
public class CommonData {

    private int status;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String invite_code;

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }
    }
}
