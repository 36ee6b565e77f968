/*
 * Lists episodes directly as the data array of a msg/status envelope, each with a title, a link
 * and a watch_id.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieTVSeriesMyflixerDetailEPSBean implements Serializable {
    public String msg;
    public int status;

    public List<MovieTVSeriesMyflixerDetailEPSBean2> data;
    public class MovieTVSeriesMyflixerDetailEPSBean2 implements Serializable{
        public String title;
        public String link;
        public String watch_id;
        /**
         * A plain boolean per episode that defaults to false and is serialized with the other
         * fields.
         */
        public boolean isPlaying;
    }
}
