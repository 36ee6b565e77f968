/*
 * Lists a top-track song list. Each row shows the song name, album and artist, a thumbnail built
 * from the song's yid, and one action button. Two preferences, DOWNLOAD_MODE and
 * PRIORITY_SWITCH_STATUS, choose the button's role in both onBindViewHolder and the click handler.
 * When both are off the button toggles a favorite through AppRepository. When either is on the
 * button starts a download after a storage permission request, and it shows the download state
 * from the already-downloaded id list, the LiteOrm DownVideoBean records and the bean's own
 * fields. A row tap builds a PlayList of every song and opens the player at that song.
 */
package com.music.vozee.mvc.adapter;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.mvc.utils.grantor.PermissionListener;
import com.music.vozee.mvc.utils.grantor.PermissionsUtil;
import com.music.vozee.ui.widget.SectorProgressView;
import com.music.vozee.util.DialogUtil;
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

public class HomeToptrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Ids already downloaded; it is filled by setHadDownData and only read by isHadDown.
     */
    private List<String> youtobeIdList = new ArrayList<>();
    private List<SongInfoBean> songInfoList;
    private ItemViewClickListener listener;
    /**
     * Passed as-is to every analytics event this adapter logs.
     */
    private String topTrackId;
    /**
     * Only its playlist_name is used, as the name of the PlayList built on a row tap.
     */
    private SongSheetBean songSheetBean;

    public HomeToptrackAdapter(Context context, List<SongInfoBean> recommendSongSheetBeans, ItemViewClickListener listener) {
        this.context = context;
        this.songInfoList = recommendSongSheetBeans;
        this.listener = listener;

    }

    public void setToptrackId(String topTrackId) {
        this.topTrackId = topTrackId;
    }

    /**
     * The entries are copied into this adapter's own list, so later changes to the caller's list
     * do not show here. A null argument makes addAll throw; the exception is caught and the list
     * stays empty.
     */
    public void setHadDownData(List<String> youtobeIdList) {
        try {
            this.youtobeIdList.clear();
            this.youtobeIdList.addAll(youtobeIdList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSongSheetBean(SongSheetBean songSheetBean) {
        this.songSheetBean = songSheetBean;
    }


    /**
     * A linear scan with equals. A null youtobeId throws on the first comparison when the list is
     * not empty; the exception is caught and the result is false.
     */
    private boolean isHadDown(String youtobeId) {
        boolean isHadDown = false;
        try {
            for (String id : youtobeIdList) {
                if (youtobeId.equals(id)) {
                    isHadDown = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHadDown;

    }

    private class HomeToptrackHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_thumb, iv_down, iv_more_icon;
        TextView tv_name, tv_desc;
        View view_down_dot;
        LinearLayout ll_item_root;
        ProgressBar pro_padding;
        SectorProgressView bar_progress;
        RelativeLayout rl_down;

        public HomeToptrackHolder(View view) {
            super(view);
            ll_item_root = view.findViewById(R.id.ll_item_root);
            iv_thumb = view.findViewById(R.id.iv_thumb);
            tv_name = view.findViewById(R.id.tv_name);
            pro_padding = view.findViewById(R.id.pro_padding);
            bar_progress = view.findViewById(R.id.bar_progress);
            tv_desc = view.findViewById(R.id.tv_desc);
            rl_down = view.findViewById(R.id.rl_down);
            iv_down = view.findViewById(R.id.iv_down);
            view_down_dot = view.findViewById(R.id.view_down_dot);
            iv_more_icon = view.findViewById(R.id.iv_more_icon);
            setViewClick();
        }

        private void setViewClick() {
            ll_item_root.setOnClickListener(this);
            rl_down.setOnClickListener(this);
            iv_more_icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at click time, so the index matches the row as currently
            // laid out and not as it was when bound.
            switch (v.getId()) {
                case R.id.ll_item_root:
                    dealItemClick(getLayoutPosition());
                    break;
                case R.id.rl_down:
                    // This is the same preference test onBindViewHolder uses to pick the icon, so
                    // the action always matches the icon shown.
                    boolean isDownload = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
                    Boolean prioritySwitch = (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
                    if (!isDownload && !prioritySwitch) {
                        saveFav(getLayoutPosition());
                    } else {
                        dealDown(getLayoutPosition());
                    }

                    break;

                case R.id.iv_more_icon:
                    // The more icon is handed to the owner with the row index; this adapter does
                    // nothing else for it.
                    listener.onViewClickListener(v, getLayoutPosition());
                    break;
            }
        }
    }

    /**
     * Download records are keyed by the yid with a format suffix. The mp3 record is checked first
     * and returned when found, so a song with both records always reports the mp3 one; the result
     * is null when neither exists.
     */
    private DownVideoBean downStatus(String youTubeId) {
        ArrayList<DownVideoBean> list = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", new Object[]{youTubeId + "mp3"}));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        ArrayList<DownVideoBean> list2 = LiteOrmHelper.getInstance().query(
                QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", new Object[]{youTubeId + "mp4"}));

        if (list2 != null && list2.size() > 0) {
            return list2.get(0);
        }
        return null;
    }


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
        View view = inflater.inflate(R.layout.item_home_tab, parent, false);
        return new HomeToptrackAdapter.HomeToptrackHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeToptrackHolder mVHolder = (HomeToptrackHolder) holder;
        SongInfoBean bean = songInfoList.get(position);
        mVHolder.tv_name.setText(bean.song_name.trim());
        // Blank album names are dropped: album "  " with artist "A" shows just "A", while album
        // "X" shows "X A".
        if (bean.album_name.trim() != null && bean.album_name.trim().length() > 0 ) {
            mVHolder.tv_desc.setText(bean.album_name.trim() + " " + bean.artist_name.trim());
        } else {
            mVHolder.tv_desc.setText(bean.artist_name.trim());
        }
        String Youtoub_Image = "https://i.ytimg.com/vi/" + bean.yid + "/mqdefault.jpg";
        GlideUtil.setImage(context, mVHolder.iv_thumb, Youtoub_Image);
        // Favorite mode shows a heart and hides the progress views and the dot; download mode runs
        // the chain below.
        boolean isDownload = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        Boolean prioritySwitch = (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (!isDownload && !prioritySwitch) {
            mVHolder.iv_down.setVisibility(View.VISIBLE);
            mVHolder.pro_padding.setVisibility(View.GONE);
            mVHolder.bar_progress.setVisibility(View.GONE);
            mVHolder.iv_down.setImageResource(R.drawable.ic_favorite_3);
            mVHolder.view_down_dot.setVisibility(View.GONE);
        } else {
            mVHolder.rl_down.setVisibility(View.VISIBLE);
            // The dot stays on every row until the first download tap clears this flag in
            // dealDown.
            if (SharedPreferencesUtil.getBoolean(context, "isFirstTopTrackDownClick", true)) {
                mVHolder.view_down_dot.setVisibility(View.VISIBLE);
            } else {
                mVHolder.view_down_dot.setVisibility(View.GONE);
            }
            // An id in the downloaded list wins over any database record.
            if (isHadDown(bean.yid)) {
                mVHolder.iv_down.setVisibility(View.VISIBLE);
                mVHolder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                mVHolder.bar_progress.setVisibility(View.GONE);
                mVHolder.pro_padding.setVisibility(View.GONE);
            } else {

                // Only used below as a greater-than-zero check before the sector progress is
                // shown.
                long clenTime_old = bean.getTotalSize();


                DownVideoBean downVideoBean = downStatus(bean.yid);

                // The order of checks matters: the record's status is tested first, then the
                // record's type, then the bean's own status and type. A record at status 1
                // therefore shows the spinner even if the bean says otherwise.
                if (null != downVideoBean) {
                    if (downVideoBean.getDownStatus() == 8) {
                        mVHolder.bar_progress.setVisibility(View.GONE);
                        mVHolder.pro_padding.setVisibility(View.GONE);
                        mVHolder.iv_down.setVisibility(View.VISIBLE);
                        mVHolder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                    } else if (downVideoBean.getDownStatus() == 1) {
                        mVHolder.bar_progress.setVisibility(View.GONE);
                        mVHolder.pro_padding.setVisibility(View.VISIBLE);
                        mVHolder.iv_down.setVisibility(View.GONE);
                    } else if (downVideoBean.getDownStatus() == 300) {
                        mVHolder.bar_progress.setVisibility(View.GONE);
                        mVHolder.pro_padding.setVisibility(View.GONE);
                        mVHolder.iv_down.setVisibility(View.VISIBLE);
                        mVHolder.iv_down.setImageResource(R.drawable.icon_new_home_adapter_pause);
                    } else if (downVideoBean.type == 7) {
                        mVHolder.pro_padding.setVisibility(View.GONE);
                        mVHolder.iv_down.setVisibility(View.VISIBLE);
                        mVHolder.bar_progress.setVisibility(View.GONE);
                        mVHolder.iv_down.setImageResource(R.drawable.icon_new_home_adapter_pause);
                    } else if (bean.getDownStatus() == 8) {
                        mVHolder.iv_down.setVisibility(View.VISIBLE);
                        mVHolder.pro_padding.setVisibility(View.GONE);
                        mVHolder.bar_progress.setVisibility(View.GONE);
                        mVHolder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                    } else if (bean.getDownType() == 3) {
                        // For example, progress 50 gives 50 * 360 / 100 = 180. Integer division
                        // truncates, so 33 gives 118.
                        if (bean.getDownStatus() == 2 && clenTime_old > 0) {
                            mVHolder.iv_down.setVisibility(View.GONE);
                            mVHolder.pro_padding.setVisibility(View.GONE);
                            mVHolder.bar_progress.setVisibility(View.VISIBLE);
                            // the sector view takes degrees, not percent
                            mVHolder.bar_progress.setProgress(bean.getProgress() * 360 / 100);
                        } else if (bean.getDownStatus() == 8) {
                            mVHolder.iv_down.setVisibility(View.VISIBLE);
                            mVHolder.pro_padding.setVisibility(View.GONE);
                            mVHolder.bar_progress.setVisibility(View.GONE);
                            mVHolder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                        } else {
                            mVHolder.pro_padding.setVisibility(View.VISIBLE);
                            mVHolder.bar_progress.setVisibility(View.GONE);
                            mVHolder.iv_down.setVisibility(View.GONE);
                        }
                    } else {
                        mVHolder.pro_padding.setVisibility(View.VISIBLE);
                        mVHolder.bar_progress.setVisibility(View.GONE);
                        mVHolder.iv_down.setVisibility(View.GONE);
                    }

                } else {
                    // No record at all means the song has not been queued, so the plain download
                    // button shows.
                    mVHolder.pro_padding.setVisibility(View.GONE);
                    mVHolder.bar_progress.setVisibility(View.GONE);
                    mVHolder.iv_down.setVisibility(View.VISIBLE);
                    mVHolder.iv_down.setImageResource(R.drawable.button_download_select);
                }
            }
        }

    }

    private void dealItemClick(int position) {
        SongInfoBean songInfoBean = songInfoList.get(position);
        PointEvent.youngtunes_home_cl_new(8, topTrackId, "", false, songInfoBean.yid);
        //跳转到播放界面
        List<SongList> list = new ArrayList<SongList>();
        // Every song goes into the playlist in list order, so the player can move beyond the
        // tapped song; only the starting index changes.
        for (int i = 0; i < songInfoList.size(); i++) {
            SongInfoBean bean = songInfoList.get(i);
            list.add(new SongList(bean.song_name, bean.album_name, "" + bean.order, bean.artist_name, bean.yid));
        }
        PlayList pl = new PlayList();
        pl.addSong(list, 0);
        if (null != songSheetBean && null != songSheetBean.playlist_name) {
            pl.name = songSheetBean.playlist_name;
        } else {
            pl.name = "";
        }
        // playingIndex is set after addSong and before prepare() runs.
        pl.playingIndex = position;
        pl.prepare();
        UIHelper.gotoDetail(context, pl, 3, 103, 1, null);
    }

    private void dealDown(final int postion) {
        // The first download tap clears the flag and refreshes every row, so the dot disappears
        // from all of them at once.
        if (SharedPreferencesUtil.getBoolean(context, "isFirstTopTrackDownClick", true)) {
            SharedPreferencesUtil.setBoolean(context, "isFirstTopTrackDownClick", false);
            notifyDataSetChanged();
        }
        SongInfoBean songInfoBean = songInfoList.get(postion);
        boolean isDownload = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        Boolean prioritySwitch = (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // The mode is checked again here; when both preferences are off, no permission request or
        // dialog happens and only the event below is logged.
        if (isDownload || prioritySwitch) {
            PermissionsUtil.requestPermission(context, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    SongList songList = new SongList(songInfoBean.song_name,
                            songInfoBean.album_name, "" + songInfoBean.order,
                            songInfoBean.artist_name, songInfoBean.yid);
                    List<SongList> songLists = new ArrayList<>();
                    songLists.add(songList);
                    // The dialog gets a one-song list, and on confirm only that row is refreshed
                    // so it rereads its download record.
                    DialogUtil.showAddtoDownload(context, songLists, 9, new DialogUtil.DownLoadListener() {
                        @Override
                        public void onPosClickListener() {
                            notifyItemChanged(postion);
                        }
                    });
                }

                // A denied permission leaves the row unchanged.
                @Override
                public void permissionDenied(@NonNull String[] permission) {

                }
            }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    false, null);

        }
        // This runs outside the permission callbacks, so the tap is logged whether or not
        // permission is granted and whatever the mode is.
        PointEvent.youngtunes_home_cl_new(27, topTrackId, "", false, songInfoBean.yid);





    }

    /**
     * The owner receives the clicked view and the row's layout position.
     */
    public interface ItemViewClickListener {
        void onViewClickListener(View v, int position);
    }


    private void saveFav(final int position) {
        final SongInfoBean songInfoBean = songInfoList.get(position);
        SongList songList = new SongList(songInfoBean.song_name,
                songInfoBean.album_name, "" + songInfoBean.order,
                songInfoBean.artist_name, songInfoBean.yid);
        List<SongList> songLists = new ArrayList<>();
        songLists.add(songList);
        PlayList mPlayList = new PlayList();
        mPlayList.addSong(songLists, 0);

        // The new value is taken from the bean's current flag, so each tap flips it, for example
        // false to true.
        final boolean newFav = !songInfoBean.isFavoutite;
        // The favorite change runs on the io scheduler, and the result is handled on the main
        // thread because it shows a toast and posts an event.
        AppRepository.getInstance().setSongAsFavorite(mPlayList, newFav)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PlayList playList) {
                        // The toast text is looked up by key through LanguageStringUtils; add and
                        // remove each use their own key.
                        if (newFav) {
                            songInfoBean.isFavoutite = true;
                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string147"));

                        } else {
                            songInfoBean.isFavoutite = false;
                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string4"));
                        }
                        // The updated PlayList is posted on RxBus so other listeners can refresh.
                        // This row's item is not notified here, so its icon is redrawn only on its
                        // next bind.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                    }
                });
    }

}
