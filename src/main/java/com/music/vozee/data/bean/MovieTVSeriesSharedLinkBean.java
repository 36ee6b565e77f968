/*
 * Carries the same five link fields as MovieTVSeriesMyflixerDetailShareBean, each a String left
 * null when unset, in a msg/status/data envelope.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class MovieTVSeriesSharedLinkBean implements Serializable {

    public String msg;
    public int status;
    public MovieTVSeriesSharedLinkBean1 data;
    public class MovieTVSeriesSharedLinkBean1 {

        public String mflx_vid;
        public String mflx_fast;
        public String v_360p;
        public String v_720p;
        public String v_1080p;

    }
}
