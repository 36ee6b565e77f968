/*
 * Shows a watch-history list of movie and series entries as three-per-row poster cards with a
 * rating and a title, and supports a selection mode. The host fills the list with setDatas and
 * switches modes with setSelectType. It reads each item's isSelect flag back through getDatas,
 * which returns the list the adapter keeps. A tap either toggles the item's selection, or logs a
 * play event and opens the player. After either, the registered callback is told which mode was
 * active.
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

public class MovieTVSeriesHistoryDetaildapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Activity context;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list and setDatas refills it in place; getDatas hands out this same
     * list, so isSelect flags flipped by taps are visible to the caller.
     */
    private List<MovieTVSeriesHistoryBean> datas = new ArrayList<>();
    /**
     * Read once at construction; every holder uses it to size its card.
     */
    private final int screenWidth;
    private OnClickItemCallBack callback;
    /**
     * When true, bound cards show their selection overlay and taps toggle selection instead of
     * opening the player.
     */
    private boolean isSelectType;

    public MovieTVSeriesHistoryDetaildapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so the caller must trigger a
     * refresh afterwards.
     */
    public void setDatas(List<MovieTVSeriesHistoryBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public List<MovieTVSeriesHistoryBean> getDatas() {
        return datas;
    }

    /**
     * Only stores the flag, so cards already on screen keep their old overlay until they are
     * rebound.
     */
    public void setSelectType(boolean selectType) {
        this.isSelectType = selectType;
    }

    /**
     * Defers to the base class, which gives every position the same type, so one holder kind
     * covers the whole list.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
            View view = inflater.inflate(R.layout.item_movie_history_detail, parent, false);
            return new SearHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever returns SearHolder, so this check always passes.
        if (holder instanceof SearHolder) {
            setHolder_SearHolder(((SearHolder) holder), position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {

        MovieTVSeriesHistoryBean movieHistoryBean = datas.get(position);
        holder.tv_stars_num.setText(movieHistoryBean.rate);
        holder.tv_title.setText(movieHistoryBean.title);

        GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_item, movieHistoryBean.postUrl, R.mipmap.song_default);

        // Holders are recycled, so the overlay, the selection frame and the check icon are all set
        // on each bind rather than left from the previous item.
        holder.ly_mengceng.setVisibility(View.GONE);
        //选择状态显示
        if (isSelectType) {
            holder.rl_select_view.setVisibility(View.VISIBLE);
        } else {
            holder.rl_select_view.setVisibility(View.GONE);
        }
        //是否选中
        if (movieHistoryBean.isSelect) {
            // Shows the checked icon when isSelect is set and the empty icon otherwise; a tap in
            // selection mode flips this flag.
            holder.iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_movie_or_tv_detail_select_in));
        } else {
            holder.iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_movie_or_tv_detail_select_out));
        }

        //点击item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSelectType is read when the tap happens, not at bind time, so a mode change
                // applies even to cards that have not been rebound.
                if (isSelectType) {//选中状态
                    // Flipping the flag and rebinding only this position redraws its check icon
                    // without touching the other cards.
                    movieHistoryBean.isSelect = !movieHistoryBean.isSelect;
                    notifyItemChanged(position);
                } else {//非选中状态：点击进入播放页
                    // The event's last argument is 3 when videofrom is 2 and 2 for any other
                    // value; videofrom itself is passed to the player screen unchanged.
                    if (movieHistoryBean.videofrom == 2) {
                        PointEvent.movie_play_sh(6, movieHistoryBean.movieId, movieHistoryBean.title, "", "",3);
                    } else {
                        PointEvent.movie_play_sh(6, movieHistoryBean.movieId, movieHistoryBean.title, "", "",2);
                    }

                    UIHelper.gotoPlayerMovieTVSeriesActivity(context, movieHistoryBean.movieId, 6, movieHistoryBean.videofrom);
                }

                // Runs after either branch, with the mode that was in force for this tap.
                if (callback != null) {
                    callback.callBack(isSelectType);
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
        View ly_mengceng;
        LinearLayout ly_bgview;
        RelativeLayout rl_select_view;
        ImageView iv_select;

        public SearHolder(View view) {
            super(view);
            ly_search = view.findViewById(R.id.ly_search);
            rl_all_view = ((RelativeLayout) view.findViewById(R.id.rl_all_view));
            iv_item = (ImageView) view.findViewById(R.id.iv_item);
            tv_stars_num = (TextView) view.findViewById(R.id.tv_stars_num);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            ly_mengceng = view.findViewById(R.id.ly_mengceng);
            ly_bgview = (LinearLayout) view.findViewById(R.id.ly_bgview);
            rl_select_view = (RelativeLayout) view.findViewById(R.id.rl_select_view);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            //每行三个，封面宽高比 182:268
            int width = (screenWidth - 64) / 3;
            // Example: a 1080-pixel-wide screen gives (1080 - 64) / 3 = 338 wide and 338 * 268 /
            // 182 = 497 high after integer division; multiplying before dividing keeps the ratio
            // from truncating to 1.
            ViewGroup.LayoutParams layoutParams_cover = rl_all_view.getLayoutParams();
            layoutParams_cover.width = width;
            layoutParams_cover.height = width * 268 / 182;
            rl_all_view.setLayoutParams(layoutParams_cover);

            // The text block under the poster gets the same width as the card, so the title wraps
            // to the card, while its height follows its content.
            ViewGroup.LayoutParams ly_bgviewLayoutParams = ly_bgview.getLayoutParams();
            ly_bgviewLayoutParams.width = width;
            ly_bgviewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(ly_bgviewLayoutParams);
        }
    }

    /**
     * Receives the selection mode after every card tap.
     */
    public interface OnClickItemCallBack {
        void callBack(boolean isSelectType);
    }

    public void setClickCallBack(OnClickItemCallBack callback) {
        this.callback = callback;
    }

}
