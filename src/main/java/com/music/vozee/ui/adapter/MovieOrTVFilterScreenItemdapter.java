/*
 * Lists filter-screen search results as fixed-size poster cells with a rating, title, overlay and
 * season/episode badge. setDatas fills datas, and setHolder_SearHolder binds each cell and
 * attaches a click listener that captures that row's bean. On a tap the listener notifies the
 * optional onMyItemCliceLister and records analytics using the static ORDERBY, GENRES and RELEASE
 * values. It then opens the movie player or the series player, chosen by data_type and m_type_2.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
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
import com.music.vozee.data.bean.SearchMovieDetailBean;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieOrTVFilterScreenItemdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchMovieDetailBean.SearchMovieDetailBean2> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private onMyItemCliceLister lister;
    /**
     * 上下文
     */
    private Activity context;

    /**
     * 屏幕宽度
     */
    private final int screenWidth;

    /**
     * These are static, so one value is shared by every instance. They are read when a cell is
     * clicked and passed unchanged into each home_movies_cl event, so whatever was assigned last
     * is reported.
     */
    public static String ORDERBY;
    public static String GENRES;
    public static String RELEASE;

    /**
     * A null list is ignored and the previous contents stay. No notify call is made, so the caller
     * must refresh the view.
     */
    public void setDatas(List<SearchMovieDetailBean.SearchMovieDetailBean2> list) {
        if (list != null) {
            datas.clear();
            datas.addAll(list);
        }
    }

    private String word;

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Constructor
     */
    public MovieOrTVFilterScreenItemdapter(Activity context) {
        this.context = context;
        this.screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * Returns the base value, so every row shares one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first call and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_movie, parent, false);
        return new SearHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            SearHolder searchHolder = (SearHolder) holder;
            setHolder_SearHolder(searchHolder, position);
        }
    }

    private class SearHolder extends RecyclerView.ViewHolder {

        View ly_search;

        RelativeLayout rl_all_view;
        ImageView iv_item;

        TextView tv_stars_num;

        TextView tv_title;
        TextView tv_new_and_ss;
        LinearLayout ly_mengceng;
        LinearLayout ly_bgview;

        public SearHolder(View item) {
            super(item);
            ly_search = item.findViewById(R.id.ly_search);
            rl_all_view = (RelativeLayout) item.findViewById(R.id.rl_all_view);
            iv_item = (ImageView) item.findViewById(R.id.iv_item);
            tv_stars_num = (TextView) item.findViewById(R.id.tv_stars_num);
            tv_new_and_ss = (TextView) item.findViewById(R.id.tv_new_and_ss);
            tv_title = (TextView) item.findViewById(R.id.tv_title);
            ly_bgview = (LinearLayout) item.findViewById(R.id.ly_bgview);
            ly_mengceng = (LinearLayout) item.findViewById(R.id.ly_mengceng);
            // three columns per row, poster ratio 182:268
            int statusW = (screenWidth - 64) / 3;
            // Uses the same sizing as the favorites grid: on a 720-pixel screen, (720 - 64) / 3 =
            // 218 wide and 218 * 268 / 182 = 321 high with integer division.
            ViewGroup.LayoutParams layoutParams = rl_all_view.getLayoutParams();
            layoutParams.width = statusW;
            layoutParams.height = (statusW * 268 / 182);
            rl_all_view.setLayoutParams(layoutParams);

            // The caption block takes the poster's width so the text aligns with the image, while
            // its height wraps its content.
            ViewGroup.LayoutParams layoutParams_bg = ly_bgview.getLayoutParams();
            layoutParams_bg.width = statusW;
            layoutParams_bg.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(layoutParams_bg);

        }

    }


    private void setHolder_SearHolder(SearHolder holder, int position) {
        // The bean is read once at bind time and captured by the click listener below, so a click
        // acts on the item most recently bound to this holder.
        final SearchMovieDetailBean.SearchMovieDetailBean2 searchMovieDetailBean2 = datas.get(position);

        String rate = searchMovieDetailBean2.rate;
        holder.tv_stars_num.setText(rate);
        holder.tv_title.setText(searchMovieDetailBean2.title);
        GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_item, searchMovieDetailBean2.cover, R.mipmap.song_default);
        // data_type 1 marks a movie and shows the overlay, but the overlay can still be hidden
        // further down when ss_eps is non-empty.
        if (searchMovieDetailBean2.data_type == 1) {
            holder.ly_mengceng.setVisibility(View.VISIBLE);
        } else {
            holder.ly_mengceng.setVisibility(View.GONE);
        }
        // The badge styling matches the favorites list: plain text for no new flag, and bold red
        // with the news_tab prefix and " · " otherwise.
        if (TextUtils.isEmpty(searchMovieDetailBean2.new_flag)) {
            holder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.un_background_color));
            holder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.youtobe_guide_bg));
            holder.tv_new_and_ss.setText(searchMovieDetailBean2.ss_eps);
            holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT);
        } else {
            holder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.color_E6FBEB2A));
            holder.tv_new_and_ss.setText(context.getResources().getText(R.string.news_tab) + " · " + searchMovieDetailBean2.ss_eps);
            holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // A non-empty ss_eps both shows the badge and hides the overlay, overriding the data_type
        // choice above. For example, data_type 1 with ss_eps set ends with the overlay gone and
        // the badge shown.
        if (TextUtils.isEmpty(searchMovieDetailBean2.ss_eps)) {
            holder.tv_new_and_ss.setVisibility(View.GONE);
        } else {
            holder.ly_mengceng.setVisibility(View.GONE);
            holder.tv_new_and_ss.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind, replacing the one tied to the bean this holder
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external listener, if set, runs before the analytics and navigation and has
                // no way to stop them.
                if (lister != null) {
                    lister.itemClick(searchMovieDetailBean2);
                }

                // data_type 1 opens the movie player and logs category "1". Every other value is a
                // series that logs category "2" and is split further by m_type_2.
                if (searchMovieDetailBean2.data_type == 1) {
                    //电影
                    PointEvent.home_movies_cl(1, searchMovieDetailBean2.id, searchMovieDetailBean2.title, "", "", "1" , MovieOrTVFilterScreenItemdapter.ORDERBY, MovieOrTVFilterScreenItemdapter.GENRES, MovieOrTVFilterScreenItemdapter.RELEASE);
                    PointEvent.movie_play_sh(1, searchMovieDetailBean2.id, searchMovieDetailBean2.title, "", "", 1);
                    UIHelper.gotoPlayerMovieActivity(context, searchMovieDetailBean2.id, 1);

                } else {
                    //电视剧
                    if (searchMovieDetailBean2.m_type_2.equals("tt_mflx")) {
                        // For m_type_2 tt_mflx the series player gets 2 and movie_play_sh gets 3.
                        // The else branch passes 1 and 2 instead.
                        PointEvent.home_movies_cl(1, searchMovieDetailBean2.id, searchMovieDetailBean2.title, "", "", "2" , MovieOrTVFilterScreenItemdapter.ORDERBY, MovieOrTVFilterScreenItemdapter.GENRES, MovieOrTVFilterScreenItemdapter.RELEASE);
                        PointEvent.movie_play_sh(1, searchMovieDetailBean2.id, searchMovieDetailBean2.title, "", "", 3);
                        UIHelper.gotoPlayerMovieTVSeriesActivity(context, searchMovieDetailBean2.id, 1, 2);
                    } else {
                        PointEvent.home_movies_cl(1, searchMovieDetailBean2.id, searchMovieDetailBean2.title, "", "", "2" , MovieOrTVFilterScreenItemdapter.ORDERBY, MovieOrTVFilterScreenItemdapter.GENRES, MovieOrTVFilterScreenItemdapter.RELEASE);
                        PointEvent.movie_play_sh(1, searchMovieDetailBean2.id, searchMovieDetailBean2.title, "", "", 2);
                        UIHelper.gotoPlayerMovieTVSeriesActivity(context, searchMovieDetailBean2.id, 1, 1);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Callback for cell taps, invoked with the tapped bean before the built-in analytics and
     * navigation run.
     */
    public interface onMyItemCliceLister {
        public void itemClick(SearchMovieDetailBean.SearchMovieDetailBean2 bean2);
    }

    /**
     * Passing null removes the callback, and clicks then only log and navigate.
     */
    public void setItemClickLister(onMyItemCliceLister lister) {
        this.lister = lister;
    }


}
