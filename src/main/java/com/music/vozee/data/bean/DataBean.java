/*
 * Bundles a top list, a banner list and a recommended-playlist list, plus a total count, behind
 * direct getters and setters.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class DataBean  implements Serializable {
    private TopList top_list;
    private List<Banner> banner;
    private List<RecomendBean> recommend_playlist;
    private int total;

    /**
     * Stores the three references as passed, without copying the lists, and leaves total at 0
     * until setTotal is called. No other constructor is declared, so code that constructs one must
     * supply these three values.
     */
    public  DataBean(TopList top_list, List<Banner> banner, List<RecomendBean> recommend_playlist) {
        this.top_list = top_list;
        this.banner = banner;
        this.recommend_playlist = recommend_playlist;
    }

    public TopList getTop_list() {
        return top_list;
    }

    public void setTop_list(TopList top_list) {
        this.top_list = top_list;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<RecomendBean> getRecommend_playlist() {
        return recommend_playlist;
    }

    public void setRecommend_playlist(List<RecomendBean> recommend_playlist) {
        this.recommend_playlist = recommend_playlist;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
