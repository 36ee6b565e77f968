/*
 * Shows search results as a grid of poster cards, three across. setDatas and setWord load the
 * results and the query text. onCreateViewHolder inflates item_movie, and the holder sizes each
 * card from the screen width read at construction. Binding fills in the title, rate and cover,
 * picks the episode badge style and whether the overlay shows, and attaches a click handler. A
 * click first notifies the optional listener, then logs two PointEvent events that carry the query
 * word, and opens one of two player screens chosen by data_type and m_type_2.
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
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieOrTVScreenItemdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list, and setDatas replaces its contents rather than the reference.
     * None of the setters call notify, so the caller must refresh the adapter after loading.
     */
    private List<SearchMovieDetailBean.SearchMovieDetailBean2> datas = new ArrayList<SearchMovieDetailBean.SearchMovieDetailBean2>();
    private Activity context;
    private LayoutInflater inflater;

    private onMyItemCliceLister lister;

    /**
     * Read once in the constructor; the width of every card in every holder is derived from this
     * single value.
     */
    private final int screenWidth;
    /**
     * The search query text, sent with the click analytics event; it stays null until setWord is
     * called.
     */
    private String word;

    public MovieOrTVScreenItemdapter(Activity context) {
        super();
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);


    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the elements are copied in,
     * so later edits to the caller's list don't change what the adapter shows.
     */
    public void setDatas(List<SearchMovieDetailBean.SearchMovieDetailBean2> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Created on the first holder and reused for all later ones.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View view = inflater.inflate(R.layout.item_movie, parent, false);
        return new SearHolder(view);
    }

    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // 再进行分类绑定
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }

    }

    private void setHolder_SearHolder(final SearHolder holder, final int position) {
        final SearchMovieDetailBean.SearchMovieDetailBean2 searchMovieDetailBean2 = datas.get(position);

        holder.tv_stars_num.setText(searchMovieDetailBean2.rate);

        holder.tv_title.setText(searchMovieDetailBean2.title);

        GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_item, searchMovieDetailBean2.cover, R.mipmap.song_default);


        // This shows the overlay only for data_type 1, but the ss_eps check below hides it again
        // whenever an episode label exists. The overlay is therefore visible only when data_type
        // is 1 and ss_eps is empty.
        if(searchMovieDetailBean2.data_type == 1){
            holder.ly_mengceng.setVisibility(View.VISIBLE);
        }else{
            holder.ly_mengceng.setVisibility(View.GONE);
        }

        // With no new_flag, the badge is plain text on the guide background. With any non-empty
        // new_flag, it becomes bold red text on a highlight colour and reads as the news_tab
        // string, " · " and ss_eps. Both branches set every style property, because a recycled
        // holder keeps the styling of the previous row.
        if (TextUtils.isEmpty(searchMovieDetailBean2.new_flag)) {
            holder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.un_background_color));
            holder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.youtobe_guide_bg));
            holder.tv_new_and_ss.setText(searchMovieDetailBean2.ss_eps);
            holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT);
        } else {
            holder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.color_E6FBEB2A));
            holder.tv_new_and_ss.setText(context.getResources().getText(R.string.news_tab)+" · "+searchMovieDetailBean2.ss_eps
            );
            holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // An empty ss_eps hides the badge, whatever style was chosen above.
        if (TextUtils.isEmpty(searchMovieDetailBean2.ss_eps)) {
            holder.tv_new_and_ss.setVisibility(View.GONE);

        } else {
            holder.ly_mengceng.setVisibility(View.GONE);
            holder.tv_new_and_ss.setVisibility(View.VISIBLE);


        }

        // The handler captures the row bound right now, and each bind attaches a new one, so a
        // recycled holder always acts on its current row. The listener runs before any analytics
        // or navigation.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lister != null) {
                    lister.itemClick(searchMovieDetailBean2);
                }
                // Route on data_type first: 1 opens the movie player. Otherwise m_type_2 picks the
                // series player, with a last argument of 2 for the "tt_mflx" value and 1 for any
                // other value. The branch number (1, 3 or 2) is sent to both events.
                if(searchMovieDetailBean2.data_type==1){
                    PointEvent.movie_play_sh(7,searchMovieDetailBean2.id,searchMovieDetailBean2.title,"","",1);
                    PointEvent.search_result_cl_movies(5,searchMovieDetailBean2.id,word, SearchMovieFragment.search_text_type,1,searchMovieDetailBean2.title);
                    UIHelper.gotoPlayerMovieActivity(context,searchMovieDetailBean2.id,7);
                }else if(searchMovieDetailBean2.m_type_2.equals("tt_mflx")){

                    PointEvent.movie_play_sh(7,searchMovieDetailBean2.id,searchMovieDetailBean2.title,"","",3);
                    PointEvent.search_result_cl_movies(5,searchMovieDetailBean2.id,word, SearchMovieFragment.search_text_type,3,searchMovieDetailBean2.title);
                    UIHelper.gotoPlayerMovieTVSeriesActivity(context,searchMovieDetailBean2.id,7,2);

                }else{
                    PointEvent.movie_play_sh(7,searchMovieDetailBean2.id,searchMovieDetailBean2.title,"","",2);
                    PointEvent.search_result_cl_movies(5,searchMovieDetailBean2.id,word, SearchMovieFragment.search_text_type,2,searchMovieDetailBean2.title);
                    UIHelper.gotoPlayerMovieTVSeriesActivity(context,searchMovieDetailBean2.id,7,1);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private class SearHolder extends RecyclerView.ViewHolder {
        TextView tv_stars_num, tv_new_and_ss, tv_title;
        ImageView iv_item;
        View ly_search;
        RelativeLayout rl_all_view;
        LinearLayout ly_bgview;
        LinearLayout ly_mengceng;

        public SearHolder(View itemView) {
            super(itemView);

            ly_search = itemView.findViewById(R.id.ly_search);
            rl_all_view = (RelativeLayout) itemView.findViewById(R.id.rl_all_view);
            iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
            tv_stars_num = (TextView) itemView.findViewById(R.id.tv_stars_num);
            tv_new_and_ss = (TextView) itemView.findViewById(R.id.tv_new_and_ss);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);

            ly_bgview = (LinearLayout) itemView.findViewById(R.id.ly_bgview);
            ly_mengceng = (LinearLayout) itemView.findViewById(R.id.ly_mengceng);

            // three items per row
            int padding = 64;
            // The three cards share the width left after 64 px of spacing. On a 1080 px screen
            // that is (1080 - 64) / 3 = 338, after integer division.
            int width = (screenWidth - padding) / 3;

            ViewGroup.LayoutParams layoutParams = rl_all_view.getLayoutParams();
            layoutParams.width = width;

            // Keeps a 182:268 poster ratio. Multiplying before dividing avoids early truncation,
            // so a width of 338 gives 338 * 268 / 182 = 497.
            layoutParams.height = width*268/182;

            rl_all_view.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParam = ly_bgview.getLayoutParams();
            layoutParam.width = width;
            // The caption area matches the card width, but its height follows the text.
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(layoutParam);

        }
    }

    public void setItemClickLister(onMyItemCliceLister l) {
        this.lister = l;
    }

    /**
     * The host implements this to learn which result was tapped; it is called before the adapter
     * starts its own navigation.
     */
    public interface onMyItemCliceLister {
        void itemClick(SearchMovieDetailBean.SearchMovieDetailBean2 datas);
    }

}
