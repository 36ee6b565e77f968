/*
 * Holds five link strings for one item inside a msg/status/data envelope, three of them split by
 * resolution (360p, 720p, 1080p).
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class MovieTVSeriesMyflixerDetailShareBean implements Serializable {
    public String msg;
    public int status;

    public MovieTVSeriesMyflixerDetailShareBean2 data;
    public class MovieTVSeriesMyflixerDetailShareBean2 implements Serializable{
        public String mflx_vid;
        public String mflx_fast;
        public String v_360p;
        public String v_720p;
        public String v_1080p;
    }
}
