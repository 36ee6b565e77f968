/*
 * Carries msg, status and a non-static nested data object of nine strings: three named source
 * fields and two sets of 1080p, 720p and 360p entries.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class MovieCloudParsingBean implements Serializable {
    public MovieCloudParsingBean1 data;
    public String msg;
    public int status;

    public class MovieCloudParsingBean1 implements Serializable{
        public String HLS;
        public String Hydrax;
        public String Uptobox;
        public String v_1080p;
        public String v_720p;
        public String v_360p;
        public String v_1080p_2;//(轻量)1080p
        public String v_720p_2;//(轻量)720p
        public String v_360p_2;//(轻量)360p
    }
}
