/*
 * Shows a song list on the home screen with a title, "album artist" text and a thumbnail built
 * from each song's yid. The trailing button changes role based on two preferences, DOWNLOAD_MODE
 * and PRIORITY_SWITCH_STATUS, which are read again at both bind and click time. When both are off,
 * the button is a favorite toggle saved through AppRepository. When either is on, it is a download
 * button whose icon shows whether the yid is in the list given to setHadDownData, with a "new" dot
 * until the first download tap. Tapping a row plays the whole list starting at that song, and the
 * more icon goes to the caller's listener.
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
import com.music.vozee.mvc.model.SongInfoBean;
import com.music.vozee.mvc.model.SongSheetBean;
import com.music.vozee.mvc.utils.grantor.PermissionListener;
import com.music.vozee.mvc.utils.grantor.PermissionsUtil;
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

public class HomeCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SongInfoBean> songInfoList;
    /**
     * Called only for the more icon. Row taps and the trailing button are handled inside the
     * adapter.
     */
    private ItemViewClickListener listener;
    private LayoutInflater inflater;
    /**
     * Optional. Its only use is the playlist name in dealItemClick, and null gives an empty name.
     */
    private SongSheetBean songSheetBean;
    /**
     * Holds the yids already downloaded. It stays null until setHadDownData is called.
     */
    private List<String> youtobeIdList;

    public HomeCountryAdapter(Context context, List<SongInfoBean> songInfoList, ItemViewClickListener listener) {
        this.context = context;
        this.songInfoList = songInfoList;
        this.listener = listener;
    }

    /**
     * Stores the list by reference. Download icons reflect it only after rows are rebound.
     */
    public void setHadDownData(List<String> youtobeIdList) {
        try {
            this.youtobeIdList = youtobeIdList;
        } catch (Exception e) {
        }
    }

    public void setSongSheetBean(SongSheetBean songSheetBean) {
        this.songSheetBean = songSheetBean;
    }

    /**
     * Scans the list in order and stops at the first match. For example, with ["a","b"] and yid
     * "b", it returns true after two comparisons. If no list was set, or the yid is null, the
     * exception is caught and the result stays false.
     */
    private boolean isHadDown(String yid){
        boolean isHad = false;
        try {
            for (String youtobe_id : youtobeIdList) {
                if (yid.equals(youtobe_id)){
                    isHad = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return isHad;
    }

    @Override
    public int getItemCount() {
        return songInfoList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) context = parent.getContext();
        if (inflater == null) inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_home_tab, parent, false);
        return new HomeCountryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SongInfoBean songInfoBean_ = songInfoList.get(position);

        HomeCountryHolder homeCountryHolder = (HomeCountryHolder) holder;
        homeCountryHolder.tv_name.setText(songInfoBean_.song_name.trim());
        // The description joins the trimmed album and artist names with one space, so album "X"
        // and artist "Y" give "X Y".
        homeCountryHolder.tv_desc.setText(songInfoBean_.album_name.trim() + " " + songInfoBean_.artist_name.trim());

        // The thumbnail URL is built from the song's yid alone.
        String thumb = "https://i.ytimg.com/vi/" + songInfoBean_.yid + "/mqdefault.jpg";
        GlideUtil.setImage(context, homeCountryHolder.iv_thumb, thumb);

        // Both preferences are read on every bind, so a settings change shows on the next rebind
        // with no adapter state to reset.
        boolean isDownModel = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        //设置默认下载也显示下载按钮
        boolean priority = (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // Download mode is on if either preference is true. Only when both are false does the
        // button act as a favorite icon.
        if (!isDownModel && !priority) {
            //非下载模式
            homeCountryHolder.iv_down.setImageResource(R.drawable.ic_favorite_3);
            //去掉new
            homeCountryHolder.view_down_dot.setVisibility(View.GONE);
        } else {
            homeCountryHolder.rl_down.setVisibility(View.VISIBLE);
            // The key defaults to true, so the dot shows until dealDown writes false for the first
            // time.
            if (SharedPreferencesUtil.getBoolean(context, "isFirstNewDownClick", true)) {
                //首次点击新下载模式前显示new
                homeCountryHolder.view_down_dot.setVisibility(View.VISIBLE);
            } else {
                //去掉new
                homeCountryHolder.view_down_dot.setVisibility(View.GONE);
            }

            //下载模式
            //已下载
            if (isHadDown(songInfoBean_.yid)) {
                homeCountryHolder.iv_down.setImageResource(R.drawable.ic_down_status_download);
                //未下载
            } else {
                homeCountryHolder.iv_down.setImageResource(R.drawable.button_download_select);
            }
        }
    }

    private class HomeCountryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_item_root;
        ImageView iv_thumb;
        TextView tv_name;
        TextView tv_desc;
        RelativeLayout rl_down;
        ImageView iv_down;
        View view_down_dot;
        ImageView iv_more_icon;

        public HomeCountryHolder(View itemView) {
            super(itemView);
            ll_item_root = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            iv_thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            rl_down = (RelativeLayout) itemView.findViewById(R.id.rl_down);
            iv_down = (ImageView) itemView.findViewById(R.id.iv_down);
            view_down_dot = itemView.findViewById(R.id.view_down_dot);
            iv_more_icon = (ImageView) itemView.findViewById(R.id.iv_more_icon);
            setViewClick();
        }

        private void setViewClick() {
            ll_item_root.setOnClickListener(this);
            rl_down.setOnClickListener(this);
            iv_more_icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ll_item_root) {
                dealItemClick(getLayoutPosition());
            } else if (i == R.id.iv_more_icon) {
                listener.onViewClickListener(v, getLayoutPosition());
            } else if (i == R.id.rl_down) {
                //1.非下载模式->喜欢操作
                boolean isDownModel = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
                //设置默认下载也显示下载按钮
                boolean priority = (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
                if (!isDownModel && !priority) {
                    saveFav(getLayoutPosition());
                    //2.下载
                } else {
                    dealDown(getLayoutPosition());
                }
            }
        }
    }

    private void dealItemClick(int position) {
        // Event 14 is logged with the tapped song's yid before the playlist is built.
        PointEvent.youngtunes_home_cl_new(14, "", "", false, songInfoList.get(position).yid);
        List<SongList> songLists = new ArrayList<>();
        // Every song in the adapter goes into the playlist, with order converted to a string, so
        // playback can continue past the tapped row.
        for (int i = 0; i < songInfoList.size(); i++) {
            SongInfoBean songInfoBean = songInfoList.get(i);
            SongList song = new SongList(songInfoBean.song_name, songInfoBean.album_name,
                    songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
            songLists.add(song);
        }
        PlayList p = new PlayList();
        p.addSong(songLists, 0);
        if (songSheetBean != null) {
            if (songSheetBean.playlist_name != null) {
                p.name = songSheetBean.playlist_name;
            } else {
                p.name = "";
            }
        } else {
            p.name = "";
        }
        // playingIndex is the tapped position. For example, tapping the third row starts playback
        // at index 2 of the full list.
        p.playingIndex = position;
        p.prepare();
        UIHelper.gotoDetail(context, p, 3, 103, 1, null);
    }

    private void dealDown(int position) {
        // The first download tap clears the flag and refreshes the whole list, so every visible
        // row drops its "new" dot at once.
        if (SharedPreferencesUtil.getBoolean(context, "isFirstNewDownClick", true)) {
            SharedPreferencesUtil.setBoolean(context, "isFirstNewDownClick", false);
            notifyDataSetChanged();
        }

        SongInfoBean songInfoBean = songInfoList.get(position);
        boolean isDownModel = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        //设置默认下载也显示下载按钮
        boolean priority = (Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
        // The mode is checked again here. With both preferences off, only the event below is
        // logged.
        if (isDownModel || priority) {
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    SongList song = new SongList(songInfoBean.song_name, songInfoBean.album_name,
                            songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
                    List<SongList> songList = new ArrayList<>();
                    songList.add(song);
                    // The add-to-download dialog opens only after storage permission is granted. A
                    // denial does nothing.
                    DialogUtil.showAddtoDownload(context, songList, 9);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {

                }
            };
            String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsUtil.requestPermission(context, permissionListener, permission, false, null);
        }
        // Event 42 is logged on every call, whatever the permission request's outcome.
        PointEvent.youngtunes_home_cl_new(42, "", "", false, songInfoBean.yid);
    }

    private void saveFav(int position) {
        SongInfoBean songInfoBean = songInfoList.get(position);
        SongList song = new SongList(songInfoBean.song_name, songInfoBean.album_name,
                songInfoBean.order + "", songInfoBean.artist_name, songInfoBean.yid);
        List<SongList> songList = new ArrayList<>();
        songList.add(song);
        // The single song is wrapped in a PlayList because the repository's favorite call takes a
        // PlayList.
        PlayList p = new PlayList();
        p.addSong(songList, 0);
        // The requested state is the opposite of the bean's current flag. It is final so the async
        // callback can read it.
        final boolean newFav = !songInfoBean.isFavoutite;
        // The repository work runs on the io scheduler, and the result is delivered on the main
        // thread, where the bean and toasts are updated.
        AppRepository.getInstance().setSongAsFavorite(p, newFav)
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
                    public void onNext(PlayList s) {
                        // This sets the local flag to the value that was sent and shows a
                        // localized message picked by key for the new state.
                        if (newFav) {
                            songInfoBean.isFavoutite = true;
                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string147"));
                        } else {
                            songInfoBean.isFavoutite = false;
                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string4"));
                        }
                        // The returned PlayList is broadcast on RxBus so other subscribers can
                        // react to the favorite change.
                        RxBus.getInstance().post(new PlayListUpdatedEvent(s));
                    }
                });
    }

    public interface ItemViewClickListener {

        void onViewClickListener(View view, int position);
    }
}
