/*
 * Shows the user's favourite radio stations followed by two marker rows: an ad slot and an "add a
 * station" entry. setData copies the given stations into the adapter's own list and appends the
 * two marker beans, told apart only by their description text. getItemViewType maps the "AD"
 * marker to type -100, which onCreateViewHolder turns into an ad holder; every other row,
 * including "More", uses the station layout. The "More" row hides the station part and shows the
 * add-station view. Tapping a station opens its detail screen and the row menu button passes the
 * bean to the callback from setMoreClice.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.music.vozee.R;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.activity.SearchAddSongOrRadioActivity;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class RadioFavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private PageDataBean pageDataBean;
    /**
     * Adapter-owned list; setData refills it with addAll, so the caller's list object is not kept,
     * though the beans inside it are shared.
     */
    private List<RadioTalkInfoBean> pdmList = new ArrayList<>();
    private String mtitle;

    private Context context;

    /**
     * Ad drawn into the ad row; filled from AdNativeSingleTool.mNativeAdMiddle in the constructor,
     * or on a later bind if it was still null then.
     */
    NativeAd mNativeAd;


    public RadioFavouriteAdapter(Context context) {
        this.context = context;
        // initAd starts a new ad request. mNativeAd takes whatever mNativeAdMiddle holds at this
        // moment; if it is still null, showAD reads it again when an ad row is bound.
        initAd();
        mNativeAd = AdNativeSingleTool.mNativeAdMiddle;

    }

    /**
     * For 3 stations the list ends with 5 rows: positions 0–2 are stations, 3 is the ad marker and
     * 4 is "More". No change notification is sent here, so the caller refreshes the view after
     * calling it.
     */
    public void setData(List<RadioTalkInfoBean> pageDataBean) {
        this.pdmList.clear();
        pdmList.addAll(pageDataBean);

        // Placeholder rows: an ad slot followed by the "add a station" entry
        RadioTalkInfoBean ad = new RadioTalkInfoBean();
        ad.description = "AD";
        pdmList.add(ad);

        RadioTalkInfoBean more = new RadioTalkInfoBean();
        more.description = "More";
        pdmList.add(more);
    }


    public void setTitle(String title) {
        this.mtitle = title;
    }

    /**
     * Receives the bean of the row whose menu button was tapped.
     */
    public interface moreCallBack {
        void click(RadioTalkInfoBean radioTalkInfoBean);
    }

    /**
     * Must be set before any menu button is tapped, since the menu listener calls it directly.
     */
    private moreCallBack moreCallBack;

    public void setMoreClice(moreCallBack moreCallBack) {
        this.moreCallBack = moreCallBack;
    }


    /**
     * Rows are classified by description text alone; all rows but the "AD" marker get the default
     * type from the superclass.
     */
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.equals(pdmList.get(position).description, "AD")) {
            return -100;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return pdmList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Falls back to the parent's context when the constructor got null; the inflater is then
        // created once and reused.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // Ad rows get the ad layout; station and "More" rows share the favourite layout.
        if (viewType == -100) {
            view = inflater.inflate(R.layout.item_movie_ad, parent, false);
            return new SearAdHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_radio_favourite, parent, false);
            return new HomePageVerHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HomePageVerHolder) {
            RadioTalkInfoBean radioTalkInfoBean = pdmList.get(position);
            HomePageVerHolder homePageVerHolder = (HomePageVerHolder) holder;
            // Holders are recycled, so visibility is reset here first; without it, a holder last
            // used for the "More" row would keep the station part hidden.
            homePageVerHolder.rl_add_song.setVisibility(View.GONE);
            homePageVerHolder.ly_item.setVisibility(View.VISIBLE);

            if (TextUtils.equals(radioTalkInfoBean.description, "More")) {
                homePageVerHolder.rl_add_song.setVisibility(View.VISIBLE);
                homePageVerHolder.ly_item.setVisibility(View.GONE);
                homePageVerHolder.rl_add_song.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchAddSongOrRadioActivity.startActivity(context, 2,2);
                    }
                });

            } else {

                // Any exception while setting the image or title is caught and ignored, leaving
                // those views as they were.
                try {
                    // When the logo is null, the bean in the list is changed to hold empty logo
                    // strings and the default picture is loaded.
                    if (radioTalkInfoBean.logo100x100!= null) {
                        GlideUtil.setImageDefault(context, homePageVerHolder.iv_image, radioTalkInfoBean.logo100x100, R.mipmap.song_default);
                    } else {
                        radioTalkInfoBean.logo100x100="";
                        radioTalkInfoBean.logo300x300="";
                        GlideUtil.setImageDefault(context, homePageVerHolder.iv_image, "", R.mipmap.song_default);
                    }
                    homePageVerHolder.tv_title.setText(radioTalkInfoBean.radio_name);
                } catch (Exception e) {
                }

                homePageVerHolder.iv_image.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof SearAdHolder) {
            // Binds the current ad into the row's container; showAD does nothing if no ad is
            // available yet.
            showAD(((SearAdHolder) holder).ll_ad_view);
        }
    }


    /**
     * Holds only the container that showAD fills with the ad view.
     */
    private class SearAdHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_ad_view;

        public SearAdHolder(View itemView) {
            super(itemView);
            ll_ad_view = itemView.findViewById(R.id.ll_ad_view);

        }
    }


    /**
     * Serves both station rows and the "More" row; which part is visible is chosen in
     * onBindViewHolder.
     */
    private class HomePageVerHolder extends RecyclerView.ViewHolder {
        private final View mitemView;
        public final ImageView iv_image;
        public final TextView tv_title;
        public final TextView title2;
        private final View ly_item;
        public final ImageView item_menu_down;
        private final View rl_add_song;

        public HomePageVerHolder(View itemView) {
            super(itemView);
            mitemView = itemView;
            iv_image = (ImageView) mitemView.findViewById(R.id.iv_image);
            tv_title = (TextView) mitemView.findViewById(R.id.tv_title);
            title2 = mitemView.findViewById(R.id.title2);
            // Uses the adapter's context, which onCreateViewHolder sets before creating any
            // holder.
            title2.setText(context.getString(R.string.Add_a_station));
            item_menu_down = mitemView.findViewById(R.id.item_menu_down);
            ly_item = mitemView.findViewById(R.id.ly_item);
            rl_add_song = mitemView.findViewById(R.id.rl_add_song);
            setViewClick();
        }

        private void setViewClick() {
            mitemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position indexes pdmList directly, marker rows included.
                    int position = getLayoutPosition();
                    RadioTalkInfoBean radioBean2 = pdmList.get(position);
                    // When no user is logged in, the stream URLs are parsed from the streams JSON
                    // text into a string list before opening the detail screen.
                    if (!UserHelper.isLogin()) {
                        radioBean2.stream = (List<String>) GsonUtils.JsonToList(radioBean2.streams, new TypeToken<ArrayList<String>>() {
                        }.getType());
                    }

                    UIHelper.gotoRadioDetailNew(context, radioBean2, "", 0, 0,116, 4);

                    // getItemCount includes the two marker rows, so with 3 stations the event
                    // reports 5.
                    PointEvent.myradio_cl(getItemCount(),4,radioBean2.radio_name);
                }
            });

            item_menu_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    RadioTalkInfoBean radioBean2 = pdmList.get(position);
                    moreCallBack.click(radioBean2);
                }
            });
        }
    }

    /**
     * Builds the native ad request through the shared AdNativeSingleTool instance and starts it at
     * once.
     */
    private void initAd() {
        MoPubNative requestCode = AdNativeSingleTool.getInstance().initAd2(context, "YOUR_MOPUB_NATIVE_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(requestCode);
    }

    /**
     * If no ad has arrived by the time the row is bound, the container is left unchanged.
     */
    private void showAD(LinearLayout adInflatLayout) {
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        if (mNativeAd == null) {
            mNativeAd = AdNativeSingleTool.mNativeAdMiddle;
        }
        if (mNativeAd != null) {
            AdNativeSingleTool.getInstance().showAD(adInflatLayout, mNativeAd, adapterHelper);
        }
    }
}
