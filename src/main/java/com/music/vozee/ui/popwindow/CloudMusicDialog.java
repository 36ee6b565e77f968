/*
 * Shows a bottom-anchored dialog of actions for one song: share, play next, add to a playlist and
 * delete. The middle two actions are offered only when the download-mode preference or the
 * priority-switch preference is on. The constructor inflates the layout and builds the option rows
 * at once, so the song must be passed in then. setListener, setPointSourse and setWord should be
 * called before the user taps a row, because a tap reads the listener, the source type and the
 * search word. A tap maps the row index to an action, notifies the OptionListener, updates the
 * shared play list or opens another dialog, and records a PointEvent.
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

import com.facebook.CallbackManager;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.DataHolder;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.SongOperateBean;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.ui.adapter.ListOpAdapter;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.DownLoadUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class CloudMusicDialog extends Dialog {
    private RecommendListData listData;
    private int position;
    private Activity context;
    ArrayList<SongOperateBean> datas;
    /**
     * currentSong is the song every action works on; initOpterates may replace it with the entry
     * at position in listData.
     */
    SongList currentSong,nextSong;
    private PopupWindow popupWindow;
    TextView mTvTitle;
    ListView mListView;
    private OptionListener listener;
    private ListOpAdapter mAdapter;
    private String word;
    private int type;
    CallbackManager callbackManager;
    /**
     * sourceType selects the first PointEvent argument: 0 logs 1, 1 logs 2, and any other value
     * logs nothing. It stays 0 until setPointSourse supplies a bean.
     */
    private int sourceType;
    /**
     * source1 is forwarded to UIHelper.gotoDetail when play-next has no play list to join;
     * shoreSoure is forwarded to ShareUtils.shareAllNew.
     */
    private final int source1, shoreSoure;
    private static final int DISMISS = 0x43;
    List<SongList> songLists;
    private CacheDataBean cacheDataBean;
    /**
     * The title text and the rows are built here. currentSong should therefore not be null: a null
     * song only skips the title, but every action dereferences it.
     */
    public CloudMusicDialog(Activity context, CallbackManager callbackManager, SongList currentSong,
                            int source1, int shoreSoure) {
        super(context, R.style.NoBackGroundDialog);
        type = 0;
        word = "";
        this.context = context;
        this.currentSong = currentSong;
        this.callbackManager = callbackManager;
        this.source1 = source1;
        this.shoreSoure = shoreSoure;
        setAttrs();
    }

    /**
     * A null bean is ignored and the previous source type is kept; otherwise the bean's type
     * drives later event logging.
     */
    public void setPointSourse(CacheDataBean bean) {
        if (bean == null) {
            return;
        }
        cacheDataBean = bean;
        this.sourceType = bean.type;
    }

    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.playlist_operate_layout1, null, false);
        // Window features must be requested before content is set, or Android throws, so this call
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
        initViews(dialogView);
    }

    private void initViews(View dialogView) {
        mTvTitle = (TextView) dialogView.findViewById(R.id.tv_optitle);
        mListView = (ListView) dialogView.findViewById(R.id.user_oper_list);
         initOpterates();
    }

    public void setType(int i) {
        type = i;
    }

    /**
     * The word keys the DataHolder search-point counters that play-next and add-to-playlist
     * increment.
     */
    public void setWord(String s) {
        word = s;
    }
    public void show() {
        super.show();
        // Runs after super.show and styles the window that is already showing: slide animation
        // style, full screen width, pinned to the bottom.
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = DevicesUtils.getScreenWidth(context);
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
    }
    private void initOpterates() {
        // Replaces currentSong only when listData holds a songs list longer than position. For
        // example, with 3 songs and position 2 the third song becomes current, and nextSong stays
        // unset because index 3 is out of range.
        if (null!=listData&&null!=listData.getData()
                &&null!=listData.getData().getSongs_info()&&listData.getData().getSongs_info().size()>position){
            songLists = listData.getData().getSongs_info();
            currentSong = songLists.get(position);
            if (songLists.size()>(position+1)){
                nextSong = songLists.get(position+1);
            }
        }
        initDatas();
    }

    private void initDatas() {
        if (currentSong != null) {
            mTvTitle.setText(String.format(context.getString(R.string.play_list_song), currentSong.getSong_name()));
        }


        // Rows are added in click-index order. The list ends up with either 2 rows (share, delete)
        // or 4 rows (share, play next, add to, delete).
        datas = new ArrayList<>(5);
        SongOperateBean share = new SongOperateBean();
        share.setResId(R.drawable.icon_share);
        share.setText(context.getString(R.string.share_it));
        datas.add(share);
        boolean down_mode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean playbyright = (boolean) SPUtil.getData(context,"PRIORITY_SWITCH_STATUS",false);
        // Play next and add to playlist appear when either preference is true; with both false
        // only share and delete are offered.
        if (down_mode||playbyright){
        SongOperateBean addnext = new SongOperateBean();
        addnext.setResId(R.drawable.ic_play_next_op);
        addnext.setText(context.getString(R.string.play_next));
        datas.add(addnext);

        SongOperateBean addto = new SongOperateBean();
        addto.setResId(R.drawable.ic_addto_op);
        addto.setText(LanguageStringUtils.newInstance().getMyString("string159"));
        datas.add(addto);
        }
        down_mode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        playbyright = (boolean) SPUtil.getData(context,"PRIORITY_SWITCH_STATUS",false);

        SongOperateBean delete = new SongOperateBean();
        delete.setResId(R.drawable.icon_delete);

        delete.setText(context.getString(R.string.delete));
        datas.add(delete);
        bindDatas();
    }

    private void bindDatas() {
        mAdapter = new ListOpAdapter(context, datas);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row index is mapped to a fixed action code. With 4 rows the index is used as
                // is. With 2 rows, row 1 is delete and is remapped to 3: tapping the second row of
                // [share, delete] gives size 2 and i 1, hence case 3.
                switch (datas.size() == 2 && i == 1 ? 3 : i) {
                    case 0://分享音乐
                        if (cacheDataBean != null){
                            boolean fromHome = cacheDataBean.isFromHome;
                        }
                        // listener is called without a null check, so setListener must have been
                        // called before share, play next or delete is tapped.
                        listener.onShare();
                        ShareUtils.shareAllNew(context, "song", currentSong.getYoutube_id(),shoreSoure);
                        // Event code 8 marks share; the first argument is 1 for source type 0 and
                        // 2 for source type 1.
                        if (sourceType == 0){
                            PointEvent.youngtunes_cloudmusic_cl(1,8);
                        }else if (sourceType == 1){
                            PointEvent.youngtunes_cloudmusic_cl(2,8);
                        }
                        break;
                    case 1://下一首播放
                        if (cacheDataBean != null){
                            boolean fromHome = cacheDataBean.isFromHome;
                        }
                        listener.onAddPlayNext();
                        //收集搜索行为
                        DataHolder.getInstance().getSearchPoint(word).setNext_music_numAdd();
                        PlayList currentPlaylist = DataSource.playList;
                        // 获取正在播放的歌曲播放列表是否存在
                        if (currentPlaylist != null && currentPlaylist.songs != null && currentPlaylist.songs.size() > 0){
                            int index = currentPlaylist.playingIndex;
                            // Example: playingIndex 2 in a 5-song list gives realIndex 3, so the
                            // song becomes the fourth entry. realIndex may equal the size, which
                            // appends the song at the end. A negative or larger index shows the
                            // failure toast and returns without dismissing or logging.
                            int realIndex = index + 1;
                            if (DataSource.playList.songs == null || realIndex < 0 ||
                                    realIndex > DataSource.playList.songs.size()){
                                ToastAUtil.showToast(context, context.getString(R.string.added_failed));
                                return;
                            }
                            // 拼装进当前播放列表
                            DataSource.playList.addSong(currentSong,realIndex);
                            //new 播放器
                            newPlayerAddAsNext(currentSong);
                            ToastAUtil.showToast(context, context.getString(R.string.added_as_next));
                        }else { // 当前播放列表不存在
                            // With no play list to join, a one-song PlayList is built from the
                            // song's name and id, prepared, and opened on the detail page instead.
                            String youtubeId = currentSong.getYoutube_id();
                            String songName = currentSong.getSong_name();
                            SongList songList = new SongList(songName, songName, "", songName, youtubeId);

                            PlayList playListFromLocal = new PlayList(songList);
                            playListFromLocal.prepare();
                            ToastAUtil.showToast(context, context.getString(R.string.added_as_next));
                            //跳转到详情播放页面
                            UIHelper.gotoDetail(context, playListFromLocal, -2, source1, 1,null);

                        }
                        // Dismissing and logging code 9 run after either branch, but not after the
                        // early return above.
                        dismiss();
                        if (sourceType == 0){
                            PointEvent.youngtunes_cloudmusic_cl(1,9);
                        }else if (sourceType == 1){
                            PointEvent.youngtunes_cloudmusic_cl(2,9);
                        }
                        break;

                    case 2:// 添加到播放列表中
                        if (cacheDataBean != null){
                            boolean fromHome = cacheDataBean.isFromHome;
                        }
                        // Counts the add-to-playlist action against the current search word. The
                        // picker is then shown, and this dialog is dismissed while the picker
                        // stays open.
                        DataHolder.getInstance().getSearchPoint(word).setPlaylist_music_numAdd();
                        showAddtoPlayList();
                        dismiss();
                        if (sourceType == 0){
                            PointEvent.youngtunes_cloudmusic_cl(1,10);
                        }else if (sourceType == 1){
                            PointEvent.youngtunes_cloudmusic_cl(2,10);
                        }
                        break;

                    case 3://删除
                        // Delete only notifies the listener and logs code 11; this dialog stays
                        // open unless the listener closes it.
                        listener.onDelete();
                        if (sourceType == 0){
                            PointEvent.youngtunes_cloudmusic_cl(1,11);
                        }else if (sourceType == 1){
                            PointEvent.youngtunes_cloudmusic_cl(2,11);
                        }
                        break;
                    case 4://下载
                        // Download asks for permission with request code 2. Once permission is
                        // granted it records the click source in preferences and queues an mp4
                        // download (type 3). The dialog is dismissed without waiting for the
                        // answer.
                        PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                if (currentSong != null){
                                    SharedPreferencesUtil.setString(App.getInstance(),"DOWN_CLICK_YOUTUBE_SOURCE","1");
                                    startDownLoading(3);
                                }
                            }
                        });
                        dismiss();
                        break;
                }
            }
        });
    }
    /**
     * Builds the bean for downType and hands it to AddDataUtils, which adds it to the download
     * queue.
     */
    private void startDownLoading(int downType) {
        final DownVideoBean bean = getDownVideoBean(downType);
        //加入下载队列
        AddDataUtils.newInstance().addDataVideo(bean, context);
    }

    /**
     * Type 0 produces an audio mp3 bean and type 3 a video mp4 bean. Other types keep an empty
     * extension and leave the audio flag untouched. Returns null when the song has no YouTube id.
     */
    private DownVideoBean getDownVideoBean(int type) {
        final DownVideoBean bean = new DownVideoBean();
        String extension = "";
        String filename = currentSong.getSong_name();
        if (currentSong.getYoutube_id() != null) {
            if (type == 0) {
                extension = "mp3";
                bean.setAudio(true);
            } else if (type == 3) {
                extension = "mp4";

                bean.setAudio(false);
                // For video, mp3 in the name becomes mp4, so "song.mp3" becomes "song.mp4".
                if (filename.contains("mp3")){
                    filename = filename.replace("mp3","mp4");
                }
            }

            // The stored id has the extension appended directly: id abc with type 3 gives abcmp4.
            bean.setYoutubeId(currentSong.getYoutube_id() + extension);
            if (filename != null) {
                bean.setFileName(filename);
            } else {
                bean.setFileName("");
            }
            bean.setIsfree(false);
            bean.setVideofrom(0);
            // videoFormat keeps the requested type, 0 or 3, alongside the audio flag.
            bean.videoFormat = type;
            return bean;

        }
        return null;
    }
    //选中某首歌后，弹框选择是否添加到播放列表中
    private void showAddtoPlayList() {
        // The download switch chooses the picker: NewAddPlayListDialog with a one-song list when
        // it is on, FavAndListsDialog otherwise.
        boolean down_mode = DownLoadUtils.getSwitch(context);
        if(down_mode){
            ArrayList<SongList> songs = new ArrayList<>();
            songs.add(currentSong);

            NewAddPlayListDialog selectDialog = new NewAddPlayListDialog(context,songs,2);
            if(selectDialog.isShowing()){

            }else {
                selectDialog.show();
            }

        }else {
            FavAndListsDialog selectDialog = new FavAndListsDialog(context, currentSong,null);
            // On success the picker also closes this dialog and forwards the result; this path,
            // unlike the click handler, checks listener for null.
            selectDialog.setListener(new FavAndListsDialog.IFavOptionListener() {
                @Override
                public void onFavToPlayListSuccess(boolean isTrue) {
                    dismiss();
                    if (listener != null)
                        listener.onToPlayListSuccess(isTrue);
                }
            });
            if (selectDialog.isShowing()) {

            } else {
                selectDialog.show();
            }
        }

    }

    /**
     * Acts only when the song has a YouTube id and the background player service is running. It
     * then wraps the song alone in a PlayQueue, caches the queue in DataHolder under
     * play_queue_youtube and hands it to UIHelper.openNormalBackgroundPlayer.
     */
    private void newPlayerAddAsNext(SongList currentAddSong) {
        if (currentAddSong != null && !TextUtils.isEmpty(currentAddSong.getYoutube_id()) && ServiceUtils.isServiceRunning(context,"com.music.vozee.newplayer.player.BackgroundPlayer")){
            //拼装成playqueue
            PlayQueue playQueue = SyncBeans.initPlayList(new PlayList(currentAddSong));
            //放到缓存里
            DataHolder.getInstance().save("play_queue_youtube", playQueue);
            UIHelper.openNormalBackgroundPlayer(context,playQueue);
        }
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fired by the rows: onShare, onAddPlayNext and onDelete on taps, and
     * onToPlayListSuccess after the playlist picker reports back.
     */
    public interface OptionListener {
        void onAddPlayNext();

        void onToPlayListSuccess(boolean isTrue);

        void onDelete();

        void onShare();
    }


}
