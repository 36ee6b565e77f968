/*
 * Carries msg, status and a MovieOrTVScreenBean1 that pairs a data_type and a list of
 * SearchMovieDetailBean2 results with two filter groups. Each MovieOrTVScreenBean2 group holds
 * lists of MovieOrTVScreenBean3 options under genre, orderby, pub and type.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieOrTVScreenBean implements Serializable {

    public String msg;
    public MovieOrTVScreenBean1 data;
    public int status;

    public class MovieOrTVScreenBean1 implements Serializable{

        public String data_type;
        public MovieOrTVScreenBean2 filter;
        public MovieOrTVScreenBean2 filter_tt;
        public List<SearchMovieDetailBean.SearchMovieDetailBean2> minfo;

    }
    public class MovieOrTVScreenBean2 implements Serializable{

        public List<MovieOrTVScreenBean3> genre;
        public List<MovieOrTVScreenBean3> orderby;
        public List<MovieOrTVScreenBean3> pub;
        public List<MovieOrTVScreenBean3> type;
    }
}
