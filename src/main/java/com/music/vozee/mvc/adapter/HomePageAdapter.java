/*
 * Turns a list of PageDataBean home-page sections into RecyclerView rows, where each bean's
 * viewType picks a banner carousel, a titled section with a three-column grid, a horizontal-scroll
 * row or a native ad slot. onCreateViewHolder maps the type code to a layout and holder, and
 * onBindViewHolder sends each holder to the setter for its class. Tapping a section's "more" area
 * first subscribes once to a messaging topic, with success remembered in preferences, then logs an
 * event and opens a screen chosen by the bean's open_mode. The native ad is requested in the
 * constructor and read from the static AdNativeSingleTool.mNativeAdMiddle.
 */
package com.music.vozee.mvc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.music.vozee.R;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.activity.MainActivity;
import com.music.vozee.ui.activity.YoutubeWebViewActivity;
import com.music.vozee.ui.widget.sivin.Banner;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * These type codes are compared with PageDataBean.viewType, and any code without a case in
     * onCreateViewHolder, COLUMN among them, gets the blank placeholder holder.
     */
    public final static int BANNER = 1001;
    public final static int COLUMN = 1002;
    public final static int LINEARSCROLL = 1003;
    public final static int HORIZONTALSCROLL = 1004;
    public final static int AD = 1005;
    /**
     * May start null, in which case the first onCreateViewHolder fills it from the parent view's
     * context.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the caller's later changes show up after a notify call.
     */
    private List<PageDataBean> mPageDataList;
    /**
     * Keeps the first non-null ad it sees, so every ad row binds this same NativeAd.
     */
    private NativeAd mNativeAd;

    public HomePageAdapter(Context context, List<PageDataBean> mPageDataList) {
        this.context = context;
        this.mPageDataList = mPageDataList;
        // The ad request is issued first, then mNativeAd copies the reference
        // AdNativeSingleTool.mNativeAdMiddle holds at this moment; if it is still null here,
        // showAD reads it again when an ad row is bound.
        initAd();
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount is 0 for an empty list, so this guard only matters for direct calls, and
        // super's default of 0 matches no case.
        if (mPageDataList.size() > 0) {
            return mPageDataList.get(position).viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mPageDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // Created once and reused for every row type.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        switch (viewType) {
            case BANNER: {
                View view = inflater.inflate(R.layout.banner_layout, parent, false);
                return new BannerHolder(view);
            }

            case LINEARSCROLL: {
                View view = inflater.inflate(R.layout.homepage_item, parent, false);
                return new LinearScrollHolder(view);
            }

            case HORIZONTALSCROLL: {
                //横着滚动
                View view = inflater.inflate(R.layout.homepage_item, parent, false);
                return new HorizontalScrollHolder(view);
            }
            case AD: {
                View view = inflater.inflate(R.layout.item_movie_ad, parent, false);
                return new SearAdHolder(view);
            }
            default:
                break;
        }
        // onCreateViewHolder must not return null, so unknown types get an empty View that no bind
        // branch touches.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class rather than viewType, so the placeholder holder is
        // never bound.
        if (holder instanceof BannerHolder) {
            setHolder_Banner((BannerHolder) holder, position);
        } else if (holder instanceof LinearScrollHolder) {
            setHolder_LinearScroll((LinearScrollHolder) holder, position);
        } else if (holder instanceof HorizontalScrollHolder) {
            setHolder_HorizontalScroll((HorizontalScrollHolder) holder, position);
        } else if (holder instanceof SearAdHolder) {
            showAD(((SearAdHolder) holder).ll_ad_view);
        }
    }

    private void setHolder_Banner(BannerHolder holder, int position) {
        PageDataBean pageDataBean = mPageDataList.get(position);
        // Each bind builds a fresh banner adapter over pageDataBean.data, so a recycled banner row
        // switches to the new section's items.
        HomePageBannerAdapter mAdapterList = new HomePageBannerAdapter(context, pageDataBean.data);
        holder.banner.setBannerAdapter(mAdapterList);
        holder.banner.notifiDataHasChanged();
    }

    private void setHolder_LinearScroll(LinearScrollHolder holder, int position) {
        final PageDataBean pageDataBean = mPageDataList.get(position);
        holder.tv_title.setText(pageDataBean.name);

        // The label shows only for the string "1", and "1".equals also treats a null seeall as
        // hidden.
        if ("1".equals(pageDataBean.seeall)) {
            holder.tv_see_all.setText(pageDataBean.seeall_value);
            holder.tv_see_all.setVisibility(View.VISIBLE);
        } else {
            holder.tv_see_all.setVisibility(View.GONE);
        }

        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String open_mode = pageDataBean.open_mode;
                String open_mode_value = pageDataBean.open_mode_value;
                String name = pageDataBean.name;
                // The default is false, and the flag turns true only after a successful
                // subscription, so every click retries until one succeeds; the cast expects a
                // Boolean to be stored.
                Object isClick = SPUtil.getData(UiUtils.getContext(),"MU_HOME_CLICK_TOPIC", false);
                if ((boolean) isClick == false) {
                    subscription_theme("behavs_tpicclk");
                }
                // open_mode "1" to "5" each log the same event and then navigate, while any other
                // value or null does nothing beyond the possible subscription.
                if ("1".equals(open_mode)) {
                    PointEvent.youngtunes_home_cl_plus("", "8", open_mode, pageDataBean.secname, pageDataBean.name, "", "", "", "");
                    // Mode 1 opens an album by open_mode_value, whereas modes 2, 3 and 5 pass the
                    // whole bean as JSON to their screen.
                    UIHelper.gotoAlbum(context, name, open_mode_value, 0, 3);
                } else if ("2".equals(open_mode)) {
                    PointEvent.youngtunes_home_cl_plus("", "8", open_mode, pageDataBean.secname, pageDataBean.name, "", "", "", "");
                    AppUiHelper.toSencondSeeAllLevelActivity(context, GsonUtils.beanToJson(pageDataBean));
                } else if ("3".equals(open_mode)) {
                    PointEvent.youngtunes_home_cl_plus("", "8", open_mode, pageDataBean.secname, pageDataBean.name, "", "", "", "");
                    AppUiHelper.toThridSeeAllLevelActivity(context, GsonUtils.beanToJson(pageDataBean));
                } else if ("4".equals(open_mode)) {
                    PointEvent.youngtunes_home_cl_plus("", "8", open_mode, pageDataBean.secname, pageDataBean.name, "", "", "", "");
                    UIHelper.gotoChartActivity(context);
                } else if ("5".equals(open_mode)) {
                    PointEvent.youngtunes_home_cl_plus("", "8", open_mode, pageDataBean.secname, pageDataBean.name, "", "", "", "");
                    AppUiHelper.toFiveSeeAllLevelActivity(context, GsonUtils.beanToJson(pageDataBean));
                }
            }
        });
        // The grid adapter belongs to the holder, so a recycled row gets new data and a full
        // redraw here instead of a new adapter.
        holder.mVerAdapter.setData(pageDataBean);
        holder.mVerAdapter.notifyDataSetChanged();
    }

    // Subscribes to the FCM topic and remembers a successful subscription in preferences.
    private void subscription_theme(String topic) {
        // An empty topic returns before any subscription request.
        if(topic != null && topic.isEmpty()){return;};
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The flag is saved only on success, so a failed subscription leaves it
                        // false for the next click; the log line runs either way.
                        if(task.isSuccessful())
                        {
                            SPUtil.saveData(UiUtils.getContext(),"MU_HOME_CLICK_TOPIC", true);
                        }
                        Log.d("subscription_theme","MU_HOME_CLICK_TOPIC");
                    }
                });
    }

    private void setHolder_HorizontalScroll(HorizontalScrollHolder holder, int position) {
        PageDataBean pageDataBean = mPageDataList.get(position);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_go_youtube) {
            YoutubeWebViewActivity.startActivity(context);
        }
    }

    private class BannerHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner_view);
        }
    }

    private class LinearScrollHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_more;
        TextView tv_see_all;
        RecyclerView rcyv;
        HomePageVerAdapter mVerAdapter;

        public LinearScrollHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_more = itemView.findViewById(R.id.ll_more);
            tv_see_all = itemView.findViewById(R.id.tv_see_all);
            rcyv = itemView.findViewById(R.id.rcyv);
            // Uses the adapter's context, so a null context passed to the constructor must already
            // be filled by onCreateViewHolder, which builds this holder.
            rcyv.setLayoutManager(new GridLayoutManager(context, 3));
            mVerAdapter = new HomePageVerAdapter(context);
            rcyv.setAdapter(mVerAdapter);
        }
    }

    private class HorizontalScrollHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_see_all;
        RecyclerView rcyv;

        public HorizontalScrollHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_see_all = itemView.findViewById(R.id.tv_see_all);
            rcyv = itemView.findViewById(R.id.rcyv);
        }
    }

    private class SearAdHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_ad_view;

        public SearAdHolder(View itemView) {
            super(itemView);
            ll_ad_view = itemView.findViewById(R.id.ll_ad_view);
        }
    }

    private boolean isPlay() {
        if (context != null) {
            return ((MainActivity) context).isPlaying();
        }
        return false;
    }


    private void initAd() {
        // Builds a MoPubNative for this ad unit through the shared AdNativeSingleTool and requests
        // an ad; showAD later looks for the result in AdNativeSingleTool.mNativeAdMiddle.
        MoPubNative mopubNative = AdNativeSingleTool.getInstance().initAd2(context, "YOUR_MOPUB_NATIVE_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(mopubNative);
    }

    private void showAD(LinearLayout linearLayout) {
        // A new AdapterHelper is built on each ad-row bind.
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        // Re-reads the static ad when the constructor saw none, and if it is still null the ad
        // container is left as inflated.
        if (mNativeAd == null) {
            mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        }
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(linearLayout, mNativeAd, adapterHelper);
        }
    }

}
