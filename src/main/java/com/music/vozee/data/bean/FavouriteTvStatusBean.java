/*
 * Status and msg wrap a list of DataBean entries, each keyed by ttid; a caller matches entries to
 * its saved series by that string. new_flag and ss_eps arrive as text, not numbers, so any numeric
 * test needs parsing first.
 */
package com.music.vozee.data.bean;

import java.util.List;

/**
 * Update state of favourite TV series, one entry per series id (ttid).
 */
public class FavouriteTvStatusBean {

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
        private String ttid;
        /**
         * Text, unlike the int flags in other beans; compare it as a string, and treat null as the
         * key being absent.
         */
        private String new_flag;
        /**
         * The same ttid-style id, new_flag and ss_eps fields, as strings, also appear on
         * FeatureMovieBean's Movies20Bean title card.
         */
        private String ss_eps;

        public String getTtid() {
            return ttid;
        }

        public void setTtid(String ttid) {
            this.ttid = ttid;
        }

        public String getNew_flag() {
            return new_flag;
        }

        public void setNew_flag(String new_flag) {
            this.new_flag = new_flag;
        }

        public String getSs_eps() {
            return ss_eps;
        }

        public void setSs_eps(String ss_eps) {
            this.ss_eps = ss_eps;
        }
    }
}
