/*
 * Carries msg, status, one MovieDetailBean1 in data and a list of MovieDetailBean2 sections in
 * data_2. MovieDetailBean1 holds only strings plus the string map m123_params, so numeric-looking
 * values such as rate, length or views arrive as text and need parsing before any numeric use.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MovieDetailBean implements Serializable {

    public String msg;
    public MovieDetailBean1 data;
    public int status;
    public List<MovieDetailBean2> data_2;

    public class MovieDetailBean1 implements Serializable{

        public String v_720p;//720p
        public String v_1080p;//1080p
        public String v_360p;//360p

        public String api_url;
        public String lang;
        public String id;
        public String rate;
        public String storyline;
        public String afd_link;
        public String title;
        /**
         * Declared as HashMap, a Serializable type, and it stays null until assigned.
         */
        public HashMap<String, String> m123_params;
        public String m_type;
        public String mflx_rq;
        public String mflx_vid;
        public String country;
        public String mflx_url;
        public String status;
        public String cover;
        public String description;
        public String mflx_fast;
        public String drirector;
        public String length;
        public String tbapi;
        public String writer;
        public String pub_date;//号外专用
        public String views;
        public String rq;//号外专用
        public String stars;//号外专用
        public String source;//号外专用
        public String tags;//号外专用
        public String source_link;//号外专用
    }

}
