/*
 * Shows a home-style list of movie sections, one row per MovieTabBean, where the bean's type picks
 * the row: a 3-column grid of items (types 0, 6 and 7, each with its own nested adapter), a
 * horizontal watch-history strip (1), a title row that opens the filter screen (3), or a native ad
 * row (2). An optional header view takes adapter position 0 and shifts every data index down by
 * one, in getItemViewType, onBindViewHolder and getItemCount alike. The constructor starts a
 * native ad request through the AdNativeSingleTool singleton, and ad rows later draw whatever ad
 * that singleton holds. Clicks in search grid rows are forwarded to the listener set with
 * setItemClickLister.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTabBean;
import com.music.vozee.data.bean.SearchMovieDetailBean;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.ui.activity.MovieOrTvScreenActivity;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the adapter's own list; both setDatas overloads clear and refill it but do not notify,
     * so the caller must call a notify method before the change appears.
     */
    private List<MovieTabBean> datas = new ArrayList<>();
    private Activity context;
    private String pageType;
    private final int screenWidth;
    private LayoutInflater inflater;
    NativeAd mNativeAd;
    /**
     * The next three fields are set only by the four-argument setDatas and are read only when
     * binding topic rows (type 6).
     */
    private String movielistID;
    private String videoType;
    private String itemType;

    /**
     * The screen width is read once here. mNativeAd copies the reference held in
     * AdNativeSingleTool.mNativeAdMiddle at construction; if it is still null, showAD reads that
     * field again when an ad row is bound.
     */
    public MovieFilterAdapter(Activity context,String pageType){
        this.context = context;
        this.pageType = pageType;
        screenWidth = DevicesUtils.getScreenWidth(context);
        initAd();
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
    }


    /**
     * Unlike the four-argument overload, this has no null check, so a null list makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void setDatas(List<MovieTabBean> data){
        datas.clear();
        datas.addAll(data);
    }

    /**
     * A null list leaves both the rows and the three stored values unchanged.
     */
    public void setDatas(List<MovieTabBean> data,String videoType,String itemType,String movielistID){
        if(data!=null){
            this.videoType = videoType;
            this.itemType = itemType;
            this.movielistID = movielistID;
            datas.clear();
            datas.addAll(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Adapter position 0 is the header whenever one is set; the remaining positions map to
        // data index position - 1, e.g. with a header, position 3 returns datas.get(2).type.
        if(position==0&&mHeaderView!=null){
            return TYPE_HEADER;
        }
        if(datas.size()>0&&mHeaderView!=null){
            return datas.get(position-1).type;
        }else if(datas.size()>0){
            return datas.get(position).type;
        }
        // Reached only when datas is empty; the super implementation returns 0.
        return super.getItemViewType(position);
    }

    /**
     * When non-null, this view fills adapter position 0 and every data row moves down by one.
     */
    private View mHeaderView;

    /**
     * Kept apart from the bean types handled in onCreateViewHolder (0, 1, 2, 3, 6 and 7) so the
     * switch can tell the header from a data row.
     */
    public static final int TYPE_HEADER = 101;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reporting an insertion at 0 makes RecyclerView shift the existing rows down, matching
        // the +1 in getItemCount.
        notifyItemInserted(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // The inflater is created on first use and reused for every later row.
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        switch (viewType) {
            // Types 0, 6 and 7 inflate the same layout and differ only in which nested adapter
            // their holder builds.
            case 0:
                itemView = inflater.inflate(R.layout.item_movie_info,parent,false);
                return new SearHolder(itemView);
            case 6:
                itemView = inflater.inflate(R.layout.item_movie_info,parent,false);
                return new SearHolderTopic(itemView);
            case 7:
                itemView = inflater.inflate(R.layout.item_movie_info,parent,false);
                return new SearHolderSearch(itemView);
            case 1:
                itemView = inflater.inflate(R.layout.item_movie_title,parent,false);
                return new HistoryHolder(itemView);
            case 3:
                itemView = inflater.inflate(R.layout.item_movie_title_one,parent,false);
                return new SearTitleHolder(itemView);
            case 2:
                itemView = inflater.inflate(R.layout.item_movie_ad,parent,false);
                return new SearAdHolder(itemView);
            case TYPE_HEADER:
                return new HeaderHolder(mHeaderView);
            default:
                // Any bean type not listed here yields null.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //判断是否有header
        int mPositon;
        if (mHeaderView != null) {
            // Converts the adapter position to a data index; HeaderHolder matches none of the
            // branches below, so the header row is never bound.
            mPositon = position - 1;
        }else{
            mPositon = position;
        }
        if (holder instanceof SearHolder){
            setHolder_SearHolder(((SearHolder) holder),mPositon);
        }else if (holder instanceof SearHolderTopic){
            //话题
            setHolder_SearHolder_Topic(((SearHolderTopic) holder),mPositon);
        }else if (holder instanceof HistoryHolder){
            //观看历史
            setHolder_HistoryHolder(((HistoryHolder) holder),mPositon);
        }else if (holder instanceof SearTitleHolder){
            //删选
            setHolder_SearTitleHolder(((SearTitleHolder) holder),mPositon);
        }else if (holder instanceof SearAdHolder){
            //广告
            setHolder_SearAdHolder(((SearAdHolder) holder),mPositon);
        }else if (holder instanceof SearHolderSearch){
            setHolder_SearHolder_Search(((SearHolderSearch) holder),mPositon);
        }
    }

    /**
     * Set through setItemClickLister; only search rows (type 7) forward clicks to it.
     */
    private OnMyItemClickLister lister;
    /**
     * Each bind replaces the see-all click listener, so a recycled holder always acts for its
     * current row.
     */
    private void setHolder_HistoryHolder(HistoryHolder holder, int position) {
        MovieTabBean bean = datas.get(position);
        holder.tv_title.setText(LanguageStringUtils.newInstance().getMyString("string101"));
        holder.mVerAdapter.setDatas(bean.historyData);
        holder.mVerAdapter.notifyDataSetChanged();
        holder.tv_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.home_movies_cl(5,"","","","",1);
                UIHelper.gotoHistoryMovieActivity(context,0,0);
            }
        });
    }

    /**
     * Standard grid rows show bean.dataList; the nested adapter's own click handling applies.
     */
    private void setHolder_SearHolder(SearHolder holder, int position) {
        MovieTabBean bean = datas.get(position);
        holder.mVerAdapter.setDatas(bean.dataList);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    /**
     * Topic rows pass the values stored by the four-argument setDatas; if only the one-argument
     * overload was used, all three are null.
     */
    private void setHolder_SearHolder_Topic(SearHolderTopic holder, int position) {
        MovieTabBean bean = datas.get(position);
        holder.mVerAdapter.setDatas(bean.featureData,videoType,itemType,movielistID);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    private void setHolder_SearHolder_Search(SearHolderSearch holder, int position) {
        MovieTabBean bean = datas.get(position);
        holder.mVerAdapter.setDatas(bean.SearchData);
        // The listener checks lister at click time, so a listener set after binding still receives
        // clicks.
        holder.mVerAdapter.setItemClickLister(data -> {
            if(lister!=null){
                lister.itemClick(data);
            }
        });
        holder.mVerAdapter.notifyDataSetChanged();
    }

    /**
     * Title rows use neither position nor bean; the text comes from a localized string key.
     */
    private void setHolder_SearTitleHolder(SearTitleHolder holder, int position) {
        holder.tv_title.setText(LanguageStringUtils.newInstance().getMyString("string31"));
        holder.tv_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MovieOrTvScreenActivity.startMyActivity(context,1);
            }
        });
    }
    /**
     * Ad rows use no row data; every ad row draws the same shared native ad.
     */
    private void setHolder_SearAdHolder(SearAdHolder holder, int position) {
        showAD(holder.ll_ad_view);
    }

    @Override
    public int getItemCount() {
        // One extra position is counted for the header when present.
        if(mHeaderView==null){
            return datas.size();
        }else{
            return datas.size()+1;
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each grid holder builds its 3-column layout and nested adapter once, and binding only swaps
     * that adapter's data.
     */
    private class SearHolder extends RecyclerView.ViewHolder {
        RecyclerView rcyv;
        MovieItemdapter mVerAdapter;

        public SearHolder(View itemView) {
            super(itemView);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            rcyv.setLayoutManager(new GridLayoutManager(context, 3));
            mVerAdapter = new MovieItemdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class SearHolderTopic extends RecyclerView.ViewHolder {
        RecyclerView rcyv;
        MovieTvListItemdapter mVerAdapter;

        public SearHolderTopic(View itemView) {
            super(itemView);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            rcyv.setLayoutManager(new GridLayoutManager(context, 3));
            mVerAdapter = new MovieTvListItemdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class SearHolderSearch extends RecyclerView.ViewHolder {
        RecyclerView rcyv;
        MovieOrTVFilterScreenItemdapter mVerAdapter;

        public SearHolderSearch(View itemView) {
            super(itemView);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            rcyv.setLayoutManager(new GridLayoutManager(context, 3));
            mVerAdapter = new MovieOrTVFilterScreenItemdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    /**
     * History rows scroll horizontally, unlike the grid rows.
     */
    private class HistoryHolder extends RecyclerView.ViewHolder {
        RecyclerView rcyv;
        MovieHistoryAdapter mVerAdapter;
        TextView tv_see_all;
        TextView tv_title;
        LinearLayout ll_more;


        public HistoryHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_more = itemView.findViewById(R.id.ll_more);
            tv_see_all = itemView.findViewById(R.id.tv_see_all);
            tv_see_all.setVisibility(View.VISIBLE);
            rcyv = itemView.findViewById(R.id.rcyv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rcyv.setLayoutManager(layoutManager);
            mVerAdapter = new MovieHistoryAdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class SearTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_see_all;
        TextView tv_title;
        LinearLayout ll_more;

        public SearTitleHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_more = itemView.findViewById(R.id.ll_more);
            tv_see_all = itemView.findViewById(R.id.tv_see_all);
            tv_see_all.setVisibility(View.VISIBLE);
        }
    }
    private class SearAdHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_ad_view;

        public SearAdHolder(View itemView) {
            super(itemView);
            ll_ad_view = itemView.findViewById(R.id.ll_ad_view);
        }
    }

    /**
     * The request runs asynchronously and is not awaited, which is why mNativeAd may still be null
     * right after the constructor calls this.
     */
    private void initAd() {
        MoPubNative moPubNative = AdNativeSingleTool.getInstance().initAd2(context,
                "YOUR_MOPUB_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    /**
     * If no ad has loaded yet, the container is left as inflated and nothing is
     * added.
     */
    private void showAD(LinearLayout ll_ad_view) {
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        if (mNativeAd == null) {
            mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        }
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(ll_ad_view,mNativeAd,adapterHelper);
        }
    }

    /**
     * Receives clicks from items in search rows only.
     */
    public void setItemClickLister(OnMyItemClickLister lister){
        this.lister = lister;
    }

    public interface OnMyItemClickLister{
        void itemClick(SearchMovieDetailBean.SearchMovieDetailBean2 data);
    }
}
