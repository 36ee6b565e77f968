/*
 * Fills one grid cell per GlobalChartsBean with the chart's name, update text and cover image.
 * Each cell is sized as a square so that three fit across the screen. ChartsAdapter creates one of
 * these for each chart section and passes in that section's list through setData.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.ChartBeans;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseRecyclerAdapter;
import com.music.vozee.util.DensityUtil;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;

import java.util.List;

public class ChartsDataAdapter extends BaseRecyclerAdapter<ChartBeans.DataBean.GlobalChartsBean> {

    private Context context;

    public ChartsDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Hands the list to addDatas without notifying; ChartsAdapter calls notifyDataSetChanged after
     * it sets the listener.
     */
    public void setData(List<ChartBeans.DataBean.GlobalChartsBean> global_charts) {
        addDatas(global_charts);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_charts_layout, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, ChartBeans.DataBean.GlobalChartsBean item) {
        if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;
            // A null name or update text shows as "null" because it is concatenated with "".
            myHolder.tvdesc.setText(item.getName() + "");
            myHolder.tvtime.setText(item.getUpdate_str() + "");
            GlideUtil.setImage(context, myHolder.ivCover, item.getCover() + "");
        }
    }

    class MyHolder extends Holder {
        ImageView ivCover;
        TextView tvdesc;
        TextView tvtime;
        RelativeLayout lyRoot;

        public MyHolder(View itemView) {
            super(itemView);
            lyRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvdesc = (TextView) itemView.findViewById(R.id.tv_desc_charts);
            tvtime = (TextView) itemView.findViewById(R.id.tv_uptime);

            // The cell side is the screen width minus 44dp, divided by three with integer
            // division, matching the three-column grid. For example, if Dp2Px gives 132 px on a
            // 1080 px screen, each side is (1080 - 132) / 3 = 316 px.
            int screenWidth = (DevicesUtils.getScreenWidth(context)
                    - DensityUtil.Dp2Px(context, 44.0f)) / 3;
            ViewGroup.LayoutParams layout = ivCover.getLayoutParams();
            layout.width = screenWidth;
            layout.height = screenWidth;
            ivCover.setLayoutParams(layout);

            // The root gets the same square size, so the cell and its cover line up.
            ViewGroup.LayoutParams rootParams = lyRoot.getLayoutParams();
            rootParams.width = screenWidth;
            rootParams.height = screenWidth;
            lyRoot.setLayoutParams(rootParams);

        }
    }

}
