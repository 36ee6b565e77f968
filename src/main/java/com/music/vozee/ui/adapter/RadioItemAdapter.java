/*
 * Lists radio stations with logo, name, genre text and a play or stop icon. The stop icon appears
 * only on the station whose id matches the player's current station while the radio service is
 * running. The adapter holds the caller's list by reference, so setData must come before the
 * RecyclerView asks for the count. Tapping a row opens the station's detail screen, then
 * Pointevent sends an analytics event whose code is picked by matching the adapter title against
 * localized section names.
 */
package com.music.vozee.ui.adapter;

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
import com.music.vozee.newplayer.player.radio.BaseRadioPlayer;
import com.music.vozee.ui.fragment.RadioFragment;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.RadioUtils;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.List;

public class RadioItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private PageDataBean pageDataBean;
    /**
     * Holds the caller's list itself, not a copy; getItemCount reads its size, so it must be set
     * before the adapter is attached.
     */
    private List<RadioTalkInfoBean> pdmList;
    /**
     * Must be non-null before any row is tapped, since Pointevent calls mtitle.equals on it.
     */
    private String mtitle;

    private Context context;


    public RadioItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RadioTalkInfoBean> pageDataBean) {
        this.pdmList = pageDataBean;
    }


    public void setTitle(String title) {
        this.mtitle = title;
    }


    @Override
    public int getItemCount() {
        return pdmList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Falls back to the parent's context and creates the inflater once, on the first holder.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        view = inflater.inflate(R.layout.item_radio_item, parent, false);
        return new HomePageVerHolder(view);

    }


    /**
     * Compares the title with seven section names, one read by the key "string101" and six from
     * resources, and sends home_radio_cl with the code of each match. For example, a title equal
     * to the top_stations text sends code 4. With no match nothing is sent. The checks are
     * independent, so two section names with the same text would send two events.
     */
    public void Pointevent(RadioTalkInfoBean radioBean2) {
        String allTopic = LanguageStringUtils.newInstance().getMyString("string101");
        String TALKSTATIONS = UiUtils.getString(R.string.talk_stations);
        String NEWSSTATIONS = UiUtils.getString(R.string.news_stations);
        String COMEDYSTATIONS = UiUtils.getString(R.string.comedy_stations);
        String TOPSTATIONS = UiUtils.getString(R.string.top_stations);
        String SPORTSTATIONS = UiUtils.getString(R.string.sport_stations);
        String LOCALSTATIONS = UiUtils.getString(R.string.Local_Stations);

        if (mtitle.equals(allTopic)) {
            PointEvent.home_radio_cl(19, radioBean2.radio_name, mtitle, RadioFragment.country_code);
        }
        if (mtitle.equals(TALKSTATIONS)) {
            PointEvent.home_radio_cl(10, radioBean2.radio_name, mtitle, RadioFragment.country_code);
        }
        if (mtitle.equals(NEWSSTATIONS)) {
            PointEvent.home_radio_cl(12, radioBean2.radio_name, mtitle, RadioFragment.country_code);
        }
        if (mtitle.equals(COMEDYSTATIONS)) {
            PointEvent.home_radio_cl(14, radioBean2.radio_name, mtitle, RadioFragment.country_code);
        }
        if (mtitle.equals(TOPSTATIONS)) {
            PointEvent.home_radio_cl(4, radioBean2.radio_name, mtitle, RadioFragment.country_code);
        }
        if (mtitle.equals(SPORTSTATIONS)) {
            PointEvent.home_radio_cl(8, radioBean2.radio_name, mtitle, RadioFragment.country_code);
        }
        if (mtitle.equals(LOCALSTATIONS)) {
            PointEvent.home_radio_cl(20, radioBean2.radio_name, mtitle, RadioFragment.country_code);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int Position) {
        // onCreateViewHolder creates only HomePageVerHolder, so this cast always holds.
        HomePageVerHolder homePageVerHolder = (HomePageVerHolder) holder;
        RadioTalkInfoBean radioBean2 = pdmList.get(Position);
        // Exceptions while setting the logo, title or genre are caught and ignored.
        try {
            if (radioBean2.logo100x100!= null) {
                GlideUtil.setImageDefault(context, homePageVerHolder.iv_image, radioBean2.logo100x100, R.mipmap.song_default);
            } else {
                // A null logo changes the shared bean to hold empty logo strings and loads the
                // default picture.
                radioBean2.logo100x100="";
                radioBean2.logo300x300="";
                GlideUtil.setImageDefault(context, homePageVerHolder.iv_image, "", R.mipmap.song_default);
            }
            homePageVerHolder.tv_title.setText(radioBean2.radio_name);
            homePageVerHolder.tv_gender.setText(radioBean2.genres);
        } catch (Exception e) {
        }
        // The icon is only correct as of the last bind; rows change when they are rebound, not
        // when playback changes.
        if(RadioUtils.radioIsRunning(context)){
            // The null check covers the case where nothing has been played yet.
            if (BaseRadioPlayer.playingId != null && BaseRadioPlayer.playingId.id.equals(radioBean2.id)) {
                homePageVerHolder.iv_video_type.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_radio_stop));
            }else {
                homePageVerHolder.iv_video_type.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_radio_start));
            }
        }else {
            homePageVerHolder.iv_video_type.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_radio_start));
        }

        homePageVerHolder.iv_image.setVisibility(View.VISIBLE);

    }


    private class HomePageVerHolder extends RecyclerView.ViewHolder {
        private final View mitemView;
        public final ImageView iv_image;
        public final TextView tv_title;
        public final TextView tv_gender;
        public final ImageView iv_video_type;

        public HomePageVerHolder(View itemView) {
            super(itemView);
            mitemView = itemView;
            iv_image = (ImageView) mitemView.findViewById(R.id.iv_image);
            tv_title = (TextView) mitemView.findViewById(R.id.tv_title);
            tv_gender = (TextView) mitemView.findViewById(R.id.tv_gender);
            iv_video_type = mitemView.findViewById(R.id.iv_video_type);
            setViewClick();
        }

        private void setViewClick() {
            mitemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The layout position indexes pdmList directly.
                    int Position = getLayoutPosition();
                    RadioTalkInfoBean radioBean2 = pdmList.get(Position);
                    // Opens the detail screen first, then logs the click for the section this
                    // adapter shows.
                    UIHelper.gotoRadioDetailNew(context, radioBean2, "", 0, 0,117, 4);
                    Pointevent(radioBean2);
                }
            });
        }
    }
}
