/*
 * Carries one page of movie and series summaries in a msg/status/data envelope: the data part
 * holds the total, the page number, a data_type and the summary items in tt_info.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieTVSeriesHomeBean implements Serializable {

    public String msg;
    public int status;
    public MovieTVSeriesHomeBean1 data;
    public class MovieTVSeriesHomeBean1 {

        public int total;
        public int page;
        public int data_type;
        public List<MovieTVSeriesHomeBean2> tt_info;

    }
    /**
     * Summary item that MovieTVSeriesTabBean.dataList reuses; every field, counts and ratings
     * included, is kept as a String.
     */
    public class MovieTVSeriesHomeBean2 implements Serializable {

        public String id;
        public String title;
        public String eps_cnts;
        public String rate;
        public String cover;
        public String m_type;
        public String ss_eps;
        public String new_flag;
    }
}
