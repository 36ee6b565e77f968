/*
 * Holds a detail record for one movie or series title inside a msg/status/data envelope, with the
 * title's episode entries nested as a list. The nested classes are non-static inner classes, so
 * each instance keeps a reference to an enclosing MovieTVSeriesDetailBean, and Java serialization
 * of one also writes that outer object.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MovieTVSeriesDetailBean implements Serializable {

    public String msg;
    public int status;
    public MovieTVSeriesDetailBean1 data;
    public class MovieTVSeriesDetailBean1 implements Serializable {
        public String id;
        public String title;
        public String stars;
        public String director;
        public String writer;
        public String description;
        public String country;
        public String pub_date;
        public String lang;
        public String m_type;
        public String status;
        public String eps_cnts;
        public String rate;
        public String tags;
        public String length;
        public String cover;
        public String storyline;
        public String views;


        /**
         * One entry per listed part; besides its title and order, each entry carries its own
         * api_url and a String-to-String map, tt_123_params.
         */
        public List<MovieTVSeriesDetailBean2> serie_info;
    }
    public class MovieTVSeriesDetailBean2 implements Serializable{
        public String order;
        public String title;
        public String id;
        public String rq;
        public String api_url;
        public HashMap<String, String> tt_123_params;
        /**
         * A plain boolean per entry that defaults to false and is serialized with the other
         * fields.
         */
        public boolean isPlaying;
    }
}
