/*
 * Fills a row or grid of movie and series cards sized three per row, each with a poster, a rating,
 * a title and an episode label. setDatas copies a new list in. Binding styles the episode label
 * according to whether the item carries a new flag. A tap logs a click event and a play event,
 * then opens the player. Items whose m_type is "tv_mflx" get different play-event and player
 * arguments from all others.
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
import com.music.vozee.data.bean.MovieTVSeriesHomeBean;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieTVSeriesItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private LayoutInflater inflater;
    private List<MovieTVSeriesHomeBean.MovieTVSeriesHomeBean2> datas = new ArrayList<>();
    /**
     * Read once at construction; every holder uses it to size its card.
     */
    private final int screenWidth;

    public MovieTVSeriesItemAdapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * A null list is ignored and the current items stay; neither case notifies the RecyclerView,
     * so the caller refreshes the view.
     */
    public void setDatas(List<MovieTVSeriesHomeBean.MovieTVSeriesHomeBean2> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }


    /**
     * Defers to the base class, which gives every position one type, matching the single holder
     * kind below.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use and reused for later holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
            View view = inflater.inflate(R.layout.item_movie, parent, false);
            return new SearHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder(((SearHolder) holder), position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {

        MovieTVSeriesHomeBean.MovieTVSeriesHomeBean2 movieHomeBean2 = datas.get(position);
        holder.tv_stars_num.setText(movieHomeBean2.rate);
        holder.tv_title.setText(movieHomeBean2.title);
        GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_item, movieHomeBean2.cover, R.mipmap.song_default);
        // Recycled holders get the overlay hidden, and the label restyled by both branches below:
        // color, background, text and typeface.
        holder.ly_mengceng.setVisibility(View.GONE);
        // With no new_flag the label shows only ss_eps in regular type. With a flag it turns red
        // and bold and is prefixed with the news_tab string. For example, an ss_eps of "E12"
        // becomes the news_tab text followed by " · E12".
        if (TextUtils.isEmpty(movieHomeBean2.new_flag)) {
            holder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.un_background_color));
            holder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.youtobe_guide_bg));
            holder.tv_new_and_ss.setText(movieHomeBean2.ss_eps);
            holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT);
        } else {
            holder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.color_E6FBEB2A));
            holder.tv_new_and_ss.setText(context.getResources().getText(R.string.news_tab) + " · " + movieHomeBean2.ss_eps);
            holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT_BOLD);
        }

        //剧集显示
        if (TextUtils.isEmpty(movieHomeBean2.ss_eps)) {
            // Visibility depends only on ss_eps and is decided after styling, so an item with a
            // new flag but no episode text still hides the label.
            holder.tv_new_and_ss.setVisibility(View.GONE);
        } else {
            holder.tv_new_and_ss.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click event is logged on every tap, before the play event and the
                // navigation.
                PointEvent.home_movies_cl(1, movieHomeBean2.id, movieHomeBean2.title, "", "",2);
                // The isEmpty check keeps equals from running on a null m_type. A "tv_mflx" item
                // logs a play event with last argument 3 and opens the player with last argument
                // 2. Any other item logs 2 and opens with 1.
                if (!TextUtils.isEmpty(movieHomeBean2.m_type) && movieHomeBean2.m_type.equals("tv_mflx")) {
                    PointEvent.movie_play_sh(1, movieHomeBean2.id, movieHomeBean2.title, "", "", 3);
                    UIHelper.gotoPlayerMovieTVSeriesActivity(context, movieHomeBean2.id, 1, 2);
                } else {
                    PointEvent.movie_play_sh(1, movieHomeBean2.id, movieHomeBean2.title, "", "", 2);
                    UIHelper.gotoPlayerMovieTVSeriesActivity(context, movieHomeBean2.id, 1, 1);

                }
            }
        });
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
        TextView tv_new_and_ss;
        View ly_mengceng;
        LinearLayout ly_bgview;

        public SearHolder(View view) {
            super(view);
            ly_search = view.findViewById(R.id.ly_search);
            rl_all_view = ((RelativeLayout) view.findViewById(R.id.rl_all_view));
            iv_item = (ImageView) view.findViewById(R.id.iv_item);
            tv_stars_num = (TextView) view.findViewById(R.id.tv_stars_num);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_new_and_ss = (TextView) view.findViewById(R.id.tv_new_and_ss);
            ly_mengceng = view.findViewById(R.id.ly_mengceng);
            ly_bgview = (LinearLayout) view.findViewById(R.id.ly_bgview);

            //每行三个，封面宽高比 182:268
            int width = (screenWidth - 64) / 3;
            // Example: a 1080-pixel screen gives (1080 - 64) / 3 = 338 wide and 338 * 268 / 182 =
            // 497 high; multiplying first keeps integer division from turning the ratio into 1.
            ViewGroup.LayoutParams layoutParams_cover = rl_all_view.getLayoutParams();
            layoutParams_cover.width = width;
            layoutParams_cover.height = width * 268 / 182;
            rl_all_view.setLayoutParams(layoutParams_cover);

            // The text block matches the card's width so the title wraps to it, while its height
            // follows its content.
            ViewGroup.LayoutParams ly_bgviewLayoutParams = ly_bgview.getLayoutParams();
            ly_bgviewLayoutParams.width = width;
            ly_bgviewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(ly_bgviewLayoutParams);
        }
    }
}
