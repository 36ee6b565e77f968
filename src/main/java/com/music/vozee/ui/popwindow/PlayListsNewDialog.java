/*
 * Shows a full-width dialog pinned to the bottom of the screen with actions for one song: play
 * next, share, and download. Share and download appear only when the song has a non-empty YouTube
 * id, and download also needs one of two preference flags to be on. The constructor inflates the
 * layout, builds the rows, wires the click handler and prepares an RxBus stream that starts the
 * download when a "dialog_permission_download" event arrives. onStart subscribes to that stream,
 * and onStop drops it unless a download was tapped, so a permission result that arrives later can
 * still start the download. Play next either inserts the song after the playing index of the
 * shared DataSource.playList or, when that list is empty, opens a detail screen with a one-song
 * list.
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
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.bean.SongOperateBean;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.ui.adapter.ListOpAdapter;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ServiceUtils;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlayListsNewDialog extends Dialog {
    private Activity context;
    SongList currentSong, nextSong;
    private PopupWindow popupWindow;
    private int position;
    private RecommendListData listData;
    private final int source1;
    private final int page_type;
    private ListOpAdapter mAdapter;
    private static final int DISMISS = 0X43;
    TextView mTvTitle;
    ListView mListView;
    ArrayList<SongOperateBean> datas;
    List<SongList> songLists;
    CallbackManager callbackManager;
    /**
     * Passed to UIHelper.goDownLoadVideos together with word; set through setType before a
     * download is tapped.
     */
    private int type = 0;
    /**
     * Also used as the key for DataHolder's search-point counters, which the play-next and
     * add-to-list actions increment.
     */
    private String word = "";
    private Observable<?> busEvents;
    private Subscription busSubscription;
    /**
     * True from a download tap until the next onStart; while it is set, onStop keeps the bus
     * subscription alive.
     */
    private boolean downloadRequested;

    public PlayListsNewDialog(Activity context, CallbackManager callbackManager, SongList songList, int source1, int page_type) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        currentSong = songList;
        this.callbackManager = callbackManager;
        this.source1 = source1;
        this.page_type = page_type;
        setAttrs();
    }


    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.playlist_operate_layout1, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        initViews(contentView);


        // Only builds the stream here; nothing is received until onStart subscribes. The doOnNext
        // side effect runs once for each event that reaches a live subscription.
        busEvents = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                //建议：rxbus最好传递自定义对象，这样容易区分，也更容易管理
                if (event.equals("dialog_permission_download")) {
                    if (currentSong != null) {
                        SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                        UIHelper.goDownLoadVideos(context, currentSong.getYoutube_id(), currentSong.getSong_name(), callbackManager, type, word);
                    }
                    // Drops the subscription after the first match, so a repeated event cannot
                    // start the same download again. busSubscription is set in onStart before any
                    // event can flow.
                    busSubscription.unsubscribe();
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each new showing starts with the flag cleared, so a download tapped in an earlier
        // showing does not keep this showing's subscription alive.
        downloadRequested = false;
        // Subscribes again only when there is no live subscription. Two live subscriptions would
        // run the doOnNext handler twice and start two downloads for one event.
        if (busSubscription == null || busSubscription.isUnsubscribed()) {
            busSubscription = busEvents.subscribe(RxBus.defaultSubscriber());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps listening after a download tap, since the permission result may arrive later.
        if (!downloadRequested && busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

    private void initViews(View contentView) {
        mTvTitle = contentView.findViewById(R.id.tv_optitle);
        mListView = contentView.findViewById(R.id.user_oper_list);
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
        // The window attributes are changed after super.show(), once the dialog window has been
        // created and attached.
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    }

    private void initOpterates() {
        // Uses listData only when its song list is long enough to hold index position. For
        // example, with position 0 and a list of one song, currentSong becomes that song and
        // nextSong stays null, because 1 > 1 is false.
        if (listData != null && listData.getData() != null && listData.getData().getSongs_info() != null && listData.getData().getSongs_info().size() > position) {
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
            mTvTitle.setText(String.format(context.getString(R.string.play_list_song), currentSong.getSong_name()));
        }
        // Holds one to three rows in this order: play next, then share and download when the
        // YouTube id allows them.
        datas = new ArrayList<>(5);
        SongOperateBean songOperateBean = new SongOperateBean();
        songOperateBean.setResId(R.drawable.ic_play_next_op);
        songOperateBean.setText(context.getString(R.string.play_next));
        datas.add(songOperateBean);

        //下载和分享需要youtubeid
        if (currentSong != null && currentSong.getYoutube_id() != null && currentSong.getYoutube_id().length() > 0) {
            SongOperateBean songOperateBean2 = new SongOperateBean();
            songOperateBean2.setResId(R.drawable.icon_share);
            songOperateBean2.setText(context.getString(R.string.share_it));
            datas.add(songOperateBean2);

            // Download is offered when either the DOWNLOAD_MODE or the PRIORITY_SWITCH_STATUS
            // preference is true.
            boolean downloadMode = SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false);
            boolean downloadModes = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
            if (downloadModes) {
                downloadMode = true;
            }
            if (downloadMode) {
                SongOperateBean downloadBean = new SongOperateBean();
                downloadBean.setResId(R.drawable.icon_download_2);
                downloadBean.setText(LanguageStringUtils.newInstance().getMyString("string142"));
                datas.add(downloadBean);
            }
        }

        bindDatas();
    }

    private void bindDatas() {
        mAdapter = new ListOpAdapter(context, datas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on each row's drawable id rather than its index, so the click
                // handling does not depend on which rows were added.
                if (datas.get(position) == null) {
                    return;
                }
                int resId = datas.get(position).getResId();
                switch (resId) {
                    case R.drawable.ic_play_next_op:
                        DataHolder.getInstance().getSearchPoint(word).setNext_music_numAdd();

                        PlayList playList = DataSource.playList;
                        // With no shared list or an empty one, a one-song PlayList is built from
                        // currentSong and the detail screen is opened with it.
                        if (playList == null || playList.songs == null || playList.songs.size() <= 0) {
                            //点击对话框添加下一首歌曲。
                            String youtubeId = currentSong.getYoutube_id();
                            String song_name = currentSong.getSong_name();
                            SongList songList = new SongList(song_name, song_name, "", song_name, youtubeId);

                            PlayList singleSongPlayList = new PlayList(songList);
                            singleSongPlayList.prepare();
                            ToastAUtil.showToast(context, context.getString(R.string.added_as_next));
                            UIHelper.gotoDetail(context, singleSongPlayList, -2, source1, page_type, null);
                        } else {
                            int currentPosition = playList.playingIndex;
                            //判断添加
                            int targetPosition = currentPosition + 1;
                            if (DataSource.playList.songs == null || targetPosition < 0 || targetPosition > DataSource.playList.songs.size()) {
                                ToastAUtil.showToast(context, context.getString(R.string.added_failed));
                                // Leaves the switch before dismiss(), so the dialog stays open
                                // after the failure toast.
                                break;
                            }
                            DataSource.playList.addSong(currentSong, targetPosition);
                            // Runs after the shared list is updated so the background player is
                            // also given the song.
                            newPlayerAddAsNext(currentSong);
                            ToastAUtil.showToast(context, context.getString(R.string.added_as_next));
                        }
                        dismiss();
                        break;
                    case R.drawable.ic_addto_op:
                        if (UserHelper.isLogin()) {
                            PointEvent.selfpage_cl_new(2, 11);
                        } else {
                            PointEvent.selfpage_cl_new(1, 11);
                        }

                        DataHolder.getInstance().getSearchPoint(word).setPlaylist_music_numAdd();

                        showAddtoPlayList();
                        break;
                    case R.drawable.icon_share:
                        ShareUtils.shareAllNew(context, "song", currentSong.getYoutube_id(), 1);
                        break;
                    case R.drawable.icon_download_2:
                        // Must be set before dismiss() below, because dismiss triggers onStop,
                        // which checks this flag.
                        downloadRequested = true;
                        PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int permissionRequestCode) {
                                if (currentSong != null) {
                                    SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                    UIHelper.goDownLoadVideos(context, currentSong.getYoutube_id(), currentSong.getSong_name(), callbackManager, type, word);
                                }
                                if (busSubscription != null) {
                                    // Once the grant callback has started the download, the bus
                                    // subscription is dropped so a later permission event does not
                                    // start it a second time.
                                    busSubscription.unsubscribe();
                                }
                            }
                        });
                        // Closes immediately; the grant callback may run after the dialog is gone.
                        dismiss();
                        break;

                }
            }
        });
    }

    private void showAddtoPlayList() {
        // This dialog closes only when the child reports a result through onFavToPlayListSuccess,
        // whatever the added value is.
        FavAndListsDialog favAndListsDialog = new FavAndListsDialog(context, currentSong, null);
        favAndListsDialog.setListener(new FavAndListsDialog.IFavOptionListener() {
            @Override
            public void onFavToPlayListSuccess(boolean added) {
                dismiss();
            }
        });
        if (!favAndListsDialog.isShowing()) {
            favAndListsDialog.show();
        }
    }

    /**
     * description：更新播放队列
     */
    private void newPlayerAddAsNext(SongList currentSong) {
        // Returns early when the song has no YouTube id, or when the background player service,
        // checked by its class name, is not running.
        if (currentSong == null || TextUtils.isEmpty(currentSong.getYoutube_id()))
            return;
        if (!ServiceUtils.isServiceRunning(context, "com.music.vozee.newplayer.player.BackgroundPlayer"))
            return;

        // Builds a queue from a one-song PlayList, stores it in DataHolder under
        // "play_queue_youtube" and hands it to the background player.
        PlayQueue playQueue = SyncBeans.initPlayList(new PlayList(currentSong));
        DataHolder.getInstance().save("play_queue_youtube", playQueue);
        UIHelper.openNormalBackgroundPlayer(context, playQueue);
    }

}
