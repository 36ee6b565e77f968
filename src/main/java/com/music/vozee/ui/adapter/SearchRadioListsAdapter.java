/*
 * Lists radio stations found by a search, with ad rows mixed in wherever a bean's description is
 * exactly "AD". Station rows show the logo, name and genres, plus a start or stop icon. The stop
 * icon appears only when the radio service is running and its playing station matches the row. A
 * tap on a station row is passed to an optional listener with the row's data index. Ad rows are
 * filled from the small native ad held by AdNativeSingleTool, which the constructor asks to load.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.music.vozee.R;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.mvc.apptools.admopub.AdNativeSingleTool;
import com.music.vozee.newplayer.player.radio.BaseRadioPlayer;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.RadioUtils;
import com.music.vozee.util.UiUtils;

import java.util.List;

public class SearchRadioListsAdapter extends BaseMultiItemQuickAdapter<RadioTalkInfoBean, BaseViewHolder> implements View.OnClickListener {
    private IItemOnClickListener listener;
    private Context context;
    private List<RadioTalkInfoBean> data;
    private String word;
    NativeAd mNativeAd;

    public SearchRadioListsAdapter(Context context, List<RadioTalkInfoBean> data, String word) {
        super(data);
        this.context = context;
        this.data = data;
        this.word = word;
        addItemType(0, R.layout.item_search_radio_list);
        // These registered types must match the values getDefItemViewType returns: 0 for stations
        // and 1 for ads.
        addItemType(1, R.layout.item_movie_ad_small);
        initAd();
        mNativeAd = AdNativeSingleTool.mNativeAdSmall;
    }

    protected int getDefItemViewType(int position) {
        // TextUtils.equals accepts null, so a station with no description is still a normal row.
        if (TextUtils.equals(getData().get(position).description, "AD")) {
            return 1;
        } else {
            return super.getDefItemViewType(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final RadioTalkInfoBean radioTalkInfoBean) {
        switch (holder.getItemViewType()) {
            case 0:

                ImageView radioImage = holder.getView(R.id.iv_image);

                ImageView iv_video_type = holder.getView(R.id.iv_video_type);

                //设置图片
                try {
                    // With no small logo, the default picture is shown. Both logo fields on the
                    // bean itself are set to "".
                    if (radioTalkInfoBean.logo100x100 != null) {
                        GlideUtil.setImageDefault(context, radioImage, radioTalkInfoBean.logo100x100, R.mipmap.song_default);
                    } else {
                        GlideUtil.setImageDefault(context, radioImage, "", R.mipmap.song_default);
                        radioTalkInfoBean.logo100x100 = "";
                        radioTalkInfoBean.logo300x300 = "";
                    }
                    // The title and genres are set after the logo inside the same try block.
                    holder.setText(R.id.tv_title, radioTalkInfoBean.radio_name);
                    holder.setText(R.id.tv_gender, radioTalkInfoBean.genres);

                } catch (Exception e) {

                }

                //判断是否正在播放的电台
                if (RadioUtils.radioIsRunning(context)) {
                    // The stop icon requires three things: the radio service is running, a playing
                    // station is recorded, and its id equals this row's id. For example, if
                    // station "a" is playing, row "a" shows stop and row "b" shows start.
                    if (BaseRadioPlayer.playingId != null && BaseRadioPlayer.playingId.id.equals(radioTalkInfoBean.id)) {
                        iv_video_type.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_radio_stop));
                    } else {
                        iv_video_type.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_radio_start));
                    }
                } else {
                    // Both other branches also set the start icon, because a recycled view may
                    // still show the stop icon from another station.
                    iv_video_type.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_radio_start));
                }


                radioImage.setVisibility(View.VISIBLE);
                // Subtracting the header count gives the index in the data list rather than the
                // layout position.
                holder.getView(R.id.ly_allview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.itemOnClickListener(view, holder.getLayoutPosition() - getHeaderLayoutCount(), radioTalkInfoBean);
                    }
                });
                break;
            case 1:
                // Ad rows get no click handler here.
                LinearLayout ll_view = (LinearLayout) holder.getView(R.id.ll_ad_view);
                showAD(ll_view);
                break;

        }
    }

    public interface IItemOnClickListener {
        void itemOnClickListener(View view, int position, RadioTalkInfoBean radioTalkInfoBean);
    }

    public void setListener(IItemOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The loaded ad is not returned to this adapter. Rows only read
     * AdNativeSingleTool.mNativeAdSmall when they are bound.
     */
    private void initAd() {
        MoPubNative mopubNative = AdNativeSingleTool.getInstance().initAd3(context, "YOUR_MOPUB_AD_UNIT_ID");
        AdNativeSingleTool.getInstance().requestAd(mopubNative);

    }

    private void showAD(LinearLayout ll_view) {
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        // Ad rows are filled only if an ad is held when the row is bound.
        mNativeAd = AdNativeSingleTool.mNativeAdSmall;
        if (mNativeAd != null) {
            // All ad rows read the same shared field, so they show the same ad while it is held.
            AdNativeSingleTool.getInstance().showAD(ll_view, mNativeAd, adapterHelper);
        }
    }

}
