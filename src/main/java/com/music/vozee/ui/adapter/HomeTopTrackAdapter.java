/*
 * Fills item_home_small_items rows with top-track songs, each showing a square cover a third of
 * the screen wide, the track and artist names, and a play button. Tracks without a youtube id have
 * their cover and play button made invisible. The play icon and what a play tap reports depend on
 * the stored DOWNLOAD_MODE and PRIORITY_SWITCH_STATUS flags, which are read each time. The row
 * root and the play button report to the same listener; the view argument is what separates them.
 */
package com.music.vozee.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.music.vozee.R;
import com.music.vozee.data.bean.NewHomeBean;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.music.vozee.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;

import java.util.List;

public class HomeTopTrackAdapter extends BaseAdapter<NewHomeBean.DataBean.ToptrackSongsBean> {

    private OnItemClickListener<NewHomeBean.DataBean.ToptrackSongsBean> listener;
    /**
     * Measured once when the adapter is built.
     */
    private int screenWidth;

    public HomeTopTrackAdapter(Context context, List<NewHomeBean.DataBean.ToptrackSongsBean> datas) {
        super(context, R.layout.item_home_small_items, datas);
        screenWidth = DevicesUtils.getScreenWidth(context);
    }

    @Override
    public void convert(ViewHolder viewHolder, NewHomeBean.DataBean.ToptrackSongsBean tracks, int position) {
        if (context != null) {
            // itemWidth*3 + horizontalSpacing*2 + marginHorizontal*2 = screenWidth
            int itemWidth = (screenWidth - 32 * 2 - 40 * 2) / 3;
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            viewHolder.getView(R.id.iv_item).setLayoutParams(layoutParams);
        }
        if (tracks != null) {
            // An empty name or artist is skipped, leaving whatever text the reused row held
            // before.
            if (!TextUtils.isEmpty(tracks.getName())) {
                viewHolder.setText(R.id.tv_desc, tracks.getName() + "");
            }
            if (!TextUtils.isEmpty(tracks.getArtist_name())) {
                viewHolder.setText(R.id.tv_desc2, tracks.getArtist_name() + "");
            }
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_item);
            // The youtube id decides whether the track is presented as playable.
            if (!TextUtils.isEmpty(tracks.getYoutube_id())) {
                imageView.setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.iv_item_play).setVisibility(View.VISIBLE);
                GlideUtil.setImage(context, imageView, tracks.getCover());
                ImageView play_btn_view = (ImageView) viewHolder.getView(R.id.iv_item_play);
                // The original play drawable is cached once per view under the button's own id as
                // the tag key. This lets later binds switch back from the download icon.
                if (play_btn_view.getTag(R.id.iv_item_play) == null) {
                    play_btn_view.setTag(R.id.iv_item_play, play_btn_view.getDrawable());
                }
                // True for either flag shows the download icon; otherwise the cached original
                // drawable is put back.
                if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false)
                        || (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
                    play_btn_view.setImageResource(R.drawable.icon_new_home_adapter_download);
                } else {
                    play_btn_view.setImageDrawable((Drawable) play_btn_view.getTag(R.id.iv_item_play));
                }
            } else {
                // INVISIBLE rather than GONE keeps the row's layout size unchanged.
                imageView.setVisibility(View.INVISIBLE);
                viewHolder.getView(R.id.iv_item_play).setVisibility(View.INVISIBLE);
            }
        }
        // A row tap always passes the tapped root view.
        viewHolder.setOnclickListener(R.id.new_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position, tracks, v);
            }
        });
        // The flags are checked again when the tap happens. In download or priority mode the play
        // button itself goes to the listener; otherwise the root view goes, so the tap is reported
        // like a row tap.
        viewHolder.setOnclickListener(R.id.iv_item_play, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false)
                            || (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
                        listener.onItemClick(position, tracks, v);
                    } else {
                        listener.onItemClick(position, tracks, viewHolder.getView(R.id.new_root));
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<NewHomeBean.DataBean.ToptrackSongsBean> listener) {
        this.listener = listener;
    }
}
