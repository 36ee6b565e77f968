/*
 * Shows items as cards with a square cover image, a name and a play count, and opens the album
 * screen for an item when its card is tapped. The adapter keeps the item list and module bean
 * given at construction. onCreateViewHolder fills in the context and inflater lazily, and the
 * holder sizes the cover from that context. onBindViewHolder writes one item's fields and its
 * click handler into the reused holder.
 */
package com.music.vozee.mvc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.mvc.model.PageDataModuleBean;
import com.music.vozee.mvc.model.TiaomuTypeBean;
import com.music.vozee.util.DensityUtil;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.List;

public class HomeItemThreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TiaomuTypeBean> tmtList;
    private PageDataModuleBean pageDataModuleBean;

    private LayoutInflater inflater;

    /**
     * The passed list is stored by reference, so later changes to it show here only after a notify
     * call. Context may be null here, in which case the first onCreateViewHolder takes it from the
     * parent.
     */
    public HomeItemThreeAdapter(Context context, List<TiaomuTypeBean> ttList, PageDataModuleBean pageDataModuleBean) {
        this.context = context;
        tmtList = ttList;
        this.pageDataModuleBean = pageDataModuleBean;

    }

    @Override
    public int getItemCount() {
        return tmtList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This has to run before the holder is built, because HomeItemThreeHolder reads this
        // adapter's context to measure the screen.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View mview = inflater.inflate(R.layout.item_home_item_three, parent, false);
        return new HomeItemThreeHolder(mview);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TiaomuTypeBean bean = tmtList.get(position);
        HomeItemThreeHolder holder = (HomeItemThreeHolder) viewHolder;
        holder.tv_name.setText(bean.name);
        GlideUtil.setImage(context, holder.iv_discover, bean.cover);
        holder.tv_play_count.setText(bean.play_cnts);

        holder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item without an id gets no log event and no navigation, so the tap does
                // nothing.
                if (!TextUtils.isEmpty(bean.id)) {
                    PointEvent.youngtunes_list_cl("", pageDataModuleBean.name, "2", "5", bean.id, "", "");
                    UIHelper.gotoAlbum(context,bean.name,bean.id,0,bean.cover,4);
                }
            }
        });
    }

    private class HomeItemThreeHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_root;
        ImageView iv_discover;
        TextView tv_name;
        LinearLayout ll_playcount;
        TextView tv_play_count;

        public HomeItemThreeHolder(View itemView) {
            super(itemView);

            rl_root = itemView.findViewById(R.id.rl_root);
            iv_discover = itemView.findViewById(R.id.iv_discover);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_playcount = itemView.findViewById(R.id.ll_playcount);
            tv_play_count = itemView.findViewById(R.id.tv_play_count);

            // Square cover: half the screen width minus the margins
            int screenWidth = DevicesUtils.getScreenWidth(context);
            int marginsPx = DensityUtil.Dp2Px(context, 16.0F);
            // Example: if the screen is 1080 px wide and 16 dp converts to 48 px, each side is
            // (1080 - 48) / 2 = 516 px, and integer division drops any half pixel.
            int target_r = (screenWidth - marginsPx) / 2;
            ViewGroup.LayoutParams lp = iv_discover.getLayoutParams();
            lp.width = target_r;
            lp.height = target_r;
            iv_discover.setLayoutParams(lp);

        }
    }
}
