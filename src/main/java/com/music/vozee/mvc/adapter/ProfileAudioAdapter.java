/*
 * Renders downloaded media items as rows with a title, a size, type and date line, and a
 * thumbnail. The thumbnail comes from a local file when one exists at the item's path and is
 * otherwise fetched by ytbid. Callers supply the already-downloaded ids, the cache type that picks
 * the analytics arguments, the direct-download flag with its download type, and an optional
 * playlist name, which later binds and taps read. When download mode or the priority switch is on,
 * the side button shows download status and starts the storage-permission and download flow;
 * otherwise it toggles the favorite state. Tapping a row queues the whole list for playback from
 * that row.
 */
package com.music.vozee.mvc.adapter;

import android.Manifest;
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
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.mvc.model.MydlInfoItemBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.mvc.utils.grantor.PermissionListener;
import com.music.vozee.mvc.utils.grantor.PermissionsUtil;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.MusicUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MydlInfoItemBean> songInfoList;
    private ViewItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the downloaded ids. setHadDownData replaces its whole contents,
     * and isHadDown searches it during binding.
     */
    private List<String> youtobeIdList = new ArrayList<>();
    /**
     * Stays 0 until setCacheData supplies a value; taps produce analytics events only for 0 and 1.
     */
    private int type;
    /**
     * When true, dealDown downloads straight away with downType, unless the item already has local
     * audio or video.
     */
    private boolean isDirectDownFlag = false;
    private String downType = MusicUtils.AudioDownType;
    private SongSheetBean songSheetBean;

    public interface ViewItemClickListener {
        void onViewClickListener(View v, int position);
    }

    public ProfileAudioAdapter(Context context, List<MydlInfoItemBean> songInfoList, ViewItemClickListener listener) {
        this.context = context;
        this.songInfoList = songInfoList;
        this.listener = listener;
    }

    /**
     * Copies the ids instead of keeping the caller's list, so later edits by the caller have no
     * effect until the next call. A null argument makes addAll throw after clear has already run;
     * the exception is caught, which leaves the list empty. The adapter is not notified here, so
     * rows show the new state only when they are rebound.
     */
    public void setHadDownData(List<String> youtobeIdList) {
        try {
            this.youtobeIdList.clear();
            this.youtobeIdList.addAll(youtobeIdList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSongSheetBean(SongSheetBean bean){
        this.songSheetBean = bean;
    }

    /**
     * Scans the stored ids in order. A null yid throws on equals, which is caught and gives false,
     * so such a row shows the not-downloaded icon.
     */
    private boolean isHadDown(String yid) {
        try {
            for (String id : youtobeIdList) {
                if (yid.equals(id)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public void setDirectDownFlag(boolean isDirectDownFlag, String downType) {
        this.isDirectDownFlag = isDirectDownFlag;
        this.downType = downType;
    }

    /**
     * A null bean leaves type as it was.
     */
    public void setCacheData(CacheDataBean cacheDataBean) {
        if (cacheDataBean == null) return;
        this.type = cacheDataBean.type;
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
        View view = inflater.inflate(R.layout.item_home_tab, parent, false);
        return new HomeToptrackHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeToptrackHolder homeToptrackHolder = (HomeToptrackHolder) holder;
        MydlInfoItemBean mydlInfoItemBean = songInfoList.get(position);
        homeToptrackHolder.tv_name.setText(mydlInfoItemBean.title);
        // The description is the video_infos string resource filled with size, video type and
        // date, in that order.
        homeToptrackHolder.tv_desc.setText(context.getString(R.string.video_infos, mydlInfoItemBean.size, mydlInfoItemBean.video_type, mydlInfoItemBean.date));
        // The item's path serves as the thumbnail source: if a file exists there, Glide loads it
        // directly; otherwise the image is the hqdefault thumbnail for the ytbid.
        File imgFile = new  File(mydlInfoItemBean.path);
        if(imgFile.exists()) {
            GlideUtil.setImage(context, homeToptrackHolder.iv_thumb, mydlInfoItemBean.path);
        } else {
            String thumbUrl = "https://i.ytimg.com/vi/" + mydlInfoItemBean.ytbid + "/hqdefault.jpg";
            GlideUtil.setImage(context, homeToptrackHolder.iv_thumb, thumbUrl);
        }
        boolean isDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean statusToggle = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // In download mode the icon shows whether the ytbid is in the downloaded id list. The dot
        // is hidden in both branches, so this adapter never shows it.
        if (isDownloadMode || statusToggle) {
            homeToptrackHolder.rl_down.setVisibility(View.VISIBLE);
            if (isHadDown(mydlInfoItemBean.ytbid)) {
                homeToptrackHolder.iv_down.setImageResource(R.drawable.ic_down_status_download);
            } else {
                homeToptrackHolder.iv_down.setImageResource(R.drawable.button_download_select);
            }
            homeToptrackHolder.view_down_dot.setVisibility(View.GONE);
        } else {
            homeToptrackHolder.iv_down.setImageResource(R.drawable.ic_favorite_3);
            homeToptrackHolder.view_down_dot.setVisibility(View.GONE);
        }
    }


    /**
     * Turns every row into a SongList, with empty album and order fields, and opens the detail
     * screen with the tapped row as playingIndex. For example, a tap on row 0 of three items
     * starts a three-song queue at its first song.
     */
    private void dealItemClick(int position) {
        MydlInfoItemBean mydlInfoItemBean = songInfoList.get(position);
        List<SongList> songLists = new ArrayList<>();
        for (int i = 0; i < songInfoList.size(); i++) {
            MydlInfoItemBean songInfoBean = songInfoList.get(i);
            SongList songList = new SongList(songInfoBean.title, "", "", songInfoBean.artist, songInfoBean.ytbid);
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
     * The first call clears isFirstTopTrackDownClick and rebinds all rows. The mode is then
     * checked again, and only in download mode does it ask for read and write external storage; a
     * denial does nothing.
     */
    private void dealDown(int position) {
        if (SharedPreferencesUtil.getBoolean(context, "isFirstTopTrackDownClick", true)) {
            SharedPreferencesUtil.setBoolean(context, "isFirstTopTrackDownClick", false);
            notifyDataSetChanged();
        }
        final MydlInfoItemBean songInfoBean = songInfoList.get(position);
        boolean isDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean statusToggle = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        if (isDownloadMode || statusToggle) {
            PermissionsUtil.requestPermission(context, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    SongList songList = new SongList(songInfoBean.title,"", "", songInfoBean.artist, songInfoBean.ytbid);
                    List<SongList> songLists = new ArrayList<SongList>();
                    songLists.add(songList);

                    // With the direct flag, an item that already has local audio or video still
                    // goes through the add-to-download dialog, and only items with neither are
                    // downloaded at once with downType. Without the flag, the dialog is always
                    // shown.
                    if (isDirectDownFlag) {
                        boolean isHaveAudio = MusicUtils.getisHaveAudio(songLists.get(0).youtube_id);
                        boolean isHaveVideo = MusicUtils.getisHaveVideo(songLists.get(0).youtube_id);
                        if (isHaveAudio || isHaveVideo) {
                            DialogUtil.showAddtoDownload(context,songLists, 9);
                        } else {
                            MusicUtils.goToDownload(downType, songLists);
                        }
                    } else {
                        DialogUtil.showAddtoDownload(context,songLists, 9);
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }
            }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, null);
        }
    }

    /**
     * Sends a one-song PlayList built from title, artist and ytbid, asking for the opposite of
     * isFavoutite. The flag changes only in onNext, so a failed request leaves it as it was.
     */
    private void saveFav(int position) {
        final MydlInfoItemBean songInfoBean = songInfoList.get(position);
        SongList songList = new SongList(songInfoBean.title, "", "", songInfoBean.artist, songInfoBean.ytbid);
        List<SongList> songLists = new ArrayList<>();
        songLists.add(songList);

        PlayList playList = new PlayList();
        playList.addSong(songLists, 0);

        final boolean newFavorite = !songInfoBean.isFavoutite;
        AppRepository.getInstance().setSongAsFavorite(playList, newFavorite).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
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

                if (newFavorite) {
                    songInfoBean.isFavoutite = true;
                    ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string147"));
                } else {
                    songInfoBean.isFavoutite = false;
                    ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string4"));
                }

                // Posts the repository's returned PlayList so that other RxBus subscribers can
                // refresh.
                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
            }
        });
    }

    /**
     * Uses the same layout and view ids as the home list's holder. When type is 0 or 1, each tap
     * is logged with a source argument picked by type before it is handled.
     */
    private class HomeToptrackHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_item_root;
        ImageView iv_thumb;
        TextView tv_name, tv_desc;
        RelativeLayout rl_down;
        ImageView iv_down;
        View view_down_dot;
        ImageView iv_more_icon;

        public HomeToptrackHolder(View itemView) {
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
                    // type 0 logs with first argument 1 and type 1 with 2; any other type skips
                    // logging but still opens the item.
                    if (type == 0) {
                        PointEvent.youngtunes_cloudmusic_cl(1, 6);
                    } else if (type == 1) {
                        PointEvent.youngtunes_cloudmusic_cl(2, 6);
                    }
                    dealItemClick(getLayoutPosition());
                    break;
                case R.id.rl_down:
                    if (type == 0) {
                        PointEvent.youngtunes_cloudmusic_cl(1, 7);
                    } else if (type == 1) {
                        PointEvent.youngtunes_cloudmusic_cl(2, 7);
                    }

                    boolean isDownloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
                    boolean statusToggle = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
                    // The modes are read at tap time, and dealDown checks them once more before it
                    // acts.
                    if (isDownloadMode || statusToggle) {
                        dealDown(getLayoutPosition());
                    } else {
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
