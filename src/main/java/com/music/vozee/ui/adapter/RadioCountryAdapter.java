/*
 * Lists radio countries with an icon and a name, and lets the user pick one. Tapping a row
 * serializes that country to JSON, saves it through SPUtil under "RADIO_COUNTRY_INFO" and logs the
 * choice. When the adapter is hosted by RadioCountryActivity, the tap also sends that activity's
 * COUNTRYRECYCLE broadcast and closes the activity. setData only refills the backing list, so the
 * caller must notify the adapter afterwards.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.music.vozee.R;
import com.music.vozee.data.bean.RadioCountryBean;
import com.music.vozee.mvc.model.PageDataBean;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.ui.activity.RadioCountryActivity;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class RadioCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private PageDataBean pageDataBean;
    private List<RadioCountryBean.RadioCountryBean1> pdmList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public RadioCountryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list don't
     * reach the adapter. A null argument throws from addAll.
     */
    public void setData(List<RadioCountryBean.RadioCountryBean1> list) {
        pdmList.clear();
        pdmList.addAll(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view;
        view = inflater.inflate(R.layout.item_radio_country, parent, false);
        return new HomePageVerHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position) {
        HomePageVerHolder viewHolder = (HomePageVerHolder) holder;
        RadioCountryBean.RadioCountryBean1 country = pdmList.get(position);
        // The song_default image is passed as the default image for the icon.
        GlideUtil.setImageDefault(context, viewHolder.iv_image, country.icon, R.mipmap.song_default);
        viewHolder.tv_title.setText(country.country_name);
        // The image is made visible on every bind, so a recycled row never keeps it hidden.
        viewHolder.iv_image.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return pdmList.size();
    }

    private class HomePageVerHolder extends RecyclerView.ViewHolder {

        public final ImageView iv_image;
        public final TextView tv_title;
        private final View mitemView;

        public HomePageVerHolder(View itemView) {
            super(itemView);
            mitemView = itemView;
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            // The click listener is attached once per holder and looks up its row only when
            // tapped.
            setViewClick();
        }

        private void setViewClick() {
            mitemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time, so the click follows whichever
                    // country the recycled row now shows.
                    int position = getLayoutPosition();
                    RadioCountryBean.RadioCountryBean1 country = pdmList.get(position);
                    String beanToJson = GsonUtils.beanToJson(country);
                    SPUtil.saveData(context, "RADIO_COUNTRY_INFO", beanToJson);
                    PointEvent.radio_country_list_cl(2, country.country_name);
                    // Saving and logging happen for any host, but the broadcast and finish happen
                    // only when the host is RadioCountryActivity; any other host stays open.
                    if (context instanceof RadioCountryActivity) {
                        RadioCountryActivity radioCountryActivity = (RadioCountryActivity) context;
                        Intent intent = new Intent();
                        intent.setAction(RadioCountryActivity.COUNTRYRECYCLE);
                        radioCountryActivity.sendBroadcast(intent);
                        radioCountryActivity.finish();
                    }
                }
            });
        }
    }

}
