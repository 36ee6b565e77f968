/*
 * Binds NewHomeBean.DataBean.BannerBean items to banner pages by loading each banner's new_img
 * into the page image. A tap reports the banner's list position and playlist id, as a String, to
 * an optional IBannerClick, then opens the album screen for that playlist. Navigation happens
 * whether or not a callback was set through setIBannerClick.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.ui.widget.sivin.BannerAdapter;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.UIHelper;

import java.util.List;

public class HomeBannerAdapter2 extends BannerAdapter<NewHomeBean.DataBean.BannerBean> {
    private final Context context;

    public HomeBannerAdapter2(Context context, List<NewHomeBean.DataBean.BannerBean> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * No tip text is written, so the tips view keeps whatever it already holds.
     */
    @Override
    protected void bindTips(TextView tv, NewHomeBean.DataBean.BannerBean data) {
    }

    @Override
    public void bindView(View view, NewHomeBean.DataBean.BannerBean banner) {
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
     * The index is found by comparing references, not by equals, scanning from 0 and stopping at
     * the first hit. If the banner is absent, only the callback is skipped.
     */
    private void onItemClicked(Context context, NewHomeBean.DataBean.BannerBean banner) {
        // 点击事件
        if (iBannerClick != null) {
            List<NewHomeBean.DataBean.BannerBean> data = getDatas();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) == banner) {
                    // Appending "" gives the id's text form, so 42 becomes "42"; a null object
                    // reference would become "null". The same string also goes to gotoAlbum below.
                    iBannerClick.onBannerClickListener(i, banner.getPlaylist_id() + "");
                    break;
                }
            }
        }
        UIHelper.gotoAlbum(context, null, banner.getPlaylist_id() + "", 3, banner.getImg(), 1);
    }

    private IBannerClick iBannerClick;

    public void setIBannerClick(IBannerClick iBannerClick) {
        this.iBannerClick = iBannerClick;
    }

    public interface IBannerClick {
        void onBannerClickListener(int position, String playListId);
    }
}
