/*
 * Carries a named playlist in a msg/status/data envelope, with its songs listed as yid and ytitle
 * pairs; both nested classes are non-static inner classes.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class PlaylistDataBean implements Serializable {

    public String msg;
    public int status;
    public PlaylistDataBean1 data;

    public class PlaylistDataBean1 implements Serializable {

        public String pl_name;
        public List<PlaylistDataBean2> song_list;

    }

    public class PlaylistDataBean2 implements Serializable {

        public String yid;
        public String ytitle;


    }
}
