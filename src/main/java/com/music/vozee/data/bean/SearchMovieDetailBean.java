/*
 * Wraps status, msg and a data section with two lists, mtt_list and mtt_list_related, that share
 * one item type.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class SearchMovieDetailBean implements Serializable {

    public SearchMovieDetailBean1 data;
    public String   msg;
    public int               status;

    public class SearchMovieDetailBean1 implements Serializable {

        public List<SearchMovieDetailBean2> mtt_list_related;

        public List<SearchMovieDetailBean2> mtt_list;
    }

    /**
     * Declared beside SearchMovieDetailBean1 rather than inside it. Every field is a string except
     * data_type, which is an int.
     */
    public class SearchMovieDetailBean2 implements Serializable {
        public String id;
        public String cover;
        public String title;
        public String pub_date;
        public String rate;
        public String eps_cnts;
        public String m_type_2;
        public int    data_type;
        public String new_flag;

        public String ss_eps;
    }
}
