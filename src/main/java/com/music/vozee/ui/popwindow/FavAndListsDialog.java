/*
 * Shows a bottom dialog that lets the user put one song, or every song of a given playlist, into
 * the favorites, into a new playlist, or into one of the locally stored playlists. The
 * constructors inflate the layout and build a ListView: its header holds the create and favorite
 * rows, and its items are local playlists loaded asynchronously from the repository. Tapping a
 * playlist writes rows to the local database through addSongToPlayList. The favorite row marks
 * songs through the repository, and the create row opens a dialog whose server callback then adds
 * the songs remotely. An event bus subscription reloads the list or reacts to playlists chosen
 * elsewhere; it starts in the constructors, is renewed in onStart and is dropped in onStop.
 * Results reach callers through IFavOptionListener, toasts and bus events, and most paths end by
 * dismissing the dialog.
 */
package com.music.vozee.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.CreateListBeans;
import com.music.vozee.data.bean.ECloudLogin;
import com.music.vozee.data.bean.LocalPlayListBean2;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.data.newnet.ApiCallback2;
import com.music.vozee.data.newnet.RequestSources;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.ui.adapter.AddToAdapter;
import com.music.vozee.util.D;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FavAndListsDialog extends Dialog {

    /**
     * Context used for inflating views, showing toasts and reading preferences.
     */
    private Context context;
    ListView mListView;
    AddToAdapter mAdapter;
    /**
     * The single song to add; when it is null, the songs of mplayList are used instead.
     */
    private SongList currentSong;
    /**
     * Playlist whose songs are added when currentSong is null; it is replaced by the target
     * playlist after an item tap or after a playlist arrives from the bus.
     */
    private PlayList mplayList;
    private IFavOptionListener listener;
    /**
     * Subscription to the app event bus, kept so that onStop can drop it and onStart can tell
     * whether to subscribe again.
     */
    private Subscription busSubscription;

    /**
     * Source code passed to the analytics events; it stays 0 when the three-argument constructor
     * is used.
     */
    private int from;

    // After a new playlist is created, add the current song(s) to it
    private ICallback<CreateListBeans> callback = new ICallback<CreateListBeans>() {
        // Runs once the server has answered the create request; only a status 200 body that
        // carries data provides the new playlist_id used below.
        @Override
        public void onResponse(Call<CreateListBeans> call, Response<CreateListBeans> response) {
            super.onResponse(call, response);
            if (response != null && response.body() != null && response.body().getStatus() == 200
                    && response.body().getData() != null) {
                String pl_id = "" + response.body().getData().getPlaylist_id();
                String song_ids = ShareUtils.songOrPlayListToSongIds(currentSong, mplayList);
                String youtube_ids = ShareUtils.songOrPlayListToYoutubeIds(currentSong, mplayList);
                // The case is chosen by what the songs carry. Server song ids win when present and
                // not "0". Otherwise a lone song from mplayList, or the current song, is sent by
                // name, duration and views together with its youtube ids. A multi-song mplayList
                // without server ids matches none of these cases and sends nothing.
                if (!TextUtils.isEmpty(song_ids) && !song_ids.equals("0")) {
                    userAddSongToCollections(pl_id, song_ids, youtube_ids, "", "", "");
                } else if (currentSong == null && mplayList != null && mplayList.songs.size() == 1) {
                    SongList song = mplayList.songs.get(0);
                    userAddSongToCollections(pl_id, "", youtube_ids, song.getSong_name(), song.getDuration(), song.getViews());
                } else if (currentSong != null && mplayList == null) {
                    userAddSongToCollections(pl_id, "", youtube_ids, currentSong.getSong_name(), currentSong.getDuration(),
                            currentSong.getViews() == null ? "0" : currentSong.getViews());
                }
                // Registration report after creation, one per song of mplayList or one for
                // currentSong, sent with type 3 and "0" for both the playlist id and the playlist
                // name.
                if(currentSong == null&&mplayList != null && mplayList.songs != null && mplayList.songs.size() > 0){
                    for (int i = 0; i < mplayList.songs.size(); i++) {
                        SongList song = mplayList.songs.get(i);
                        if(song!=null){
                            saveRegId(3, "0", "0", "" + song.getId(), "" + song.getYoutube_id());
                        }
                    }
                }else if(currentSong != null){
                    saveRegId(3, "0", "0", "" + currentSong.getId(), "" + currentSong.getYoutube_id());
                }
            }
        }

        @Override
        public void onFailure(Call<CreateListBeans> call, Throwable e) {
            // A failed create request shows a localized error toast and leaves the dialog open.
            super.onFailure(call, e);
            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string121"));
        }
    };

    /**
     * Builds the layout and the list at once and starts the bus subscription, so onStart finds a
     * live subscription and does not subscribe a second time.
     */
    public FavAndListsDialog(Context context, SongList song, PlayList mplayList) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.currentSong = song;
        this.mplayList = mplayList;
        setAttrs();
        addSubScriptions();
    }

    /**
     * Same as the other constructor, but also records from for the analytics events.
     */
    public FavAndListsDialog(Context context, SongList song, PlayList mplayList,int from) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.currentSong = song;
        this.mplayList = mplayList;
        this.from = from;
        setAttrs();
        addSubScriptions();
    }

    View view;

    /**
     * The dialog is closed by back or by an outside touch.
     */
    private void setAttrs() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        view = LayoutInflater.from(context).inflate(R.layout.playlist_operate_layout, null, false);
        // The no-title feature has to be requested before setContentView, so it sits between
        // inflating and setting the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //Remove title
        setContentView(view);

        initViews(view);
    }

    /**
     * Backing list shared with mAdapter; it is refilled in place, so the adapter sees the changes
     * after notifyDataSetChanged.
     */
    List<PlayList> playLists;

    private void initViews(View itemView) {
        mListView = (ListView) itemView.findViewById(R.id.user_play_list);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_add_list);
        textView.setText(LanguageStringUtils.newInstance().getMyString("string159"));
        getPlayLists();
    }

    /**
     * Creates the adapter over the empty shared list, attaches the header, wires item taps and
     * then starts the asynchronous load that fills the list.
     */
    private void getPlayLists(){
        playLists = new ArrayList<>();

        mAdapter = new AddToAdapter(context, playLists);
        // The header is added before setAdapter, so the ListView wraps the adapter with header
        // support from the start.
        addHeadView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header row, so playlist items start at 1 and map to playLists
                // index i-1, while getItemAtPosition(i) already accounts for the header. Example:
                // tapping the third row gives i=2 and reads playLists.get(1).
                if(i == 0){
                    D.log("click-->head1");
                }else{
                    D.log("click-->" +  playLists.get(i-1).name);
                    PlayList playList = (PlayList) adapterView.getItemAtPosition(i);

                    PointEvent.youngtunes_addto_cl(""+from,"3", "0", "" + playList.name, "0");
                    // Songs are added first and then mplayList is replaced by the chosen list.
                    // When no single song was given, the loop below therefore walks the target
                    // playlist's songs, which by then include the added ones.
                    addSongToPlayList(context,mplayList,currentSong,playList);
                    mplayList = playList;
                    if(currentSong == null&&mplayList != null && mplayList.songs != null && mplayList.songs.size() > 0){
                        for (int j = 0; j < mplayList.songs.size(); j++) {
                            SongList song = mplayList.songs.get(j);
                            if(song!=null&&playList!=null){
                                saveRegId(3, "0", "" + playList.name, "" + song.getId(), "" + song.getYoutube_id());
                            }
                        }
                    }else if(currentSong != null&&playList!=null){
                        saveRegId(3, "0", "" + playList.name, "" + currentSong.getId(), "" + currentSong.getYoutube_id());
                    }

                }
            }
        });
        getLocalPlayList();

    }

    @Override
    public void show(){
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = DevicesUtils.getScreenWidth(context);
        wl.height = DevicesUtils.getScreenHeight(context)/2;
        dialogWindow.setAttributes(wl);
        dialogWindow.setGravity(Gravity.CENTER|Gravity.BOTTOM);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (busSubscription == null || busSubscription.isUnsubscribed()) {
            addSubScriptions();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

    /**
     * Loads local playlists on an io thread and rebuilds playLists on the main thread. The list is
     * cleared first so repeated reloads from bus events do not duplicate rows, and an empty result
     * leaves it empty. Errors are ignored, so the previous content stays.
     */
    private void getLocalPlayList(){

       AppRepository.getInstance().getLocalSongNewList().subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<LocalSongNew>>() {
           @Override
           public void onCompleted() {

           }

           @Override
           public void onError(Throwable e) {

           }

           @Override
           public void onNext(List<LocalSongNew> lists) {
               playLists.clear();
               if(lists!=null&&lists.size()>0){
                   for (LocalSongNew list : lists) {
                       PlayList playList = new PlayList();
                       playList.id = list.getId();
                       playList.name = list.getName();
                       playList.cover = list.getCover();

                       // The song count comes from the stored songNumber, which addSongToPlayList
                       // recomputes after inserting rows.
                       playList.numOfSongs = list.songNumber;
                       playLists.add(playList);
                   }
               }

               mAdapter.notifyDataSetChanged();

           }

           @Override
           public void onStart() {
           }
       });
    }

    /**
     * Inflates the header with the create and favorite rows and wires both clicks.
     */
    private void addHeadView(){
        View headView = LayoutInflater.from(context).inflate(R.layout.create_list_layout,null , false);
        TextView tv_playlist_name = (TextView) headView.findViewById(R.id.tv_playlist_name);
        tv_playlist_name.setText(LanguageStringUtils.newInstance().getMyString("string84"));
        View ll_create = headView.findViewById(R.id.ll_create);
        View ll_fav = headView.findViewById(R.id.ll_fav);
        ll_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                D.log("click-->head2");

                // Analytics action "1" marks the create row, "2" marks the favorite row and "3"
                // marks a pick of an existing playlist.
                PointEvent.youngtunes_addto_cl(""+from,"1", "", mplayList == null ? "" : mplayList.name, "0");
                PointEvent.youngtunes_createnew_sh(""+from);

                // The login state picks 2 or 1 as the first argument of the page event.
                if(UserHelper.isLogin()){
                    PointEvent.selfpage_cl_new(2, 11);
                }else{
                    PointEvent.selfpage_cl_new(1, 11);
                }

                // Passes the current number of local playlists; callback adds the songs once the
                // server reports the new playlist.
                ShareUtils.showAddDialog(false,context,playLists == null ? 0 : playLists.size(),callback);
            }
        });
        ll_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PointEvent.youngtunes_addto_cl(""+from,"2", "", mplayList == null ? "" : mplayList.name, "0");

                // Registration reports use "MyFavorite" as the playlist name, one per song of
                // mplayList or one for currentSong.
                if(currentSong == null&&mplayList != null && mplayList.songs != null && mplayList.songs.size() > 0){
                    for (int i = 0; i < mplayList.songs.size(); i++) {
                        SongList song = mplayList.songs.get(i);
                        if(song!=null){
                            saveRegId(3, "0", "MyFavorite", "" + song.getId(), "" + song.getYoutube_id());
                        }
                    }
                }else if(currentSong != null){
                    saveRegId(3, "0", "MyFavorite", "" + currentSong.getId(), "" + currentSong.getYoutube_id());
                }

                // A single song is wrapped in a fresh PlayList so the repository call always gets
                // a playlist; otherwise the whole mplayList is marked favorite.
                if(currentSong != null){
                    PlayList playList = new PlayList();
                    playList.addSong(currentSong ,0);
                    AppRepository.getInstance().setSongAsFavorite(playList, true).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                        // onCompleted only shows the success toast; the listener, bus event, guide
                        // tip and dismiss happen in onNext or onError.
                        @Override
                        public void onCompleted() {
                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string147"));
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onFavToPlayListSuccess(false);
                            }
                            ToastAUtil.showToast(context, "" + context.getString(R.string.fav_failed));
                            if(isShowing()){
                                dismiss();
                            }
                        }

                        @Override
                        public void onNext(PlayList playList) {
                            if(listener != null){
                                listener.onFavToPlayListSuccess(true);
                            }
                            RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                            showGuideTipsorNot(playList);
                            if(isShowing()){
                                dismiss();
                            }

                        }
                    });
                }else{
                    AppRepository.getInstance().setSongAsFavorite(mplayList, true).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                        @Override
                        public void onCompleted() {
                            ToastAUtil.showToast(context, LanguageStringUtils.newInstance().getMyString("string147"));
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onFavToPlayListSuccess(false);
                            }
                            ToastAUtil.showToast(context, "" + context.getString(R.string.fav_failed));
                            if(isShowing()){
                                dismiss();
                            }
                        }

                        @Override
                        public void onNext(PlayList playList) {
                            if(listener != null){
                                listener.onFavToPlayListSuccess(true);
                            }
                            RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                            showGuideTipsorNot(playList);
                            if(isShowing()){
                                dismiss();
                            }
                        }
                    });

                }

            }
        });

        // mListView is set in initViews before getPlayLists runs, so the header is attached here.
        if(mListView != null){
            mListView.addHeaderView(headView);
        }
    }

    /**
     * Listens on the main thread for four kinds of bus items and matches them by equality or type;
     * items of any other kind are passed over.
     */
    private void addSubScriptions() {
        busSubscription = RxBus.getInstance().toObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // "RETRY_GET_PLAYLIST" reloads the list even while the dialog is hidden; the other
                // cases act only while it is showing.
                if(o.equals("RETRY_GET_PLAYLIST")){
                    getLocalPlayList();
                } else if (o instanceof PlayListUpdatedEvent) {
                    if(isShowing()){
                        getLocalPlayList();
                        if(listener != null){
                            listener.onFavToPlayListSuccess(true);
                        }
                    }
                }else if(o instanceof LocalPlayListBean2){
                    // A playlist delivered as LocalPlayListBean2 is handled like a tap on that
                    // playlist. The songs are added, a registration report is sent for a single
                    // song, mplayList is replaced and the dialog closes.
                    if(isShowing()){
                        PlayList playList = ((LocalPlayListBean2) o).getPlayList();
                        PointEvent.youngtunes_addto_cl(""+from,"3", "0", "" + playList.name, "0");
                        addSongToPlayList(context,mplayList,currentSong,playList);
                        if(currentSong != null){
                            saveRegId(3, "0", "" + playList.name, "" + currentSong.id, "" + currentSong.getYoutube_id());
                        }
                        mplayList = playList;
                        dismiss();
                    }

                } else if(o.equals("addd_error_dismiss")){
                    if(isShowing()){
                        dismiss();
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Sends the add request to the server with defaults. An empty name becomes "0", and an empty
     * duration becomes "0" before timeToSeconds converts it. Null views become "0" and commas are
     * stripped, so "1,234" is sent as "1234".
     */
    private void userAddSongToCollections(String pl_id, String song_ids, String youtube_ids, String song_name, String duration, String views) {
        String viewsValue = views == null ? "0" : views;
        DataSource.userAddSongToCollections(pl_id, song_ids, youtube_ids, TextUtils.isEmpty(song_name) ? "0" : song_name,
                String.valueOf(ShareUtils.timeToSeconds(TextUtils.isEmpty(duration) ? "0" : duration)), viewsValue.replaceAll(",", ""),
                new ICallback<CommonBeans>() {
                    @Override
                    public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                        super.onResponse(call, response);
                        if (response != null && response.body() != null) {
                            CommonBeans beans = response.body();
                            // Status 200 reports success, marks the red point for the playlist and
                            // broadcasts "FAV_OR_UNFAV_PLAYLIST". Any other status shows the
                            // server message instead. Both branches dismiss, while a null body
                            // does nothing.
                            if (beans.getStatus() == 200) {
                                if(listener != null){
                                    listener.onFavToPlayListSuccess(true);
                                }
                                ShareUtils.redPointNetOrLocal(pl_id, pl_id, true, true);
                                ToastAUtil.showToast(context, "" + context.getString(R.string.fav_success));
                                RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                                if(isShowing()){
                                    dismiss();
                                }
                            } else {
                                if(listener != null){
                                    listener.onFavToPlayListSuccess(false);
                                }
                                ToastAUtil.showToast(context, "" + beans.getMsg());
                                if(isShowing()){
                                    dismiss();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonBeans> call, Throwable e) {
                        super.onFailure(call, e);
                        D.log("" + e.getMessage());
                        if(listener != null){
                            listener.onFavToPlayListSuccess(false);
                        }
                        ToastAUtil.showToast(context, "" + context.getString(R.string.fav_failed));
                        if(isShowing()){
                            dismiss();
                        }
                    }
                });
    }

    /**
     * Shows a guide tip once for each block of five favorite songs. guideSize = size/5 is stored
     * under "FAV_SONG_SIZE_SINGLE", and the tip appears only when that value changes. Example: 12
     * songs give 2; if the stored value was 1, the tip shows 12 in its title and 2 is saved. At 14
     * songs the value is still 2, so nothing shows, and fewer than 5 songs never show the tip.
     */
    private void showGuideTipsorNot(PlayList playListnew) {
        if(playListnew != null && playListnew.songs != null){
            int newSize = playListnew.songs.size();
            if(newSize > 0){
                int guideSize = newSize / 5;
                if(guideSize > 0){
                    int oldSize = (int) SPUtil.getData(context, "FAV_SONG_SIZE_SINGLE", 0);
                    if(oldSize != guideSize){
                        SPUtil.saveData(context, "FAV_SONG_SIZE_SINGLE",guideSize);
                        String title = String.format(LanguageStringUtils.newInstance().getMyString("string114"),newSize);
                        ShareUtils.isShowOrNot(context,title, R.string.fav_5s_songs_msg,ECloudLogin.FAV_SONGS);
                    }
                }
            }
        }
    }

    /**
     * Optional; every notification checks it for null first.
     */
    public void setListener(IFavOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives true when songs were added or marked favorite and false when a request fails.
     */
    public interface IFavOptionListener{
        void onFavToPlayListSuccess(boolean isSuccess);
    }

    /**
     * Returns at once when no registration id is stored. Otherwise it posts the playlist name,
     * playlist id, song id and youtube id, and only logs the outcome. The "" prefixes turn null
     * values into the text "null".
     */
    private void saveRegId(int type, String pl_id, String pl_name, String song_id, String youtube_id) {
        String regId = SharedPreferencesUtil.getString(context,"JPUSH_REGID", "");
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        LogUtil.d("saveRegId", "=onSuccess=params=[regid:" + regId + "; pl_name=" + pl_name + "; pl_id=" + pl_id + "; songid=" + song_id + "; youtubeId=" + youtube_id + "]");
        addSubscription(
                RequestSources.saveRagidAndPlaylist(type, regId, ""+pl_name, ""+pl_id, ""+song_id, ""+youtube_id),
                new ApiCallback2<CommonBeans>() {
                    @Override
                    public void onSuccess(CommonBeans model) {
                        LogUtil.d("saveRegId", "=onSuccess=" + model.getStatus() + "=" + model.getMsg());
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtil.d("saveRegId", "=onFailure=" + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Shorthand that sends type 2 with "0" as the playlist name.
     */
    private void saveRegId(String pl_id, String song_id, String youtube_id) {
        saveRegId(2, pl_id, "0", song_id, youtube_id);
    }

    /**
     * Runs an RxJava 2 Flowable on the io scheduler and delivers it on the main thread, while the
     * rest of the dialog uses RxJava 1 types.
     */
    public <T> void addSubscription(Flowable<T> flowable, org.reactivestreams.Subscriber<T> subscriber) {
        flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Adds songs to the target playlist in memory and then mirrors every song of that playlist
     * into the local LocalSongList table.
     */
    public void  addSongToPlayList(Context context,PlayList multiOptionList,SongList song, PlayList playList){
        // Adding to a favorite playlist also flags the single song as favorite.
        if(playList.favorite){
            song.favorite = true;
        }

        // multiOptionList takes precedence over song, and the new songs are inserted at index 0.
        if(multiOptionList != null){
            playList.addSong(multiOptionList.songs,0);
        }else{
            playList.addSong(song ,0);
        }

        if(playList.songs != null){
            // A one-element array lets the anonymous subscribers count down a shared value. It
            // starts at the full size of playList.songs, including songs that were there before
            // this call.
            final int[] pending = {playList.songs.size()};
            for (int i = 0; i < playList.songs.size(); i++) {
                 SongList songList = playList.songs.get(i);
                // For each song, an existing row with the same playlist id and youtube id is
                // looked up and deleted synchronously. The new row is inserted after that, so
                // re-adding a song replaces its first earlier row instead of adding another.
                ArrayList<LocalSongList> exitList = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class)
                        .whereEquals("songId", playList.id).whereAppendAnd().whereEquals("youtubeId", songList.getYoutube_id()));
                if (exitList != null && exitList.size() > 0) {
                    LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class)
                            .andEquals("id", exitList.get(0).id));

                }
                LocalSongList localSongList = new LocalSongList();
                localSongList.setTitle(songList.getSong_name());
                localSongList.setType(1);
                localSongList.setYoutubeId(songList.getYoutube_id());
                localSongList.setSongId(playList.id);
                localSongList.setArtistName(songList.getArtist_name());

                AppRepository.getInstance().createLocalSongList(localSongList).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalSongList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        // Each insert marks the playlist's red point as a local change when its
                        // subscription starts.
                        ShareUtils.redPointNetOrLocal(""+playList.id,""+playList.name,false,true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed insert still counts down and posts an update event so lists
                        // refresh, but only onNext runs the completion step.
                        pending[0]--;
                        RxBus.getInstance().post(new PlayListUpdatedEvent(null));
                    }

                    @Override
                    public void onNext(LocalSongList localSongList) {
                        // Only react once every song of the list has been handled
                        pending[0]--;
                        // Example: three songs start the count at 3, and the third successful
                        // insert brings it to 0 and runs this step once.
                        if(pending[0] == 0){
                            RxBus.getInstance().post(new PlayListUpdatedEvent(null));

                            // The stored playlist row is read again. Its song count becomes the
                            // number of LocalSongList rows for this playlist, and its cover
                            // becomes a thumbnail address built from the last row's youtube id.
                            // The update aborts on conflict.
                            ArrayList<LocalSongNew> lists = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class).whereIn("id",playList.id));
                            if(lists != null && lists.size() > 0){
                                LocalSongNew newSongList = lists.get(0);

                                ArrayList<LocalSongList> songRows = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class).whereIn("songId",playList.id));
                                if(songRows != null && songRows.size()>0){
                                    newSongList.setSongNumber(songRows.size());
                                    if(songRows.get(songRows.size()-1) != null){
                                        if(songRows.get(songRows.size()-1).getYoutubeId() != null){
                                            String youtubeId = songRows.get(songRows.size() - 1).getYoutubeId();
                                            String cover = "https://i.ytimg.com/vi/"+youtubeId+"/hqdefault.jpg";
                                            newSongList.setCover(cover);
                                        }
                                    }
                                }

                                LiteOrmHelper.getInstance().update(newSongList, ConflictAlgorithm.Abort);
                            }
                            // The toast names the playlist when it has a name and otherwise falls
                            // back to a fixed English text.
                            String string_toast ="Save success.";
                            if(!TextUtils.isEmpty(playList.name)){
                                string_toast = UiUtils.getString(R.string.save_to_success,playList.name);
                            }
                            ToastAUtil.showToast(context,string_toast);
                            // Registration reports go through ShareUtils with "MyFavorite", one
                            // per song of multiOptionList or one for song.
                            if(song == null&&multiOptionList != null && multiOptionList.songs != null && multiOptionList.songs.size() > 0){
                                for (int j = 0; j < multiOptionList.songs.size(); j++) {
                                    SongList item = multiOptionList.songs.get(j);
                                    if(item!=null){
                                        ShareUtils.saveRegId(3, "0", "MyFavorite", "" + item.getId(), "" + item.getYoutube_id());
                                    }
                                }
                            }else if(song != null){
                                ShareUtils.saveRegId(3, "0", "MyFavorite", "" + song.getId(), "" + song.getYoutube_id());
                            }

                            if(isShowing()){
                                dismiss();
                            }

                        }

                    }
                });
            }
        }

    }
}
