/*
 * Supplies pages to the Banner widget from PageDataModuleBean items, each loading new_img through
 * GlideUtil when it is non-empty and img otherwise. Tapping a page opens the album for its
 * playlist_id, passing whichever image was shown.
 */
package com.music.vozee.mvc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.mvc.model.PageDataModuleBean;
import com.music.vozee.ui.widget.sivin.BannerAdapter;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.UIHelper;

import java.util.List;

public class HomePageBannerAdapter extends BannerAdapter<PageDataModuleBean> {

    private Context context;

    public HomePageBannerAdapter(Context context, List<PageDataModuleBean> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Left empty, so the tip TextView is not changed by this adapter.
     */
    @Override
    protected void bindTips(TextView tv, PageDataModuleBean data) {
    }

    @Override
    public void bindView(View view, PageDataModuleBean data) {
        ImageView bannerImage = view.findViewById(R.id.banner_img);
        if (!TextUtils.isEmpty(data.new_img)) {
            GlideUtil.setImage(context, bannerImage, data.new_img, false);
        } else {
            GlideUtil.setImage(context, bannerImage, data.img, false);
        }
        // The listener is replaced on every bind and captures that bind's data item.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(context, data);
            }
        });
    }

    private void onItemClicked(Context context, PageDataModuleBean mPageDataModuleBean) {
        // Uses the same empty check as bindView, so the album screen gets the image the banner
        // displayed.
        if (TextUtils.isEmpty(mPageDataModuleBean.new_img)) {
            UIHelper.gotoAlbum(context, null, "" + mPageDataModuleBean.playlist_id, 3, mPageDataModuleBean.img, 1);
        } else {
            UIHelper.gotoAlbum(context, null, "" + mPageDataModuleBean.playlist_id, 3, mPageDataModuleBean.new_img, 1);
        }
    }
}
