/*
 * Drives a mixed list on the movie and TV tab, where each MovieTVSeriesTabBean's type field picks
 * the row kind: 0 a three-column grid, 1 a horizontal history strip with a see-all link, 2 a
 * native ad slot, 3 a section title whose see-all opens MovieOrTvScreenActivity. getItemViewType
 * hands that type to onCreateViewHolder, which inflates the matching layout and holder, and
 * onBindViewHolder routes each holder to its own bind method. The constructor starts a native ad
 * request and takes whatever ad AdNativeSingleTool already caches; showAD checks that cache again
 * at bind time.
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
import com.music.vozee.data.bean.MovieTVSeriesTabBean;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.ui.activity.MovieOrTvScreenActivity;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieTVSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<MovieTVSeriesTabBean> datas = new ArrayList<>();
    private Activity context;
    private final int screenWidth;
    MoPubNative moPubNative;
    /**
     * Ad shown in type-2 rows; stays null until AdNativeSingleTool.mNativeAdMiddle holds one, and
     * is then filled in lazily by showAD.
     */
    NativeAd mNativeAd;
    public MovieTVSeriesAdapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
        // The cached ad is read right after the request is made; if nothing is cached yet,
        // mNativeAd stays null and showAD tries again when an ad row binds.
        initAd();
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
    }

    /**
     * Replaces every row with the caller's list; it does not notify, so the caller must trigger a
     * redraw.
     */
    public void setDatas(List<MovieTVSeriesTabBean> beanList) {
        datas.clear();
        datas.addAll(beanList);
    }

    @Override
    public int getItemViewType(int position) {
        // Row kinds come straight from the bean's type field, which has to be one of the four
        // cases that onCreateViewHolder handles.
        if (datas.size()>0) {
            return datas.get(position).type;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        switch (i) {
            case 0:
                View infoView = inflater.inflate(R.layout.item_movie_info, viewGroup, false);
                return new SearHolder(infoView);
            case 1:
                View historyView = inflater.inflate(R.layout.item_movie_title, viewGroup, false);
                return new HistoryHolder(historyView);
            case 2:
                View adView = inflater.inflate(R.layout.item_movie_ad, viewGroup, false);
                return new SearAdHolder(adView);
            case 3:
                View titleView = inflater.inflate(R.layout.item_movie_title_one, viewGroup, false);
                return new SearTitleHolder(titleView);
             default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Each holder class comes from exactly one view type, so at most one of these checks
        // matches.
        if (viewHolder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) viewHolder, i);
        }
        if (viewHolder instanceof HistoryHolder) {
            setHolder_HistoryHolder((HistoryHolder) viewHolder, i);
        }
        if (viewHolder instanceof SearTitleHolder) {
            setHolder_SearTitleHolder((SearTitleHolder) viewHolder, i);
        }
        if (viewHolder instanceof SearAdHolder) {
            setHolder_SearAdHolder((SearAdHolder) viewHolder, i);
        }
    }

    /**
     * Grid row: its child adapter is created once and then receives the bean's dataList on every
     * bind.
     */
    private class SearHolder extends RecyclerView.ViewHolder {
        RecyclerView rcyv;
        MovieTVSeriesItemAdapter mVerAdapter;
        public SearHolder(View view) {
            super(view);
            rcyv=view.findViewById(R.id.rcyv);
            rcyv.setLayoutManager(new GridLayoutManager(context,3));
            mVerAdapter=new MovieTVSeriesItemAdapter(context);
            rcyv.setAdapter(mVerAdapter);

        }
    }

    /**
     * History row: header views plus a horizontal strip backed by MovieTVSeriesHistoryAdapter,
     * created once per holder.
     */
    private class HistoryHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;
        RecyclerView rcyv;
        MovieTVSeriesHistoryAdapter mVerAdapter;
        public HistoryHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
            ll_more=view.findViewById(R.id.ll_more);
            tv_see_all=view.findViewById(R.id.tv_see_all);
            tv_see_all.setVisibility(View.VISIBLE);
            rcyv=view.findViewById(R.id.rcyv);
            LinearLayoutManager manager=new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rcyv.setLayoutManager(manager);
            mVerAdapter=new MovieTVSeriesHistoryAdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }
    private class SearTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;
        public SearTitleHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
            ll_more=view.findViewById(R.id.ll_more);
            tv_see_all=view.findViewById(R.id.tv_see_all);
            tv_see_all.setVisibility(View.VISIBLE);
        }
    }
    private class SearAdHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_ad_view;
        public SearAdHolder(View view) {
            super(view);
            ll_ad_view=view.findViewById(R.id.ll_ad_view);
        }
    }
    private void setHolder_HistoryHolder(final MovieTVSeriesAdapter.HistoryHolder holder, int i) {
        MovieTVSeriesTabBean  bean=datas.get(i);
        holder.tv_title.setText(LanguageStringUtils.newInstance().getMyString("string101"));
        // The child adapter does not notify on its own, so notifyDataSetChanged is needed for the
        // strip to show the new history.
        holder.mVerAdapter.setDatas(bean.historyData);
        holder.mVerAdapter.notifyDataSetChanged();

        // The listener is set again on each bind so a recycled holder acts for its current row; a
        // tap logs an event and then opens the history screen.
        holder.tv_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.home_movies_cl(5,"","","","",2);
                UIHelper.gotoHistoryMovieActivity(context,1,0);
            }
        });
    }
    private void setHolder_SearHolder(final MovieTVSeriesAdapter.SearHolder holder, int i) {
        MovieTVSeriesTabBean  bean=datas.get(i);
        holder.mVerAdapter.setDatas(bean.dataList);
        holder.mVerAdapter.notifyDataSetChanged();
    }
    private void setHolder_SearTitleHolder(final MovieTVSeriesAdapter.SearTitleHolder holder, int i) {
        // Title rows ignore the bean at this position; the text and the see-all target are the
        // same for every title row.
        holder.tv_title.setText(LanguageStringUtils.newInstance().getMyString("string6"));
        holder.tv_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MovieOrTvScreenActivity.startMyActivity(context,2);

            }
        });
    }
    /**
     * Ad rows take no data from the bean, and the position is not used.
     */
    private void setHolder_SearAdHolder(final MovieTVSeriesAdapter.SearAdHolder holder, int i) {
        showAD(holder.ll_ad_view);
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    private void initAd() {
        MoPubNative moPubNativeSing = AdNativeSingleTool.getInstance().initAd2(context,"YOUR_MOPUB_AD_UNIT_ID");
                AdNativeSingleTool.getInstance().requestAd(moPubNativeSing);
    }
    private void showAD(LinearLayout layout_ad) {
        // A new AdapterHelper is built on each bind and passed with the ad to the shared tool,
        // which fills layout_ad.
        AdapterHelper mAdapterHelper =  new AdapterHelper(context, 0, 3);
        // Retries the shared cache so an ad that arrived after construction can still be shown; if
        // it is still null the slot is left as it is.
        if (mNativeAd == null) {
            mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        }
        if(mNativeAd!=null){
            AdNativeSingleTool.getInstance().showAD(layout_ad, mNativeAd, mAdapterHelper);
        }
    }
}
