/*
 * Lists rows, each holding a three-column grid of downloaded movies, a three-column grid of
 * favorites, or a native ad slot, chosen by the type field of each MovieAndFavBean. Each grid row
 * hands its bean's downloadData or favoriteData to a nested adapter. Every download and favorite
 * holder created is also kept in holderList. upItemData and upItemDataProgress index into that
 * list to push download changes into a nested grid without rebinding the row. Construction starts
 * an ad request through AdNativeSingleTool, and ad rows show whatever native ad that tool holds
 * when they are bound.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownMovieBean;
import com.music.vozee.data.bean.MovieAndFavBean;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.util.LanguageStringUtils;

import java.util.ArrayList;
import java.util.List;

public class MoviesMyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the ad to display. It stays null until AdNativeSingleTool has one, and showAD fills it
     * lazily.
     */
    NativeAd mNativeAd;
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Null until setDatas runs. getItemCount and getItemViewType dereference it, so setDatas must
     * come before the adapter is attached and laid out.
     */
    private List<MovieAndFavBean> datas;
    /**
     * Holds holders in creation order and never removes them. Its indexes are creation order, not
     * adapter positions.
     */
    private ArrayList<RecyclerView.ViewHolder> holderList = new ArrayList<>();

    public MoviesMyAdapter(Activity context) {
        this.context = context;
        // The ad request starts first. mNativeAd is read right after; if it is still null, showAD
        // reads mNativeAdMiddle again when an ad row is bound.
        initAd();
        this.mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
    }

    /**
     * Keeps the caller's list reference without copying it and does not notify, so the caller must
     * call a notify method afterwards.
     */
    public void setDatas(List<MovieAndFavBean> _datas) {
        datas = _datas;
    }


    @Override
    public int getItemViewType(int position) {
        // The row type comes from the bean: 0 is the downloads grid, 1 the favorites grid and 2
        // the ad slot, matching the cases in onCreateViewHolder.
        if (datas.size() > 0) {
            return datas.get(position).type;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Types 0 and 1 inflate the same layout. Ad holders are the only ones not added to
        // holderList, so ad rows never take up holderList indexes.
        switch (viewType) {
            case 0:
                //下载视频
                View view = inflater.inflate(R.layout.item_movies_my, parent, false);
                DownloadMovieHolder downloadMovieHolder = new DownloadMovieHolder(view);
                holderList.add(downloadMovieHolder);
                return downloadMovieHolder;
            case 1:
                //收藏
                View favoriteView = inflater.inflate(R.layout.item_movies_my, parent, false);
                FavoriteHolder favoriteHolder = new FavoriteHolder(favoriteView);
                holderList.add(favoriteHolder);
                return favoriteHolder;
            case 2:
                View adView = inflater.inflate(R.layout.item_movie_ad, parent, false);
                return new SearAdHolder(adView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadMovieHolder) {
            setHolder_DownloadMovie((DownloadMovieHolder) holder, position);
        } else if (holder instanceof FavoriteHolder) {
            //收藏
            setHolder_FavoriteHolder((FavoriteHolder) holder, position);
        } else if (holder instanceof SearAdHolder) {
            // The ad view is refilled on every bind of an ad row.
            showAD(((SearAdHolder)holder).ll_ad_view);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private void setHolder_DownloadMovie(DownloadMovieHolder holder, int position) {
        MovieAndFavBean movies20Bean = datas.get(position);
        holder.tv_see_all.setVisibility(View.GONE);
        // The nested adapter receives this bean's list and redraws its whole grid. The see-all
        // label is hidden on each bind.
        holder.mVerAdapter.setData(movies20Bean.downloadData);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    private void setHolder_FavoriteHolder(FavoriteHolder holder, int position) {
        MovieAndFavBean movies20Bean = datas.get(position);
        holder.tv_see_all.setVisibility(View.GONE);
        holder.mVerAdapter.setData(movies20Bean.favoriteData);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    /**
     * position indexes holderList, not the outer list. The holder at that index must be a
     * DownloadMovieHolder or the cast throws. Every entry whose movie id equals bean's is updated
     * and redrawn, so duplicates all change, and each entry's id must be non-null for equals.
     */
    public void upItemData(int position, DownMovieBean bean) {
        DownloadMovieHolder holder = (DownloadMovieHolder) holderList.get(position);
        List<DownMovieBean> data = holder.mVerAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            DownMovieBean item = data.get(i);
            if (item.getMovie_id().equals(bean.getMovie_id())) {
                item.setData(bean);
                holder.mVerAdapter.notifyItemChanged(i);
            }
        }
    }
    /**
     * Uses the same lookup as upItemData but copies only progress. Entries whose getDownStatus is
     * 300 are left untouched, so progress events stop changing them once they reach that status.
     */
    public void upItemDataProgress(int position, DownMovieBean bean) {
        DownloadMovieHolder holder = (DownloadMovieHolder) holderList.get(position);
        List<DownMovieBean> data = holder.mVerAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            DownMovieBean item = data.get(i);
            if (item.getMovie_id().equals(bean.getMovie_id())) {
                if(item.getDownStatus() != 300){
                    item.setDataProgress(bean);
                    holder.mVerAdapter.notifyItemChanged(i);
                }
            }
        }
    }


    private class DownloadMovieHolder extends RecyclerView.ViewHolder {
        TextView tv_see_all;
        RecyclerView rcyv;
        MovieMyDownloadAdapter mVerAdapter;
        private TextView tv_title;
        private LinearLayout ll_more;

        public DownloadMovieHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
            tv_see_all = (TextView) view.findViewById(R.id.tv_see_all);
            rcyv = (RecyclerView) view.findViewById(R.id.rcyv);
            // The downloads title comes from LanguageStringUtils by key, while the favorites title
            // comes from a string resource.
            tv_title.setText(LanguageStringUtils.newInstance().getMyString("string100"));
            rcyv.setLayoutManager(new GridLayoutManager(context, 3));
            mVerAdapter = new MovieMyDownloadAdapter(context);
            rcyv.setAdapter(mVerAdapter);
            // Turning off change animations stops the default crossfade each time
            // notifyItemChanged redraws one cell, which upItemDataProgress triggers on every
            // progress update. The cast relies on the RecyclerView's default animator, which is a
            // SimpleItemAnimator.
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator)rcyv.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
        }

    }

    private class FavoriteHolder extends RecyclerView.ViewHolder {
        View view_line;
        TextView tv_see_all;
        RecyclerView rcyv;
        MovieMyFavoriteAdapter mVerAdapter;
        private TextView tv_title;
        private LinearLayout ll_more;

        public FavoriteHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
            tv_see_all = (TextView) view.findViewById(R.id.tv_see_all);
            rcyv = (RecyclerView) view.findViewById(R.id.rcyv);
            view_line = view.findViewById(R.id.view_line);
            // The favorites row hides its divider line.
            view_line.setVisibility(View.GONE);
            tv_title.setText(context.getResources().getString(R.string.save_fav_ed));
            rcyv.setLayoutManager(new GridLayoutManager(context, 3));
            mVerAdapter = new MovieMyFavoriteAdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class SearAdHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_ad_view;

        public SearAdHolder(View convertView) {
            super(convertView);
            ll_ad_view = convertView.findViewById(R.id.ll_ad_view);
        }
    }

    //申请广告
    private void initAd() {
        // Starts the ad request but reads no result here. The loaded ad is read from
        // AdNativeSingleTool.mNativeAdMiddle in the constructor and in showAD.
        MoPubNative moPubNative = AdNativeSingleTool.getInstance().initAd2(context, "YOUR_MOPUB_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    //显示广告
    private void showAD(LinearLayout ll_ad_view) {
        // A new AdapterHelper is built on each call and handed to the tool together with the ad
        // view.
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        // Falls back to the tool's shared ad when none was cached. Once this field is non-null it
        // is kept, so later changes to mNativeAdMiddle do not reach this adapter.
        if (mNativeAd == null) {
            mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        }
        // If no ad has loaded yet, the slot stays as inflated.
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(ll_ad_view,mNativeAd,adapterHelper);
        }
    }


}
