/*
 * Shows radio stations from a search as rows with a logo, the station name and its genres. setData
 * stores the list that binding, the item count and both click handlers read, and it does not
 * notify the adapter, so the caller must do that. Tapping a row saves that station with
 * RadioUtils.saveFav and logs an event. Tapping the row's more button opens a SearchAddRadioDialog
 * for that station and logs a second event. Both handlers find the station by the row's current
 * layout position in pdmList.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.RadioTalkInfoBean;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.ui.popwindow.SearchAddRadioDialog;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.RadioUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAddRadioFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so the count is 0 until setData is called. Whatever list setData gets is kept
     * by reference, and it must not be null because getItemCount reads its size.
     */
    private List<RadioTalkInfoBean> pdmList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private String mtitle;
    private PageDataBean pageDataBean;

    public SearchAddRadioFragmentAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is only stored. The rows change once the caller calls notifyDataSetChanged or a
     * similar method.
     */
    public void setData(List<RadioTalkInfoBean> list) {
        this.pdmList = list;
    }

    public void setTitle(String title) {
        this.mtitle = title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Falls back to the parent's context when the constructor got null. The inflater is then
        // built once and reused for every row.
        if (context == null) {
            context = viewGroup.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.item_search_add_radio_item, viewGroup, false);
        return new HomePageVerHolder(view);
    }

    private void showDialog(RadioTalkInfoBean bean) {
        // The cast needs the adapter's context to be an Activity. The 1 is passed through as it
        // stands. All three callbacks below are empty, so nothing here reacts to what the dialog
        // reports.
        SearchAddRadioDialog dialog = new SearchAddRadioDialog((Activity) context, bean, 1);
        dialog.setListener(new SearchAddRadioDialog.OptionListener() {
            @Override
            public void onToPlayListSuccess(boolean success) {
            }

            @Override
            public void onShare() {
            }

            @Override
            public void onAddPlayNext() {
            }
        });
        dialog.show();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HomePageVerHolder holder = (HomePageVerHolder) viewHolder;
        RadioTalkInfoBean datasBean = pdmList.get(position);
        // Any exception from loading the image or setting the texts is swallowed, so one bad bean
        // leaves its row partly filled instead of crashing the list.
        try {
            if (datasBean.logo100x100 != null) {
                GlideUtil.setImageDefault(context, holder.iv_image, datasBean.logo100x100, R.mipmap.song_default);
            } else {
                // With no small logo, both logo fields are set to empty strings on the list's own
                // bean, and the default picture is loaded for this row.
                datasBean.logo100x100 = "";
                datasBean.logo300x300 = "";
                GlideUtil.setImageDefault(context, holder.iv_image, "", R.mipmap.song_default);
            }
            holder.tv_title.setText(datasBean.radio_name);
            holder.tv_gender.setText(datasBean.genres);
        } catch (Exception e) {
        }
        // This runs outside the try, so the image view becomes visible even when binding failed
        // part way.
        holder.iv_image.setVisibility(View.VISIBLE);
    }
    @Override
    public int getItemCount() {
        return pdmList.size();
    }

    private class HomePageVerHolder extends RecyclerView.ViewHolder {
        private final View mitemView;
        public final ImageView iv_image;
        public final TextView tv_title;
        public final TextView tv_gender;
        private final View rl_more_ckb;

        public HomePageVerHolder(@NonNull View itemView) {
            super(itemView);
            mitemView = itemView;
            iv_image = mitemView.findViewById(R.id.iv_image);
            tv_title = mitemView.findViewById(R.id.tv_title);
            tv_gender = mitemView.findViewById(R.id.tv_gender);
            rl_more_ckb = mitemView.findViewById(R.id.rl_more_ckb);

            setViewClick();
        }

        private void setViewClick() {
            mitemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the row is being removed or not yet laid out.
                    // Returning here avoids calling get(-1) on the list.
                    int layoutPosition = getLayoutPosition();
                    if (layoutPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final RadioTalkInfoBean bean = pdmList.get(layoutPosition);
                    RadioUtils.saveFav(context, bean);
                    // The first two numbers tell this tap apart from the more-button tap below,
                    // which sends 3, 5.
                    PointEvent.additem_searchresult_cl(3, 4, "", "", bean.radio_name);
                }
            });
            rl_more_ckb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = getLayoutPosition();
                    if (layoutPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final RadioTalkInfoBean bean = pdmList.get(layoutPosition);
                    showDialog(bean);
                    PointEvent.additem_searchresult_cl(3, 5, "", "", bean.radio_name);
                }
            });

        }
    }
}
