/*
 * Shows watch history as a grid with an optional selection mode. In normal mode a tap opens a
 * player chosen by the bean's videofrom: 0 goes to the movie player, and any other value goes to
 * the TV series player with videofrom passed along. In selection mode a tap flips the bean's
 * isSelect flag and redraws only that item. After either kind of tap, the registered callback
 * receives the current mode, and getDatas exposes the list so the caller can read the flags.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MovieHistoryDetaildapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieHistoryBean> datas = new ArrayList<>();
    private Activity context;
    private final int screenWidth;
    private LayoutInflater inflater;
    private boolean isSelectType;
    public MovieHistoryDetaildapter(Activity context){
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }


    /**
     * Does not notify; a null list makes addAll throw.
     */
    public void setDatas(List<MovieHistoryBean> data){
        datas.clear();
        datas.addAll(data);
    }
    /**
     * Returns the internal list itself, so isSelect changes made by taps are visible through it
     * and edits to it affect the adapter.
     */
    public List<MovieHistoryBean> getDatas(){
        return datas;
    }

    /**
     * Changes only the flag; selection overlays and tap behavior on already bound items follow it
     * on their next bind or tap, so the caller must notify to redraw them.
     */
    public void setSelectType(boolean type){
        isSelectType = type;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        itemView = inflater.inflate(R.layout.item_movie_history_detail,parent,false);
        return new SearHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder){
            setHolder_SearHolder(((SearHolder) holder),position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {
        MovieHistoryBean movieHistoryBean = datas.get(position);
        holder.tv_stars_num.setText(movieHistoryBean.rate);
        holder.tv_title.setText(movieHistoryBean.title);
        GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_item, movieHistoryBean.postUrl, R.mipmap.song_default);
        // The overlay and its icon are reset on every bind, so a recycled holder never keeps a
        // previous item's selection look.
        if(isSelectType){
            holder.rl_select_view.setVisibility(View.VISIBLE);
        }else{
            holder.rl_select_view.setVisibility(View.GONE);
        }
        if(movieHistoryBean.isSelect){
            holder.iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_movie_or_tv_detail_select_in));
        }else{
            holder.iv_select.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_movie_or_tv_detail_select_out));
        }
        // The listener captures this bind's position, which notifyItemChanged uses to redraw only
        // this item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSelectType){
                    // Toggling changes the bean inside the shared list, so the state survives
                    // rebinding and can be read through getDatas.
                    movieHistoryBean.isSelect = !movieHistoryBean.isSelect;
                    notifyItemChanged(position);
                }else {
                    // The last event argument follows videofrom: 1 for 0, 3 for 2, and 2 for any
                    // other value.
                    if(movieHistoryBean.videofrom==0){
                        PointEvent.movie_play_sh(6,movieHistoryBean.movieId,movieHistoryBean.title,"","",1);
                        UIHelper.gotoPlayerMovieActivity(context, movieHistoryBean.movieId,1);
                    }else {
                        if(movieHistoryBean.videofrom==2){
                            PointEvent.movie_play_sh(6,movieHistoryBean.movieId,movieHistoryBean.title,"","",3);
                        }else{
                            PointEvent.movie_play_sh(6,movieHistoryBean.movieId,movieHistoryBean.title,"","",2);
                        }
                        UIHelper.gotoPlayerMovieTVSeriesActivity(context, movieHistoryBean.movieId,6,movieHistoryBean.videofrom);
                    }
                }
                // Runs after both branches, so the callback sees every tap and whether it was a
                // selection toggle.
                if(callback!=null){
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
        RelativeLayout rl_select_view;
        ImageView iv_item;
        TextView tv_stars_num;
        TextView tv_title;
        ImageView iv_select;

        public SearHolder(View itemView) {
            super(itemView);
            ly_search = itemView.findViewById(R.id.ly_search);
            rl_all_view = (RelativeLayout) itemView.findViewById(R.id.rl_all_view);
            iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
            tv_stars_num = (TextView) itemView.findViewById(R.id.tv_stars_num);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rl_select_view =  itemView.findViewById(R.id.rl_select_view);
            iv_select =  itemView.findViewById(R.id.iv_select);
            // Uses a 32 px margin per side; for a 1080 px screen, w = (1080 - 64) / 3 = 338 and
            // height = 338 * 268 / 182 = 497 after integer truncation.
            int w = (screenWidth - 32 *2)/3;
            ViewGroup.LayoutParams rl_bgview_params = rl_all_view.getLayoutParams();
            rl_bgview_params.width = w;
            rl_bgview_params.height = w*268/182;
            rl_all_view.setLayoutParams(rl_bgview_params);
        }
    }

    public void setClickCallBack(OnClickItemCallBack callback){
        this.callback = callback;
    }

    /**
     * Null until setClickCallBack is called, in which case taps still act but report nothing.
     */
    private OnClickItemCallBack callback;
    public interface OnClickItemCallBack{
        void callBack(boolean isSelectType);
    }
}
