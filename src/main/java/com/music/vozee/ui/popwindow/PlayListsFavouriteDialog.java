/*
 * Shows a full-width bottom dialog of actions for one song: share, delete and, when a
 * download-mode or priority preference is on, play next and add to a playlist. The constructor
 * builds the row list at once, and each tap is dispatched by row position: first to an
 * OptionListener callback, then to share, play-queue, detail-screen or playlist-dialog helpers.
 * Play next inserts the song right after the playing track in DataSource.playList and mirrors it
 * into the background player when that service runs. While the dialog is started, an RxBus
 * listener waits for a "dialog_permission_download" event and then starts a download using the
 * current type and word.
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
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.ui.adapter.ListOpAdapter;
import com.music.vozee.util.AddDataUtils;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.DownLoadUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlayListsFavouriteDialog extends Dialog {

    private Activity context;
    private ListOpAdapter mAdapter;
    ListView mListView;
    TextView mTvTitle;
    /**
     * currentSong is the song every action works on; it comes from the constructor unless
     * initOpterates replaces it.
     */
    SongList currentSong, nextSong;
    ArrayList<SongOperateBean> datas;
    private PopupWindow popupWindow;
    private int position;
    private RecommendListData listData;
    List<SongList> songLists;
    private static final int DISMISS = 0x43;
    CallbackManager callbackManager;
    /**
     * source1 goes to the detail screen opened when the queue is empty, source2 to
     * NewAddPlayListDialog, and shareSource to ShareUtils.
     */
    private final int source1, source2, shareSource;
    /**
     * type and word are forwarded to the download helper, and word also selects the DataHolder
     * search point whose counters the taps bump.
     */
    private int type = 0;
    private String word = "";
    /**
     * Held from onStart to onStop so the bus listener can be dropped when the dialog stops; null
     * before the first start.
     */
    private Subscription downloadSubscription;

    /**
     * The whole view and row list are built here through setAttrs, so the preference values read
     * in initDatas are those at construction time.
     */
    public PlayListsFavouriteDialog(Activity context, CallbackManager callbackManager, SongList song,
                                    int source1, int source2, int shareSourc) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.currentSong = song;
        this.callbackManager = callbackManager;
        this.source1 = source1;
        this.source2 = source2;
        this.shareSource = shareSourc;
        setAttrs();
    }

    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_operate_layout1, null, false);
        // Android requires window features to be requested before content is set, so this has to
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        initViews(view);
    }

    private void subscribeDownloadEvent() {
        // RxBus对dialog_permission_download进行监听
        downloadSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            // This runs for every matching bus event while this dialog is shown, from onStart
            // to onStop. type and word are read when the event arrives, so setType and
            // setWord still take effect after construction.
            @Override
            public void call(Object o) {
                // Bus events are matched by equality with this string; any other object posted on
                // the bus is ignored.
                if (o.equals("dialog_permission_download")) {
                    if (currentSong != null) {
                        // Records "1" under DOWN_CLICK_YOUTUBE_SOURCE before the download screen
                        // opens.
                        SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                        UIHelper.goDownLoadVideos(context, currentSong.getYoutube_id(), currentSong.getSong_name(), callbackManager, type, word);
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    private void initViews(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_optitle);
        mListView = (ListView) view.findViewById(R.id.user_oper_list);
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
        // Window attributes are changed after super.show, once the window exists, stretching it to
        // the screen width and pinning it to the bottom edge.
        super.show();
        Window win = this.getWindow();
        win.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribes only when no live subscription exists, so repeated starts never stack two
        // listeners that would each start a download for one event.
        if (downloadSubscription == null || downloadSubscription.isUnsubscribed()) {
            subscribeDownloadEvent();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (downloadSubscription != null) {
            // After this the subscription reports unsubscribed, which lets the next onStart
            // subscribe again.
            downloadSubscription.unsubscribe();
        }
    }

    private void initOpterates() {
        // position must be a valid index into the song list; e.g. with 3 songs and position 2,
        // currentSong is index 2 and nextSong stays null because 3 > 3 is false.
        if (listData != null && listData.getData() != null
                && listData.getData().getSongs_info() != null
                && listData.getData().getSongs_info().size() > position) {
            songLists = listData.getData().getSongs_info();
            currentSong = songLists.get(position);
            if (songLists.size() > position + 1) {
                nextSong = songLists.get(position + 1);
            }
        }
        initDatas();
    }

    private void initDatas() {
        if (currentSong != null) {
            // If currentSong is null the title keeps whatever text the layout gives it.
            mTvTitle.setText(String.format(context.getString(R.string.play_list_song), currentSong.getSong_name()));
        }
        datas = new ArrayList<>(5);

        SongOperateBean operateBean1,operateBean2,operateBean3,operateBean4;

        operateBean1 = new SongOperateBean();
        operateBean1.setResId(R.drawable.icon_share);
        operateBean1.setText(context.getString(R.string.share_it));
        datas.add(operateBean1);

        operateBean2 = new SongOperateBean();
        operateBean2.setResId(R.drawable.icon_delete);
        operateBean2.setText(context.getString(R.string.delete));
        datas.add(operateBean2);

        // Rows 2 and 3 exist only when either flag is on; otherwise the list has two rows and
        // positions 2 and 3 can never be tapped.
        if (SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false) ||
                (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false)) {
            operateBean3 = new SongOperateBean();
            operateBean3.setResId(R.drawable.ic_play_next_op);
            operateBean3.setText(context.getString(R.string.play_next));
            datas.add(operateBean3);

            operateBean4 = new SongOperateBean();
            operateBean4.setResId(R.drawable.ic_addto_op);
            operateBean4.setText(LanguageStringUtils.newInstance().getMyString("string159"));
            datas.add(operateBean4);
        }
        boolean download_mode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean priority_switch = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);

        bindDatas();
    }

    private void bindDatas() {
        mAdapter = new ListOpAdapter(context, datas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Cases are row positions and rely on the add order in initDatas (0 share, 1
                // delete, 2 play next, 3 add to playlist); reordering those adds requires changing
                // these cases.
                switch (i) {

                    case 0:
                        // Share leaves the dialog open, unlike the other actions.
                        listener.onShare();
                        ShareUtils.shareAllNew(context, "song", currentSong.getYoutube_id(), shareSource);
                        break;
                    case 1:
                        listener.delete();
                        dismiss();
                        break;
                    case 2:
                        listener.onAddPlayNext();
                        DataHolder.getInstance().getSearchPoint(word).setNext_music_numAdd();
                        PlayList playlist = DataSource.playList;
                        // With no queue or an empty one, a one-song PlayList is built from the
                        // name and id and the detail screen opens with it, passing -2, source1 and
                        // page type 1.
                        if (playlist == null || playlist.songs == null || !(playlist.songs.size() > 0)) {
                            String ytid = currentSong.getYoutube_id();
                            String sn = currentSong.getSong_name();
                            SongList tempSong = new SongList(sn, sn, "", sn, ytid);
                            PlayList list = new PlayList(tempSong);
                            list.prepare();
                            ToastAUtil.showToast(context, context.getString(R.string.added_as_next));
                            UIHelper.gotoDetail(context, list, -2, source1, 1, null);
                        } else {
                            // Inserts right after the playing track: playingIndex 4 gives index 5;
                            // an index equal to the list size appends at the end.
                            int currentIndex = playlist.playingIndex + 1;

                            if (DataSource.playList.songs == null || currentIndex < 0 || currentIndex > DataSource.playList.songs.size()) {
                                ToastAUtil.showToast(context, context.getString(R.string.added_failed));
                                // Returning here skips dismiss, so the dialog stays open after the
                                // failure toast.
                                return;
                            } else {
                                DataSource.playList.addSong(currentSong, currentIndex);
                                // The background player gets its own copy of the change, since
                                // DataSource.playList alone does not reach it.
                                newPlayerAddAsNext(currentSong);
                                ToastAUtil.showToast(context, context.getString(R.string.added_as_next));
                            }
                        }
                        dismiss();
                        break;
                    case 3:
                        DataHolder.getInstance().getSearchPoint(word).setPlaylist_music_numAdd();
                        // The child dialog is built on the Activity, so it stays on screen after
                        // this dialog is dismissed.
                        showAddtoPlayList();
                        dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Passes whatever getDownVideoBean returns, which is null when the song has no YouTube id.
     */
    private void startDownLoading(int formatType) {

        DownVideoBean downbean = getDownVideoBean(formatType);

        AddDataUtils.newInstance().addDataVideo(downbean, context);

    }

    /**
     * Format 0 gives an mp3 audio bean and 3 an mp4 video bean; any other value leaves the
     * extension empty and the audio flag at its default. The extension is appended to the id, e.g.
     * id "abc" with format 0 gives "abcmp3".
     */
    private DownVideoBean getDownVideoBean(int formatType) {
        DownVideoBean mp3Bean = new DownVideoBean();
        String ext = "";
        String filename = currentSong.getSong_name();
        if (currentSong.getYoutube_id() != null) {
            if (formatType == 0) {
                ext = "mp3";
                mp3Bean.setAudio(true);
            } else if (formatType == 3) {
                ext = "mp4";
                mp3Bean.setAudio(false);
                // Every "mp3" in the name becomes "mp4" for video, e.g. "song mp3" becomes "song
                // mp4".
                if (filename.contains("mp3")) {
                    filename = filename.replace("mp3", "mp4");
                }
            }
            mp3Bean.setYoutubeId(currentSong.getYoutube_id() + ext);
            if (filename != null) {
                mp3Bean.setFileName(filename);
            } else {
                mp3Bean.setFileName("");
            }
            mp3Bean.setIsfree(false);
            mp3Bean.setVideofrom(0);
            mp3Bean.videoFormat = formatType;
            return mp3Bean;
        }
        return null;
    }

    private void showAddtoPlayList() {
        // The download switch selects the dialog: NewAddPlayListDialog receives a one-song list
        // and source2, while FavAndListsDialog reports back through a callback.
        if (DownLoadUtils.getSwitch(context)) {
            ArrayList<SongList> songs = new ArrayList<>();
            songs.add(currentSong);
            NewAddPlayListDialog dialog = new NewAddPlayListDialog(context, songs, source2);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            final FavAndListsDialog dialog = new FavAndListsDialog(context, currentSong, null);
            dialog.setListener(new FavAndListsDialog.IFavOptionListener() {
                @Override
                public void onFavToPlayListSuccess(boolean success) {
                    // On success this dialog is dismissed and the result is passed on only if a
                    // listener is set.
                    dismiss();
                    if (listener != null) {
                        listener.onToPlayListSuccess(success);
                    }
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void newPlayerAddAsNext(SongList tempSongList) {
        // Acts only when the song has a non-empty id and the BackgroundPlayer service is running.
        // It builds a PlayList holding just this song, converts it to a PlayQueue, saves it under
        // "play_queue_youtube" and reopens the player with it.
        if (tempSongList != null
                && !TextUtils.isEmpty(tempSongList.getYoutube_id())
                && ServiceUtils.isServiceRunning(context, "com.music.vozee.newplayer.player.BackgroundPlayer")) {
            PlayList list = new PlayList(tempSongList);
            PlayQueue queue = SyncBeans.initPlayList(list);
            DataHolder.getInstance().save("play_queue_youtube", queue);
            UIHelper.openNormalBackgroundPlayer(context, queue);
        }
    }


    /**
     * Each callback runs before the dialog's own work for the tapped row.
     */
    public interface OptionListener {
        void onShare();

        void delete();

        void onAddPlayNext();

        void onToPlayListSuccess(boolean success);
    }

    /**
     * Rows 0 to 2 call this listener without a null check, so it must be set before show; only the
     * playlist-success path checks for null.
     */
    private OptionListener listener;

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

}
