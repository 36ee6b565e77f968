/*
 * Wraps cast-related title lists in a msg/data/status envelope with private fields and plain
 * accessors. The nested DataBean holds four lists, two of FeatureMovieBean items and two of
 * MovieDetailBean2 entries.
 */
package com.music.vozee.data.bean;

import java.util.List;

public class MoviesCastBean {

    private String msg;
    private DataBean data;
    private int status;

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

    /**
     * A static nested class, so unlike the inner classes of the other beans it can be created
     * without an outer MoviesCastBean.
     */
    public static class DataBean {
        private List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> cast_tt;
        private List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> cast_m;
        private List<MovieDetailBean2> cast_tt20;
        private List<MovieDetailBean2> cast_m20;

        /**
         * Accessor names differ from the fields they wrap: cast_tvshow reads cast_tt, cast_movie
         * reads cast_m, and the _20 variants read cast_tt20 and cast_m20. Anything that maps by
         * field name sees the short names, not the accessor names.
         */
        public List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> getCast_tvshow() {
            return cast_tt;
        }

        public void setCast_tvshow(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> cast_tvshow) {
            this.cast_tt = cast_tvshow;
        }

        public List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> getCast_movie() {
            return cast_m;
        }

        public void setCast_movie(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> cast_movie) {
            this.cast_m = cast_movie;
        }

        public List<MovieDetailBean2> getCast_tvshow_20() {
            return cast_tt20;
        }

        public void setCast_tvshow_20(List<MovieDetailBean2> cast_tvshow_20) {
            this.cast_tt20 = cast_tvshow_20;
        }

        public List<MovieDetailBean2> getCast_movie_20() {
            return cast_m20;
        }

        public void setCast_movie_20(List<MovieDetailBean2> cast_movie_20) {
            this.cast_m20 = cast_movie_20;
        }

    }
}
