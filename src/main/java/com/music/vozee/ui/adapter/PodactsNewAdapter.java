/*
 * Shows podcast genre entries in the shared home item layout as a square cover with the podcast
 * name and author beneath it, with the play badge hidden. The cover size is computed on each bind
 * from the screen width read once in the constructor, so every row gets the same size.
 * updateItemsData swaps the whole list and rebinds. Tapping a row passes its position and entry to
 * the listener set by setOnItemClickListener.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.PodcastBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class PodactsNewAdapter extends BaseAdapter<PodcastBean.DataBean.GenresDataBean> {


    private OnItemClickListener<PodcastBean.DataBean.GenresDataBean> listener;
    /**
     * Width in pixels, read once at construction and not refreshed afterwards.
     */
    private int screenWidth;

    public PodactsNewAdapter(Context context, List<PodcastBean.DataBean.GenresDataBean> datas) {
        super(context, R.layout.item_home_items, datas);
        screenWidth = com.music.vozee.util.DevicesUtils.getScreenWidth(context);
    }

    public void updateItemsData(List<PodcastBean.DataBean.GenresDataBean> newDatas) {
        // Replaces the list reference rather than copying it, so the caller's list becomes the
        // adapter's data.
        this.datas = newDatas;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final PodcastBean.DataBean.GenresDataBean releases, final int position) {
        if (context != null) {
            // three square images per row
            int imageSizeItem = (screenWidth - 144) / 3;
            // On a 1080-pixel-wide screen the side is (1080 - 144) / 3 = 312 pixels, applied as
            // both width and height; integer division drops any remainder.
            ViewGroup.LayoutParams itemLayoutParams = holder.getView(R.id.iv_item).getLayoutParams();
            itemLayoutParams.width = imageSizeItem;
            itemLayoutParams.height = imageSizeItem;
            holder.getView(R.id.iv_item).setLayoutParams(itemLayoutParams);
        }
        if (releases != null) {
            holder.setText(R.id.tv_desc, releases.getPdcst_name() + "");
            TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
            // setLines(1) fixes both the minimum and the maximum at one line, and the following
            // setMaxLines(2) raises only the maximum, so the name takes one or two lines.
            tv_desc.setLines(1);
            tv_desc.setMaxLines(2);

            holder.setText(R.id.tv_desc_new, releases.getAuthorname() + "");
            // The author line and the play badge are set explicitly on every bind, so a recycled
            // row never keeps another state.
            holder.getView(R.id.tv_desc_new).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_item_play).setVisibility(View.GONE);


            ImageView iv_item = (ImageView) holder.getView(R.id.iv_item);
            // Loads the large cover through GlideUtil into the image view that was just resized.
            GlideUtil.setImage(context, iv_item, releases.getBigcover());
        }

        holder.setOnclickListener(R.id.new_root, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Hands on the position and entry captured at bind time.
                    listener.onItemClick(position, releases, view);
                }
            }
        });


    }

    public void setOnItemClickListener(OnItemClickListener<PodcastBean.DataBean.GenresDataBean> onItemClickListener) {
        this.listener = onItemClickListener;
    }
}
