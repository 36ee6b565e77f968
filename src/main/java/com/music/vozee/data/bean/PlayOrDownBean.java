/*
 * Holds the parsed reply of a feature-switch request: a status and message plus a list of module
 * and value pairs. A caller has to find its module name in data itself, since nothing here indexes
 * the list or checks for duplicates or a null list.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Feature switches from the server; each entry names a module (e.g. "download_icon") and its value
 * (1 on).
 */
public class PlayOrDownBean {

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

        private String module;
        /**
         * If the reply omits value, the int keeps its default of 0, which is not the "on" value 1.
         */
        private int value;

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
