/*
 * Carries msg, status and a data object whose trending list holds key_word entries, each with an
 * int order; the nested classes are non-static.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieSearchHotBean implements Serializable {

    public String msg;
    public MovieSearchHotBean1 data;
    public int status;

    public class MovieSearchHotBean1 {

        public List<MovieSearchHotBean2> trending;
    }
    public class MovieSearchHotBean2 {
        public String key_word;
        public int order;
    }
}
