/*
 * Lists radio stations with logo, name and genre, marks the currently playing station with a stop
 * icon, and opens a station's detail screen on tap. The caller sets the list, title and page
 * number. Binding reads the list together with the global player state from RadioUtils and
 * BaseRadioPlayer.playingId, while each row's click handler reads the list, title and page at tap
 * time. Play icons are set only during bind, so rows must be rebound for them to follow a change
 * of playing station.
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
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.RadioUtils;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.util.List;

public class RadioMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RadioTalkInfoBean> pdmList;
    private PageDataBean pageDataBean;
    public RadioMoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference and must be set before the adapter is attached, because
     * getItemCount reads its size directly.
     */
    public void setData(List<RadioTalkInfoBean> mlist) {
        this.pdmList = mlist;
    }
    private String mtitle;
    public void setTitle(String title) {
        this.mtitle = title;
    }
    private int mpage;
    public void setTypePage(int mpage){
        this.mpage = mpage;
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
        View view = inflater.inflate(R.layout.item_radio_item, parent, false);
        return new HomePageVerHolder(view);
    }
    /**
     * Reports a PointEvent with the page, RadioFragment.country_code and title, using the
     * station's radio_name as the last value; the row click calls it after navigating.
     */
    public void Pointevent(RadioTalkInfoBean bean) {

        PointEvent.home_radiomore_cl(mpage, RadioFragment.country_code, mtitle, 1, bean.radio_name);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomePageVerHolder verHolder = (HomePageVerHolder) holder;
        RadioTalkInfoBean bean = pdmList.get(position);
        try {
            // A null 100px logo writes empty strings into both logo fields of the bean itself and
            // loads the default image. Later readers of this bean therefore see "" rather than
            // null.
            if (bean.logo100x100 != null) {
                GlideUtil.setImageDefault(context, verHolder.iv_image, bean.logo100x100, R.mipmap.song_default);
            } else {
                bean.logo100x100 = "";
                bean.logo300x300 = "";
                GlideUtil.setImageDefault(context, verHolder.iv_image, bean.logo100x100, R.mipmap.song_default);
            }
            verHolder.tv_title.setText(bean.radio_name);
            verHolder.tv_gender.setText(bean.genres);

        } catch (Exception e) {
        }
        // Show the stop icon only for the station that is currently playing
        if (RadioUtils.radioIsRunning(context)){
            // Every path sets an icon, so a recycled holder that showed stop for an earlier
            // station is reset to start. Example: with the radio running and playingId.id equal to
            // this bean's id, stop is shown; the same id with the radio not running shows start.
            if (BaseRadioPlayer.playingId != null){
                if (BaseRadioPlayer.playingId.id.equals(bean.id)){
                    verHolder.iv_video_type.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_radio_stop));

                }else{
                    verHolder.iv_video_type.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_radio_start));

                }
            }else{
                verHolder.iv_video_type.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_radio_start));

            }
        }else{
            verHolder.iv_video_type.setImageDrawable(UiUtils.getContext().getResources().getDrawable(R.drawable.icon_radio_start));

        }

        // The logo view is made visible on every bind, whether or not the load above succeeded.
        verHolder.iv_image.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {

        return pdmList.size();
    }

    /**
     * Looks up the four views once; the click listener set here is reused for every position the
     * holder is bound to.
     */
    private class HomePageVerHolder extends RecyclerView.ViewHolder {
        private final View mitemView;
        public final ImageView iv_image;
        public final TextView tv_title;
        public final TextView tv_gender;
        public final ImageView iv_video_type;


        public HomePageVerHolder(View itemView) {
            super(itemView);
            this.mitemView = itemView;
            iv_image = (ImageView) mitemView.findViewById(R.id.iv_image);
            tv_title = (TextView) mitemView.findViewById(R.id.tv_title);
            tv_gender = mitemView.findViewById(R.id.tv_gender);
            iv_video_type = (ImageView) mitemView.findViewById(R.id.iv_video_type);
            setViewClick();
        }
        private void setViewClick() {
            mitemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The row is looked up by its layout position at tap time because the holder
                    // is reused for other rows.
                    int pos = getLayoutPosition();
                    RadioTalkInfoBean bean = pdmList.get(pos);

                    // Opens the station detail with the tapped bean, an empty string and fixed
                    // numeric arguments, then reports the click through Pointevent.
                    UIHelper.gotoRadioDetailNew(context, bean, "",
                            0, 0, 116, 4);
                    Pointevent(bean);
                }
            });
        }

    }

}
