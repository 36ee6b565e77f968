/*
 * Holds one title's detail fields, all as Strings, inside a msg/status/data envelope.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class MovieTVSeriesMyflixerDetailBean implements Serializable {
    public String msg;
    public int status;
    public MovieTVSeriesMyflixerDetailBean2 data;
    public class MovieTVSeriesMyflixerDetailBean2 implements Serializable {

        public String title;
        public String description;
        public String cover;
        /**
         * source_link and data_type sit beside the descriptive fields; nothing here parses or
         * checks them.
         */
        public String source_link;
        public String tags;
        public String rate;
        public String pub_date;
        public String country;
        public String data_type;
        public String stars;

    }
}
