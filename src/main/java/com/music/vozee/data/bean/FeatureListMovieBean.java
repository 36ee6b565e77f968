/*
 * Envelope of status, msg and one DataBean. A reader takes movies_info or tvshow_info depending on
 * which list it asked for, and the other stays null.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a movie or TV list. Movie lists fill movies_info, TV lists fill tvshow_info; both
 * reuse the title card type of FeatureMovieBean.
 */
public class FeatureListMovieBean implements Serializable {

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

    /**
     * Serializable, as Movies20Bean is, so a whole page can be serialized.
     */
    public static class DataBean implements Serializable {
        /**
         * The element type is nested three levels inside FeatureMovieBean; moving or renaming
         * Movies20Bean changes every field and accessor signature here.
         */
        private List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> movies_info;
        private List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> tvshow_info;

        public List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> getMovies_info() {
            return movies_info;
        }

        public void setMovies_info(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> movies_info) {
            this.movies_info = movies_info;
        }

        public List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> getTvshow_info() {
            return tvshow_info;
        }

        public void setTvshow_info(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> tvshow_info) {
            this.tvshow_info = tvshow_info;
        }
    }
}
