/*
 * Fills the horizontal history strip that MovieTVSeriesAdapter shows in its history row, one card
 * per history bean. setDatas copies the beans, every position inflates the same card layout, and
 * each holder sizes its card from the screen width once, when it is created. Binding writes the
 * rating, title and poster, hides the overlay view, and sets a tap handler that logs two events
 * and opens the player for that title.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTVSeriesHistoryBean;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieTVSeriesHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<MovieTVSeriesHistoryBean> datas = new ArrayList<>();
    private Activity context;
    private final int screenWidth;

    public MovieTVSeriesHistoryAdapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * Copies the given list over the current rows; callers must notify afterwards, as
     * MovieTVSeriesAdapter does after each bind.
     */
    public void setDatas(List<MovieTVSeriesHistoryBean> beanList) {
        datas.clear();
        datas.addAll(beanList);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_movie_history, viewGroup, false);
        return new SearHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) viewHolder, i);

        }

    }

    private class SearHolder extends RecyclerView.ViewHolder {
        private View ly_search;
        private RelativeLayout rl_all_view;
        private ImageView iv_item;
        private TextView tv_stars_num;
        private TextView tv_title;
        private LinearLayout ly_bgview;
        private View ly_mengceng;

        public SearHolder(View view) {
            super(view);
            ly_search = view.findViewById(R.id.ly_search);
            rl_all_view = view.findViewById(R.id.rl_all_view);
            iv_item = view.findViewById(R.id.iv_item);
            tv_stars_num = view.findViewById(R.id.tv_stars_num);
            tv_title = view.findViewById(R.id.tv_title);
            ly_bgview = view.findViewById(R.id.ly_bgview);
            ly_mengceng = view.findViewById(R.id.ly_mengceng);
            // Three cards per screen width after a fixed pixel allowance; e.g. a 1080-pixel screen
            // gives (1080 - 144) / 3 = 312, with the remainder dropped by integer division.
            int width = (screenWidth - 144) / 3;
            ViewGroup.LayoutParams layoutParams = rl_all_view.getLayoutParams();
            layoutParams.width = width;
            // Height follows a 182:268 ratio: 312 * 268 / 182 = 459 after truncation.
            layoutParams.height = width * 268 / 182;
            rl_all_view.setLayoutParams(layoutParams);

            // The caption block takes the card's width and wraps its own height.
            ViewGroup.LayoutParams layoutParams2 = ly_bgview.getLayoutParams();
            layoutParams2.width = width;
            layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(layoutParams2);
        }
    }

    private void setHolder_SearHolder(final MovieTVSeriesHistoryAdapter.SearHolder holder, int i) {
        MovieTVSeriesHistoryBean movieHistoryBean = datas.get(i);
        holder.tv_stars_num.setText(movieHistoryBean.rate);
        holder.tv_title.setText(movieHistoryBean.title);
        // Loads the poster through GlideUtil with the context from UiUtils, passing
        // R.mipmap.song_default as the default image.
        GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_item, movieHistoryBean.postUrl,R.mipmap.song_default);
        // The overlay is hidden on every bind, so recycled cards never keep it visible.
        holder.ly_mengceng.setVisibility(View.GONE);

        // The click listener captures this position's bean, so it is replaced on each bind to
        // follow the recycled holder's new row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches log the same two events; only the final argument differs, 3 when
                // videofrom is 2 and 2 otherwise.
                if (movieHistoryBean.videofrom==2){
                    PointEvent.movie_play_sh(5, movieHistoryBean.movieId,movieHistoryBean.title,"","",3);
                    PointEvent.home_movies_cl(4, movieHistoryBean.movieId,movieHistoryBean.title,"","",3);
                }else{
                    PointEvent.movie_play_sh(5, movieHistoryBean.movieId,movieHistoryBean.title,"","",2);
                    PointEvent.home_movies_cl(4, movieHistoryBean.movieId,movieHistoryBean.title,"","",2);
                }

                // The player is opened with the bean's movieId and videofrom, after the events are
                // logged.
                UIHelper.gotoPlayerMovieTVSeriesActivity(context, movieHistoryBean.movieId,5, movieHistoryBean.videofrom);
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


}
