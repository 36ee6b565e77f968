/*
 * Renders a vertical home list of movie sections, where each entry in datas is a MovieTabBean
 * whose type selects the row kind: a horizontal history strip, a three-column grid filled from one
 * of the bean's lists, a header with a see-all link, or a native ad slot. getItemViewType returns
 * the bean's type, onCreateViewHolder builds a holder for it (each grid or strip holder owns a
 * nested adapter), and onBindViewHolder dispatches on the holder class to a setHolder_ method that
 * feeds that row's list into the nested adapter. The constructor starts an ad request through
 * AdNativeSingleTool, and ad rows draw the shared ad once it is available. Taps in search grids
 * are forwarded to the listener given to setItemClickLister.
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

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Activity context;
    /**
     * The adapter owns this list, and setDatas copies elements into it, so later edits to the
     * caller's list stay hidden until setDatas runs again. Neither setDatas overload notifies the
     * RecyclerView, so callers must do that themselves.
     */
    private List<MovieTabBean> datas = new ArrayList<>();
    private final int screenWidth;
    private OnMyItemClickLister lister;
    /**
     * Package-private ad that every ad row shows; once it is non-null it is not read again from
     * AdNativeSingleTool.
     */
    NativeAd mNativeAd;
    /**
     * These three values are set only by the four-argument setDatas and are handed to every topic
     * row alike; they stay null if only the two-argument overload was used.
     */
    private String videoType;
    private String itemType;
    private String movielistID;

    public MovieAdapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
        initAd();
        // This reads the static field here. While it is null, showAD reads it again when an ad row
        // is bound, and ad rows stay empty until an ad has loaded.
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
    }

    /**
     * Replaces all rows without a null check, so a null list makes ArrayList.addAll throw after
     * the old rows are already cleared.
     */
    public void setDatas(List<MovieTabBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void setDatas(List<MovieTabBean> datas, String videoType, String itemType, String movielistID) {
        // With a null list the method returns before anything changes, so the old rows and the
        // three strings are kept.
        if (datas == null) {
            return;
        }
        this.videoType = videoType;
        this.itemType = itemType;
        this.movielistID = movielistID;
        this.datas.clear();
        this.datas.addAll(datas);
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // RecyclerView asks for a type only at a position below getItemCount, so the empty branch
        // is a fallback; the base class returns 0 there.
        if (datas.size() > 0) {
            MovieTabBean infoBean = datas.get(position);
            type = infoBean.type;
        } else {
            type = super.getItemViewType(position);
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first holder request and reused for every later one.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // viewType is the MovieTabBean.type of the row
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_movie_title, parent, false);
                viewHolder = new HistoryHolder(view);
                break;
            // Types 0, 6 and 7 share item_movie_info and differ only in which nested adapter the
            // holder creates and which bean list it gets.
            case 0:
                view = inflater.inflate(R.layout.item_movie_info, parent, false);
                viewHolder = new SearHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.item_movie_info, parent, false);
                viewHolder = new SearHolderTopic(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_movie_title_one, parent, false);
                viewHolder = new SearTitleHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_movie_ad, parent, false);
                viewHolder = new SearAdHolder(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.item_movie_info, parent, false);
                viewHolder = new SearHolderSearch(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The dispatch is on holder class, not view type; each holder class is created for exactly
        // one type in onCreateViewHolder, so the two agree.
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        } else if (holder instanceof HistoryHolder) {
            setHolder_HistoryHolder((HistoryHolder) holder, position);
        } else if (holder instanceof SearTitleHolder) {
            setHolder_SearTitleHolder((SearTitleHolder) holder, position);
        } else if (holder instanceof SearAdHolder) {
            setHolder_SearAdHolder((SearAdHolder) holder, position);
        } else if (holder instanceof SearHolderTopic) {
            setHolder_SearHolder_Topic((SearHolderTopic) holder, position);
        } else if (holder instanceof SearHolderSearch) {
            setHolder_SearHolder_Search((SearHolderSearch) holder, position);
        }
    }

    private void setHolder_HistoryHolder(HistoryHolder holder, int position) {
        MovieTabBean movieHomeBean = datas.get(position);
        holder.tv_title.setText(LanguageStringUtils.newInstance().getMyString("string101"));
        // Each bind hands the row's historyData to the nested adapter and redraws it fully,
        // because a recycled holder may still show another row's items.
        holder.mVerAdapter.setDatas(movieHomeBean.historyData);
        holder.mVerAdapter.notifyDataSetChanged();
        // A new listener is set on each bind. A tap logs home event 5, then opens the history
        // screen with both arguments 0.
        holder.tv_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.home_movies_cl(5, "", "", "", "", 1);
                UIHelper.gotoHistoryMovieActivity(context, 0, 0);
            }
        });
    }

    private void setHolder_SearHolder(SearHolder holder, int position) {
        MovieTabBean movieHomeBean = datas.get(position);
        // Plain grid rows show dataList.
        holder.mVerAdapter.setDatas(movieHomeBean.dataList);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    private void setHolder_SearHolder_Topic(SearHolderTopic holder, int position) {
        MovieTabBean movieHomeBean = datas.get(position);
        // Topic rows show featureData together with the adapter-wide videoType, itemType and
        // movielistID.
        holder.mVerAdapter.setDatas(movieHomeBean.featureData, videoType, itemType, movielistID);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    private void setHolder_SearHolder_Search(SearHolderSearch holder, int position) {
        MovieTabBean movieHomeBean = datas.get(position);
        holder.mVerAdapter.setDatas(movieHomeBean.SearchData);
        // The lambda reads lister when a tap happens, not when the row is bound, so a listener set
        // after binding still receives taps; while it is null, taps are dropped.
        holder.mVerAdapter.setItemClickLister(MovieHomeBean -> {
            if (lister != null) {
                lister.itemClick(MovieHomeBean);
            }
        });
        holder.mVerAdapter.notifyDataSetChanged();
    }

    /**
     * Header rows ignore position, so every header shows the same text and its see-all link opens
     * the screen with argument 1.
     */
    private void setHolder_SearTitleHolder(SearTitleHolder holder, int position) {
        holder.tv_title.setText(LanguageStringUtils.newInstance().getMyString("string31"));
        holder.tv_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MovieOrTvScreenActivity.startMyActivity(context, 1);
            }
        });
    }

    private void setHolder_SearAdHolder(SearAdHolder holder, int position) {
        // Ad rows also ignore position, so every ad row in the list shows the same mNativeAd.
        showAD(holder.ll_ad_view);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private class SearHolderSearch extends RecyclerView.ViewHolder {
        private RecyclerView rcyv;
        private MovieOrTVScreenItemdapter mVerAdapter;

        public SearHolderSearch(View itemView) {
            super(itemView);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            // Three-column grid; the nested adapter is built once per holder here and reused on
            // every rebind.
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            rcyv.setLayoutManager(manager);
            mVerAdapter = new MovieOrTVScreenItemdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class SearHolderTopic extends RecyclerView.ViewHolder {
        private RecyclerView rcyv;
        private MovieTvListItemdapter mVerAdapter;

        public SearHolderTopic(View itemView) {
            super(itemView);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            rcyv.setLayoutManager(manager);
            mVerAdapter = new MovieTvListItemdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class SearHolder extends RecyclerView.ViewHolder {
        private RecyclerView rcyv;
        private MovieItemdapter mVerAdapter;

        public SearHolder(View itemView) {
            super(itemView);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            rcyv.setLayoutManager(manager);
            mVerAdapter = new MovieItemdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class HistoryHolder extends RecyclerView.ViewHolder {
        private RecyclerView rcyv;
        TextView tv_title;
        MovieHistoryAdapter mVerAdapter;
        LinearLayout ll_more;
        TextView tv_see_all;

        public HistoryHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
            tv_see_all = (TextView) itemView.findViewById(R.id.tv_see_all);
            // The see-all link is made visible in code whatever the layout's default is.
            tv_see_all.setVisibility(View.VISIBLE);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            // History is a single horizontally scrolling row rather than a grid.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcyv.setLayoutManager(manager);
            mVerAdapter = new MovieHistoryAdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class SearTitleHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;

        public SearTitleHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
            tv_see_all = (TextView) itemView.findViewById(R.id.tv_see_all);
            tv_see_all.setVisibility(View.VISIBLE);
        }
    }


    private class SearAdHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_ad_view;

        public SearAdHolder(View itemView) {
            super(itemView);
            ll_ad_view = (LinearLayout) itemView.findViewById(R.id.ll_ad_view);
        }
    }

    private void initAd() {
        // Each new MovieAdapter starts its own ad request. The loaded ad is not returned here;
        // showAD later reads it from AdNativeSingleTool.mNativeAdMiddle.
        MoPubNative mMoPubNative = AdNativeSingleTool.getInstance().initAd2(context, "YOUR_MOPUB_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(mMoPubNative);
    }

    private void showAD(LinearLayout ll_ad_view) {
        // A new AdapterHelper is built on every ad-row bind.
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        if (mNativeAd == null) {
            mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        }
        // While no ad has loaded, the container is left as it was, and the next bind of an ad row
        // tries again.
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(ll_ad_view, mNativeAd, adapterHelper);
        }
    }

    /**
     * Receives the search-result item tapped inside a search grid row.
     */
    public interface OnMyItemClickLister {
        void itemClick(SearchMovieDetailBean.SearchMovieDetailBean2 MovieHomeBean);
    }

    public void setItemClickLister(OnMyItemClickLister lister) {
        this.lister = lister;
    }

}
