/*
 * Shows a series' episode numbers as square cells, eight per row, and highlights the item whose
 * isPlaying flag is set. A tap clears isPlaying on every item and hands the tapped item and its
 * position to the registered listener. It then marks the tapped item as playing and redraws the
 * whole list. The isPlaying flags on the items are the only record the adapter keeps of the
 * current episode.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTVSeriesDetailBean;
import com.music.vozee.util.DevicesUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieTVSeriesPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2> datas = new ArrayList<>();
    private final int screenWidth;

    public MovieTVSeriesPlayerAdapter(Context context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * A null list is ignored and the current items stay; the RecyclerView is not notified here.
     */
    public void setDatas(List<MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built without one, so the
        // inflater and the color lookups during binding have a context.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_movie_tv_series_player, parent, false);
        return new SearHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder(((SearHolder) holder), position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {

        MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 movieTVSeriesDetailBean2 = datas.get(position);
        holder.tv_series_num.setText(movieTVSeriesDetailBean2.order);

        // The playing cell gets an orange background with new_feature_start text; every other cell
        // gets a white background with white text.
        if (movieTVSeriesDetailBean2.isPlaying) {
            holder.item_view.setBackgroundResource(R.drawable.bg_orange);
            holder.tv_series_num.setTextColor(context.getResources().getColor(R.color.new_feature_start));
        } else {
            holder.item_view.setBackgroundResource(R.drawable.bg_white);
            holder.tv_series_num.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs while no item is flagged as playing, and only afterwards is
                // the tapped item marked; a full notifyDataSetChanged is used because the
                // previously playing cell must be redrawn too.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).isPlaying = false;
                }
                if (lister != null) {
                    lister.onClick(movieTVSeriesDetailBean2, position);
                }
                movieTVSeriesDetailBean2.isPlaying = true;
                notifyDataSetChanged();

            }
        });

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    private class SearHolder extends RecyclerView.ViewHolder {
        View item_view;
        TextView tv_series_num;

        public SearHolder(View item_view) {
            super(item_view);
            this.item_view = item_view;
            tv_series_num = (TextView) item_view.findViewById(R.id.tv_series_num);
            //每行八个，正方形
            int width = (screenWidth - 72 * 2) / 8;
            // Example: a 1080-pixel-wide screen gives (1080 - 72 * 2) / 8 = 936 / 8 = 117, so each
            // cell is 117 by 117.
            ViewGroup.LayoutParams layoutParams_cover = this.item_view.getLayoutParams();
            layoutParams_cover.width = width;
            layoutParams_cover.height = width;
            this.item_view.setLayoutParams(layoutParams_cover);
        }
    }

    /**
     * Optional; without a listener, taps still move the highlight.
     */
    private onItemClickLister lister;

    public interface onItemClickLister {
        void onClick(MovieTVSeriesDetailBean.MovieTVSeriesDetailBean2 item, int position);
    }

    public void setOnItemClick(onItemClickLister lister) {
        this.lister = lister;
    }


}
