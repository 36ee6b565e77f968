/*
 * Fills each page of a featured-content banner: loads the image, sets the title, and chooses the
 * second text line and the play icon from new_conf_type. A tap always logs an analytics event with
 * the section names, then routes by the same type: 3 opens the in-app web view, 4 hands the value
 * to an external app, 5 opens the movie player, 6 and 7 open the series player, and 8 and 9 open a
 * movie or TV list screen. Type 1 shows the play icon, but a tap only logs; other types show the
 * description and also only log.
 */
package com.music.vozee.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.data.bean.FeatureMovieBean;
import com.music.vozee.data.bean.MovieHomeBean;
import com.music.vozee.ui.activity.MovieTVListActivity;
import com.music.vozee.ui.activity.YoutubeWebViewActivity;
import com.music.vozee.ui.widget.sivin.BannerAdapter;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.UIHelper;

import java.util.List;

public class MovieBannerAdapter extends BannerAdapter<FeatureMovieBean.DataBeanX.DataBean> {
    private final Activity context;
    private int screenWidth;
    private String itemType;
    private IBannerClick iBannerClick;
    private String secname, secdisplayname;

    public MovieBannerAdapter(Activity context, List<FeatureMovieBean.DataBeanX.DataBean> mDatas, String itemType, String secname, String secdisplayname) {
        super(mDatas);
        this.context = context;
        this.itemType = itemType;
        this.secname = secname;
        this.secdisplayname = secdisplayname;
        // The screen width is read once here and used only to size the play icon.
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    @Override
    protected void bindTips(TextView tvTips, FeatureMovieBean.DataBeanX.DataBean tipsInfo) {

    }

    @Override
    public void bindView(View view, FeatureMovieBean.DataBeanX.DataBean dataBean) {
        ImageView bannerImg = view.findViewById(R.id.banner_img);
        ImageView iv_play = view.findViewById(R.id.iv_play);
        TextView banner_title = view.findViewById(R.id.banner_title);
        TextView banner_title2 = view.findViewById(R.id.banner_title2);
        banner_title.setText(dataBean.getNew_conf_name());
        GlideUtil.setImage(context, bannerImg, dataBean.getNew_img(), false);
        int type = dataBean.getNew_conf_type();
        // playable types show the play icon and rating/duration line
        if (type == 1|| type == 5|| type == 6|| type == 7) {
            iv_play.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = iv_play.getLayoutParams();
            // The icon is a square one tenth of the screen width, using integer division; for
            // example, a 1080 px wide screen gives 108 × 108.
            layoutParams.width = screenWidth / 10;
            layoutParams.height = screenWidth / 10;
            iv_play.setLayoutParams(layoutParams);
            // For example, a rate of 7.5, a duration of 120 and a pub value P give "★ 7.5 · 120m ·
            // P".
            banner_title2.setText("★ " + dataBean.getNew_conf_rate() + " · " + dataBean.getNew_conf_duration() + "m" + " · " + dataBean.getNew_conf_pub());
        } else {
            iv_play.setVisibility(View.GONE);
            // Non-playable types hide the icon and show the free-text description instead.
            banner_title2.setText(dataBean.getNew_conf_desc());
        }
        bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging runs before routing on every tap, including types that have no route
                // below.
                PointEvent.home_movies_cl(9, dataBean.getNew_conf_value() + "", dataBean.getNew_conf_name(), "", "", 3,secname,secdisplayname);
                // The type read at bind time is captured by the listener, so a rebind with another
                // bean replaces the listener rather than changing this one.
                if (type == 3) {
                    YoutubeWebViewActivity.startActivity(context, dataBean.getNew_conf_value());
                } else if (type == 4) {
                    // The value is parsed as a URI and opened by whatever app handles ACTION_VIEW.
                    // If no app handles it, the tap does nothing.
                    try {
                        // Any value that Uri.parse accepts goes to whichever installed app handles
                        // ACTION_VIEW for it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataBean.getNew_conf_value())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (type == 5) {
                    PointEvent.movie_play_sh(9, dataBean.getNew_conf_value() + "", dataBean.getNew_conf_name(), "", "", 1);
                    // The 9 passed to the player matches the source code 9 used in both logging
                    // calls.
                    UIHelper.gotoPlayerMovieActivity(context, dataBean.getNew_conf_value(), 9);
                } else if (type == 6) {
                    PointEvent.movie_play_sh(9, dataBean.getNew_conf_value() + "", dataBean.getNew_conf_name(), "", "", 2);
                    // Type 6 passes mode 1 to the series player and type 7 passes mode 2,
                    // mirroring the 2 and 3 they log to movie_play_sh.
                    UIHelper.gotoPlayerMovieTVSeriesActivity(context, dataBean.getNew_conf_value(), 9,1);
                } else if (type == 7) {
                    PointEvent.movie_play_sh(9, dataBean.getNew_conf_value() + "", dataBean.getNew_conf_name(), "", "", 3);
                    UIHelper.gotoPlayerMovieTVSeriesActivity(context, dataBean.getNew_conf_value(), 9,2);
                } else if (type == 8) {
                    // Types 8 and 9 differ only in the VIDEO_MOVIE or VIDEO_TV constant; both pass
                    // the adapter's itemType through.
                    MovieTVListActivity.startMyActivity(context, dataBean.getNew_conf_value(), dataBean.getNew_conf_name(), MovieTVListActivity.VIDEO_MOVIE, itemType);
                } else if (type == 9) {
                    MovieTVListActivity.startMyActivity(context, dataBean.getNew_conf_value(), dataBean.getNew_conf_name(), MovieTVListActivity.VIDEO_TV, itemType);
                }
            }
        });
    }

    public void setIBannerClick(IBannerClick iBannerClick) {
        this.iBannerClick = iBannerClick;
    }

    public interface IBannerClick {
        void onBannerClickListener(MovieHomeBean.MovieHomeBean2 dataBeanX);
    }

}
