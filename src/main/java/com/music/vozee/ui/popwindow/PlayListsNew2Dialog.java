/*
 * Shows a full-width bottom dialog of actions for one song: play next always, and, when the song
 * has a YouTube id, share, an optional download row and delete. Taps are dispatched by the row's
 * icon resource id, so row order does not matter. Download sets downloadRequested and requests a
 * permission; the grant callback starts the download, and a bus listener is kept alive past onStop
 * so a later "dialog_permission_download" event can start it too. Whichever path starts the
 * download then ends the bus subscription. Play next inserts the song after the playing track and
 * mirrors it into the background player, and a DeleteInterface receives share, play-next and
 * delete callbacks.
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
import com.music.vozee.newplayer.SyncBeans;
import com.music.vozee.newplayer.playlist.PlayQueue;
import com.music.vozee.ui.adapter.ListOpAdapter;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PermissionUtils;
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

public class PlayListsNew2Dialog extends Dialog {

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
    private final int source1;
    /**
     * page_type is forwarded to the detail screen opened when the queue is empty.
     */
    private final int page_type;
    private DeleteInterface deleteInterface;
    private int type = 0;
    private String word = "";
    /**
     * Built once in setAttrs and subscribed again on each onStart, so every show gets a fresh
     * subscription to the same pipeline.
     */
    private Observable<?> busEvents;
    private Subscription busSubscription;
    /**
     * Reset in onStart and set by a download tap; onStop reads it to decide whether the bus
     * listener must outlive the dialog.
     */
    private boolean downloadRequested;

    public PlayListsNew2Dialog(Activity context, CallbackManager callbackManager, SongList song,
                               int source1, int page_type) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.currentSong = song;
        this.callbackManager = callbackManager;
        this.source1 = source1;
        this.page_type = page_type;
        setAttrs();
    }

    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_operate_layout1, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        initViews(view);

        // This reacts to "dialog_permission_download" while the dialog is shown, and after a
        // download tap until the permission result. It uses type and word as they are when the
        // event arrives.
        busEvents = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o.equals("dialog_permission_download")) {
                    if (currentSong != null) {
                        SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                        UIHelper.goDownLoadVideos(context, currentSong.getYoutube_id(), currentSong.getSong_name(), callbackManager, type, word);
                    }
                    // Ends the subscription after handling, so one event starts at most one
                    // download; busSubscription is set here because events only arrive through the
                    // subscription made in onStart.
                    busSubscription.unsubscribe();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag means a dialog shown again without a download tap drops its listener
        // on stop as usual.
        downloadRequested = false;
        // Subscribes only when no live subscription exists, so repeated starts never stack
        // listeners.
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
        super.show();
        Window win = this.getWindow();
        win.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = DevicesUtils.getScreenWidth(context);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void initOpterates() {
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
            mTvTitle.setText(String.format(context.getString(R.string.play_list_song), currentSong.getSong_name()));
        }
        datas = new ArrayList<>(5);

        SongOperateBean operateBean1, operateBean2, operateBean3;
        operateBean1 = new SongOperateBean();
        operateBean1.setResId(R.drawable.ic_play_next_op);
        operateBean1.setText(context.getString(R.string.play_next));
        datas.add(operateBean1);

        //若歌曲不为空，且有id，则显示
        if (currentSong != null && currentSong.getYoutube_id() != null && currentSong.getYoutube_id().length() > 0) {
            operateBean2 = new SongOperateBean();
            operateBean2.setResId(R.drawable.icon_share);
            operateBean2.setText(context.getString(R.string.share_it));
            datas.add(operateBean2);

            boolean downloadMode = SharedPreferencesUtil.getBoolean(this.context, "DOWNLOAD_MODE", false);
            boolean optimizerSwitch = (boolean) SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false);
            // The download row needs either the download mode or the priority switch.
            boolean downLoadButton = downloadMode || optimizerSwitch;

            if (downLoadButton) {
                operateBean2 = new SongOperateBean();
                operateBean2.setResId(R.drawable.icon_download_2);
                operateBean2.setText(LanguageStringUtils.newInstance().getMyString("string142"));
                datas.add(operateBean2);
            }
            operateBean3 = new SongOperateBean();
            operateBean3.setResId(R.drawable.icon_delete);
            operateBean3.setText(context.getString(R.string.delete));
            datas.add(operateBean3);
        }

        bindDatas();
    }

    private void bindDatas() {
        mAdapter = new ListOpAdapter(context, datas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows with no id show only play next; with an id the order is play next, share,
                // download (optional), delete.
                if (datas.get(i) == null) {
                    return;
                }
                // Each case matches an icon set in initDatas, so changing a row's icon requires
                // changing its case.
                switch (datas.get(i).getResId()) {

                    case R.drawable.ic_play_next_op://接口回调；
                        // This callback and the share callback are called without a null check, so
                        // setDeleteInterface must be called before show.
                        deleteInterface.onAddPlayNext();
                        DataHolder.getInstance().getSearchPoint(word).setNext_music_numAdd();
                        PlayList playlist = DataSource.playList;
                        if (playlist == null || playlist.songs == null || !(playlist.songs.size() > 0)) {
                            String ytid = currentSong.getYoutube_id();
                            String sn = currentSong.getSong_name();
                            SongList tempSong = new SongList(sn, sn, "", sn, ytid);
                            PlayList list = new PlayList(tempSong);
                            list.prepare();
                            ToastAUtil.showToast(context, context.getString(R.string.added_as_next));
                            UIHelper.gotoDetail(context, list, -2, source1, page_type, null);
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
                                DataSource.playList.addSong(currentSong, currentIndex);//添加到播放队列下一首；
                                newPlayerAddAsNext(currentSong);//更新到播放服务的队列中；
                                ToastAUtil.showToast(context, context.getString(R.string.added_as_next));
                            }
                        }
                        dismiss();
                        break;
                    case R.drawable.icon_delete://接口回调；
                        if (deleteInterface != null) {
                            // Delete does not dismiss; the callback's owner decides what happens
                            // to the dialog.
                            deleteInterface.onDelete(currentSong);
                        }
                        break;

                    case R.drawable.ic_addto_op:
                        DataHolder.getInstance().getSearchPoint(word).setPlaylist_music_numAdd();
                        showAddtoPlayList();
                        break;

                    case R.drawable.icon_share:
                        deleteInterface.onShare();
                        // The share source is fixed at 1 here.
                        ShareUtils.shareAllNew(context, "song", currentSong.getYoutube_id(), 1);
                        break;

                    case R.drawable.icon_download_2:
                        // Must be set before dismiss below, because dismissing triggers onStop,
                        // which reads this flag to keep the bus listener.
                        downloadRequested = true;
                        // Request code 2; the grant callback starts the download and ends the bus
                        // subscription, so the event path cannot start it a second time.
                        PermissionUtils.requestPermission(context, 2, new PermissionUtils.PermissionGrant() {
                            @Override
                            public void onPermissionGranted(int requestCode) {
                                if (currentSong != null) {
                                    SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "1");
                                    UIHelper.goDownLoadVideos(context, currentSong.getYoutube_id(), currentSong.getSong_name(), callbackManager, type, word);
                                }
                                if (busSubscription != null) {
                                    busSubscription.unsubscribe();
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

    private void showAddtoPlayList() {
        // On success this dialog is only dismissed; no result is passed to deleteInterface.
        final FavAndListsDialog dialog = new FavAndListsDialog(context, currentSong, null);
        dialog.setListener(new FavAndListsDialog.IFavOptionListener() {
            @Override
            public void onFavToPlayListSuccess(boolean success) {
                dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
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
     * onDelete receives the dialog's current song; onAddPlayNext and onShare run before the
     * dialog's own handling of those rows.
     */
    public interface DeleteInterface {
        void onDelete(SongList currentSong);

        void onAddPlayNext();

        void onShare();
    }

    public void setDeleteInterface(DeleteInterface deleteInterface) {
        this.deleteInterface = deleteInterface;
    }
}
