/*
 * Bundles every kind of content a movie tab row may hold, such as history, featured items,
 * banners, home items and search results, plus title and display strings, behind an int type. The
 * class sets no link between the type and which fields are filled.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieTabBean implements Serializable {

    public int type;
    public List<MovieHistoryBean> historyData;
    public List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> featureData;
    public String data_type;
    public String videoType;
    public String mlist_id;
    public List<MovieHomeBean.MovieHomeBean2> dataList;
    public String moreTitle;
    public List<FeatureMovieBean.DataBeanX.DataBean> bannerData;
    public String secdisplayname;
    public String secname;
    public String display_type;
    public List<SearchMovieDetailBean.SearchMovieDetailBean2> SearchData;
}
