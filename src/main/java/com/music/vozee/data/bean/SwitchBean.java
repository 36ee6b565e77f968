package com.music.vozee.data.bean;

import java.util.HashMap;
import java.util.List;

/**
 * Business switches of the movie pages: status 200 on success; data holds the reward video time
 * and the switch tabs.
 */
public class SwitchBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private Tab1Bean tab1;
        private Tab5Bean tab5;
        private Tab7Bean tab7;
        private Tab9Bean tab9;

        public Tab1Bean getTab1() {
            return tab1;
        }

        public void setTab1(Tab1Bean tab1) {
            this.tab1 = tab1;
        }

        public Tab5Bean getTab5() {
            return tab5;
        }

        public void setTab5(Tab5Bean tab5) {
            this.tab5 = tab5;
        }

        public Tab7Bean getTab7() {
            return tab7;
        }

        public void setTab7(Tab7Bean tab7) {
            this.tab7 = tab7;
        }

        public Tab9Bean getTab9() {
            return tab9;
        }

        public void setTab9(Tab9Bean tab9) {
            this.tab9 = tab9;
        }

        /**
         * Reward video time, saved as a float preference.
         */
        public float prize_video_time;

        /**
         * Download switch; its entries carry the resolution value.
         */
        public static class Tab1Bean {

            private List<SwitchTabOneBean> data;

            public List<SwitchTabOneBean> getData() {
                return data;
            }

            public void setData(List<SwitchTabOneBean> data) {
                this.data = data;
            }
        }

        /**
         * Web view switch.
         */
        public static class Tab5Bean {

            public String resolution;
        }

        /**
         * Incentive video switch.
         */
        public static class Tab7Bean {

            public String resolution;
        }

        /**
         * Movie switch (resolution and resolution_tmp) plus the remote movie source config: the
         * source order (comma separated) and the page patterns the movie pages read, each with
         * capture group 1. Empty patterns fall back to the built-in ones.
         */
        public static class Tab9Bean {

            public String resolution;
            public String resolution_tmp;
            public String rsrc_order;
            public String m360p;
            public String m720p;
            public String m1080p;
            public String movie_360p_2;
            public String movie_720p_2;
            public String movie_1080p_2;
            public String mflx_title;
            public String mflx_w_link;
            public String mflx_v_link;
            public String mflx_vid_link;
            public String mflx_refresh;
            /**
             * Series page patterns by name (e.g. "season_id", "season_title").
             */
            public HashMap<String, String> tt_mflx;
        }
    }
}
