/*
 * Holds the switch list as a status plus one DataBean per page. A reader finds a page's switch by
 * scanning data for a matching page string, since nothing here indexes entries by page.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Per-page switch states from the server: each entry names a page and its status.
 */
public class CheckStatusBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String page;
        /**
         * An int, so a missing value reads as 0.
         */
        private int status;

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
