/*
 * Binds each Banner to a banner page by loading its new_img into the page image through GlideUtil.
 * A tap first reports the banner's list position and playlist id to an optional IBannerClick set
 * through setIBannerClick, then opens the album screen for that playlist. Without a registered
 * callback, taps still navigate.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.Banner;
import com.music.vozee.ui.widget.sivin.BannerAdapter;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.UIHelper;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<Banner> {
    private final Context context;

    public HomeBannerAdapter(Context context, List<Banner> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * The tips text view is left unchanged for every banner.
     */
    @Override
    protected void bindTips(TextView tv, Banner data) {
    }

    @Override
    public void bindView(View view, Banner banner) {
        // The click listener is set again on each bind, so a reused page always reports the banner
        // it currently shows.
        ImageView imageView = (ImageView) view.findViewById(R.id.banner_img);
        GlideUtil.setImage(context, imageView, banner.getNew_img(), false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(v.getContext(), banner);
            }
        });
    }

    /**
     * The position comes from a scan of getDatas() from index 0 that compares by reference
     * identity. A banner that is not in the current list fires no callback, but the navigation
     * below still runs.
     */
    private void onItemClicked(Context context, Banner banner) {
        // 点击事件
        if (iBannerClick != null) {
            List<Banner> data = getDatas();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) == banner) {
                    iBannerClick.onBannerClickListener(i, banner.getPlaylist_id());
                    break;
                }
            }
        }
        UIHelper.gotoAlbum(context, null, banner.getPlaylist_id(), 3, banner.getImg(), 1);
    }

    private IBannerClick iBannerClick;

    public void setIBannerClick(IBannerClick iBannerClick) {
        this.iBannerClick = iBannerClick;
    }

    public interface IBannerClick {
        void onBannerClickListener(int position, String playListId);
    }
}
