/*
 * Binds search-result movie entries into a grid of equally sized poster cells and opens a player
 * screen when a cell is tapped. setDatas copies the given rows into the adapter's own list, and
 * both getItemCount and binding read that copy. Each tap sends analytics events through
 * PointEvent, using the search text from setWord and SearchMovieFragment.search_text_type, then
 * picks a player activity from data_type and m_type_2. Constructing the adapter also requests a
 * native ad through the shared AdNativeSingleTool, and showAD draws its middle-slot ad into an ad
 * row's container.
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

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.music.vozee.R;
import com.music.vozee.data.bean.SearchMovieDetailBean;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.ui.fragment.SearchMovieFragment;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchScreenMovieDetaildapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setDatas replaces its contents instead of the reference, so later
     * edits to the caller's list are not seen here.
     */
    private List<SearchMovieDetailBean.SearchMovieDetailBean2> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private final int screenWidth;
    private Activity context;
    /**
     * Sent with every click event; it stays null until setWord is called.
     */
    private String word;
    NativeAd mNativeAd;

    /**
     * The screen width is read once, and every cell is sized from it in SearHolder. mNativeAd
     * takes whatever mNativeAdMiddle holds at this moment, and showAD reads it again each time an
     * ad row is bound.
     */
    public SearchScreenMovieDetaildapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
        initAd();
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
    }

    /**
     * A null argument keeps the current rows, and anything else replaces them. No notify call is
     * made here, so the RecyclerView shows the change only after the caller notifies it.
     */
    public void setDatas(List<SearchMovieDetailBean.SearchMovieDetailBean2> datas) {
        if(datas!=null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    /**
     * RecyclerView.Adapter returns 0 for every position, so every row gets the same view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_movie, parent, false);
        SearHolder holder = new SearHolder(view);
        return holder;
    }

    /**
     * Dispatches on the holder's class. SearHolder rows read datas at the same position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
        if (holder instanceof SearAdHolder) {
            setHolder_SearAdHolder((SearAdHolder) holder, position);
        }
    }

    /**
     * Draws whatever ad is in the middle slot at bind time; the position does not choose the ad.
     */
    private void setHolder_SearAdHolder(SearAdHolder holder, int position) {
        //广告
        showAD(holder.ll_ad_view);
    }

    /**
     * Visibility of ly_mengceng is set in both branches because holders are recycled, and a cell
     * left VISIBLE from an earlier data_type 1 row would otherwise keep it.
     */
    private void setHolder_SearHolder(final SearHolder holder, int position) {
        final SearchMovieDetailBean.SearchMovieDetailBean2 bean = datas.get(position);

        holder.tv_stars_num.setText(bean.rate);
        holder.tv_title.setText(bean.title);
        // The cover loads with UiUtils' context, and song_default is shown while loading or on
        // failure.
        GlideUtil.setImageDefault(UiUtils.getContext(),holder.iv_item,bean.cover,R.mipmap.song_default);
        if(bean.data_type == 1){
            holder.ly_mengceng.setVisibility(View.VISIBLE);
        }else{
            holder.ly_mengceng.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // data_type 1 opens the movie player with source 4 and reports result type 1.
                    // Any other value reports result type 2 and opens the series player.
                    if (bean.data_type == 1) {
                        PointEvent.movie_play_sh(4, bean.id, bean.title,"","",1);
                        PointEvent.search_result_cl_movies(
                                5,
                                bean.id,
                                word,
                                SearchMovieFragment.search_text_type,
                                1,
                                bean.title);
                        UIHelper.gotoPlayerMovieActivity(context, bean.id, 4);
                    } else {
                        PointEvent.search_result_cl_movies(
                                5,
                                bean.id,
                                word,
                                SearchMovieFragment.search_text_type,
                                2, bean.title);
                        // m_type_2 must be non-null, since equals is called on it. "tt_mflx" sends
                        // event value 3 and series mode 2, and any other value sends 2 and mode 1.
                        if (bean.m_type_2.equals("tt_mflx")) {
                            PointEvent.movie_play_sh(4, bean.id, bean.title,"","",3);
                            UIHelper.gotoPlayerMovieTVSeriesActivity(context, bean.id, 4, 2);
                        } else {
                            PointEvent.movie_play_sh(4, bean.id, bean.title,"","",2);
                            UIHelper.gotoPlayerMovieTVSeriesActivity(context, bean.id, 4, 1);
                        }
                    }
            }
        });

    }



    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Holder for ad rows; binding fills ll_ad_view with the current ad.
     */
    private class SearAdHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_ad_view;

        public SearAdHolder(View itemView) {
            super(itemView);
            ll_ad_view = itemView.findViewById(R.id.ll_ad_view);
        }
    }

    /**
     * The constructor sizes the cell once, so a recycled holder keeps the size worked out from
     * screenWidth when it was created.
     */
    private class SearHolder extends RecyclerView.ViewHolder {
        View ly_search;
        ImageView iv_item;
        TextView tv_stars_num;
        TextView tv_title;
        RelativeLayout rl_all_view;
        LinearLayout ly_bgview;
        LinearLayout ly_mengceng;
        public SearHolder(View itemView) {
            super(itemView);
            ly_search = itemView.findViewById(R.id.ly_search);
            rl_all_view = itemView.findViewById(R.id.rl_all_view);
            iv_item = itemView.findViewById(R.id.iv_item);
            tv_stars_num = itemView.findViewById(R.id.tv_stars_num);
            tv_title = itemView.findViewById(R.id.tv_title);
            ly_bgview = itemView.findViewById(R.id.ly_bgview);
            ly_mengceng = itemView.findViewById(R.id.ly_mengceng);

            // 三列宽度，高宽比 268:182
            int ww = (screenWidth - 64) / 3;
            ViewGroup.LayoutParams layoutParams = rl_all_view.getLayoutParams();
            layoutParams.width = ww;
            // Integer math truncates: on a 1080 px screen ww = (1080 - 64) / 3 = 338, and height =
            // 338 * 268 / 182 = 497.
            int height = ww * 268 / 182;
            layoutParams.height = height;
            rl_all_view.setLayoutParams(layoutParams);

            // The background strip matches the cell width, but its height follows its content.
            ViewGroup.LayoutParams layoutParams_bg = ly_bgview.getLayoutParams();
            layoutParams_bg.width = ww;
            layoutParams_bg.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ly_bgview.setLayoutParams(layoutParams_bg);

        }
    }

    /**
     * Sends the request right away, and the result is read later from mNativeAdMiddle. An ad that
     * arrives after construction is therefore used only when showAD runs.
     */
    private void initAd() {
        MoPubNative mpn = AdNativeSingleTool.getInstance().initAd2(context, "YOUR_MOPUB_NATIVE_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(mpn);
    }

    /**
     * If no middle ad has loaded yet, the container is left as it is.
     */
    private void showAD(LinearLayout ll_ad_content) {
        AdapterHelper helper = new AdapterHelper(context, 0,3);
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(ll_ad_content, mNativeAd, helper);
        }

    }
}
