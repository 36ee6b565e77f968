/*
 * Converts play-history records between MovieHistoryBean and MovieTVSeriesHistoryBean by copying
 * the same ten fields one by one, and sorts a movie history list by save date. The only field that
 * changes form is listId, which becomes text on the way to the TV-series bean and is parsed back
 * to a long on the way back. Fields are copied by assignment, so any object-valued field is shared
 * between the source and the result.
 */
package com.music.vozee.util;

import android.text.TextUtils;

import com.music.vozee.data.bean.MovieHistoryBean;
import com.music.vozee.data.bean.MovieTVSeriesHistoryBean;

import java.util.ArrayList;

public class BeanConverter {
    /**
     * 电影播放历史实体列表转电视剧播放历史实体列表
     * 
     * @param t
     * @return
     */
    public static ArrayList<MovieTVSeriesHistoryBean> movieHistoryBeanToTV(ArrayList<MovieHistoryBean> t) {
        // Starting from null means a null or empty input list returns null, not an empty list.
        ArrayList<MovieTVSeriesHistoryBean> tvBeans = null;
        if (t != null && t.size() > 0) {
            tvBeans = new ArrayList<MovieTVSeriesHistoryBean>();
            for (MovieHistoryBean movieHistoryBean : t) {
                MovieTVSeriesHistoryBean bean = new MovieTVSeriesHistoryBean();
                bean.isSelect = movieHistoryBean.isSelect;
                // Concatenating with an empty string turns the numeric id into its decimal text;
                // for example 42 becomes "42".
                bean.listId = movieHistoryBean.listId + "";
                bean.movieId = movieHistoryBean.movieId;
                bean.path = movieHistoryBean.path;
                bean.playProgress = movieHistoryBean.playProgress;
                bean.postUrl = movieHistoryBean.postUrl;
                bean.title = movieHistoryBean.title;
                bean.videofrom = movieHistoryBean.videofrom;
                bean.rate = movieHistoryBean.rate;
                bean.savedate = movieHistoryBean.savedate;
                tvBeans.add(bean);
            }
        }
        return tvBeans;
    }

    /**
     * 单个电影播放历史实体转电视剧播放历史实体
     *
     * @param t
     * @return
     */
    public static MovieTVSeriesHistoryBean movieHistoryBeanToTV(MovieHistoryBean t) {
        // Unlike the list version, this method does not check its argument, so a null argument
        // throws NullPointerException on the first field read.
        MovieTVSeriesHistoryBean tvBeans = new MovieTVSeriesHistoryBean();
        tvBeans.isSelect = t.isSelect;
        tvBeans.listId = t.listId + "";
        tvBeans.movieId = t.movieId;
        tvBeans.path = t.path;
        tvBeans.playProgress = t.playProgress;
        tvBeans.postUrl = t.postUrl;
        tvBeans.title = t.title;
        tvBeans.videofrom = t.videofrom;
        tvBeans.rate = t.rate;
        tvBeans.savedate = t.savedate;
        return tvBeans;
    }

    /**
     * 电视剧播放历史实体列表转电影播放历史实体列表
     * 
     * @param t
     * @return
     */
    public static ArrayList<MovieHistoryBean> tvHistoryBeanToMovie(ArrayList<MovieTVSeriesHistoryBean> t) {
        // As in the forward list conversion, a null or empty input yields null.
        ArrayList<MovieHistoryBean> movieHistoryBeans = null;
        if (t != null && t.size() > 0) {
            movieHistoryBeans = new ArrayList<MovieHistoryBean>();
            for (MovieTVSeriesHistoryBean movieHistoryBean : t) {
                MovieHistoryBean bean = new MovieHistoryBean();
                bean.isSelect = movieHistoryBean.isSelect;
                // A null or empty listId becomes 0. Any other text must be a valid long, or
                // parseLong throws NumberFormatException and the whole conversion stops.
                bean.listId = Long.parseLong(TextUtils.isEmpty(movieHistoryBean.listId)?"0":movieHistoryBean.listId);
                bean.movieId = movieHistoryBean.movieId;
                bean.path = movieHistoryBean.path;
                bean.playProgress = movieHistoryBean.playProgress;
                bean.postUrl = movieHistoryBean.postUrl;
                bean.title = movieHistoryBean.title;
                bean.videofrom = movieHistoryBean.videofrom;
                bean.rate = movieHistoryBean.rate;
                bean.savedate = movieHistoryBean.savedate;

                movieHistoryBeans.add(bean);
            }
        }
        return movieHistoryBeans;
    }

    /**
     * Sorts the given list in place, newest savedate first, and returns the same list instance; a
     * null list or a null savedate throws NullPointerException.
     */
    public static ArrayList<MovieHistoryBean> invertOrderList(ArrayList<MovieHistoryBean> t){
        MovieHistoryBean temp = new MovieHistoryBean();
        // After pass i, slot i holds the latest savedate among positions i to the end. For dates
        // [1, 3, 2], pass 0 gives [3, 1, 2] and pass 1 swaps to [3, 2, 1].
        for (int i = 0; i < t.size() - 1; i++) {
            int pos = i + 1;// 每一趟交换的位置
            for (int j = pos; j < t.size(); j++)
                if (t.get(i).savedate.before(t.get(j).savedate)) {
                    temp = t.get(i);
                    t.set(i,t.get(j));
                    t.set(j,temp);
                }
        }

        return t;
    }

}
