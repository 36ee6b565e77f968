/*
 * Shows a horizontal strip of watch-history posters, used as the nested list in
 * MovieMixTVAdapter's history row. setDatas copies the history list and appends a marker entry
 * whose movie id is "-100". Binding draws that marker as a "no more" tile that opens the full
 * history screen. Every other entry becomes a poster with title and rating, and a click on it
 * starts the movie or series player depending on videofrom. All tiles share one layout and holder,
 * sized from the screen width read at construction.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.music.vozee.data.bean.MovieHistoryBean;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieMixTVHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<MovieHistoryBean> datas = new ArrayList();
    private final int screenWidth;
    private Activity context;
    private LayoutInflater inflater;

    public MovieMixTVHistoryAdapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * Replaces the contents without notifying the RecyclerView. An empty input adds no marker, so
     * the strip stays empty; three history entries give four items.
     */
    public void setDatas(List<MovieHistoryBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        // Trailing "-100" entry is shown as a link to the full history
        if (datas.size() > 0) {
            MovieHistoryBean historyBean = new MovieHistoryBean();
            historyBean.setMovieId("-100");
            this.datas.add(historyBean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry uses the same view type, so one holder class serves both posters and the
        // marker tile.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_movie_history, parent, false);
        SearHolder searHolder = new SearHolder(view);
        return searHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {
        final MovieHistoryBean movieHistoryBean = datas.get(position);
        // The marker is recognised only by its movie id, so a real history entry with id "-100"
        // would also be drawn as the "no more" tile.
        if (TextUtils.equals(movieHistoryBean.getMovieId(), "-100")) {
            holder.tv_title.setText("");
            holder.tv_stars_num.setVisibility(View.GONE);
            holder.ly_mengceng.setVisibility(View.GONE);
            // The marker icon is fitted inside the tile. The other branch sets CENTER_CROP again
            // because a recycled holder may come from the marker.
            holder.iv_item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.iv_item.setBackgroundColor(context.getResources().getColor(R.color.background_color));
            GlideUtil.setImage(UiUtils.getContext(), holder.iv_item, R.drawable.icon_no_more);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PointEvent.home_movies_cl(5, "", "", "", "", 3);
                    UIHelper.gotoHistoryMixActivity(context, 0);
                }
            });

        } else {
            // The overlay and rating are made visible again because this holder may last have
            // shown the marker, which hid them.
            holder.ly_mengceng.setVisibility(View.VISIBLE);
            holder.tv_stars_num.setVisibility(View.VISIBLE);
            holder.iv_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty rate hides the overlay; the rating text is still set, to the empty value.
            if (TextUtils.isEmpty(movieHistoryBean.rate)) {
                holder.ly_mengceng.setVisibility(View.GONE);
            } else if (movieHistoryBean.rate.length() == 1) {
                movieHistoryBean.rate = movieHistoryBean.rate + ".0";
            }
            holder.tv_stars_num.setText(movieHistoryBean.rate);
            holder.tv_title.setText(movieHistoryBean.title);
            GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_item, movieHistoryBean.postUrl, R.mipmap.song_default);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the click with this entry's movie id and title before opening the
                    // player.
                    PointEvent.home_movies_cl(4, movieHistoryBean.movieId, movieHistoryBean.title, "", "", 3);
                    // A videofrom of 0 opens the movie player. Any other value opens the series
                    // player, and videofrom 2 is logged with a different last event argument from
                    // the remaining values.
                    if (movieHistoryBean.videofrom == 0) {
                        PointEvent.movie_play_sh(5, movieHistoryBean.movieId, movieHistoryBean.title, "", "", 1);
                        UIHelper.gotoPlayerMovieActivity(context, movieHistoryBean.movieId, 1);
                    } else {
                        if (movieHistoryBean.videofrom == 2) {
                            PointEvent.movie_play_sh(5, movieHistoryBean.movieId, movieHistoryBean.title, "", "", 3);
                        } else {
                            PointEvent.movie_play_sh(5, movieHistoryBean.movieId, movieHistoryBean.title, "", "", 2);
                        }
                        // Passes videofrom on to the series player, so it knows which source the
                        // entry came from.
                        UIHelper.gotoPlayerMovieTVSeriesActivity(context, movieHistoryBean.movieId, 5,movieHistoryBean.videofrom);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private class SearHolder extends RecyclerView.ViewHolder {
        View ly_search;
        RelativeLayout rl_all_view;
        ImageView iv_item;
        TextView tv_stars_num;
        TextView tv_title;
        LinearLayout ly_bgview;
        LinearLayout ly_mengceng;

        public SearHolder(View view) {
            super(view);
            ly_search = view.findViewById(R.id.ly_search);
            rl_all_view = (RelativeLayout) view.findViewById(R.id.rl_all_view);
            iv_item = (ImageView) view.findViewById(R.id.iv_item);
            tv_stars_num = (TextView) view.findViewById(R.id.tv_stars_num);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            ly_bgview = (LinearLayout) view.findViewById(R.id.ly_bgview);
            ly_mengceng = (LinearLayout) view.findViewById(R.id.ly_mengceng);
            // Three tiles share the screen width minus 160 pixels. On a 1080-pixel-wide screen
            // this gives 920 / 3 = 306 after integer division.
            int getwidth = (screenWidth - 160) / 3;
            ViewGroup.LayoutParams linearParams = rl_all_view.getLayoutParams();
            linearParams.width = getwidth;
            // Multiplying before dividing keeps the integer result close to a 182:268 ratio: 306 *
            // 268 = 82008, and 82008 / 182 = 450.
            linearParams.height = getwidth * 268 / 182;
            rl_all_view.setLayoutParams(linearParams);

            ViewGroup.LayoutParams linearParams2 = ly_bgview.getLayoutParams();
            linearParams2.width = getwidth;
            // The text strip under the poster matches the tile width and takes the height its
            // content needs.
            linearParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(linearParams2);
        }
    }
}
