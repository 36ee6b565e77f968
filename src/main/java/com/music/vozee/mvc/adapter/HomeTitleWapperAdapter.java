/*
 * Builds a vertical list whose rows are either one native ad or a nested two-column grid of cover
 * cards. Each SeeWapperModeBean supplies the row's view type, and for grid rows it also supplies
 * the list that fills the nested HomeTitleTwoAdapter. The constructor requests a native ad through
 * the shared AdNativeSingleTool, and the ad object is read from its static mNativeAdMiddle field.
 * If the ad is not ready yet, showAD reads that field again whenever an ad row is bound, so ad
 * rows stay empty until an ad has arrived.
 */
package com.music.vozee.mvc.adapter;

import android.content.Context;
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
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.model.SeeModeBean;
import com.music.vozee.mvc.model.SeeWapperModeBean;

import java.util.List;

public class HomeTitleWapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<SeeWapperModeBean> smtList;
    private PageDataBean pageDataBean;
    /**
     * Holds the ad once it is found; after it is set it is not read from the tool again.
     */
    NativeAd mNativeAd;

    public HomeTitleWapperAdapter(Context context, List<SeeWapperModeBean> seeModeBeanList, PageDataBean pageDataBean) {
        this.context = context;
        this.smtList = seeModeBeanList;
        this.pageDataBean = pageDataBean;
        initAd();
        // Read right after the request is sent; if it is still null here, showAD reads it again
        // when an ad row is bound.
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
    }

    /**
     * Each SeeWapperModeBean is one row: either an ad or a whole grid.
     */
    public int getItemCount() {
        return smtList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The empty-list branch only guards the call; with no rows RecyclerView asks for no
        // positions.
        if (smtList.size() > 0) {
            return smtList.get(position).getViewType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders use the context field to build their grids, so it must be set before any holder
        // is constructed.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // -100 marks an ad row
        if (viewType == -100) {
            View view = inflater.inflate(R.layout.item_movie_ad, parent, false);
            return new SearAdHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_movie_info, parent, false);
            return new HomeTitleTwoHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HomeTitleTwoHolder) {
            HomeTitleTwoHolder mTVHolder = (HomeTitleTwoHolder) holder;
            List<SeeModeBean> seeModeBeans = smtList.get(position).getSeeModeBeans();
            // The nested adapter is reused when the holder is recycled, so it gets the new row's
            // list and must be refreshed fully.
            mTVHolder.mVerAdapter.setData(seeModeBeans, pageDataBean);
            mTVHolder.mVerAdapter.notifyDataSetChanged();
        } else if (holder instanceof SearAdHolder) {
            showAD(((SearAdHolder) holder).ll_ad_view);
        }
    }

    /**
     * Only the request is started here; the result is read from AdNativeSingleTool.mNativeAdMiddle
     * and not returned.
     */
    private void initAd() {
        MoPubNative moPubNative = AdNativeSingleTool.getInstance().initAd2(context, "YOUR_MOPUB_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(moPubNative);
    }

    private void showAD(LinearLayout linearLayout) {
        // A new AdapterHelper is made on every bind of an ad row.
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        if (mNativeAd == null) {
            mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        }
        // With no ad yet, the ad row keeps its empty layout.
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(linearLayout, mNativeAd, adapterHelper);
        }
    }

    private class HomeTitleTwoHolder extends RecyclerView.ViewHolder {
        RecyclerView rcyv;
        HomeTitleTwoAdapter mVerAdapter;

        public HomeTitleTwoHolder(View view) {
            super(view);
            rcyv = view.findViewById(R.id.rcyv);
            // Two columns match the half-screen-width covers that HomeTitleTwoAdapter sizes.
            rcyv.setLayoutManager(new GridLayoutManager(context, 2));
            this.mVerAdapter = new HomeTitleTwoAdapter(context);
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
}
