/*
 * Displays a list of strings, one per row, in a single title TextView, and reuses recycled rows
 * through a ViewHolder kept in the view tag. The strings come only from setDatas, and until it is
 * called the list shows no rows.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PlayList;

import java.util.LinkedHashMap;
import java.util.List;

public class PopMovieTVSeriesPlayerAdapter2 extends BaseAdapter {
    private List<String> datas;
    private Context context;
    private LinkedHashMap<Integer, PlayList> selectData = new LinkedHashMap<>();


    public PopMovieTVSeriesPlayerAdapter2(Context context) {
        this.context = context;
    }


    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must request
     * the redraw.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so nothing is drawn before setDatas.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PopMovieTVSeriesPlayerAdapter2.ViewHolder viewHolder = null;
        View view = null;
        // New rows are inflated and their holder is stored in the tag; recycled rows take the
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new PopMovieTVSeriesPlayerAdapter2.ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_pop_movie_tv_series_player2, null, false);
            viewHolder.tv_pop_title = view.findViewById(R.id.tv_pop_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PopMovieTVSeriesPlayerAdapter2.ViewHolder) convertView.getTag();
            view = convertView;
        }


        // Each row shows exactly the string at its position.
        viewHolder.tv_pop_title.setText(datas.get(position));


        return view;
    }

    static class ViewHolder {
        public TextView tv_pop_title;
    }
}
