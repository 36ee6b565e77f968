/*
 * Shows saved favorite movies and series as fixed-size poster cells in a RecyclerView, each with a
 * title, an optional overlay and a season/episode badge. The caller fills pdmList through setData,
 * and onBindViewHolder reads entries from it by position. The click listeners set up in each
 * holder read the same list by layout position at click time. Tapping a poster opens the movie
 * player or the series player depending on videofrom. The more icon opens MovieMoreDialog, whose
 * delete callback removes the entry, passes it to MovieUtils.saveFavoriteData and redraws the
 * whole list.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.MovieFavoriteBean;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.downservice.movieservice.MovieTVSeriesUtils;
import com.music.vozee.downservice.movieservice.MovieUtils;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.ui.dialogs.MovieMoreDialog;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieMyFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 我的列表
     */
    private List<MovieFavoriteBean> pdmList = new ArrayList<>();
    private LayoutInflater inflater;
    private PageDataBean pageDataBean;
    /**
     * 上下文
     */
    private Activity context;
    /**
     * 屏幕宽度
     */
    private final int screenWidth;


    /**
     * Replaces the contents with the given elements, so list must be non-null. No notify call is
     * made here, so the caller has to trigger a refresh for the RecyclerView to redraw.
     */
    public void setData(List<MovieFavoriteBean> list) {
        pdmList.clear();

        pdmList.addAll(list);
    }

    /**
     * Constructor
     */
    public MovieMyFavoriteAdapter(Activity context) {
        this.context = context;
        // Read once, so every holder this adapter creates sizes its poster from the same width.
        this.screenWidth = DevicesUtils.getScreenWidth(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first call and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // The switch has only a default branch, so every view type inflates the same favorite-item
        // layout.
        switch (viewType) {
            default:
                View item = inflater.inflate(R.layout.item_movies_my_favorite_item, parent, false);
                return new HomePageVerHolder(item);
        }
    }


    private class HomePageVerHolder extends RecyclerView.ViewHolder {
        ImageView iv_item;
        RelativeLayout rl_all_view;
        TextView tv_title;
        TextView tv_new_and_ss;

        AppCompatImageView iv_more_icon;

        View ly_search;
        LinearLayout ly_mengceng;

        LinearLayout ly_bgview;

        public HomePageVerHolder(View item) {
            super(item);
            ly_search = item.findViewById(R.id.ly_search);
            rl_all_view = (RelativeLayout) item.findViewById(R.id.rl_all_view);
            iv_item = (ImageView) item.findViewById(R.id.iv_item);
            tv_new_and_ss = (TextView) item.findViewById(R.id.tv_new_and_ss);
            tv_title = (TextView) item.findViewById(R.id.tv_title);
            iv_more_icon = (AppCompatImageView) item.findViewById(R.id.iv_more_icon);
            ly_mengceng = (LinearLayout) item.findViewById(R.id.ly_mengceng);
            ly_bgview = (LinearLayout) item.findViewById(R.id.ly_bgview);
            // three columns per row, poster ratio 182:268
            int statusW = (screenWidth - 64) / 3;
            // On a 1080-pixel screen the cell is (1080 - 64) / 3 = 338 wide and 338 * 268 / 182 =
            // 497 high after integer division. Multiplying before dividing keeps the ratio from
            // being truncated early.
            ViewGroup.LayoutParams layoutParams = rl_all_view.getLayoutParams();

            layoutParams.width = statusW;
            layoutParams.height = (statusW * 268 / 182);
            rl_all_view.setLayoutParams(layoutParams);
            // The caption block gets the poster's width so the text lines up under the image,
            // while its height wraps its content.
            ViewGroup.LayoutParams layoutParams_bg = ly_bgview.getLayoutParams();
            layoutParams_bg.width = statusW;
            layoutParams_bg.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(layoutParams_bg);

            // Listeners are attached once per holder, not per bind, which is why they look up the
            // item by getLayoutPosition instead of capturing a bean.
            setViewClick();
        }

        private void setViewClick() {
            iv_more_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is resolved at click time, so a recycled or shifted holder acts
                    // on the entry it currently shows.
                    int layoutPosition = getLayoutPosition();
                    MovieFavoriteBean movieFavoriteBean = pdmList.get(layoutPosition);
                    setDeleteItem(movieFavoriteBean, layoutPosition);

                    PointEvent.mymovies_cl(3, 2);

                }
            });

            rl_all_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = getLayoutPosition();
                    MovieFavoriteBean movieFavoriteBean = pdmList.get(layoutPosition);
                    // A videofrom of 0 is opened as a movie by its movie id. Any other value is
                    // treated as a series, whose player id is looked up from the movie id through
                    // MovieTVSeriesUtils.
                    if (movieFavoriteBean.videofrom == 0) {
                        PointEvent.movie_play_sh(3, movieFavoriteBean.movieId, movieFavoriteBean.title, "", "", 1);
                        PointEvent.mymovies_cl(2, 2);

                        UIHelper.gotoPlayerMovieActivity(context, movieFavoriteBean.movieId, 3);

                    } else {
                        String id = MovieTVSeriesUtils.getInstance().getTVId(movieFavoriteBean.movieId);
                        // The last movie_play_sh argument is 3 for videofrom 2 and 2 for any other
                        // non-zero value, and videofrom itself is forwarded to the series player.
                        if (movieFavoriteBean.videofrom == 2) {
                            PointEvent.movie_play_sh(3, movieFavoriteBean.movieId, movieFavoriteBean.title, "", "", 3);
                        } else {
                            PointEvent.movie_play_sh(3, movieFavoriteBean.movieId, movieFavoriteBean.title, "", "", 2);
                        }
                        UIHelper.gotoPlayerMovieTVSeriesActivity(context, id, 3, movieFavoriteBean.videofrom);

                    }
                }
            });

        }

    }


    /**
     * Shows the more dialog; on delete the item is removed from the list.
     */
    private void setDeleteItem(MovieFavoriteBean movieFavoriteBean, int position) {
        final MovieMoreDialog dialog = new MovieMoreDialog(context, movieFavoriteBean.movieId, movieFavoriteBean.title, 0, 0);
        dialog.setMovieMoreListener(new MovieMoreDialog.MovieMoreListener() {
            @Override
            public void onPlay(RadioTalkInfoBean talkInfoBean) {
            }

            @Override
            public void onDelete() {
                // position is the one captured when the more icon was tapped. The size check only
                // keeps an index past the end from throwing; it does not confirm the entry there
                // is still the same bean.
                if (pdmList != null && pdmList.size() > position) {
                    pdmList.remove(position);
                }
                // The bean handed on is the one from the tap rather than a re-read of the list, so
                // it is passed even when the removal above was skipped.
                MovieUtils.getInstance().saveFavoriteData(movieFavoriteBean);
                // 刷新
                notifyDataSetChanged();

                PointEvent.mymovies_cl(4, 2);

            }
        });
        dialog.show();


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        HomePageVerHolder verHolder = (HomePageVerHolder) holder;
        MovieFavoriteBean movieBean = pdmList.get(position);
        verHolder.tv_title.setText(movieBean.title);
        // Only videofrom 1 hides the overlay; every other item shows it.
        if (movieBean.videofrom == 1) {
            verHolder.ly_mengceng.setVisibility(View.GONE);
        } else {
            verHolder.ly_mengceng.setVisibility(View.VISIBLE);
        }
        GlideUtil.setImageDefault(UiUtils.getContext(), verHolder.iv_item, movieBean.postUrl, R.mipmap.song_default);
        // With no new flag, the badge shows only ss_eps in plain type. With any non-empty flag it
        // turns bold and red on a highlight background and is prefixed with news_tab and " · ", so
        // ss_eps "S1 E3" becomes the news_tab text followed by " · S1 E3".
        if (TextUtils.isEmpty(movieBean.getNew_flag())) {
            verHolder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.un_background_color));
            verHolder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.youtobe_guide_bg));
            verHolder.tv_new_and_ss.setText(movieBean.getSs_eps());
            verHolder.tv_new_and_ss.setTypeface(Typeface.DEFAULT);

        } else {
            verHolder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.red));
            verHolder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.color_E6FBEB2A));
            verHolder.tv_new_and_ss.setText(context.getResources().getText(R.string.news_tab) + " · " + movieBean.getSs_eps());
            verHolder.tv_new_and_ss.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Visibility is decided last and only by ss_eps, so an item with a new flag but an empty
        // ss_eps still hides the badge.
        if (TextUtils.isEmpty(movieBean.getSs_eps())) {
            verHolder.tv_new_and_ss.setVisibility(View.GONE);
        } else {
            verHolder.tv_new_and_ss.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return pdmList.size();
    }


}
