/*
 * Turns movie search results into poster tiles laid out three to a row, each showing a cover,
 * rating, title, a date-and-type line and an episode badge. The caller loads results with setDatas
 * and the search text with setWord. Binding styles each tile by data_type. A tap first calls the
 * optional click listener, then logs analytics events and opens a player screen that is also
 * chosen by data_type. Tile sizes come from the screen width, which is read once in the
 * constructor.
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
import com.music.vozee.ui.fragment.SearchMovieFragment;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchMovieItemdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private List<SearchMovieDetailBean.SearchMovieDetailBean2> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private onMyItemCliceLister lister;
    private String word;
    private final int screenWidth;

    public SearchMovieItemdapter(Activity context) {
        this.context = context;
        // The width is read only here. Every holder uses it to size its poster, so a later change
        // in screen width does not resize tiles made by this adapter.
        this.screenWidth = DevicesUtils.getScreenWidth(context);
    }

    public void setDatas(List<SearchMovieDetailBean.SearchMovieDetailBean2> list) {
        // A null list is ignored and the current items stay, while an empty list clears them.
        // Nothing is notified here, so the caller must refresh the RecyclerView afterwards.
        if (list != null) {
            this.datas.clear();
            this.datas.addAll(list);
        }
    }

    /**
     * The word is used only as the search term in the click analytics. It does not affect what is
     * shown.
     */
    public void setWord(String word) {
        this.word = word;
    }

    /**
     * This returns the default type for every position, so all rows share one layout and one
     * holder class.
     */
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created lazily from the Activity when the first holder is built, then
        // reused for later holders.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        View itemView = this.inflater.inflate(R.layout.item_movie, parent, false);
        return new SearHolder(itemView);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, final int position) {
        final SearchMovieDetailBean.SearchMovieDetailBean2 bean = this.datas.get(position);
        // Holders are recycled, so each visibility this method sets is set again on every bind.
        holder.tv_date_and_type.setVisibility(View.VISIBLE);
        holder.tv_stars_num.setText(bean.rate);
        holder.tv_title.setText(bean.title);
        GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_item, bean.cover, R.mipmap.song_default);
        // Type 1 gets the "string188" label and the overlay layer, and its episode badge is
        // hidden. Every other type gets "string187", no overlay, and the badge logic below.
        if (bean.data_type == 1) {
            holder.tv_date_and_type.setText(bean.pub_date + " · " + LanguageStringUtils.newInstance().getMyString("string188"));
            holder.ly_mengceng.setVisibility(View.VISIBLE);
            holder.tv_new_and_ss.setVisibility(View.GONE);
        } else {
            holder.tv_date_and_type.setText(bean.pub_date + " · " + LanguageStringUtils.newInstance().getMyString("string187"));
            holder.ly_mengceng.setVisibility(View.GONE);
            // With no new_flag the badge is plain (normal weight, muted colours) and shows only
            // ss_eps. With a new_flag it is bold red on a highlight colour and reads, for example,
            // "<news_tab text> · " followed by ss_eps.
            if (TextUtils.isEmpty(bean.new_flag)) {
                holder.tv_new_and_ss.setTextColor(this.context.getResources().getColor(R.color.un_background_color));
                holder.tv_new_and_ss.setBackgroundColor(this.context.getResources().getColor(R.color.youtobe_guide_bg));
                holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT);
                holder.tv_new_and_ss.setText(bean.ss_eps);
            } else {
                holder.tv_new_and_ss.setTextColor(this.context.getResources().getColor(R.color.red));
                holder.tv_new_and_ss.setBackgroundColor(this.context.getResources().getColor(R.color.color_E6FBEB2A));
                holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT_BOLD);
                holder.tv_new_and_ss.setText(this.context.getResources().getText(R.string.news_tab) + " · " + bean.ss_eps);
            }
            // This check comes after the styling, so an empty ss_eps hides the badge even when
            // new_flag is set.
            if (TextUtils.isEmpty(bean.ss_eps)) {
                holder.tv_new_and_ss.setVisibility(View.GONE);
            } else {
                holder.tv_new_and_ss.setVisibility(View.VISIBLE);
            }
        }
        // A new listener is attached on each bind so that it captures this position's bean rather
        // than the bean the recycled view showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The external listener runs first and does not replace what follows: the adapter
                // still logs the events and starts the player itself.
                if (lister != null) {
                    lister.itemClick(bean);
                }
                // Type 1 opens the movie player. Type 3 opens the series player with a final
                // argument of 2, and any other type opens it with 1. In the result-click event the
                // fifth argument is 1 for type 1 and 2 otherwise. The last argument of
                // movie_play_sh is 1, 3 or 2 to match.
                if(bean.data_type==1){
                    PointEvent.movie_play_sh(4,bean.id,bean.title,"","",1);
                    PointEvent.search_result_cl_movies(5,bean.id,word,SearchMovieFragment.search_text_type,1,bean.title);
                    UIHelper.gotoPlayerMovieActivity(context,bean.id,4);
                }else{
                    PointEvent.search_result_cl_movies(5,bean.id,word,SearchMovieFragment.search_text_type,2,bean.title);
                    if(bean.data_type==3){
                        PointEvent.movie_play_sh(4,bean.id,bean.title,"","",3);
                        UIHelper.gotoPlayerMovieTVSeriesActivity(context,bean.id,4,2);
                    }else{
                        PointEvent.movie_play_sh(4,bean.id,bean.title,"","",2);
                        UIHelper.gotoPlayerMovieTVSeriesActivity(context,bean.id,4,1);
                    }

                }
            }
        });
    }

    public int getItemCount() {
        return this.datas.size();
    }

    /**
     * Looks up the tile's views once and sizes the poster and caption areas from screenWidth when
     * the holder is created, not on each bind.
     */
    private class SearHolder extends RecyclerView.ViewHolder {
        View ly_search;
        RelativeLayout rl_all_view;
        ImageView iv_item;
        TextView tv_date_and_type;
        TextView tv_new_and_ss;
        TextView tv_stars_num;
        TextView tv_title;
        LinearLayout ly_bgview;
        LinearLayout ly_mengceng;


        public SearHolder(View itemView) {
            super(itemView);
            ly_search = itemView.findViewById(R.id.ly_search);
            this.rl_all_view = (RelativeLayout) itemView.findViewById(R.id.rl_all_view);
            this.iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
            this.tv_date_and_type = (TextView) itemView.findViewById(R.id.tv_date_and_type);
            this.tv_new_and_ss = (TextView) itemView.findViewById(R.id.tv_new_and_ss);
            this.tv_stars_num = (TextView) itemView.findViewById(R.id.tv_stars_num);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.ly_bgview = (LinearLayout) itemView.findViewById(R.id.ly_bgview);
            this.ly_mengceng = (LinearLayout) itemView.findViewById(R.id.ly_mengceng);


            // three posters per row, poster ratio 182:268
            int current_width = (screenWidth - 64) / 3;
            ViewGroup.LayoutParams h_params = rl_all_view.getLayoutParams();
            h_params.width = current_width;
            // Multiplying before dividing keeps integer precision. For example, a width of 1080
            // gives (1080 - 64) / 3 = 338, and a height of 338 * 268 / 182 = 497.
            h_params.height = (current_width * 268) / 182;
            rl_all_view.setLayoutParams(h_params);

            // The caption block takes the poster's width and wraps its height, so long titles grow
            // the tile downward instead of widening it.
            ViewGroup.LayoutParams params = ly_bgview.getLayoutParams();
            params.width = current_width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(params);
        }
    }

    /**
     * This is called with the tapped bean before the adapter's own navigation.
     */
    public interface onMyItemCliceLister {
        void itemClick(SearchMovieDetailBean.SearchMovieDetailBean2 searchMovieDetailBean2);
    }

    /**
     * The listener may be null, in which case taps only log events and navigate.
     */
    public void setItemClickLister(onMyItemCliceLister lister) {
        this.lister = lister;
    }
}
