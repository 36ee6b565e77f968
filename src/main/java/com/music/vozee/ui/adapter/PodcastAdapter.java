/*
 * Binds recommended entries from the home data into the home item layout as a square cover with
 * the name beneath it, with the play badge hidden. The square side is derived from the screen
 * width captured in the constructor. Taps on a row go, with the row's position and entry, to the
 * listener set by setOnItemClickListener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class PodcastAdapter extends BaseAdapter<NewHomeBean.DataBean.RecommandInfoBean> {


    private OnItemClickListener<NewHomeBean.DataBean.RecommandInfoBean> listener;
    private int screenWidth;

    public PodcastAdapter(Context context, List<NewHomeBean.DataBean.RecommandInfoBean> datas) {
        super(context, R.layout.item_home_items, datas);
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    @Override
    public void convert(ViewHolder holder, final NewHomeBean.DataBean.RecommandInfoBean recomm, final int position) {
        if (context != null) {
            // three square images per row
            int imageSizeItem = (screenWidth - 144) / 3;
            // On a 720-pixel-wide screen the side is (720 - 144) / 3 = 192 pixels, used for both
            // dimensions.
            ViewGroup.LayoutParams itemLayoutParams = holder.getView(R.id.iv_item).getLayoutParams();
            itemLayoutParams.width = imageSizeItem;
            itemLayoutParams.height = imageSizeItem;
            holder.getView(R.id.iv_item).setLayoutParams(itemLayoutParams);
        }
        if (recomm != null) {
            holder.setText(R.id.tv_desc, recomm.getName() + "");
            TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
            // setLines(1) then setMaxLines(2) leaves at least one and at most two lines for the
            // name.
            tv_desc.setLines(1);
            tv_desc.setMaxLines(2);

            // Only the play badge is hidden here; tv_desc_new is never set by this adapter.
            holder.getView(R.id.iv_item_play).setVisibility(View.GONE);

            ImageView iv_item = (ImageView) holder.getView(R.id.iv_item);
            // Loads the entry's cover through GlideUtil into the resized image.
            GlideUtil.setImage(context, iv_item, recomm.getCover());
        }

        holder.setOnclickListener(R.id.new_root, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no listener set, the tap is ignored.
                if (listener != null) {
                    listener.onItemClick(position, recomm, view);
                }
            }
        });


    }

    public void setOnItemClickListener(OnItemClickListener<NewHomeBean.DataBean.RecommandInfoBean> onItemClickListener) {
        this.listener = onItemClickListener;
    }
}
