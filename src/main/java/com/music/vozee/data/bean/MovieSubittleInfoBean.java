/*
 * Carries msg, status and a data object with a list of subtitle entries. Each entry holds language
 * labels, a subtitle address, three pairs of double timing values (a general pair and pairs
 * prefixed m123 and mflx), and an isSclect selection flag that defaults to false.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieSubittleInfoBean implements Serializable {
    public MovieSubittleInfoBean1 data;
    public String msg;
    public int status;

    public class MovieSubittleInfoBean2 {
        public String l_short;
        public String l_display;
        public String lang;
        public String sub;//字幕地址
        public double delay;//字幕时间
        public double forward;//快进或快退时间

        public double m123_delay;//123字幕时间
        public double m123_forward;//123快进或快退时间

        public double mflx_delay;//mflx字幕时间
        public double mflx_forward;//mflx快进或快退时间

        public boolean isSclect;//是否被选中
    }
    public class MovieSubittleInfoBean1 {

        public List<MovieSubittleInfoBean2> subtitle;
    }
}
