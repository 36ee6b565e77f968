/*
 * Models the movie home as a list of DataBeanX sections inside a status and msg envelope. A
 * section's string fields describe its kind, layout and see-all link, and its data list holds
 * DataBean entries. A DataBean is read either as a banner slide, through new_img and the
 * new_conf_* fields, or as a holder whose movies_20 or tvshow_info lists Movies20Bean cards. The
 * DataBean itself does not record which reading applies, so the reader decides from the section.
 * All types are Serializable, so a section or card can be passed whole through Java serialization.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Movie home feature sections. Each section (DataBeanX) names itself and its kind; its data
 * entries are either banner slides (new_conf_* fields) or a block of titles in movies_20 or
 * tvshow_info.
 */
public class FeatureMovieBean implements Serializable {

    private int status;
    private String msg;
    /**
     * Sections as received; null if the key is absent, so check before iterating.
     */
    private List<DataBeanX> data;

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

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * DataBeanX is the section and its inner DataBean is the item. The names differ only by the
     * suffix, so a reference must spell out the nesting to reach the right one.
     */
    public static class DataBeanX implements Serializable {
        private String name;
        private String secname;
        /**
         * info_type, data_type and display_type are all strings, so any value they carry is
         * matched as text, e.g. "1" rather than 1.
         */
        private String info_type;
        private String data_type;
        private String display_type;
        private String playlist_key;
        /**
         * seeall and seeall_value are both strings, and neither is checked here, so a section may
         * carry one without the other.
         */
        private String seeall;
        private String seeall_value;
        /**
         * The same DataBean type holds both banner slides and title blocks.
         */
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSecname() {
            return secname;
        }

        public void setSecname(String secname) {
            this.secname = secname;
        }

        public String getInfo_type() {
            return info_type;
        }

        public void setInfo_type(String info_type) {
            this.info_type = info_type;
        }

        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public String getDisplay_type() {
            return display_type;
        }

        public void setDisplay_type(String display_type) {
            this.display_type = display_type;
        }

        public String getPlaylist_key() {
            return playlist_key;
        }

        public void setPlaylist_key(String playlist_key) {
            this.playlist_key = playlist_key;
        }

        public String getSeeall() {
            return seeall;
        }

        public void setSeeall(String seeall) {
            this.seeall = seeall;
        }

        public String getSeeall_value() {
            return seeall_value;
        }

        public void setSeeall_value(String seeall_value) {
            this.seeall_value = seeall_value;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A banner slide, or a holder of one block of titles. new_conf_type tells what a slide
         * opens and how new_conf_value is read (a movie or series id, a link, a list id).
         */
        public static class DataBean implements Serializable {
            private String new_conf_name;
            private String new_img;
            /**
             * The only int among the slide fields, so a slide without a type reads as 0.
             */
            private int new_conf_type;
            /**
             * Kept as a string whatever new_conf_type says, so an id comes as text and a numeric
             * id needs parsing.
             */
            private String new_conf_value;
            /**
             * new_conf_rate, new_conf_duration and new_conf_pub are strings kept as received; no
             * parsing happens here.
             */
            private String new_conf_rate;
            private String new_conf_duration;
            private String new_conf_pub;
            private String new_conf_desc;
            /**
             * movies_20 and tvshow_info are two slots of the same card type. A holder may fill
             * either, so a reader that shows both kinds checks each for null.
             */
            private List<Movies20Bean> movies_20;
            /**
             * Same key and element type as tvshow_info in FeatureListMovieBean.DataBean.
             */
            private List<Movies20Bean> tvshow_info;

            public String getNew_conf_name() {
                return new_conf_name;
            }

            public void setNew_conf_name(String new_conf_name) {
                this.new_conf_name = new_conf_name;
            }

            public String getNew_img() {
                return new_img;
            }

            public void setNew_img(String new_img) {
                this.new_img = new_img;
            }

            public int getNew_conf_type() {
                return new_conf_type;
            }

            public void setNew_conf_type(int new_conf_type) {
                this.new_conf_type = new_conf_type;
            }

            public String getNew_conf_value() {
                return new_conf_value;
            }

            public void setNew_conf_value(String new_conf_value) {
                this.new_conf_value = new_conf_value;
            }

            public String getNew_conf_rate() {
                return new_conf_rate;
            }

            public void setNew_conf_rate(String new_conf_rate) {
                this.new_conf_rate = new_conf_rate;
            }

            public String getNew_conf_duration() {
                return new_conf_duration;
            }

            public void setNew_conf_duration(String new_conf_duration) {
                this.new_conf_duration = new_conf_duration;
            }

            public String getNew_conf_pub() {
                return new_conf_pub;
            }

            public void setNew_conf_pub(String new_conf_pub) {
                this.new_conf_pub = new_conf_pub;
            }

            public String getNew_conf_desc() {
                return new_conf_desc;
            }

            public void setNew_conf_desc(String new_conf_desc) {
                this.new_conf_desc = new_conf_desc;
            }

            public List<Movies20Bean> getMovies_20() {
                return movies_20;
            }

            public void setMovies_20(List<Movies20Bean> movies_20) {
                this.movies_20 = movies_20;
            }

            public List<Movies20Bean> getTvshow_info() {
                return tvshow_info;
            }

            public void setTvshow_info(List<Movies20Bean> tvshow_info) {
                this.tvshow_info = tvshow_info;
            }

            /**
             * One movie or series title card. rate is text such as "7.5"; m_type tells which
             * source serves a series.
             */
            public static class Movies20Bean implements Serializable {
                /**
                 * A text id, so numeric-looking values still compare as strings: "9" and "09"
                 * differ.
                 */
                private String id;
                private String title;
                private String cover;
                /**
                 * A numeric sort or score display needs Float.parseFloat, which throws on null or
                 * empty text.
                 */
                private String rate;
                /**
                 * A string, not an enum; an unexpected value is kept as it is, with no check.
                 */
                private String m_type;
                /**
                 * new_flag and ss_eps have the same names and string type as in
                 * FavouriteTvStatusBean.DataBean.
                 */
                private String new_flag;
                private String ss_eps;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getRate() {
                    return rate;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }

                public String getM_type() {
                    return m_type;
                }

                public void setM_type(String m_type) {
                    this.m_type = m_type;
                }

                public String getNew_flag() {
                    return new_flag;
                }

                public void setNew_flag(String new_flag) {
                    this.new_flag = new_flag;
                }

                public String getSs_eps() {
                    return ss_eps;
                }

                public void setSs_eps(String ss_eps) {
                    this.ss_eps = ss_eps;
                }
            }
        }
    }
}
