/*
 * Carries msg, status and a MovieHomeBean1 page with a page number, a long total and a list of
 * MovieHomeBean2 items, each holding string fields and an int type.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieHomeBean implements Serializable {

    public MovieHomeBean1 data;
    public String msg;
    public int status;

    public class MovieHomeBean2 implements Serializable{

        public String new_flag;
        public String ss_eps;
        public String id;
        public String title;
        public String cover;
        public String rate;
        public int type;
    }

    public class MovieHomeBean1 implements Serializable{

        public int page;
        public long total;
        public List<MovieHomeBean2> minfo;
    }
}
