/*
 * Feeds a list of chart sections in which each data item's type picks the row: type 1 rows hold a
 * nested three-column grid filled by ChartsDataAdapter, and type 2 rows show a native ad. A native
 * ad is requested through the shared AdNativeSingleTool when the adapter is built. The ad
 * published in AdNativeSingleTool.mNativeAdMiddle is cached in mNativeAd and drawn into ad rows
 * when they are bound. Clicking a chart in a nested grid logs two PointEvent events and opens an
 * album screen through UIHelper.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.music.vozee.R;
import com.music.vozee.data.bean.ChartBeans;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;

public class ChartsAdapter extends BaseRecyclerAdapter<ChartBeans.DataBean> {

    private Context context;
    private NativeAd mNativeAd;

    /**
     * The ad request starts here, before any holder exists. mNativeAd is read here, and again
     * when an ad row is bound while it is still null.
     */
    public ChartsAdapter(Context context, ArrayList<ChartBeans.DataBean> homePageData0s) {
        addDatas(homePageData0s);
        this.context = context;
        initAd();
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
    }

    /**
     * Type 0 is kept for the header row when a header exists. Other positions take the type of
     * their data item, shifted by one for the header: with a header, position 3 reads item 2. The
     * base type is used only when the list is empty.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && getHeaderView() != null) {
            return 0;
        }
        if (getmDatas().size() > 0) {
            return getmDatas().get(getHeaderView() == null ? position : position - 1).getType();
        }
        return super.getItemViewType(position);
    }

    /**
     * Only type 2 (ad) and type 1 (chart section) are inflated here; any other type value returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (viewType == 2) {
            View view = layoutInflater.inflate(R.layout.item_movie_ad, parent, false);
            SearAdHolder adHolder = new SearAdHolder(view);
            return adHolder;
        } else if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.item_movie_info, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }
        return null;
    }

    /**
     * Dispatch goes by holder class, not view type, and the item argument is not used: the section
     * is read again by position.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, ChartBeans.DataBean item) {
        if (holder instanceof MyHolder) {
            setHolder_SearHolder((MyHolder) holder, position);
        } else if (holder instanceof SearAdHolder) {
            showAD(((SearAdHolder) holder).ll_ad_view);
        }
    }

    /**
     * Hands the section's global_charts list and a click listener to the holder's own nested
     * adapter.
     */
    private void setHolder_SearHolder(MyHolder holder, int position) {
        holder.mVerAdapter.setData(getmDatas().get(position).getGlobal_charts());
        holder.mVerAdapter.setOnItemClickListener(new OnItemClickListener<ChartBeans.DataBean.GlobalChartsBean>() {

            @Override
            public void onItemClick(int position1, ChartBeans.DataBean.GlobalChartsBean item) {
                // A click on a null item or an item with a null id is ignored, so no event is
                // logged and no screen opens.
                if (item != null && item.getId() != null) {
                    PointEvent.youngtunes_list_cl(2, 3, item.getId() + "");
                    // Concatenating with "" turns each value into a String, so a null name or
                    // cover arrives as the text "null".
                    UIHelper.gotoAlbum(context, item.getName() + "", item.getId() + "", -1, item.getCover() + "", 16);
                    PointEvent.youngtunes_home_cl_new(17, "", item.getName(), false, "");
                }
            }
        });
        holder.mVerAdapter.notifyDataSetChanged();
    }

    /**
     * Each section holder builds its own three-column grid and ChartsDataAdapter once, and keeps
     * reusing them when it is bound to other sections.
     */
    class MyHolder extends Holder {
        RecyclerView rcyv;
        ChartsDataAdapter mVerAdapter;

        public MyHolder(View itemView) {
            super(itemView);
            rcyv = (RecyclerView) itemView.findViewById(R.id.rcyv);
            rcyv.setLayoutManager(new GridLayoutManager(context, 3));
            mVerAdapter = new ChartsDataAdapter(context);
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
     * Builds a MoPubNative through the shared tool and starts the request at once; the ad itself
     * is not returned here.
     */
    private void initAd() {
        MoPubNative mpn = AdNativeSingleTool.getInstance().initAd2(context, "YOUR_MOPUB_NATIVE_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(mpn);
    }

    private void showAD(LinearLayout ll_ad_view) {
        // A new AdapterHelper is made on every ad-row bind.
        AdapterHelper adHelper = new AdapterHelper(context, 0, 3);
        // Re-reads the shared field in case the ad had not arrived when the adapter was built. If
        // it is still null, the ad row stays empty.
        if (mNativeAd == null) {
            mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        }
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(ll_ad_view, mNativeAd, adHelper);
        }
    }

}
