/*
 * Lists songs as rows with a thumbnail, a title, album and artist text, and a trailing button
 * whose role depends on two stored settings. When download mode or the priority switch is on, the
 * button starts a download. Its icon, spinner or sector progress then comes from the id list given
 * to setHadDownData, then from database records, then from the song bean. Otherwise the button
 * toggles the song as a favorite. Tapping a row builds a playlist of all rows and opens the player
 * at that row, and taps on the more icon go to the caller's ItemViewClickListener.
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

public class HomeNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SongInfoBean> songInfoList;
    private LayoutInflater inflater;
    private ItemViewClickListener listener;
    /**
     * Passed to every analytics event from this adapter, and null until setNewReleaseId is called.
     */
    private String newReleaseId;

    /**
     * Ids of songs counted as already downloaded; a bound row checks this list before querying the
     * database.
     */
    private List<String> youtobeIdList = new ArrayList<>();
    private SongSheetBean songSheetBean;

    public void setNewReleaseId(String newReleaseId) {
        this.newReleaseId = newReleaseId;
    }

    public void setHadDownData(List<String> dataList) {
        // Replaces the contents rather than the reference, so the caller keeps ownership of the
        // list it passed. A null argument throws inside the try and leaves the set empty. Rows are
        // not redrawn here, so a notify call is needed for the change to show.
        try {
            youtobeIdList.clear();
            youtobeIdList.addAll(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isHadDown(String youtobe_id) {
        // Linear scan with an exact string match. An empty list gives false, and a null id throws
        // on equals, is caught, and also gives false.
        boolean isHas = false;
        try {
            for (String id : youtobeIdList) {
                if (youtobe_id.equals(id)) {
                    isHas = true;
                    break;
                }
            }
        } catch (Exception e) {

        }

        return isHas;
    }

    private DownVideoBean downStatus(String youtobe_id) {
        // Looks for a record keyed by the id plus an mp3 suffix first and only then the mp4 one,
        // so the mp3 record wins when both exist. Returns null when neither is found. Runs two
        // queries each time a row missing from the downloaded list is bound.
        ArrayList<DownVideoBean> mp3DB = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", youtobe_id + "mp3"));
        if (mp3DB != null && mp3DB.size() > 0) {
            return mp3DB.get(0);
        }
        ArrayList<DownVideoBean> mp4DB = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", youtobe_id + "mp4"));
        if (mp4DB != null && mp4DB.size() > 0) {
            return mp4DB.get(0);
        }
        return null;
    }

    public void setSongSheetBean(SongSheetBean bean) {
        songSheetBean = bean;
    }

    public HomeNewAdapter(Context context, List<SongInfoBean> songInfoList, ItemViewClickListener listener) {
        this.context = context;
        this.songInfoList = songInfoList;
        // The listener must be non-null if the more icon can be tapped, since onClick calls it
        // directly. Context may be null here and is then taken in onCreateViewHolder.
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return songInfoList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be set before inflating, because binding and the holder's click handling both read
        // this context.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View mview = inflater.inflate(R.layout.item_home_tab, parent, false);
        return new HomeNewHolder(mview);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final SongInfoBean bean = songInfoList.get(position);

        HomeNewHolder holder = (HomeNewHolder) viewHolder;
        holder.tv_name.setText(bean.song_name.trim());
        // The description is album and artist joined by a space when the trimmed album name is
        // non-empty, and the artist alone otherwise.
        if (bean.album_name.trim() != null && bean.album_name.trim().length() > 0) {
            holder.tv_desc.setText(bean.album_name.trim() + " " + bean.artist_name.trim());
        } else {
            holder.tv_desc.setText(bean.artist_name.trim());
        }
        String image_url = "https://i.ytimg.com/vi/" + bean.yid + "/mqdefault.jpg";
        GlideUtil.setImage(context, holder.iv_thumb, image_url);

        // Either setting puts the row in download mode. The same check is repeated in onClick and
        // dealDown, so the button's action matches what is drawn.
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
            holder.rl_down.setVisibility(View.VISIBLE);

            // The dot stays on every row until the first download click clears this flag in
            // dealDown.
            if (SharedPreferencesUtil.getBoolean(context, "isFirstNewDownClick", true)) {
                holder.view_down_dot.setVisibility(View.VISIBLE);
            } else {
                holder.view_down_dot.setVisibility(View.GONE);
            }

            // Order of precedence for the button: listed as downloaded; then the database record's
            // status and type; then, only when a record exists, the bean's own status and type. A
            // plain download icon shows when no record exists.
            if (isHadDown(bean.yid)) {
                holder.iv_down.setVisibility(View.VISIBLE);
                holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                holder.bar_progress.setVisibility(View.GONE);
                holder.pro_padding.setVisibility(View.GONE);
            } else {
                long totalSize = bean.getTotalSize();
                DownVideoBean videoBean = downStatus(bean.yid);
                if (videoBean != null) {
                    // Status codes are compared as raw numbers. Record status 8 and bean status 8
                    // below both show the downloaded icon, 1 shows only the spinner, and 300 or
                    // record type 7 show the pause icon.
                    if (videoBean.getDownStatus() == 8) {
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                    } else if (videoBean.getDownStatus() == 1) {
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.pro_padding.setVisibility(View.VISIBLE);
                        holder.iv_down.setVisibility(View.GONE);

                    } else if (videoBean.getDownStatus() == 300) {
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.iv_down.setImageResource(R.drawable.icon_new_home_adapter_pause);
                    } else if (videoBean.type == 7) {
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.iv_down.setImageResource(R.drawable.icon_new_home_adapter_pause);
                    } else if (bean.getDownStatus() == 8) {
                        holder.iv_down.setVisibility(View.VISIBLE);
                        holder.pro_padding.setVisibility(View.GONE);
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                    } else if (bean.getDownType() == 3) {
                        // Sector progress is drawn only when a total size is known; otherwise the
                        // spinner is shown in its place.
                        if (bean.getDownStatus() == 2 && totalSize > 0) {
                            holder.iv_down.setVisibility(View.GONE);
                            holder.pro_padding.setVisibility(View.GONE);
                            // Example: progress 50 maps to 50 * 360 / 100 = 180, and 33 maps to
                            // 118 because integer division drops the fraction.
                            holder.bar_progress.setVisibility(View.VISIBLE);
                            // Sector progress spans 360 degrees
                            holder.bar_progress.setProgress(bean.getProgress() * 360 / 100);
                        } else if (bean.getDownStatus() == 8) {
                            holder.iv_down.setVisibility(View.VISIBLE);
                            holder.pro_padding.setVisibility(View.GONE);
                            holder.bar_progress.setVisibility(View.GONE);
                            holder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                        } else {
                            holder.pro_padding.setVisibility(View.VISIBLE);
                            holder.bar_progress.setVisibility(View.GONE);
                            holder.iv_down.setVisibility(View.GONE);
                        }
                    } else {
                        holder.pro_padding.setVisibility(View.VISIBLE);
                        holder.bar_progress.setVisibility(View.GONE);
                        holder.iv_down.setVisibility(View.GONE);
                    }
                } else {
                    holder.pro_padding.setVisibility(View.GONE);
                    holder.bar_progress.setVisibility(View.GONE);
                    holder.iv_down.setVisibility(View.VISIBLE);
                    holder.iv_down.setImageResource(R.drawable.button_download_select);
                }
            }
        } else {
            // Outside download mode the button becomes a favorite button, and the first-click dot
            // is hidden.
            holder.iv_down.setVisibility(View.VISIBLE);
            holder.pro_padding.setVisibility(View.GONE);
            holder.bar_progress.setVisibility(View.GONE);
            holder.iv_down.setImageResource(R.drawable.ic_favorite_3);
            holder.view_down_dot.setVisibility(View.GONE);
        }
    }

    private class HomeNewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_item_root;
        ImageView iv_thumb;
        TextView tv_name;
        TextView tv_desc;
        RelativeLayout rl_down;
        ImageView iv_down;
        ProgressBar pro_padding;
        SectorProgressView bar_progress;
        View view_down_dot;
        ImageView iv_more_icon;

        public HomeNewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item_root = itemView.findViewById(R.id.ll_item_root);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            rl_down = itemView.findViewById(R.id.rl_down);
            iv_down = itemView.findViewById(R.id.iv_down);
            pro_padding = itemView.findViewById(R.id.pro_padding);
            bar_progress = itemView.findViewById(R.id.bar_progress);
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
        public void onClick(View view) {
            // Positions come from getLayoutPosition at click time, not from bind time, so a row
            // that has moved since binding acts on its current item.
            int id = view.getId();
            if (id == R.id.ll_item_root) {
                dealItemClick(getLayoutPosition());
            } else if (id == R.id.rl_down) {
                if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                        (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
                    dealDown(getLayoutPosition());
                } else {
                    saveFav(getLayoutPosition());
                }
            } else if (id == R.id.iv_more_icon) {
                listener.onViewClickListener(view, getLayoutPosition());
            }
        }
    }

    /**
     * Each row becomes a SongList in list order, with order turned into a string, so the player
     * receives the whole list. playingIndex is set to the tapped position before prepare, so
     * playback starts on that row. The playlist name comes from setSongSheetBean and falls back to
     * an empty string.
     */
    private void dealItemClick(int position) {
        final SongInfoBean bean = songInfoList.get(position);
        PointEvent.youngtunes_home_cl_new(14, newReleaseId, "", false, bean.yid);

        List<SongList> list = new ArrayList<>();
        for (int i = 0; i < songInfoList.size(); i++) {
            SongInfoBean mubean = songInfoList.get(i);
            SongList sList = new SongList(mubean.song_name, mubean.album_name, mubean.order + "", mubean.artist_name, mubean.yid);
            list.add(sList);
        }
        PlayList mPlayList = new PlayList();
        mPlayList.addSong(list, 0);
        if (songSheetBean != null && songSheetBean.playlist_name != null) {
            mPlayList.name = songSheetBean.playlist_name;
        } else {
            mPlayList.name = "";
        }
        mPlayList.playingIndex = position;
        mPlayList.prepare();
        UIHelper.gotoDetail(context, mPlayList, 3, 103, 1, null);
    }

    private void dealDown(int position) {
        // Clears the first-click flag once and redraws all rows, so the dot disappears from every
        // row and not just this one.
        if (SharedPreferencesUtil.getBoolean(context, "isFirstNewDownClick", true)) {
            SharedPreferencesUtil.setBoolean(context, "isFirstNewDownClick", false);
            notifyDataSetChanged();
        }

        SongInfoBean songInfoBean = songInfoList.get(position);
        // Reached only in download mode from onClick, but the setting is read again here. Storage
        // read and write permission is requested before the download dialog, and a denial does
        // nothing.
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
            String[] permissionStr = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsUtil.requestPermission(context, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
                    List<SongList> dataList = new ArrayList<>();
                    dataList.add(songList);

                    DialogUtil.showAddtoDownload(context, dataList, 9, new DialogUtil.DownLoadListener() {
                        @Override
                        public void onPosClickListener() {
                            // Redraws only this row after the user confirms, so its button can
                            // pick up the new download state.
                            notifyItemChanged(position);
                        }
                    });
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, permissionStr, false, null);
        }

        // Logged on every call, whether or not permission is granted or the dialog is confirmed.
        PointEvent.youngtunes_home_cl_new(42, newReleaseId, "", false, songInfoBean.yid);
    }

    /**
     * Toggles the song's favorite flag through the repository: the call runs on the io scheduler
     * and the result is handled on the main thread. The song is wrapped in a one-song playlist
     * because setSongAsFavorite takes a PlayList.
     */
    private void saveFav(int position) {
        final SongInfoBean songInfoBean = songInfoList.get(position);
        SongList songList = new SongList(songInfoBean.song_name, songInfoBean.album_name, songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
        List<SongList> dataList = new ArrayList<>();
        dataList.add(songList);
        final PlayList pl = new PlayList();
        pl.addSong(dataList, 0);
        // The flag only changes in onNext. A second tap before the first result returns therefore
        // computes from the unchanged flag and sends the same value again.
        final boolean newFav = !songInfoBean.isFavoutite;
        AppRepository.getInstance().setSongAsFavorite(pl, newFav)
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
                        // The flag and toast follow the value that was sent.
                        if (newFav) {
                            songInfoBean.isFavoutite = true;
                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string147"));
                        } else {
                            songInfoBean.isFavoutite = false;
                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string4"));
                        }

                        // Posts the playlist returned by the repository, not the one sent, so
                        // subscribers to PlayListUpdatedEvent receive it.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                    }
                });
    }

    /**
     * Receives taps on a row's more icon, together with that row's layout position.
     */
    public interface ItemViewClickListener {
        void onViewClickListener(View view, int position);
    }
}
