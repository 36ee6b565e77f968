/*
 * Holds a server response of status, msg and a nested data object with ad timing values and many
 * configuration strings and lists. The nested types are non-static inner classes, so each instance
 * keeps a reference to an enclosing AdTimeDateBean and must be created through one, as in
 * outer.new DataBean(). Serializing a nested instance also writes that enclosing object.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class AdTimeDateBean implements Serializable{

    public int status;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only vdieo_info_url and inter_screen_ad_secs have accessors; every other field is public and
     * read or written directly.
     */
    public class DataBean implements Serializable{
        /**
         * Held as an int, while banner_ad_secs is a long; both are stored as received, with no
         * conversion here.
         */
        public int inter_screen_ad_secs;
        public int xcd_availble;
        public int node_yt_availble;
        public String node_yt_link;
        public String node_yt_version;
        public String url_encoded_fmt_stream_map;
        public String vdieo_info_url;
        public HeadLinkBean head_link;
        public long banner_ad_secs;
        public String adaptive_fmts;
        public String yfilter;
        public YtbFilterConfBean yfilter_conf;
        public String ytregular;
        public PlaylistBean playlist_reg;
        public String xcdregular;
        public int brand_ad;
        public int hje_ad;
        public int mreward;
        public String assets;
        public String[] android_reg;
        /**
         * A list of string lists, so each inner list is its own group of strings.
         */
        public List<List<String>> whale_regular;
        public List<String> xcdregular_list;
        public List<String> xcdregular_list_276;
        public List<String> xcdregular_list_273;

        public String getVdieo_info_url() {
            return vdieo_info_url;
        }

        public void setVdieo_info_url(String vdieo_info_url) {
            this.vdieo_info_url = vdieo_info_url;
        }

        public int getinter_screen_ad_secs() {
            return inter_screen_ad_secs;
        }

        public void setinter_screen_ad_secs(int inter_screen_ad_secs) {
            this.inter_screen_ad_secs = inter_screen_ad_secs;
        }
    }

    /**
     * Groups fourteen string settings held in yfilter_conf; the class only stores them.
     */
    public class YtbFilterConfBean implements Serializable{
        public String type_video;
        public String type_channel;
        public String type_playlist;
        public String day_1;
        public String day_7;
        public String day_30;
        public String minute_4;
        public String minute_20;
        public String minute_4_day_1;
        public String minute_4_day_7;
        public String minute_4_day_30;
        public String minute_20_day_1;
        public String minute_20_day_7;
        public String minute_20_day_30;

    }

    /**
     * Three link strings held in head_link, stored without any checks.
     */
    public class HeadLinkBean implements Serializable{
        public String link_1;
        public String link_2;
        public String link_3;

    }
}
