/*
 * Shows a grid of cover cards, each with a name, a play count and a cover image sized to half the
 * screen width. Each card's click logs an event and opens the album when the item has an id. The
 * outer list adapter feeds one row's items in through setData and then refreshes this adapter.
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
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.model.SeeModeBean;
import com.music.vozee.util.DensityUtil;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.List;

public class HomeTitleTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<SeeModeBean> smtList;
    private PageDataBean pageDataBean;

    /**
     * Keeps the caller's list and page data as given; nothing is refreshed here, so the caller
     * must call notifyDataSetChanged afterwards.
     */
    public void setData(List<SeeModeBean> seeModeBeanList, PageDataBean pageDataBean) {
        this.smtList = seeModeBeanList;
        this.pageDataBean = pageDataBean;

    }

    public HomeTitleTwoAdapter(Context context) {
        this.context = context;
    }

    /**
     * smtList stays null until setData runs, so setData must come before the RecyclerView asks for
     * the count.
     */
    public int getItemCount() {
        return smtList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context may be null when the adapter is built; the parent's context fills it on the
        // first holder created.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View view = inflater.inflate(R.layout.item_home_title_two, parent, false);

        return new HomeTitleTwoAdapter.HomeTitleTwoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeeModeBean bean = smtList.get(position);

        // Only one layout is ever inflated, so every holder here is a HomeTitleTwoHolder and the
        // cast holds.
        HomeTitleTwoHolder mVHolder = (HomeTitleTwoHolder) holder;
        mVHolder.tv_name.setText(bean.name);
        GlideUtil.setImage(context, mVHolder.iv_discover, bean.cover);
        mVHolder.tv_play_count.setText(bean.play_cnts);
        mVHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without an id show their card but ignore clicks; no event is logged and no
                // album opens.
                if (!TextUtils.isEmpty(bean.id)) {
                    PointEvent.youngtunes_list_cl(pageDataBean.secname, pageDataBean.name, "2", "5", bean.id, "", "");
                    UIHelper.gotoAlbum(context, bean.name, bean.id, 0, bean.cover, 4);
                }
            }
        });

    }

    private class HomeTitleTwoHolder extends RecyclerView.ViewHolder {
        ImageView iv_discover;
        RelativeLayout rl_root;
        TextView tv_name;
        LinearLayout ll_playcount;
        TextView tv_play_count;

        public HomeTitleTwoHolder(View view) {
            super(view);
            rl_root = view.findViewById(R.id.rl_root);
            iv_discover = view.findViewById(R.id.iv_discover);
            tv_name = view.findViewById(R.id.tv_name);
            ll_playcount = view.findViewById(R.id.ll_playcount);
            tv_play_count = view.findViewById(R.id.tv_play_count);
            // two square covers per row
            int width = (DevicesUtils.getScreenWidth(context) - DensityUtil.Dp2Px(context, 16.0F)) / 2;
            // The cover's width and height both take the width computed above. For example, a 1080
            // px screen where 16 dp comes to 48 px gives (1080 - 48) / 2 = 516 px.
            ViewGroup.LayoutParams lp = iv_discover.getLayoutParams();
            lp.width = width;
            lp.height = width;
            iv_discover.setLayoutParams(lp);
        }
    }
}
