/*
 * Shows episodes as numbered cells in a full-screen popup. Each cell is labelled by its one-based
 * position rather than by a field of the item. Each item's isPlaying flag picks its background. A
 * tap clears every flag, notifies the listener, marks the tapped item and redraws the list, so
 * exactly one item is flagged after a tap.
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
import com.music.vozee.data.bean.MovieTVSeriesMyflixerDetailEPSBean;
import com.music.vozee.util.DevicesUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieTVSeriesPlayerFullScreenPopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> datas = new ArrayList<>();
    private final int screenWidth;

    public MovieTVSeriesPlayerFullScreenPopAdapter(Context context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * A null list is ignored and the current items stay; the RecyclerView is not notified here.
     */
    public void setDatas(List<MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2> datas) {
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
        // Falls back to the parent's context when none was given, so the inflater and the color
        // lookups have one.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_movie_tv_series_player_full_screen_pop, parent, false);
        return new SearHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder(((SearHolder) holder), position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {

        // Position 0 shows "1" and position 9 shows "10"; the label never depends on the item's
        // contents.
        holder.tv_series_num.setText((position + 1) + "");
        MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2 movieTVSeriesMyflixerDetailEPSBean2 = datas.get(position);

        // Both states use white text; only the background drawable marks the playing cell.
        if (movieTVSeriesMyflixerDetailEPSBean2.isPlaying) {
            holder.item_view.setBackgroundResource(R.drawable.bg_white_2);
            holder.tv_series_num.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.item_view.setBackgroundResource(R.drawable.bg_white_3);
            holder.tv_series_num.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener runs while every flag is cleared, before the tapped item is marked;
                // the full refresh redraws the previously playing cell as well.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).isPlaying = false;
                }
                if (lister != null) {
                    lister.onClick(movieTVSeriesMyflixerDetailEPSBean2, position);
                }
                movieTVSeriesMyflixerDetailEPSBean2.isPlaying = true;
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

        /**
         * No size is set here, so each cell keeps the dimensions from its layout file.
         */
        public SearHolder(View item_view) {
            super(item_view);
            this.item_view = item_view;
            tv_series_num = (TextView) item_view.findViewById(R.id.tv_series_num);
        }
    }

    /**
     * Optional; without a listener, taps still move the highlight.
     */
    private onItemClickLister lister;

    public interface onItemClickLister {
        void onClick(MovieTVSeriesMyflixerDetailEPSBean.MovieTVSeriesMyflixerDetailEPSBean2 item, int position);
    }

    public void setOnItemClick(onItemClickLister lister) {
        this.lister = lister;
    }


}
