/*
 * Draws the horizontal watch-history strip that MovieFilterAdapter's history row hosts. Each card
 * shows a MovieHistoryBean's rating, title and poster, loaded through Glide with a default image.
 * The card size is computed once per holder from the screen width. Tapping a card logs two events
 * and opens the movie player for that bean's movieId.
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
import com.music.vozee.data.bean.MovieHistoryBean;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieHistoryBean> datas = new ArrayList<>();
    private Activity context;
    private final int screenWidth;
    private LayoutInflater inflater;
    public MovieHistoryAdapter(Activity context){
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }


    /**
     * Does not notify; setHolder_HistoryHolder calls notifyDataSetChanged after this, and a null
     * list makes addAll throw.
     */
    public void setDatas(List<MovieHistoryBean> data){
        datas.clear();
        datas.addAll(data);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the single history layout, so the default type is returned.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        itemView = inflater.inflate(R.layout.item_movie_history,parent,false);
        return new SearHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder){
            setHolder_SearHolder(((SearHolder) holder),position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {
        // The click listener captures this bean, so the tap acts on the item shown at bind time.
        MovieHistoryBean movieHistoryBean = datas.get(position);
        holder.tv_stars_num.setText(movieHistoryBean.rate);
        holder.tv_title.setText(movieHistoryBean.title);
        GlideUtil.setImageDefault(UiUtils.getContext(), holder.iv_item, movieHistoryBean.postUrl, R.mipmap.song_default);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.movie_play_sh(5,movieHistoryBean.movieId,movieHistoryBean.title,"","",1);
                PointEvent.home_movies_cl(4,movieHistoryBean.movieId,movieHistoryBean.title,"","",1);
                UIHelper.gotoPlayerMovieActivity(context, movieHistoryBean.movieId,1);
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
        LinearLayout ly_bgview;

        public SearHolder(View itemView) {
            super(itemView);
            ly_search = itemView.findViewById(R.id.ly_search);
            rl_all_view = (RelativeLayout) itemView.findViewById(R.id.rl_all_view);
            iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
            tv_stars_num = (TextView) itemView.findViewById(R.id.tv_stars_num);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ly_bgview = itemView.findViewById(R.id.ly_bgview);
            // Fits three cards in the screen width after 72 px on each side, then keeps a 182:268
            // poster ratio; for a 1080 px screen, w = (1080 - 144) / 3 = 312 and height = 312 *
            // 268 / 182 = 459 after integer truncation, with the multiply done first to keep
            // precision.
            int w = (screenWidth - 72 *2)/3;
            ViewGroup.LayoutParams rl_bgview_params = rl_all_view.getLayoutParams();
            rl_bgview_params.width = w;
            rl_bgview_params.height = w*268/182;
            rl_all_view.setLayoutParams(rl_bgview_params);


            // The background matches the card width and wraps its height around the text.
            ViewGroup.LayoutParams ly_bgview_params = ly_bgview.getLayoutParams();
            ly_bgview_params.width = w;
            ly_bgview_params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(ly_bgview_params);
        }
    }
}
