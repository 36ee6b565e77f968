/*
 * Shows movie or TV entries as fixed-size poster cards, three across the screen width. A caller
 * passes the entries plus three strings through setDatas, and every card's click handler reads
 * those strings later. Binding fills a card with its cover, title, rating and a season/episode
 * badge, and restyles the badge when the entry has a new flag. A tap logs events through
 * PointEvent. Then, depending on the video type, the item type and the entry's m_type, it opens a
 * player screen, opens another MovieTVListActivity, or opens nothing.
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
import com.music.vozee.data.bean.FeatureMovieBean.DataBeanX.DataBean.Movies20Bean;
import com.music.vozee.ui.activity.MovieTVListActivity;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieTvListItemdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read once at construction. Each holder's constructor sizes its card from this value, so
     * later changes to the screen width are not picked up.
     */
    private final int screenWidth;
    private LayoutInflater inflater;
    private Activity context;
    /**
     * The adapter's own list: setDatas clears and refills it rather than keeping the caller's
     * list, so later edits to the caller's list do not show up here.
     */
    private List<Movies20Bean> datas = new ArrayList<>();
    private String videoType;
    private String itemType;
    private String movielistID;

    public MovieTvListItemdapter(Activity context){
        this.context=context;
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    /**
     * A null list is ignored entirely, which leaves the old entries and the old three strings in
     * place. No notify call is made here, so the caller has to notify the adapter before the new
     * entries are drawn.
     */
    public void setDatas(List<Movies20Bean> _datas,String videoType,String itemType,String movielistID) {
        if(_datas!=null){
            this.videoType = videoType;
            this.itemType = itemType;
            this.movielistID = movielistID;
            datas.clear();
            datas.addAll(_datas);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the Activity on the first holder creation and reused after
        // that.
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        // getItemViewType is not overridden, so every position gets this one layout and the
        // SearHolder type.
        View convertView =  inflater.inflate(R.layout.item_mix_list_movie, parent, false);
        return new SearHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SearHolder){
            setHolder_SearHolder((SearHolder)holder,position);
        }
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {
        Movies20Bean movieHomeBean = datas.get(position);
        holder.tv_stars_num.setVisibility(View.VISIBLE);
        holder.iv_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty rate hides the ly_mengceng layer. A one-character rate is padded, so "8"
        // becomes "8.0". The padding is written back into the bean, so a later bind sees three
        // characters and does not pad again.
        if (TextUtils.isEmpty(movieHomeBean.getRate())){
            holder.ly_mengceng.setVisibility(View.GONE);
        }else {
            if (movieHomeBean.getRate().length()==1){
                movieHomeBean.setRate(movieHomeBean.getRate()+".0");
            }
        }
        // With no new flag, the badge shows only ss_eps in plain style. With a flag, it shows the
        // news_tab text, " · " and ss_eps in bold red on another background. Both branches set all
        // four attributes because a recycled holder keeps the previous entry's styling.
        if (TextUtils.isEmpty(movieHomeBean.getNew_flag())){
            holder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.un_background_color));
            holder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.youtobe_guide_bg));
            holder.tv_new_and_ss.setText(movieHomeBean.getSs_eps());
            holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT); // 取消加粗
        }else {
            holder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.color_E6FBEB2A));
            holder.tv_new_and_ss.setText(context.getResources().getText(R.string.news_tab)+" · "+movieHomeBean.getSs_eps());
            holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT_BOLD); // 加粗
        }
        // An empty ss_eps hides the badge whatever styling it got above. A non-empty one shows the
        // badge and also hides ly_mengceng, so that layer can stay visible only when there is a
        // rate and no ss_eps.
        if (TextUtils.isEmpty(movieHomeBean.getSs_eps())){
            holder.tv_new_and_ss.setVisibility(View.GONE);
        }else {
            holder.ly_mengceng.setVisibility(View.GONE);
            holder.tv_new_and_ss.setVisibility(View.VISIBLE);
        }
        holder.tv_stars_num.setText(movieHomeBean.getRate());
        holder.tv_title.setText(movieHomeBean.getTitle());
        GlideUtil.setImageDefault(UiUtils.getContext(),holder.iv_item,movieHomeBean.getCover(),R.mipmap.song_default);
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the "mtype" path, movie_play_sh is logged with 1 as its sixth argument and
                // the list click with "1". itemType "1" then opens the movie player for this id,
                // "2" opens another list screen, and any other itemType only logs.
                if(TextUtils.equals("mtype",videoType)){
                    PointEvent.movie_play_sh(10,movieHomeBean.getId(),movieHomeBean.getTitle(),"","",1,"",movielistID);
                    PointEvent.movielist_cl("1",movielistID,1,movieHomeBean.getId(),movieHomeBean.getTitle(),"1");
                    if(TextUtils.equals(itemType,"1")) {
                        UIHelper.gotoPlayerMovieActivity(context, movieHomeBean.getId() + "",10);//播放详情页
                    }else if(TextUtils.equals(itemType,"2")){
                        MovieTVListActivity.startMyActivity(context, movieHomeBean.getId() + "",movieHomeBean.getTitle(),videoType,itemType);
                    }
                }else{
                    // Any other videoType logs the list click with "2". For itemType "1" the
                    // entry's m_type picks the series player: "tt_mflx" passes 2 and logs 3,
                    // "m_123" passes 1 and logs 2, and any other m_type opens nothing.
                    PointEvent.movielist_cl("1",movielistID,1,movieHomeBean.getId(),movieHomeBean.getTitle(),"2");
                    if(TextUtils.equals(itemType,"1")) {
                        if(TextUtils.equals(movieHomeBean.getM_type(), "tt_mflx")){
                            PointEvent.movie_play_sh(10,movieHomeBean.getId(),movieHomeBean.getTitle(),"","",3,"",movielistID);
                            UIHelper.gotoPlayerMovieTVSeriesActivity(context, movieHomeBean.getId() + "",10,2);
                        }else if(TextUtils.equals(movieHomeBean.getM_type(), "m_123")){
                            PointEvent.movie_play_sh(10,movieHomeBean.getId(),movieHomeBean.getTitle(),"","",2,"",movielistID);
                            UIHelper.gotoPlayerMovieTVSeriesActivity(context, movieHomeBean.getId() + "",10,1);
                        }
                    }else if(TextUtils.equals(itemType,"2")) {
                        MovieTVListActivity.startMyActivity(context, movieHomeBean.getId() + "",movieHomeBean.getTitle(),videoType,itemType);
                    }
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
        TextView tv_new_and_ss;
        TextView tv_stars_num;
        TextView tv_title;
        LinearLayout ly_bgview;
        LinearLayout ly_mengceng;

        public SearHolder(View convertView) {
            super(convertView);
            this.ly_search = convertView.findViewById(R.id.ly_search);
            this.rl_all_view=convertView.findViewById(R.id.rl_all_view);
            this.iv_item=convertView.findViewById(R.id.iv_item);
            this.tv_new_and_ss=convertView.findViewById(R.id.tv_new_and_ss);
            this.tv_stars_num=convertView.findViewById(R.id.tv_stars_num);
            this.tv_title=convertView.findViewById(R.id.tv_title);
            this.ly_bgview=convertView.findViewById(R.id.ly_bgview);
            this.ly_mengceng=convertView.findViewById(R.id.ly_mengceng);
            //计算宽高
            int w = (screenWidth - 64)/3;//3个item宽度
            //高/宽 = 268/182
            int imgW = w;
            // The card is a third of the screen width after subtracting 64, and its height keeps a
            // 268:182 ratio using integer division. For a width of 1080: w = (1080-64)/3 = 338 and
            // imgH = 338*268/182 = 497.
            int imgH = w*268/182;
            // The existing LayoutParams are changed and then assigned back through
            // setLayoutParams, so the new size requests a layout pass.
            ViewGroup.LayoutParams lp = rl_all_view.getLayoutParams();
            lp.width = imgW;
            lp.height = imgH;
            rl_all_view.setLayoutParams(lp);

            //宽和rl_all_view一样，高度自适应内容高度
            ViewGroup.LayoutParams lp_ly = ly_bgview.getLayoutParams();
            // The background block matches the card width and wraps its content. This is done once
            // per holder because it depends only on screenWidth.
            lp_ly.width = imgW;
            lp_ly.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(lp_ly);
        }
    }
}
