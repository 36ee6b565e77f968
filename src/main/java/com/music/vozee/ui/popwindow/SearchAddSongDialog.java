/*
 * Shows a bottom sheet of song actions for one search result. The constructor builds everything at
 * once: it inflates the layout, sets the title, fills the row list and installs one click handler.
 * Each tap is dispatched by row position to one of four actions: play next and open the detail
 * screen, add to a playlist, download the song, or queue the video for download. Each action also
 * updates search statistics or logs an event. setType, setWord, setPointSourse and setListener may
 * be called after construction, because their values are read only when a row is tapped.
 */
package com.music.vozee.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.SongOperateBean;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.ui.adapter.ListOpAdapter;
import com.music.vozee.ui.fragment.SearchAddMusicFragment;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.DownLoadUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表的专用的更多操作选项弹窗
 */
public class SearchAddSongDialog extends Dialog {

    private static final int DISMISS = 0x43;
    /**
     * Set through setPointSourse; when present and isFromHome, the add-to-playlist tap also logs a
     * home event with its youtubeId.
     */
    private CacheDataBean cacheDataBean;
    ListView mListView;
    TextView mTvTitle;
    /**
     * The song every action works on; set by the constructor and replaced in initOpterates when
     * listData holds an entry at position.
     */
    SongList currentSong;
    SongList nextSong;
    List<SongList> songLists;
    private OptionListener listener;
    /**
     * Passed to the download screen by the song download action; stays 0 unless setType is called.
     */
    private int type = 0;
    /**
     * Key for DataHolder.getSearchPoint statistics, and also passed to the download screen.
     */
    private String word = "";// 搜索列表专用
    ArrayList<SongOperateBean> datas;
    private Activity context;
    private ListOpAdapter mAdapter;
    private RecommendListData listData;
    private int position;
    private PopupWindow popupWindow;
    /**
     * Source code forwarded to the detail screen and to every point event logged by the play-next
     * action.
     */
    private final int source1;
    /**
     * Selects the event for play next: 1 logs the search-result event with the video id, and any
     * other value logs the search event with SearchAddMusicFragment.dataType.
     */
    private final int shoreSoure;

    /**
     * The rows are fixed here by setAttrs, so preference changes made after construction do not
     * change the list of rows.
     */
    public SearchAddSongDialog(Activity context, SongList list, int source, int shoreSoure) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.currentSong = list;
        this.source1 = source;
        this.shoreSoure = shoreSoure;
        setAttrs();
    }

    public void setPointSourse(CacheDataBean cacheDataBean) {
        this.cacheDataBean = cacheDataBean;
    }

    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_operate_layout1,
                null, false);
        // requestWindowFeature has to run before setContentView; Android rejects feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        mTvTitle = view.findViewById(R.id.tv_optitle);
        mListView = view.findViewById(R.id.user_oper_list);

        initOpterates();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public void show() {
        super.show();

        // The window is widened to the full screen width and anchored at the bottom centre, with
        // the popup animation style.
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Replaces currentSong with songLists[position] only when that index exists, and takes the
     * following entry as nextSong. For example, with 3 songs and position 2, currentSong becomes
     * index 2 and nextSong stays null, because 3 > 3 is false.
     */
    private void initOpterates() {
        if (listData != null && listData.getData() != null
                && listData.getData().getSongs_info() != null && listData.getData().getSongs_info().size() > position) {
            songLists = listData.getData().getSongs_info();
            currentSong = songLists.get(position);
            if (songLists.size() > position + 1) {
                nextSong = songLists.get(position + 1);
            }
        }
        initDatas();
    }

    private void initDatas() {
        // The title is left unchanged when there is no song.
        if (currentSong != null) {
            mTvTitle.setText(String.format(context.getString(R.string.play_list_song),
                    currentSong.getSong_name()));
        }

        // A row is added only when either the DOWNLOAD_MODE or the PRIORITY_SWITCH_STATUS
        // preference is true; otherwise the list stays empty.
        datas = new ArrayList<SongOperateBean>(5);
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
            SongOperateBean tempItem = new SongOperateBean();
            tempItem.setResId(R.drawable.ic_play_next_op);
            tempItem.setText(context.getString(R.string.view));
            datas.add(tempItem);
        }
        SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        ((Boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)).booleanValue();

        bindDatas();
    }

    /**
     * The click handler switches on the row index, not on the row content, so the case numbers
     * must match the order in which initDatas adds rows.
     */
    private void bindDatas() {
        mAdapter = new ListOpAdapter(context, datas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                switch (position) {
                    case 0://添加播放下一首
                        // listener is called without a null check, so setListener must run before
                        // this row can be tapped.
                        listener.onAddPlayNext();
                        DataHolder.getInstance().getSearchPoint(word).setNext_music_numAdd();
                        PlayList playList = DataSource.playList;
                        String youtubeId = currentSong.getYoutube_id();
                        String songName = currentSong.getSong_name();
                        // The song name fills the first, second and fourth fields, the third is
                        // empty, and the YouTube id is passed last.
                        SongList songList = new SongList(songName, songName, "", songName, youtubeId);
                        PlayList item = new PlayList(songList);
                        item.prepare();
                        // The freshly prepared PlayList is passed to the detail screen together
                        // with source1.
                        UIHelper.gotoDetail(context, item, -2, source1, 1, null);
                        if (shoreSoure == 1) {
                            PointEvent.additem_searchresult_cl(source1, 6, "", youtubeId, "");
                        } else {
                            PointEvent.additem_search_cl(source1, 6, "", SearchAddMusicFragment.dataType);
                        }

                        dismiss();
                        break;
                    // Logs the events first, bumps the playlist counter for the current search
                    // word, opens the playlist picker, then closes this sheet.
                    case 2://加入歌单
                        if (cacheDataBean != null) {
                            if (cacheDataBean.isFromHome)
                                PointEvent.youngtunes_home_cl_new(45, "", "", false, cacheDataBean.youtubeId);
                        }
                        if (UserHelper.isLogin()) {
//                    subId: 2登录态弹出框
                            PointEvent.selfpage_cl_new(2, 11);
                        } else {
//                    subId：1非登录态弹出框
                            PointEvent.selfpage_cl_new(1, 11);
                        }
                        DataHolder.getInstance().getSearchPoint(word).setPlaylist_music_numAdd();
                        showAddtoPlayList();
                        dismiss();

                        break;
                    case 3://下载歌曲
                        // The sheet is dismissed right away, without waiting for the permission
                        // result. The callback later uses only currentSong, type and word.
                        PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                if (currentSong != null) {
                                    // Writes "1" to DOWN_CLICK_YOUTUBE_SOURCE; VideoDownloadPop
                                    // reads this key (default "0") as the source in its download
                                    // event.
                                    SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                    UIHelper.goDownLoadVideos(context, currentSong.getYoutube_id(), currentSong.getSong_name(), null, type, word);
                                }
                            }
                        });
                        dismiss();
                        break;
                    case 4://下载视频
                        PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int requestCode) {

                                if (currentSong != null) {
                                    SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");

                                    // Format 3 queues an mp4 video with the audio flag off; see
                                    // getDownVideoBean.
                                    startDownLoading(3);
                                }
                            }
                        });
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The bean is handed to addDataVideo as is; when the song has no YouTube id, getDownVideoBean
     * returns null and that null is what gets passed on.
     */
    private void startDownLoading(int videoFormat) {
        DownVideoBean bean = getDownVideoBean(videoFormat);

        AddDataUtils.newInstance().addDataVideo(bean, context);
    }

    /**
     * Builds the download record from currentSong. For example, id "abc", format 3 and name "live
     * mp3" give youtubeId "abcmp4", file name "live mp4" and audio false. Format 0 gives "abcmp3"
     * with audio true. Any other format adds no suffix and leaves the audio flag untouched.
     */
    private DownVideoBean getDownVideoBean(int videoFormat) {

        DownVideoBean bean = new DownVideoBean();
        String filename = currentSong.getSong_name();
        String subString = "";

        if (currentSong.getYoutube_id() != null) {
            if (videoFormat == 0) {
                subString = "mp3";
                bean.setAudio(true);
            } else if (videoFormat == 3) {
                subString = "mp4";
                bean.setAudio(false);
                if (filename != null && filename.contains("mp3")) {
                    // replace rewrites every occurrence of "mp3" in the name, not only an
                    // extension.
                    filename = filename.replace("mp3", "mp4");
                }
            }
            // The format suffix keeps the mp3 and mp4 records of one video under separate keys;
            // VideoDownloadPop looks them up by these same suffixed ids.
            bean.setYoutubeId(currentSong.getYoutube_id() + subString);
            if (filename != null) {
                bean.setFileName(filename);
            } else {
                bean.setFileName("");
            }

            bean.setIsfree(false);
            bean.setVideofrom(0);

            bean.videoFormat = videoFormat;

            return bean;

        } else {
            return null;
        }
    }

    private void showAddtoPlayList() {
        // When the download switch is on, the new playlist dialog opens with a one-song list.
        // Otherwise FavAndListsDialog opens, and its success callback dismisses this sheet and
        // reports the result to listener, if one is set.
        if (DownLoadUtils.getSwitch(context)) {
            ArrayList<SongList> favSongList = new ArrayList<>();
            favSongList.add(currentSong);
            NewAddPlayListDialog addPlayListDialog = new NewAddPlayListDialog(context, favSongList, 2);
            if (!addPlayListDialog.isShowing()) {
                addPlayListDialog.show();
            }
        } else {
            FavAndListsDialog favDialog = new FavAndListsDialog(context, currentSong, null);
            favDialog.setListener(new FavAndListsDialog.IFavOptionListener() {
                @Override
                public void onFavToPlayListSuccess(boolean success) {
                    dismiss();
                    if (listener != null) {
                        listener.onToPlayListSuccess(success);
                    }
                }
            });
            if (!favDialog.isShowing()) {
                favDialog.show();
            }
        }
    }

    /**
     * Acts only when the song has a non-empty id and the BackgroundPlayer service is running. It
     * wraps the song in a PlayQueue, stores that queue in DataHolder under "play_queue_youtube",
     * then opens the background player with it.
     */
    private void newPlayerAddAsNext(SongList currentSong) {
        if (currentSong != null && !TextUtils.isEmpty(currentSong.getYoutube_id())) {
            boolean serviceRunning = ServiceUtils.isServiceRunning(context, "com.music.vozee.newplayer.player.BackgroundPlayer");
            if (serviceRunning) {
                PlayList playList = new PlayList(currentSong);
                PlayQueue playQueue = SyncBeans.initPlayList(playList);
                DataHolder.getInstance().save("play_queue_youtube", playQueue);
                UIHelper.openNormalBackgroundPlayer(context, playQueue);
            }
        }
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    /**
     * onAddPlayNext is fired by the play-next row, and onToPlayListSuccess by the
     * FavAndListsDialog callback.
     */
    public interface OptionListener {
        void onToPlayListSuccess(boolean success);

        void onShare();

        void onAddPlayNext();


    }

}
