/*
 * Backs a classic AdapterView list of episode titles. setDatas keeps the caller's list itself
 * rather than a copy, so later changes to that list show up on the next getView. A null list
 * counts as empty.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailEPSBean;
import com.music.vozee.data.bean.PlayList;

import java.util.LinkedHashMap;
import java.util.List;

public class MovieTVSeriesPlayerAdapter2 extends BaseAdapter {

    private LinkedHashMap<Integer, PlayList> selectData = new LinkedHashMap<>();
    private List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> datas;
    private Context context;
    public MovieTVSeriesPlayerAdapter2(Context context) {
        this.context = context;
    }


    public void setDatas(List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> datas) {
        this.datas = datas;
    }

    public List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> getDatas() {
        return datas;
    }


    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View v;
        // A new row inflates the layout and caches its title view in the row's tag. A recycled row
        // reuses that cached holder, so findViewById runs once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_movie_tv_series_player2, null, false);
            viewHolder.tv_title = (TextView) v.findViewById(R.id.tv_title);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }

        viewHolder.tv_title.setText(datas.get(position).title);

        return v;

    }


    static class ViewHolder {
        public TextView tv_title;
    }
}
