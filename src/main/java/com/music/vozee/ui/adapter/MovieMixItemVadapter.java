/*
 * Shows Movies20Bean items as poster cards with a rating overlay and an episode badge, without any
 * marker item. setDatas stores the title, list id, video type, item type and scene name together
 * with a copy of the list, and the click handler reads those fields when a card is tapped. Binding
 * and click routing follow the same rules as MovieMixItemHadapter's real items. The holder,
 * however, derives the card width from its height with its own ratio and has a special case for a
 * screen width of exactly 720.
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
import com.music.vozee.data.bean.FeatureMovieBean;
import com.music.vozee.ui.activity.MovieTVListActivity;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieMixItemVadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> datas=new ArrayList<>();
    private LayoutInflater inflater;
    public MovieMixItemVadapter(Activity context){
        this.context = context;
        screenWidth= DevicesUtils.getScreenWidth(context);
    }

    private String mlistId;
    private String tilte;
    private String videoType;
    private String scename;
    private String itemType;
    /**
     * The list must be non-null, because addAll throws NullPointerException on null. The old items
     * are dropped before the copy, and no notify call is made here.
     */
    public void setDatas(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> datas,String tilte,String mlistId,String videoType,String itemType,String scename) {
        this.tilte = tilte;
        this.mlistId = mlistId;
        this.videoType = videoType;
        this.itemType = itemType;
        this.scename = scename;
        this.datas.clear();
        this.datas.addAll(datas);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view;


            view = inflater.inflate(R.layout.item_mix_movie, parent, false);

        return new SearHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
    }
    /**
     * Each bind resets visibility and scale type, so a recycled holder keeps nothing from the item
     * it showed before.
     */
    private void setHolder_SearHolder(SearHolder holder, int position) {
        final FeatureMovieBean.DataBeanX.DataBean.Movies20Bean movieHomeBean2 = datas.get(position);

            holder.tv_stars_num.setVisibility(View.VISIBLE);
            holder.ly_mengceng.setVisibility(View.VISIBLE);
            holder.iv_item.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if(TextUtils.isEmpty(movieHomeBean2.getRate())){
                holder.ly_mengceng.setVisibility(View.GONE);
            }else{
                // A one-character rate such as "8" becomes "8.0". It is written back into the
                // bean, so a second bind does not pad it again.
                if(movieHomeBean2.getRate().length()==1){
                    movieHomeBean2.setRate(movieHomeBean2.getRate()+".0");
                }

            }
            holder.tv_stars_num.setText(movieHomeBean2.getRate());
            holder.tv_title.setText(movieHomeBean2.getTitle());
            GlideUtil.setImageDefault(UiUtils.getContext(),holder.iv_item, movieHomeBean2.getCover(),R.mipmap.song_default);

            // Without new_flag the badge is plain ss_eps text. With it, the badge shows news_tab,
            // " · " and ss_eps in red and bold.
            if (TextUtils.isEmpty(movieHomeBean2.getNew_flag())) {
                holder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.un_background_color));
                holder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.youtobe_guide_bg));
                holder.tv_new_and_ss.setText(movieHomeBean2.getSs_eps());
                holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT);
            } else {
                holder.tv_new_and_ss.setTextColor(context.getResources().getColor(R.color.red));
                holder.tv_new_and_ss.setBackgroundColor(context.getResources().getColor(R.color.color_E6FBEB2A));
                holder.tv_new_and_ss.setText(context.getResources().getText(R.string.news_tab) + " · " + movieHomeBean2.getSs_eps());
                holder.tv_new_and_ss.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // A non-empty ss_eps shows the badge and hides the rating overlay, so the overlay
            // appears only when rate is set and ss_eps is empty.
            if(TextUtils.isEmpty(movieHomeBean2.getSs_eps())){
                holder.tv_new_and_ss.setVisibility(View.GONE);
            }else{
                holder.ly_mengceng.setVisibility(View.GONE);
                holder.tv_new_and_ss.setVisibility(View.VISIBLE);

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is logged for every item, even when none of the branches below
                    // opens a screen.
                    PointEvent.home_movies_cl(1,""+movieHomeBean2.getId(),movieHomeBean2.getTitle(),"","",3,scename,tilte);


                    // When videoType is "mtype", itemType "1" opens the movie player and itemType
                    // "2" opens a list keyed by the item's id.
                    if(TextUtils.equals("mtype",videoType)) {

                        if (TextUtils.equals(itemType, "1")) {
                            PointEvent.movie_play_sh(9, "" + movieHomeBean2.getId(), movieHomeBean2.getTitle(), "", "", 1);
                            UIHelper.gotoPlayerMovieActivity(context, "" + movieHomeBean2.getId(), 9);
                        } else if (TextUtils.equals(itemType, "2")) {
                            MovieTVListActivity.startMyActivity(context, "" + movieHomeBean2.getId(), tilte, videoType, itemType);
                        }
                    }else{

                        // Otherwise itemType "1" chooses by m_type: "tt_mflx" passes 2 and "m_123"
                        // passes 1 to the series player, and any other value opens nothing.
                        if (TextUtils.equals(itemType, "1")) {
                            if(TextUtils.equals(movieHomeBean2.getM_type(),"tt_mflx")) {
                                PointEvent.movie_play_sh(9, "" + movieHomeBean2.getId(), movieHomeBean2.getTitle(), "", "", 3);
                                UIHelper.gotoPlayerMovieTVSeriesActivity(context, "" + movieHomeBean2.getId(), 9, 2);
                            }else{
                                if(TextUtils.equals(movieHomeBean2.getM_type(), "m_123")){
                                    PointEvent.movie_play_sh(9, "" + movieHomeBean2.getId(), movieHomeBean2.getTitle(), "", "", 2);
                                    UIHelper.gotoPlayerMovieTVSeriesActivity(context, "" + movieHomeBean2.getId(), 9, 1);
                                }
                            }

                        } else if (TextUtils.equals(itemType, "2")) {
                            MovieTVListActivity.startMyActivity(context, "" + movieHomeBean2.getId(), tilte, videoType, itemType);
                        }

                    }

                }
            });



    }

    @Override
    public int getItemCount() {
        return datas.size() ;
    }

    /**
     * Assigned in the constructor before any holder exists; holders read it to size their cards.
     */
    private final int screenWidth;

    private class SearHolder extends RecyclerView.ViewHolder {
        View ly_search;
        RelativeLayout rl_all_view;
        ImageView iv_item;
        TextView tv_stars_num;
        TextView tv_title;
        TextView tv_new_and_ss;

        LinearLayout ly_bgview;
        LinearLayout ly_mengceng;
        public SearHolder(View view) {
            super(view);

            ly_search = view.findViewById(R.id.ly_search);
            rl_all_view= (RelativeLayout) view.findViewById(R.id.rl_all_view);

            iv_item= (ImageView) view.findViewById(R.id.iv_item);

            tv_stars_num= (TextView) view.findViewById(R.id.tv_stars_num);
            tv_title= (TextView) view.findViewById(R.id.tv_title);
            tv_new_and_ss= (TextView) view.findViewById(R.id.tv_new_and_ss);

            ly_bgview= (LinearLayout) view.findViewById(R.id.ly_bgview);
            ly_mengceng= (LinearLayout) view.findViewById(R.id.ly_mengceng);

            // The general case uses the width less 160 across three cards. At 1080 that is (1080 -
            // 160) / 3 = 306, and 306 * 268 / 182 = 450 for the height.
            int itemTotalWidth = screenWidth - 160;
            int itemWidth = itemTotalWidth / 3;
            int itemHeight =  itemWidth*268/182;//268: 图片要显示的高度，182：图片要显示的宽度
            // At exactly 720 the margin drops to 140 and these values replace the ones above: (720
            // - 140) / 3 = 193 and 193 * 268 / 182 = 284.
            if(screenWidth==720){
                itemTotalWidth = screenWidth - 140;
                itemWidth = itemTotalWidth / 3;
                itemHeight =  itemWidth*268/182;
            }

            ViewGroup.LayoutParams llp = rl_all_view.getLayoutParams();
            // The width comes from the height rather than itemWidth. At 720 it is 284 * 90 / 115 =
            // 222, and elsewhere it uses 87/115, so at 1080 it is 450 * 87 / 115 = 340. ly_bgview
            // keeps its layout size here.
            if(screenWidth==720){
                llp.width = itemHeight*90/115;
            }else{
                llp.width = itemHeight*87/115;
            }

            llp.height = itemHeight;
            rl_all_view.setLayoutParams(llp);
        }

    }


}
