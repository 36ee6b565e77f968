/*
 * Builds movie search results as a list of sections, where each MovieTabBean's type field chooses
 * the row layout. Type 0 rows hold a three-column grid that a nested SearchMovieItemdapter fills
 * with that section's results and the search word. Type 2 rows are ad containers, filled from the
 * shared native ad whenever one has loaded. setDatas and setWord only store their values, so the
 * caller must notify the adapter afterwards.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.music.vozee.R;
import com.music.vozee.data.bean.MovieTabBean;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.util.DevicesUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchMovieDetaildapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter. setDatas copies elements into it, so later changes to the caller's
     * list do not show up here.
     */
    private List<MovieTabBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private String word;
    private Activity context;

    NativeAd mNativeAd;
    private final int screenWidth;

    public SearchMovieDetaildapter(Activity context) {
        this.context = context;
        screenWidth = DevicesUtils.getScreenWidth(context);
        // The ad is requested first, then the shared mNativeAdMiddle is read. It is read again
        // each time an ad row is bound, so a later loaded ad is picked up.
        initAd();
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
    }

    public void setDatas(List<MovieTabBean> datas) {
        // A null list is ignored and the previous rows are kept, while an empty list clears them.
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (datas.size() > 0) {
            // The row type is read from the bean, so each bean's type must be one of the values
            // handled in onCreateViewHolder.
            return datas.get(position).type;
        } else {
            return super.getItemViewType(position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // i is the type from getItemViewType: 0 inflates a movie grid section and 2 an ad
        // container.
        switch (i) {
            case 0:
                View view = inflater.inflate(R.layout.item_movie_info, viewGroup, false);
                return new SearHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_movie_ad, viewGroup, false);
                return new SearAdHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A holder is only ever one of the two classes, so at most one of these branches runs.
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
        if (holder instanceof SearAdHolder) {
            setHolder_SearAdHolder((SearAdHolder) holder, position);
        }

    }


    private void setHolder_SearAdHolder(SearAdHolder holder, int position) {
        showAD(holder.ll_ad_view);
    }

    private void setHolder_SearHolder(final SearHolder holder, int position) {
        final MovieTabBean bean = datas.get(position);
        // The word is read at bind time, so a setWord call reaches the grids on their next bind.
        // The nested adapter is fully refreshed because the holder may be showing another section
        // after recycling.
        holder.mVerAdapter.setDatas(bean.SearchData);
        holder.mVerAdapter.setWord(word);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private class SearHolder extends RecyclerView.ViewHolder {

        RecyclerView rcyv;
        SearchMovieItemdapter mVerAdapter;

        public SearHolder(View view) {
            super(view);
            rcyv = view.findViewById(R.id.rcyv);
            // Three columns per row of results.
            rcyv.setLayoutManager(new GridLayoutManager(context, 3));
            // Each holder owns its nested adapter and keeps it when recycled, and each bind only
            // swaps that adapter's data.
            mVerAdapter = new SearchMovieItemdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class SearAdHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_ad_view;

        public SearAdHolder(View view) {
            super(view);
            ll_ad_view = view.findViewById(R.id.ll_ad_view);

        }
    }

    public void setWord(String w) {
        this.word = w;
    }

    private void initAd() {
        // Builds the native-ad loader for this activity. The request below loads the ad that is
        // later read from mNativeAdMiddle.
        MoPubNative moPubNative = AdNativeSingleTool.getInstance().initAd2(context, "YOUR_MOPUB_AD_UNIT_ID");
        //请求AD
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }


    /**
     * 显示广告
     */
    private void showAD(LinearLayout container) {

        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);

        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        // If no ad has loaded yet, the container is left as it is until the row is bound again.
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(container, mNativeAd, adapterHelper);
        }
    }

}
