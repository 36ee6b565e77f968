/*
 * Shows child SeeModeBean entries as square album covers, two per row, each with a name and a play
 * count, and opens the album for a tapped entry. The parent SeeModeBean given to the constructor
 * supplies the name and module_key logged with each click. Entries without an id ignore taps.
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
import com.music.vozee.mvc.model.SeeModeBean;
import com.music.vozee.util.DensityUtil;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.List;

public class HomeTitleThreeChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SeeModeBean> smtList;
    private LayoutInflater inflater;
    private SeeModeBean seeModeBean;
    public HomeTitleThreeChildAdapter(Context context,List<SeeModeBean> smtList,SeeModeBean seeModeBean) {
        this.context = context;
        this.smtList = smtList;
        this.seeModeBean = seeModeBean;
    }

    @Override
    public int getItemCount() {
        return smtList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null constructor context is replaced by the parent's, and the inflater is built once
        // and reused.
        if(context==null){
            context = parent.getContext();
        }
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_home_title_three_child,parent,false);
        return new HomeTitleThreeChildneHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeeModeBean bean = smtList.get(position);
        HomeTitleThreeChildneHolder homeTitleThreeHolder = (HomeTitleThreeChildneHolder) holder;
        homeTitleThreeHolder.tv_desc.setText(bean.name);
        GlideUtil.setImage(context,homeTitleThreeHolder.iv_discover,bean.cover);
        // play_cnts is shown exactly as stored, with no thousands formatting, and ll_playcount is
        // never hidden here.
        homeTitleThreeHolder.tv_play_count.setText(bean.play_cnts);
        // The listener is rebuilt on every bind, so it captures the bean now shown in this
        // recycled holder.
        homeTitleThreeHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty id a tap logs nothing and opens nothing.
                if(!TextUtils.isEmpty(bean.id)) {

                    // The event takes the parent's name and module_key, the fixed codes 2 and 5,
                    // and this entry's id and name.
                    PointEvent.youngtunes_list_cl("",
                            seeModeBean.name,
                            "2",
                            "5",
                            bean.id,
                            seeModeBean.module_key,
                            bean.name);

                    // Unlike the other album calls, this passes the cover along with name and id,
                    // plus source code 4.
                    UIHelper.gotoAlbum(context, bean.name, bean.id, 0,bean.cover,4);
                }
            }
        });
    }

    private class HomeTitleThreeChildneHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_root;
        ImageView iv_discover;
        TextView tv_desc;
        LinearLayout ll_playcount;
        TextView tv_play_count;

        public HomeTitleThreeChildneHolder(View view){
            super(view);
            rl_root = view.findViewById(R.id.rl_root);
            iv_discover = view.findViewById(R.id.iv_discover);
            tv_desc = view.findViewById(R.id.tv_desc);
            ll_playcount = view.findViewById(R.id.ll_playcount);
            tv_play_count = view.findViewById(R.id.tv_play_count);
            //根据屏幕尺寸改变
            int width = (DevicesUtils.getScreenWidth(context)- DensityUtil.Dp2Px(context,16))/2;
            ViewGroup.LayoutParams lp = iv_discover.getLayoutParams();
            lp.width = width;
            lp.height = width;
            iv_discover.setLayoutParams(lp);
        }
    }
}
