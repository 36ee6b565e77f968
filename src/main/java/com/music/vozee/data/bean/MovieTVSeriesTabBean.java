/*
 * Pairs an int type with two lists, history entries and home summary items; nothing here ties the
 * type to either list.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class MovieTVSeriesTabBean implements Serializable {

    public int type;
    public List<MovieTVSeriesHistoryBean> historyData;
    public List<MovieTVSeriesHomeBean.MovieTVSeriesHomeBean2> dataList;

}
