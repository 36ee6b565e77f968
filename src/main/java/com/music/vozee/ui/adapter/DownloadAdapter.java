/*
 * Binds each DownVideoBean to an item_downloading row showing its file name, its downloaded and
 * total sizes, and a state chosen by its status. Status 8 shows the string155 text, status 2 shows
 * the progress bar, and any other status shows the failed icon with the string2 text. The delete
 * icon reports the bean and its position through the OnItemClickListener set by
 * setItemClickListener; while that listener is null the click does nothing.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.D;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;

import java.util.List;

public class DownloadAdapter extends BaseAdapter<DownVideoBean> {
    private static final String TAG = "DownloadAdapter";
    private OnItemClickListener<DownVideoBean> itemClickListener;

    public DownloadAdapter(Context context, List<DownVideoBean> data) {
        super(context, R.layout.item_downloading, data);
    }

    public void setItemClickListener(OnItemClickListener<DownVideoBean> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final DownVideoBean downVideoBean, final int position) {
        holder.setText(R.id.tv_text, downVideoBean.fileName);
        // Both sizes go through FileUtils.getFormatSize and are joined as downloaded/total.
        String cache = FileUtils.getFormatSize(downVideoBean.getByte_downed()) + "/" + FileUtils.getFormatSize(downVideoBean.getBytes_total());
        holder.setText(R.id.tv_size, cache);
        ProgressBar bar = holder.getView(R.id.progressbar);
        // The bar is tagged with the row position and the tag is read back at once, so this bind
        // always applies the bean's progress; the value is also written through D.log.
        bar.setTag(position);
        if (position == (int) bar.getTag()) {
            bar.setProgress(downVideoBean.getProgress());
            D.log("=====progress===" + position + ":" + downVideoBean.getProgress());
        }

        TextView tvStatus = holder.getView(R.id.tv_status);
        ImageView ivFailed = holder.getView(R.id.iv_failed);
        // Every branch sets all three views' visibility, so a recycled row keeps nothing from its
        // previous bean.
        if (downVideoBean.getDownStatus() == 8) {
            bar.setVisibility(View.GONE);
            ivFailed.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(LanguageStringUtils.newInstance().getMyString("string155"));
        } else if (downVideoBean.getDownStatus() == 2) {
            bar.setVisibility(View.VISIBLE);
            ivFailed.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        } else {
            bar.setVisibility(View.GONE);
            ivFailed.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(LanguageStringUtils.newInstance().getMyString("string2"));
        }
        // The listener is replaced on each bind, so it reports the bean and position from the
        // latest bind of this row.
        holder.setOnclickListener(R.id.iv_deletedown, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, downVideoBean, v);
                }
            }
        });
    }
}
