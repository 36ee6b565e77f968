/*
 * Renders a list of songs as rows, each with a title, an album-and-artist line and a thumbnail
 * fetched by the song's yid, and turns taps into actions. Tapping a row builds a play queue from
 * the whole list and opens the detail screen at that row. Tapping the side button flips the song's
 * favorite state through AppRepository, but only when neither download mode nor the priority
 * switch is on. The more icon is passed to the caller's listener. Both preference flags are read
 * again at every bind and every click, so a change shows up on the next bind without rebuilding
 * the adapter.
 */
package com.music.vozee.mvc.adapter;

import android.content.Context;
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
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the caller's list by reference; getItemCount and every bind read it directly, so after
 * changing the list the caller has to use the RecyclerView notify methods for rows to match it.
 */
public class HomeTrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives taps on a row's more icon, together with the row's layout position at the moment of
     * the tap.
     */
    public interface ItemViewClickListener {
        void onViewClickListener(View v, int position);
    }

    /**
     * May be null at construction, in which case the first onCreateViewHolder call takes the
     * parent's context and binding and the click handlers use that one.
     */
    private Context context;
    private List<SongInfoBean> songInfoList;
    private ItemViewClickListener listener;
    private LayoutInflater inflater;
    /**
     * Used only for the queue name in dealItemClick; when this bean or its playlist_name is null,
     * the queue gets an empty name.
     */
    private SongSheetBean songSheetBean;

    public HomeTrendingAdapter(Context context, List<SongInfoBean> songInfoList, ItemViewClickListener listener) {
        this.context = context;
        this.songInfoList = songInfoList;
        this.listener = listener;
    }

    public void setSongSheetBean(SongSheetBean bean){
        this.songSheetBean = bean;
    }

    @Override
    public int getItemCount() {
        return songInfoList.size();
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
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.item_home_tab, parent, false);
        return new HomeTrendingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SongInfoBean songInfoBean = songInfoList.get(position);
        HomeTrendingHolder homeTrendingHolder = (HomeTrendingHolder) holder;

        // Each name is trimmed before it is joined with one space, so album " Live " and artist
        // "Band " become "Live Band".
        homeTrendingHolder.tv_name.setText(songInfoBean.song_name.trim());
        homeTrendingHolder.tv_desc.setText(songInfoBean.album_name.trim() + " " + songInfoBean.artist_name.trim());
        // The thumbnail address is built from the yid alone, so no other field of the bean affects
        // the image.
        String thumbUrl = "https://i.ytimg.com/vi/" + songInfoBean.yid + "/mqdefault.jpg";
        GlideUtil.setImage(context, homeTrendingHolder.iv_thumb, thumbUrl);

        // Either flag puts the row in download mode. In that mode the new-feature dot follows
        // isFirstNewDownClick, which defaults to true, so the dot shows until that key is stored
        // as false.
        boolean isDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean statusToggle = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (isDownloadMode || statusToggle) {
            homeTrendingHolder.rl_down.setVisibility(View.VISIBLE);
            if (SharedPreferencesUtil.getBoolean(context, "isFirstNewDownClick", true)) {
                homeTrendingHolder.view_down_dot.setVisibility(View.VISIBLE);
            } else {
                homeTrendingHolder.view_down_dot.setVisibility(View.GONE);
            }
        } else {
            // Holders are recycled, so hiding the dot here clears any dot left visible by an
            // earlier bind in download mode.
            homeTrendingHolder.view_down_dot.setVisibility(View.GONE);
            homeTrendingHolder.iv_down.setImageResource(R.drawable.ic_favorite_3);
        }
    }

    /**
     * Logs the tap with the tapped song's yid, then turns every row into a SongList, with the
     * order number as a string. The detail screen therefore gets the whole list as its queue:
     * tapping the third of five rows gives a five-song PlayList with playingIndex 2.
     */
    private void dealItemClick(int position) {
        PointEvent.youngtunes_home_cl_new(47, "", "", false, songInfoList.get(position).yid);

        List<SongList> songLists = new ArrayList<>();
        for (int i = 0; i < songInfoList.size(); i++) {
            SongInfoBean songInfoBean = songInfoList.get(i);
            SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
            songLists.add(songList);
        }
        PlayList playList = new PlayList();
        playList.addSong(songLists, 0);

        if(songSheetBean != null && songSheetBean.playlist_name != null){
            playList.name = songSheetBean.playlist_name;
        }else{
            playList.name = "";
        }

        playList.playingIndex = position;
        playList.prepare();
        UIHelper.gotoDetail(context, playList, 3, 103, 1, null);
    }

    /**
     * Sends a one-song PlayList to AppRepository asking for the opposite of the row's current
     * isFavoutite. The work runs on the io scheduler and the result arrives on the main thread,
     * where the row's flag is set and the toast is shown.
     */
    private void saveFav(int position) {
        final SongInfoBean songInfoBean = songInfoList.get(position);
        SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, "" + songInfoBean.order, songInfoBean.artist_name, songInfoBean.yid);
        List<SongList> songLists = new ArrayList<>();
        songLists.add(songList);

        PlayList playList = new PlayList();
        playList.addSong(songLists, 0);

        // If the request fails, onError does nothing. The row's flag then keeps its old value, and
        // the next tap asks for the same change again.
        final boolean newFav = !songInfoBean.isFavoutite;
        AppRepository.getInstance().setSongAsFavorite(playList, newFav).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
            @Override
            public void onCompleted() {
                //Do Nothing
            }

            @Override
            public void onError(Throwable throwable) {
                //Do Nothing

            }

            @Override
            public void onNext(PlayList playList) {

                // Sets the flag to the value that was sent, so it matches the request.
                if (newFav) {
                    songInfoBean.isFavoutite = true;
                    ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string147"));
                } else {
                    songInfoBean.isFavoutite = false;
                    ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string4"));
                }
                // Carries the PlayList returned by the repository, so subscribers to RxBus learn
                // of the favorite change.
                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
            }
        });
    }

    /**
     * Holds the row's views and sends taps on the root, the side button and the more icon to the
     * adapter, choosing the action by view id.
     */
    private class HomeTrendingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_item_root;
        ImageView iv_thumb;
        TextView tv_name, tv_desc;
        RelativeLayout rl_down;
        ImageView iv_down;
        View view_down_dot;
        ImageView iv_more_icon;

        public HomeTrendingHolder(View itemView) {
            super(itemView);
            ll_item_root = itemView.findViewById(R.id.ll_item_root);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            rl_down = itemView.findViewById(R.id.rl_down);
            iv_down = itemView.findViewById(R.id.iv_down);
            view_down_dot = itemView.findViewById(R.id.view_down_dot);
            iv_more_icon = itemView.findViewById(R.id.iv_more_icon);
            setViewClick();
        }

        private void setViewClick() {
            ll_item_root.setOnClickListener(this);
            rl_down.setOnClickListener(this);
            iv_more_icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_item_root:
                    dealItemClick(getLayoutPosition());
                    break;
                case R.id.rl_down:
                    // The flags are read again at tap time rather than reused from binding, so a
                    // mode switched after binding decides what the tap does.
                    boolean isDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
                    boolean statusToggle = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
                    // Outside download mode the button toggles the favorite state
                    if (!isDownloadMode && !statusToggle) {
                        saveFav(getLayoutPosition());
                    }
                    break;
                case R.id.iv_more_icon:
                    listener.onViewClickListener(v, getLayoutPosition());
                    break;
                default:

                    break;
            }
        }
    }
}
