package com.music.vozee.data.bean;

import java.util.List;

/**
 * Reply of the "my downloads" sync: data.pkid lists the stored entries with their cloud ids.
 */
public class SyncMydlInfoResponseBean {

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public List<SyncMydlInfoRequstBean> pkid;
    }
}
