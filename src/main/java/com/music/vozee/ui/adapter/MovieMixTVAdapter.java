/*
 * Turns a list of MovieTabBean sections into a mixed list of rows: a watch-history strip, a
 * banner, a section title, a horizontal strip or three-column grid of items, or a native-ad slot.
 * getItemViewType maps each bean to a row kind, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder routes each holder to its setHolder_ method. Those methods
 * mostly hand the bean's sub-list to a nested adapter and notify it. The constructor also starts a
 * native ad request through AdNativeSingleTool, and ad rows show whatever ad that helper holds
 * when they are bound. Rows arrive through setDatas, which does not notify, so the caller has to.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.ui.activity.MovieTVListActivity;
import com.music.vozee.ui.widget.sivin.Banner;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieMixTVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The adapter's own list: setDatas swaps its contents rather than the reference, so later
     * changes to the caller's list do not reach the rows.
     */
    private List<MovieTabBean> datas = new ArrayList();
    private final int screenWidth;
    private Activity context;
    private LayoutInflater inflater;

    /**
     * The screen width and the native ad are fetched here; if the shared ad is not available yet,
     * showAD reads it again when an ad row is bound.
     */
    public MovieMixTVAdapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
        initAd();
        // Takes the reference held at construction time; while it is null, showAD reads the shared
        // field again.
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
    }

    /**
     * Clears and refills the list with no notify call, so the RecyclerView shows the new rows only
     * after the caller notifies it.
     */
    public void setDatas(List<MovieTabBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    /**
     * A bean with type 0 becomes a feature row, and its display_type picks the layout: "2" gives 5
     * (horizontal strip) and anything else gives 6 (three-column grid). Any other type is used
     * directly as the view type, for example 3 for a title row or 2 for an ad row.
     */
    @Override
    public int getItemViewType(int position) {
        if (datas.size() > 0) {
            if (datas.get(position).type == 0) {
                if (TextUtils.equals("2", datas.get(position).display_type)) {
                    return 5;
                } else {
                    return 6;
                }
            } else {
                return datas.get(position).type;
            }
        }
        // Reached only when the list is empty, and then getItemCount is 0, so no rows are asked
        // for.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first call and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = null;
        // Types 5 and 6 inflate the same item_movie_info layout. They differ only in the holder
        // class, which in turn decides the nested adapter and the layout manager set at bind time.
        switch (viewType) {
            case 3:
                view = inflater.inflate(R.layout.item_movie_title_one, parent, false);
                SearTitleHolder searTitleHolder = new SearTitleHolder(view);
                return searTitleHolder;
            case 4:
                view = inflater.inflate(R.layout.banner_layout, parent, false);
                SearBannerHolder searBannerHolder = new SearBannerHolder(view);
                return searBannerHolder;
            case 5:
                view = inflater.inflate(R.layout.item_movie_info, parent, false);
                SearHolderH searHolderH = new SearHolderH(view);
                return searHolderH;
            case 6:
                view = inflater.inflate(R.layout.item_movie_info, parent, false);
                SearHolderV searHolderV = new SearHolderV(view);
                return searHolderV;
            case 1:
                view = inflater.inflate(R.layout.item_movie_title, parent, false);
                HistoryHolder historyHolder = new HistoryHolder(view);
                return historyHolder;
            case 2:
                view = inflater.inflate(R.layout.item_movie_ad, parent, false);
                SearAdHolder adHolder = new SearAdHolder(view);
                return adHolder;
            default:
                break;

        }
        return null;
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so each row type has to keep
     * its own holder class.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearHolderH) {
            setHolder_SearHolder((SearHolderH) holder, position);
        } else if (holder instanceof SearHolderV) {
            setHolder_SearHolder((SearHolderV) holder, position);
        } else if (holder instanceof HistoryHolder) {
            setHolder_HistoryHolder((HistoryHolder) holder, position);
        } else if (holder instanceof SearTitleHolder) {
            setHolder_SearTitleHolder((SearTitleHolder) holder, position);
        } else if (holder instanceof SearAdHolder) {
            setHolder_SearAdHolder((SearAdHolder) holder, position);
        } else if (holder instanceof SearBannerHolder) {
            setHolder_SearBannerHolder((SearBannerHolder) holder, position);
        }
    }

    /**
     * The history row's title comes from the language string lookup rather than from the bean. Its
     * nested adapter receives historyData, which it extends with a trailing "see all" tile.
     */
    private void setHolder_HistoryHolder(HistoryHolder holder,
                                         int position) {
        MovieTabBean movieTabBean = datas.get(position);
        holder.tv_title.setText(LanguageStringUtils.newInstance().getMyString("string101"));
        holder.mVerAdapter.setDatas(movieTabBean.historyData);
        holder.mVerAdapter.notifyDataSetChanged();
        // A fresh listener is set on every bind because the holder may be recycled from another
        // position.
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.home_movies_cl(5, "", "", "", "", 3);
                UIHelper.gotoHistoryMixActivity(context, 0);
            }
        });
    }

    private void setHolder_SearHolder(SearHolderH holder, int position) {
        MovieTabBean movieTabBean = datas.get(position);
        // A new horizontal manager replaces the old one on every bind of a recycled strip row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        holder.rcyv.setLayoutManager(manager);
        // The second argument is true only when the bean has a moreTitle, which is the same
        // condition under which the title row shows its see-all link.
        holder.mVerAdapter.setDatas(movieTabBean.featureData, !TextUtils.isEmpty(movieTabBean.moreTitle), movieTabBean.secdisplayname, movieTabBean.mlist_id, movieTabBean.videoType, movieTabBean.data_type, movieTabBean.secname);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    private void setHolder_SearHolder(SearHolderV holder, int position) {
        MovieTabBean movieTabBean = datas.get(position);
        // Lays the items out in three columns.
        holder.rcyv.setLayoutManager(new GridLayoutManager(context, 3));
        holder.mVerAdapter.setDatas(movieTabBean.featureData, movieTabBean.secdisplayname, movieTabBean.mlist_id, movieTabBean.videoType, movieTabBean.data_type, movieTabBean.secname);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    private void setHolder_SearBannerHolder(SearBannerHolder holder,
                                            int position) {
        final MovieTabBean movieTabBean = datas.get(position);
        // A new banner adapter is built on each bind from the bean's bannerData, and the banner is
        // then told to refresh.
        MovieBannerAdapter bannerAdapter = new MovieBannerAdapter(context, movieTabBean.bannerData, movieTabBean.data_type,
                movieTabBean.secname, movieTabBean.secdisplayname);
        holder.banner.setBannerAdapter(bannerAdapter);
        holder.banner.notifiDataHasChanged();
    }

    private void setHolder_SearTitleHolder(SearTitleHolder holder, int position) {
        final MovieTabBean movieTabBean = datas.get(position);
        holder.tv_title.setText(movieTabBean.secdisplayname);
        // The see-all link is hidden when moreTitle is empty; its text is set in both cases.
        if (TextUtils.isEmpty(movieTabBean.moreTitle)) {
            holder.tv_see_all.setVisibility(View.GONE);
        } else {
            holder.tv_see_all.setVisibility(View.VISIBLE);
        }
        holder.tv_see_all.setText(movieTabBean.moreTitle);
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click, then opens the list screen for this section's list id, display
                // name, video type and data type.
                PointEvent.home_movies_cl(10, "", "", "", "", 3, movieTabBean.secname, movieTabBean.secdisplayname);
                MovieTVListActivity.startMyActivity(context, movieTabBean.mlist_id, movieTabBean.secdisplayname, movieTabBean.videoType, movieTabBean.data_type);
            }
        });
    }

    /**
     * The position is not used, so every ad row shows the same mNativeAd.
     */
    private void setHolder_SearAdHolder(SearAdHolder holder, int position) {
        showAD(holder.ll_ad_view);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private class SearTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;

        public SearTitleHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
            tv_see_all = (TextView) view.findViewById(R.id.tv_see_all);
            // Made visible at creation; each bind then shows or hides it depending on the bean's
            // moreTitle.
            tv_see_all.setVisibility(View.VISIBLE);
        }
    }

    private class SearBannerHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public SearBannerHolder(View view) {
            super(view);
            banner = (Banner) view.findViewById(R.id.banner_view);
            // Banner spans the screen width with a 2:1 aspect ratio
            ViewGroup.LayoutParams linearParams = banner.getLayoutParams();
            linearParams.width = DevicesUtils.getScreenWidth(context);
            linearParams.height = DevicesUtils.getScreenWidth(context) / 2;
            banner.setLayoutParams(linearParams);
        }
    }

    private class SearHolderH extends RecyclerView.ViewHolder {
        MovieMixItemHadapter mVerAdapter;
        RecyclerView rcyv;

        public SearHolderH(View view) {
            super(view);
            rcyv = (RecyclerView) view.findViewById(R.id.rcyv);
            // Each holder creates its nested adapter once; every bind only replaces that adapter's
            // data and notifies it.
            mVerAdapter = new MovieMixItemHadapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class SearHolderV extends RecyclerView.ViewHolder {
        MovieMixItemVadapter mVerAdapter;
        RecyclerView rcyv;

        public SearHolderV(View view) {
            super(view);
            rcyv = (RecyclerView) view.findViewById(R.id.rcyv);
            mVerAdapter = new MovieMixItemVadapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class HistoryHolder extends RecyclerView.ViewHolder {
        MovieMixTVHistoryAdapter mVerAdapter;
        TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;
        RecyclerView rcyv;

        public HistoryHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
            tv_see_all = (TextView) view.findViewById(R.id.tv_see_all);
            tv_see_all.setVisibility(View.VISIBLE);
            rcyv = (RecyclerView) view.findViewById(R.id.rcyv);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rcyv.setLayoutManager(manager);
            mVerAdapter = new MovieMixTVHistoryAdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }


    private class SearAdHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_ad_view;

        public SearAdHolder(View view) {
            super(view);
            ll_ad_view = (LinearLayout) view.findViewById(R.id.ll_ad_view);

        }
    }

    /**
     * Builds a native ad loader and starts a request through the shared AdNativeSingleTool. The
     * result is not kept here: showAD later reads AdNativeSingleTool.mNativeAdMiddle.
     */
    private void initAd() {
        MoPubNative moPubNative = AdNativeSingleTool.getInstance().initAd2(context, "YOUR_MOPUB_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    /**
     * Cached ad used by showAD. It stays null until the shared helper holds an ad, and once set it
     * is not replaced.
     */
    NativeAd mNativeAd;

    private void showAD(LinearLayout ll_ad_view) {
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        // Picks up an ad that arrived after construction. If the helper still has none, the ad
        // container is left as it is.
        if (mNativeAd == null) {
            mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        }
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(ll_ad_view, mNativeAd, adapterHelper);
        }
    }
}
