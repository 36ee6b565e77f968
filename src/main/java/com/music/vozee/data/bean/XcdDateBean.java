package com.music.vozee.data.bean;

import java.util.List;

/**
 * Reply of the download link resolver. data.type 1 carries the file url in mp4; type 3 asks for a
 * second stage: fetch continue_link, apply each regular pattern (first entry of each list, capture
 * group 1) and send the matches back with sparams. info describes the result or the error.
 */
public class XcdDateBean {

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int type;
        public String mp4;
        public String info;
        public String continue_link;
        public List<List<String>> regular;
        public String sparams;
    }
}
