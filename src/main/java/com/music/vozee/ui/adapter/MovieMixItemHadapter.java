/*
 * Shows Movies20Bean items as poster cards and can end the list with a marker item whose id is
 * "-100". The seven-argument setDatas stores the list id, title, video type, item type and scene
 * name that the click handlers read. It then calls the two-argument setDatas, which copies the
 * list and appends the marker. Binding splits on the marker: it shows the icon_no_more image and
 * opens MovieTVListActivity for the whole list, while a real item shows its cover, title, rating
 * overlay and episode badge. A tap on a real item logs a click event and then opens a movie
 * player, a series player or another list, depending on videoType, itemType and the item's m_type.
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

public class MovieMixItemHadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    /**
     * Holds the caller's items plus at most one marker, which is always the last entry.
     */
    private List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> datas=new ArrayList<>();
    private LayoutInflater inflater;
    public MovieMixItemHadapter(Activity context){
        this.context = context;
        screenWidth= DevicesUtils.getScreenWidth(context);
    }
    /**
     * A null list leaves the current items untouched. The marker is added only when the given list
     * is non-empty and isHaveM is true, so an empty list never shows a lone marker card. For
     * example, 5 items with isHaveM true give a count of 6.
     */
    public void setDatas(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> datas,boolean isHaveM) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            if(datas.size()>0&&isHaveM){
                FeatureMovieBean.DataBeanX.DataBean.Movies20Bean movies20Bean=new FeatureMovieBean.DataBeanX.DataBean.Movies20Bean();
                movies20Bean.setId("-100");
                this.datas.add(movies20Bean);
            }

        }
    }
    /**
     * The click listeners read these five values when the card is tapped, not when it is bound, so
     * a later setDatas call changes what cards that are already bound do.
     */
    private String mlistId;
    private String tilte;
    private String videoType;
    private String scename;
    private String itemType;
    /**
     * The context fields are set before the list is copied, so they are in place for any bind that
     * follows.
     */
    public void setDatas(List<FeatureMovieBean.DataBeanX.DataBean.Movies20Bean> datas,boolean isHaveM,String tilte,String mlistId,String videoType,String itemType,String scename) {
        this.tilte = tilte;
        this.mlistId = mlistId;
        this.videoType = videoType;
        this.itemType = itemType;
        this.scename = scename;
        setDatas(datas,isHaveM);
    }

    /**
     * With no items the method falls back to the default type instead of reading the list.
     */
    public int getItemViewType(int position) {
        if(datas.size()>0){
            // The marker gives -100 and every other item gives 0. One layout is inflated
            // whatever the type, so the recycle pool is shared by all real items.
            return TextUtils.equals(datas.get(position).getId(),"-100")?-100:0;
        }else{
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view;


            // Both marker and real items use this layout, and the bind step restyles the same
            // views for each.
            view = inflater.inflate(R.layout.item_mix_movie_h, parent, false);

        return new SearHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
    }
    /**
     * Holders are recycled between marker and real items, so each branch sets visibility and scale
     * type again instead of relying on the layout's defaults.
     */
    private void setHolder_SearHolder(SearHolder holder, int position) {
        final FeatureMovieBean.DataBeanX.DataBean.Movies20Bean movieHomeBean2 = datas.get(position);
        // The marker card has a blank title, no rating or overlay, and the icon centered inside on
        // the background color.
        if(TextUtils.equals(movieHomeBean2.getId(),"-100")){
            holder.tv_title.setText("");

            holder.tv_stars_num.setVisibility(View.GONE);
            holder.ly_mengceng.setVisibility(View.GONE);

            holder.iv_item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.iv_item.setBackgroundColor(context.getResources().getColor(R.color.background_color));
            GlideUtil.setImage(UiUtils.getContext(), holder.iv_item, R.drawable.icon_no_more);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the list for mlistId, which is the whole row's list, with the stored
                    // title and types, not anything from the marker bean.
                    MovieTVListActivity.startMyActivity(context,mlistId,tilte,videoType,itemType);
                }
            });

        }else{
            // This undoes the marker's GONE views and CENTER_INSIDE scaling on a holder that last
            // showed the marker.
            holder.tv_stars_num.setVisibility(View.VISIBLE);
            holder.ly_mengceng.setVisibility(View.VISIBLE);
            holder.iv_item.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if(TextUtils.isEmpty(movieHomeBean2.getRate())){
                holder.ly_mengceng.setVisibility(View.GONE);
            }else{
                // A one-character rate such as "8" becomes "8.0" and is stored back in the bean,
                // so repeated binds do not pad it twice.
                if(movieHomeBean2.getRate().length()==1){
                    movieHomeBean2.setRate(movieHomeBean2.getRate()+".0");
                }

            }
            holder.tv_stars_num.setText(movieHomeBean2.getRate());
            holder.tv_title.setText(movieHomeBean2.getTitle());
            GlideUtil.setImageDefault(UiUtils.getContext(),holder.iv_item, movieHomeBean2.getCover(),R.mipmap.song_default);

            // Badge style: without new_flag the badge is plain ss_eps text. With new_flag it is
            // the news_tab string, " · " and ss_eps, in red and bold.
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
            // The badge and the rating overlay never show together, because a non-empty ss_eps
            // hides the overlay. For example, rate "7" with an empty ss_eps shows "7.0" in the
            // overlay, while the same rate with a non-empty ss_eps shows only the badge.
            if(TextUtils.isEmpty(movieHomeBean2.getSs_eps())){
                holder.tv_new_and_ss.setVisibility(View.GONE);
            }else{
                holder.ly_mengceng.setVisibility(View.GONE);
                holder.tv_new_and_ss.setVisibility(View.VISIBLE);

            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click event is logged for every real item before the routing below.
                    // Combinations that match no branch log the event and open nothing.
                    PointEvent.home_movies_cl(1,""+movieHomeBean2.getId(),movieHomeBean2.getTitle(),"","",3,scename,tilte);

                    // When videoType is "mtype", itemType "1" opens the movie player with 9, and
                    // itemType "2" opens a list whose id is the item's own id.
                    if(TextUtils.equals("mtype",videoType)) {

                        if (TextUtils.equals(itemType, "1")) {
                            PointEvent.movie_play_sh(9, "" + movieHomeBean2.getId(), movieHomeBean2.getTitle(), "", "", 1);
                            UIHelper.gotoPlayerMovieActivity(context, "" + movieHomeBean2.getId(), 9);
                        } else if (TextUtils.equals(itemType, "2")) {
                            MovieTVListActivity.startMyActivity(context, "" + movieHomeBean2.getId(), tilte, videoType, itemType);
                        }
                    }else{

                        // For any other videoType, itemType "1" picks the series player by m_type.
                        // "tt_mflx" logs 3 and passes 2 as the last argument, "m_123" logs 2 and
                        // passes 1, and any other m_type only logs the click.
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

    }

    @Override
    public int getItemCount() {
        return datas.size() ;
    }

    /**
     * Set once in the constructor; every holder reads it while building its card size.
     */
    private final int screenWidth;

    /**
     * An inner rather than static class, so its constructor can read the adapter's screenWidth.
     */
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

            // Three cards share the width less 160. At 1080 this gives (1080 - 160) / 3 = 306 wide
            // and 306 * 268 / 182 = 450 high, which keeps the 182:268 ratio.
            int itemTotalWidth = screenWidth - 160;
            int itemWidth = itemTotalWidth / 3;
            int itemHeight =  itemWidth*268/182;//268: 图片要显示的高度，182：图片要显示的宽度
            ViewGroup.LayoutParams llp = rl_all_view.getLayoutParams();
            llp.width = itemWidth;
            llp.height = itemHeight;
            rl_all_view.setLayoutParams(llp);

            ViewGroup.LayoutParams titlellp = ly_bgview.getLayoutParams();
            titlellp.width = itemWidth;
            // The title block takes the card width and fills the parent's height.
            titlellp.height =ViewGroup.LayoutParams.MATCH_PARENT;
            ly_bgview.setLayoutParams(titlellp);
        }

    }

}
