/*
 * Wraps a status, a msg and one data section that groups radio lists: genre and topic entries as
 * RadioBean2, plus five RadioTalkBean sections.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class RadioBean implements Serializable {

    public RadioBean1 data;
    public String         msg;
    public int            status;

    /**
     * Non-static inner class, so each instance is tied to an enclosing RadioBean.
     */
    public class RadioBean1 implements Serializable {

        public List<RadioBean2> genres_data;

        public List<RadioBean2>   topic_data;

        public RadioTalkBean  top_data;

        public RadioTalkBean  comedy_data;

        public RadioTalkBean  talk_data;

        public RadioTalkBean    news_data;

        public RadioTalkBean    sports_data;
        public int              by_location_flag;
        public String           countryname;
    }
}
