/*
 * Shows SeeModeBean entries as square covers with names, three per row, and opens a see-all screen
 * for the tapped entry. The constructor takes the entries and the parent PageDataBean. Its secname
 * and name go into each click event before the entry is serialized to JSON for the next screen.
 */
package com.music.vozee.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.mvc.helper.AppUiHelper;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.model.SeeModeBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.util.DensityUtil;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;

import java.util.List;

public class HomeTitleThreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SeeModeBean> smtList;
    private PageDataBean pageDataBean;
    private LayoutInflater inflater;
    public HomeTitleThreeAdapter(Context context, List<SeeModeBean> smtList,PageDataBean pageDataBean) {
        this.context = context;
        this.smtList = smtList;
        this.pageDataBean = pageDataBean;
    }

    @Override
    public int getItemCount() {
        return smtList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null constructor context is replaced by the parent's; the inflater is created once and
        // reused for later holders.
        if(context==null){
            context = parent.getContext();
        }
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_home_title_three,parent,false);
        return new HomeTitleThreeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeeModeBean bean = smtList.get(position);
        HomeTitleThreeHolder homeTitleThreeHolder = (HomeTitleThreeHolder) holder;
        homeTitleThreeHolder.tv_desc.setText(bean.name);
        GlideUtil.setImage(context,homeTitleThreeHolder.iv_discover,bean.cover);

        // A new listener is set on every bind, replacing the old one, so a recycled holder always
        // opens the entry bound to it now.
        homeTitleThreeHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the parent's section and name, the fixed codes 1 and 5, and
                // the entry name, with no id.
                PointEvent.youngtunes_list_cl(pageDataBean.secname,
                        pageDataBean.name,
                        "1",
                        "5",
                        "",
                        bean.name,
                        "");
                AppUiHelper.toThridChildSeeAllLevelActivity(context,GsonUtils.beanToJson(bean));
            }
        });
    }

    private class HomeTitleThreeHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_root;
        ImageView iv_discover;
        TextView tv_desc;
        public HomeTitleThreeHolder(View view){
            super(view);
            ll_root = view.findViewById(R.id.ll_root);
            iv_discover = view.findViewById(R.id.iv_discover);
            tv_desc = view.findViewById(R.id.tv_desc);
            //根据屏幕尺寸改变
            int width = (DevicesUtils.getScreenWidth(context)- DensityUtil.Dp2Px(context,62))/3;
            ViewGroup.LayoutParams lp = iv_discover.getLayoutParams();
            lp.width = width;
            lp.height = width;
            iv_discover.setLayoutParams(lp);

        }
    }
}
