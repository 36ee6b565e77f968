/*
 * Shows the user's library page: a favourite-songs row with count and cover, the user's own
 * playlists, and online playlists they have favourited. Every loader first checks
 * UserHelper.isLogin(). When logged in it reads that user's collected data, keyed by the uid
 * stored under "PERSONAL_UID". Otherwise it reads local data from AppDataHelper. Each loader works
 * on a background thread and posts its result to the UI thread, and each step first checks
 * isAdded(). RxBus events, pull-to-refresh, the presenter callback and playlist creation all
 * reload through updatePlaylistUi.
 */
package com.music.vozee.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.FavoriteChangeEvent;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.data.event.PodcastSubUpdatedEvent;
import com.music.vozee.data.event.VotEvent;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.common.ApiListener;
import com.music.vozee.mvc.common.AppNetApi;
import com.music.vozee.mvc.helper.AppDataHelper;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.CollectPlaylistItemBean;
import com.music.vozee.mvc.model.CollectSongsItemBean;
import com.music.vozee.mvc.model.CreatePlaylistBean;
import com.music.vozee.mvc.presenter.MyLibraryPresenter;
import com.music.vozee.mvc.utils.GsonUtils;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.ui.activity.PlayListCreateActivity;
import com.music.vozee.ui.activity.PlayListFavoriteActivity;
import com.music.vozee.ui.adapter.PlayListNewAdapter;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.ui.widget.AddCustomDialog;
import com.music.vozee.ui.widget.MyListView;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Hosts the library screen and acts as the click listener for its headers and rows and as the
 * SmartRefreshLayout refresh listener.
 */
public class MyPlayLIstFragment extends SubscripBaseFragment implements View.OnClickListener,OnRefreshListener {
    @BindView(R.id.rl_favorites)
    RelativeLayout rl_favorites;
    @BindView(R.id.song_size)
    TextView favoritesSize;
    @BindView(R.id.img_cover)
    ImageView favoritesIcon;
    @BindView(R.id.rl_me_create_song)
    RelativeLayout rl_me_create_song;
    @BindView(R.id.iv_create_song_select_type)
    ImageView iv_create_song_select_type;

    @BindView(R.id.ll_my_playlist_head)
    LinearLayout ll_my_playlist_head;
    @BindView(R.id.iv_favorite_song_select_type)
    ImageView iv_favorite_song_select_type;
    @BindView(R.id.ll_online_fav_playlist)
    LinearLayout ll_online_fav_playlist;
    @BindView(R.id.tv_me_create_song_tip)
    TextView tvCreateSong;
    @BindView(R.id.tv_me_favorite_song_tip)
    TextView tvFavoriteSong;
    @BindView(R.id.listView_create)
    MyListView lv_create;
    @BindView(R.id.listView_online_fav)
    MyListView lv_onlineFav;
    @BindView(R.id.title_create)
    TextView title_create;
    @BindView(R.id.tv_me_create_song_tip_number)
    TextView tvCreateSongNumber;
    @BindView(R.id.tv_me_favorite_song_tip_number)
    TextView tvFavoriteSongNumber;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Set in onActivityCreated before any loader runs. The adapters, Glide cover loads and the
     * progress dialog all use it.
     */
    private FragmentActivity context;

    /**
     * Its upData callback calls updatePlaylistUi, so the presenter can ask this fragment to reload
     * every section.
     */
    private MyLibraryPresenter myLibraryPresenter;


    @Override
    protected void setViewText() {
        // Labels come from LanguageStringUtils keys rather than Android string resources.
        title_create.setText(LanguageStringUtils.newInstance().getMyString("string46"));
        tvCreateSong.setText(LanguageStringUtils.newInstance().getMyString("string96"));
        tvFavoriteSong.setText(LanguageStringUtils.newInstance().getMyString("string150"));
    }

    public static MyPlayLIstFragment newInstance(String param) {
        // The string is stored in the arguments under "param".
        Bundle bundle = new Bundle();
        bundle.putString("param",param);
        MyPlayLIstFragment fragment = new MyPlayLIstFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_paly_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is captured first because the loaders started below use it.
        context = getActivity();

        myLibraryPresenter = new MyLibraryPresenter(new MyLibraryPresenter.upData() {
            @Override
            public void upDataPlaylist() {
                updatePlaylistUi();
            }
        });
        // The bus subscription is handed to the base class through addSubscription, together with
        // the fragment's other subscriptions.
        addSubscription(subscribeEvent());
        // initView runs before the first load, so the sections start expanded and their listeners
        // are attached before any data arrives.
        initView();
        updatePlaylistUi();

    }

    private Subscription subscribeEvent() {
        // Events are observed on the main thread because every branch calls methods that touch
        // views or launch UI-thread work.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Playlist updates, VotEvent and the "my_aa" string all reload every
                        // section. FavoriteChangeEvent only reloads the favourites row.
                        if(o instanceof PlayListUpdatedEvent){
                            updatePlaylistUi();
                        }else if(o instanceof PodcastSubUpdatedEvent){
                            // podcast subscription updates are ignored here
                        }else if (o instanceof FavoriteChangeEvent) {
                            setFavorites();
                        }else if (o instanceof VotEvent) {
                            updatePlaylistUi();
                        }else if(o.equals("my_aa")){
                            updatePlaylistUi();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * All click targets go through onClick, which dispatches on the view id.
     */
    private void initView() {
        rl_favorites.setOnClickListener(this);
        rl_me_create_song.setOnClickListener(this);
        // The created-playlist section and the online-favourite section both start selected,
        // meaning expanded. The toggle handlers invert this state on each tap.
        iv_create_song_select_type.setSelected(true);


        ll_my_playlist_head.setOnClickListener(this);
        iv_favorite_song_select_type.setSelected(true);
        ll_online_fav_playlist.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * Reloads all three sections. A call after the fragment has been detached does nothing.
     */
    public void updatePlaylistUi() {
        if(!isAdded()){
            return;
        }
        // Runs the presenter sync and refreshes the shared DataSource recent and favourite lists
        // off the UI thread. The three loaders below are started right after this runnable is
        // handed off, without waiting for it to finish.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                myLibraryPresenter.syncSongList();

                DataSource.recentPlayList = AppDataHelper.getRecentcntData();
                DataSource.favoritePlayList = AppDataHelper.getFavsongcntData();
            }
        });
        // Each of these three calls starts its own background load, so the sections can fill in
        // any order.
        setFavorites();
        dealCreatePlaylist();

        dealOnlineFavPlaylist();
    }

    private void dealCreatePlaylist() {
        if(!isAdded()){
            return;
        }
        // If the count view is not bound there are no views to fill, so the load is skipped.
        if(tvCreateSongNumber == null){
            return;
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {

                if (UserHelper.isLogin()) {

                    // Logged-in path: the user's created playlists are converted into PlayList
                    // rows. id holds id_auto_increment and albumId holds the server playlist_id.
                    String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
                    List<CollectPlaylistItemBean> collectDataList = UserHelper.getCollectCreatePlData(uid);//自建歌单
                    List<PlayList> createPlayList = new ArrayList<>();
                    for(CollectPlaylistItemBean bean : collectDataList){
                        PlayList playList = new PlayList();
                        playList.id = bean.id_auto_increment;
                        playList.numOfSongs = bean.songs_cnts;
                        playList.name = bean.name;
                        // When the server gives no cover, a YouTube thumbnail URL is built from a
                        // video id saved in preferences. For example, playlist_id "p1" reads the
                        // key "saveList_p1".
                        if(TextUtils.isEmpty(bean.cover)){
                            //使用youtube first song
                            String isFirstKey = "saveList_"+bean.playlist_id;
                            String youtube_id = SharedPreferencesUtil.getString(context, isFirstKey, "");//youtubeId
                            String coverUrl = "https://i.ytimg.com/vi/" + youtube_id + "/mqdefault.jpg";
                            playList.cover = coverUrl;
                        }else{
                            playList.cover = bean.cover;
                        }
                        playList.albumId = bean.playlist_id;
                        createPlayList.add(playList);
                    }
                    // Adapter and view work must happen on the UI thread, so the built list is
                    // posted back there.
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCreate(true,createPlayList);
                        }
                    });
                } else {
                    // Logged-out path: local playlist rows are converted into PlayList rows, with
                    // albumId set to the local row id as a string. That is the id
                    // PlayListCreateActivity receives as key_id.
                    List<LocalSongNew> collectDataList = AppDataHelper.getSelflistcntData();//自建歌单
                    List<PlayList> createPlayList = new ArrayList<>();
                    for(LocalSongNew bean : collectDataList){
                        PlayList playList  = new PlayList();
                        playList.id = bean.getId();
                        playList.numOfSongs = bean.getSongNumber();
                        playList.name = bean.getName();
                        playList.cover = bean.getCover();
                        playList.albumId = ""+bean.getId();
                        createPlayList.add(playList);
                    }
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCreate(false,createPlayList);
                        }
                    });
                }
            }
        });
    }

    /**
     * isLogin is captured in the click listener so that tracking reports which data source built
     * the list.
     */
    private void updateCreate(boolean isLogin, List<PlayList> createPlayList) {
        if(!isAdded()){
            return;
        }

        // The count shown is the number of playlists plus one. For example, 3 playlists display
        // "4".
        final int size = createPlayList.size()+1;
        tvCreateSongNumber.setText(getString(R.string.song_size_new, ""+size));
        // A new adapter and a new click listener replace the old ones on every reload, so clicks
        // always index the latest list.
        final PlayListNewAdapter createAdapter = new PlayListNewAdapter(context, PlayListNewAdapter.CreateFlag, createPlayList);
        createAdapter.setCreate(true);
        lv_create.setAdapter(createAdapter);
        lv_create.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside 0..size-1 are logged and ignored instead of reaching get().
                // With 2 rows, position 2 is rejected.
                if(position < 0 || (position > (createPlayList.size()-1))){
                    LogUtils.e("My Library --> 自建条目点击， 出现异常！position:"+position+", createPlayList.size():"+createPlayList.size());
                    return;
                }
                if(isLogin){
                    // The first tracking argument is 2 when logged in and 1 when logged out. The
                    // same pattern is used for every selfpage_cl_new call here.
                    PointEvent.selfpage_cl_new(2,8);
                }else{
                    PointEvent.selfpage_cl_new(1,8);
                }
                PlayList playList = createPlayList.get(position);
                ShareUtils.redPointNetOrLocal(""+playList.id, ""+playList.name, false, false);

                // The rows are redrawn after the red-point call for the tapped entry, then the
                // playlist screen opens.
                createAdapter.notifyDataSetChanged();
                gotoPlayListNew(getContext(),playList.name,9,playList.cover,""+playList.albumId);
            }
        });
    }

    private void dealOnlineFavPlaylist() {
        if(!isAdded()){
            return;
        }
        // If the count view is not bound, the load is skipped.
        if(tvFavoriteSongNumber == null){
            return;
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                if (UserHelper.isLogin()) {

                    // Logged-in path maps the favourited online playlists the same way as the
                    // created ones, but keeps the server cover as it is, with no thumbnail
                    // fallback.
                    String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
                    List<CollectPlaylistItemBean> collectDataList = UserHelper.getCollectOnlineFavData(uid);//在线fav
                    List<PlayList> onlineFavPlayList = new ArrayList<>();
                    for(CollectPlaylistItemBean bean : collectDataList){
                        PlayList playList = new PlayList();
                        playList.id = bean.id_auto_increment;
                        playList.numOfSongs = bean.songs_cnts;
                        playList.name = bean.name;
                        playList.cover = bean.cover;
                        playList.albumId = bean.playlist_id;
                        onlineFavPlayList.add(playList);
                    }
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            updateOnlineFav(onlineFavPlayList);
                        }
                    });
                } else {
                    // Logged-out path already gets PlayList objects from AppDataHelper, so no
                    // conversion is needed.
                    List<PlayList> tempDataList = AppDataHelper.getOnlineFavlistData();
                    ThreadUtil.runUIThread(new Runnable() {
                        @Override
                        public void run() {
                            updateOnlineFav(tempDataList);
                        }
                    });
                }
            }
        });

    }

    private void updateOnlineFav(List<PlayList> onlineFavPlayList) {
        if(!isAdded()){
            return;
        }
        // Unlike the created section, this count is the plain list size, shown as "( n )".
        tvFavoriteSongNumber.setText("( "+onlineFavPlayList.size()+" )");
        final PlayListNewAdapter onlineFavAdapter = new PlayListNewAdapter(context, PlayListNewAdapter.CollectFlag, onlineFavPlayList);
        lv_onlineFav.setAdapter(onlineFavAdapter);
        lv_onlineFav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Out-of-range positions are logged and ignored, as in the created list.
                if(position < 0 || (position > (onlineFavPlayList.size()-1))){
                    LogUtils.e("My Library --> 在线fav条目点击， 出现异常！position:"+position+", onlineFavPlayList.size():"+onlineFavPlayList.size());
                    return;
                }
                PlayList playList = onlineFavPlayList.get(position);
                // The red point here is keyed by albumId, while the created list keys it by the
                // numeric id.
                ShareUtils.redPointNetOrLocal(playList.albumId,playList.name, false, false);

                onlineFavAdapter.notifyDataSetChanged();
                // An empty cover selects the gotoOnlineFav overload without a cover argument.
                // Otherwise the cover URL is passed on.
                if(TextUtils.isEmpty(playList.cover)){
                    UIHelper.gotoOnlineFav(getActivity(),playList.name,playList.albumId,0,4);
                }else{
                    UIHelper.gotoOnlineFav(getActivity(),playList.name,playList.albumId,0,playList.cover,4);
                }
            }
        });
    }

    private void setFavorites() {
        if(!isAdded()){
            return;
        }
        // Both the size label and the icon are needed, so the method returns early if either view
        // is not bound.
        if(favoritesIcon==null ||favoritesSize==null){
            return;
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                int size;
                List<CollectSongsItemBean> loadedFavorites = null;
                // Logged in: the user's favourite songs are loaded and counted. Logged out:
                // DataSource.favoritePlayList is refreshed, and the count is its song count, or 0
                // when the list or its songs are null.
                if (UserHelper.isLogin()) {
                    String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
                    List<CollectSongsItemBean> collectDataList = UserHelper.getCollectFavorateData(uid);//已收藏的音乐列表
                    loadedFavorites = collectDataList;
                    size = collectDataList.size();
                }else{
                    DataSource.favoritePlayList = AppDataHelper.getFavsongcntData();
                    size = (null != DataSource.favoritePlayList && null != DataSource.favoritePlayList.songs)?
                            DataSource.favoritePlayList.songs.size() : 0;
                }
                final int finalSize = size;
                // This stays null on the logged-out path, so the UI step below leaves
                // favorateDataList untouched.
                final List<CollectSongsItemBean> finalFavorites = loadedFavorites;
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared and refilled on the UI thread rather than
                        // reassigned, because setClick_Favorites keeps reading this same field.
                        if (finalFavorites != null) {
                            favorateDataList.clear();
                            favorateDataList.addAll(finalFavorites);
                        }
                        favoritesSize.setText(UiUtils.getString(R.string.song_size_new,new Object[]{""+finalSize}));
                        // With zero favourites the cover icon is left as it is.
                        if (0 == finalSize) {

                        } else {
                            String imageID;
                            if (UserHelper.isLogin()) {
                                // The cover uses the last favourite's YouTube id. With 5
                                // favourites, index 4 supplies the thumbnail.
                                imageID = "https://i.ytimg.com/vi/"+ favorateDataList.get(finalSize-1).youtube_id+"/mqdefault.jpg";
                            }else{
                                // The logged-out cover also takes the last local song. finalSize
                                // was computed from this same list just before.
                                imageID = "https://i.ytimg.com/vi/"+DataSource.favoritePlayList.songs.get(finalSize-1).getYoutube_id()+"/mqdefault.jpg";
                            }
                            GlideUtil.setImage(context,favoritesIcon,imageID);
                        }
                    }
                });
            }
        });
    }

    //打开自建歌单
    private void gotoPlayListNew(Context context, String title, int flag, String cover, String albumID){
        Intent intent = new Intent(context, PlayListCreateActivity.class);
        // albumID holds the local row id for logged-out playlists and the server playlist_id for
        // logged-in ones, matching how albumId was filled.
        intent.putExtra("key_id",albumID);// 本地歌单-》localSongNew表id   在线自建歌单-》playlist_id
        intent.putExtra("title",title);// toolbar title
        intent.putExtra("COVER_IMG", cover);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()){
            case R.id.ll_my_playlist_head:
                setClick_MyPlaylists();
                break;
            case R.id.rl_favorites:
                setClick_Favorites();
                break;
            case R.id.ll_online_fav_playlist:
                setClick_OnlineFavPlayHead();
                break;
            // The "create playlist" row records a tracking event and then opens the name dialog.
            case R.id.rl_me_create_song:
                if(UserHelper.isLogin()){
                    PointEvent.selfpage_cl_new(2,11);
                }else{
                    PointEvent.selfpage_cl_new(1,11);
                }
                showAddDialog();
                break;
        }
    }

    private void setClick_OnlineFavPlayHead() {
        if(UserHelper.isLogin()){
            PointEvent.selfpage_cl_new(2,12);
        }else{
            PointEvent.selfpage_cl_new(1,12);
        }
        // Each tap flips the header's selected state and shows or hides the online-favourite list
        // to match.
        boolean selected = !iv_favorite_song_select_type.isSelected();
        iv_favorite_song_select_type.setSelected(selected);
        if(selected){
            lv_onlineFav.setVisibility(View.VISIBLE);
        }else{
            lv_onlineFav.setVisibility(View.GONE);
        }
    }

    private void showAddDialog(){
        final AddCustomDialog dialog = new AddCustomDialog(getActivity());
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so input made only of spaces counts as empty.
                String inputName = ((EditText)dialog.getEditText()).getText().toString().trim();
                // On empty input the method returns before dismiss, so the dialog stays open for
                // another try.
                if(TextUtils.isEmpty(inputName)) {
                    PointEvent.youngtunes_createnew_cl("2", "1","1",inputName);
                    ToastUtil.showShortToast("input is empty");
                    return;
                }
                // Logged-in users create the playlist on the server. Everyone else gets a local
                // playlist marked as not a favourite.
                if (UserHelper.isLogin()) {
                    userCreatePlaylist(inputName);
                }else{
                    PlayList playList = new PlayList();
                    playList.favorite = false;
                    playList.name = inputName;
                    savePlayList(playList);
                    PointEvent.youngtunes_createnew_cl("2", "1","2",inputName);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.youngtunes_createnew_cl("2", "2","1","");
                dialog.dismiss();
            }
        });
        dialog.show();

        // The dialog-shown tracking event is sent after show.
        PointEvent.youngtunes_createnew_sh("1");
    }

    private void savePlayList(PlayList playList){
        // The local row starts with an empty cover, and its song count is copied from the PlayList
        // passed in.
        LocalSongNew localSongNew = new LocalSongNew();
        localSongNew.setName(playList.name);
        localSongNew.setSongNumber(playList.numOfSongs);
        localSongNew.setCover("");
        // The insert runs on the io scheduler and its result arrives on the main thread. Only
        // onNext acts: it reloads every section once the stored row is emitted.
        AppRepository.getInstance().createLocalSongNew(localSongNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalSongNew>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LocalSongNew localSongNew) {
                        updatePlaylistUi();
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 在线创建歌单
     */
    private void userCreatePlaylist(String title) {
        // A loading dialog stays up until the server answers, whether it succeeds or fails.
        ProgressDialogs dialogPro = new ProgressDialogs(context);
        dialogPro.setText(R.string.text_loading);
        dialogPro.show();

        String uid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_UID", "");
        AppNetApi.toUserCreatePlaylist(uid, title, new ApiListener() {

            @Override
            public void onSuccess(int code, String response) {
                dismissProgressDialog();
                final CreatePlaylistBean bean = GsonUtils.jsonToBean(response, CreatePlaylistBean.class);
                // A response that cannot be parsed, or one with no playlist_id, is treated as a
                // failure: the dialog is dismissed and the error toast string is shown.
                if (bean == null || bean.data == null || TextUtils.isEmpty(bean.data.playlist_id)) {
                    dialogPro.dismiss();
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string121"));
                    PointEvent.youngtunes_createnew_cl("2", "1","1",title);
                }else{
                    ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string40"));
                    PointEvent.youngtunes_createnew_cl("2", "1","2",title);
                    // On success, the new playlist id is saved into the user's collected-create
                    // data on a background thread. The created section is reloaded only after that
                    // save, so it includes the new entry. "CollectCreatePlaylist" is then
                    // broadcast.
                    ThreadUtil.runSubThread(new Runnable() {
                        @Override
                        public void run() {
                            UserHelper.addCollectCreateData(uid, title, bean.data.playlist_id);
                            dealCreatePlaylist();
                            dialogPro.dismiss();
                            BroadcastUtil.send("CollectCreatePlaylist");
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code, String response) {
                dismissProgressDialog();
                dialogPro.dismiss();
                PointEvent.youngtunes_createnew_cl("2", "1","1",title);
                ToastUtil.showShortToast(LanguageStringUtils.newInstance().getMyString("string121"));
            }
        });


    }

    private void setClick_Favorites() {
        if(!isAdded()){
            return;
        }
        // Red points are set for the favourites row and the favourite-video column before opening
        // the screen.
        ShareUtils.redPointNetOrLocal("favorite","favorite", false, false);
        ShareUtils.redPointNetOrLocal("","column_fav_video", false, false);
        ArrayList<SongList> favoriteList  = new ArrayList<>();
        // The logged-in branch reads favorateDataList, which only setFavorites fills after its
        // background load. Until that load has run, this branch opens the favorites screen with
        // an empty list.
        if (UserHelper.isLogin()) {//登录
            PointEvent.selfpage_cl_new(2,7);
            for(CollectSongsItemBean bean: favorateDataList){
                // Each collected song is converted into a SongList, with its order number turned
                // into a string.
                favoriteList.add(new SongList(bean.song_name,bean.album_name, "" + bean.order,bean.artist_name,bean.youtube_id));
            }
        }else{//未登录，显示本地数据
            PointEvent.selfpage_cl_new(1,7);
            if(null != DataSource.favoritePlayList
                    && null != DataSource.favoritePlayList.songs){
                // Logged out, the local favourite songs are copied when both the list and its
                // songs are non-null. Otherwise the screen gets an empty list.
                favoriteList.addAll(DataSource.favoritePlayList.songs);
            }
        }
        // Opens the favourites screen with type 1 and an empty cloud playlist id.
        gotoPlayFavoriteList(getContext(), UiUtils.getString(R.string.my_favorite),favoriteList,7,1,"");
    }

    /**
     * Filled only on the UI thread by setFavorites on the logged-in path. Read by
     * setClick_Favorites and by the favourites cover lookup.
     */
    private List<CollectSongsItemBean> favorateDataList = new ArrayList<>();

    private void setClick_MyPlaylists() {
        // Collapsing the "my playlists" header hides the created list, the create row and the
        // favourites row together. Expanding shows all three again.
        boolean selected = !iv_create_song_select_type.isSelected();
        iv_create_song_select_type.setSelected(selected);
        if(selected){
            lv_create.setVisibility(View.VISIBLE);
            rl_me_create_song.setVisibility(View.VISIBLE);
            rl_favorites.setVisibility(View.VISIBLE);
        }else{
            lv_create.setVisibility(View.GONE);
            rl_me_create_song.setVisibility(View.GONE);
            rl_favorites.setVisibility(View.GONE);
        }
    }

    private void gotoPlayFavoriteList(Context context, String title, ArrayList<SongList> playLists, int flag, int type, String albumID) {
        // A null title falls back to the bold app name string.
        if (title == null) {
            title = App.getInstance().getString(R.string.app_name_bold);
        }
        Intent intent = new Intent(context, PlayListFavoriteActivity.class);
        intent.putExtra("key_id",albumID);// 云端歌单id
        intent.putExtra("KEY_type", type);
        intent.putExtra("title",title);
        // The song list and a cover are added only when the list has entries. The cover is the
        // thumbnail of the last song, so an empty list opens the screen without either extra.
        if (playLists!=null && playLists.size()>0) {
            intent.putExtra("KEY_PLAY_LIST", playLists);
            String cover = "https://i.ytimg.com/vi/"+playLists.get(playLists.size()-1).youtube_id +"/mqdefault.jpg";
            intent.putExtra("COVER_IMG", cover);
        }
        context.startActivity(intent);
    }

    private boolean isOnResume = false;
    @Override
    public void onResume() {
        super.onResume();
        // Set true here and set back to false in onStop.
        isOnResume = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        isOnResume = false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh syncs the user's data first. The spinner stops on success and on
        // failure, but only a successful sync reloads the sections.
        UserHelper.setSyncDataForIntoApp(new ApiListener() {
            @Override
            public void onSuccess(int code, String response) {
                // The view may be gone when the callback arrives, so finishRefresh is called only
                // if it is still bound.
                if(null != smartRefreshLayout){
                    smartRefreshLayout.finishRefresh();
                }
                updatePlaylistUi();
            }

            @Override
            public void onFailed(int code, String response) {
                if(null != smartRefreshLayout){
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }
}
