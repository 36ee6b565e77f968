/*
 * Shows recommendation items in a BaseMultiItemQuickAdapter with one view type. Each row gets the
 * item's name, its play_cnts value and a cover loaded through GlideUtil; no click handling is set
 * here.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.music.vozee.R;
import com.music.vozee.data.bean.RecomendBean;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class TagDetailAdapter extends BaseMultiItemQuickAdapter<RecomendBean, BaseViewHolder> {
    private Context context;

    public TagDetailAdapter(Context context, List<RecomendBean> data) {
        super(data);
        this.context = context;
        // Only type 0 has a layout registered, so every item must report type 0.
        addItemType(0, R.layout.item_recomment_tagdetail);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecomendBean item) {

        helper.setText(R.id.home_title, item.getName())
                .setText(R.id.tv_play_count, item.play_cnts);

        ImageView iv_title = (ImageView) helper.getView(R.id.home_img);
        GlideUtil.setImage(context, iv_title, item.getCover());
    }
}
