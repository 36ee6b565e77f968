/*
 * Shows the songs of one playlist in a list, with a header row for play-all and edit mode and a
 * bottom bar that acts on the checked songs. The source of the songs depends on isLogin. When it
 * is false, getData takes the serialized list from the arguments, removes duplicates and sorts it
 * newest first. When it is true, onLoadList fetches the list from the server by albumId. onSuccess
 * and onFailed then either fill the adapter or show the empty view, with text chosen by
 * mSourceFrom. Deleting goes to a local store picked by type when not logged in, or to the server
 * when logged in, and then switchShow leaves edit mode. RxBus events connect this screen with
 * others.
 */
package com.music.vozee.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.EPlayListType;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.newplayer.playlist.PlayQueueItem;
import com.music.vozee.permission.OnPerssiomison;
import com.music.vozee.ui.adapter.AlbumAdapter;
import com.music.vozee.ui.popwindow.FavAndListsDialog;
import com.music.vozee.ui.popwindow.PlayListsYoutubeDialog2;
import com.music.vozee.util.D;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.event.RecentChangeEvent;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Extends AlbumFragment and overrides its getData, getAdapter, onSuccess, onFailed and
 * subscribeEvents hooks.
 */
public class PlayListFragment extends AlbumFragment {

    /**
     * Argument key for the serializable List of SongList that is shown when isLogin is false.
     */
    public static final String KEY_PLAY_LIST = "KEY_PLAY_LIST";
    boolean showAll = false;
    /**
     * True selects server loading in getData and server deletion in onClickOperate; onCreate
     * forces it false when type is 0.
     */
    boolean isLogin = false;
    @BindView(R.id.tv_desc_nodata)
    TextView tv_desc_nodata;
    @BindView(R.id.rl_emp)
    View mEmpty;
    /**
     * Value from the arguments keyed by EPlayListType's simple name. 0 to 3 pick the store
     * deleteSongAtPlayList writes to, 2 hides the delete button, and only 0 sends the lisag
     * analytics events.
     */
    int type;
    @BindView(R.id.ll_add_to_playlist2)
    View mBtmView;
    @BindView(R.id.ll_addt)
    View mAddto;
    @BindView(R.id.ll_delt)
    View mDelt;
    TextView mTvEdit;
    View mEditPl;
    View mHeadView;
    View mPlayall;
    /**
     * Read from the arguments with a default of 4; the values 7 and 8 choose the empty-state text
     * in onSuccess and onFailed.
     */
    int mSourceFrom;
    /**
     * True while edit mode is on; only switchShow flips it, and it keeps mCbExit, mTvEdit, the
     * bottom bar and the adapter's edit state in step with it.
     */
    boolean showCancel = false;
    /**
     * Looked up in the host activity's layout rather than the fragment's, so it is null when the
     * activity has no such view.
     */
    CheckBox mCbExit;
    /**
     * Argument title, used as the name of the PlayList built by play-all.
     */
    String title;
    private String albumId;
    private AlbumAdapter adapter;
    /**
     * The songs currently shown. It is null until loaded or when the server returns none, and
     * onSuccess replaces a null with an empty list before handing it to the adapter.
     */
    private List<SongList> songLists1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must always be created
        // with an arguments Bundle.
        mSourceFrom = getArguments().getInt("SOURCE_FROM", 4);
        type = getArguments().getInt(EPlayListType.class.getSimpleName());
        title = getArguments().getString("BUNDLE_KEY_TITLE", null);
        D.log("PlayListFragment==type>>" + type);
        albumId = getArguments().getString("ALBUMID");
        D.log("PlayListFragment==ALBUMID>>" + albumId);
        // The check-all box belongs to the activity, so it is found through getActivity() instead
        // of the fragment view.
        if (getActivity() != null) {
            mCbExit = getActivity().findViewById(R.id.cb_edit_title);
        }
        if (mCbExit != null) {
            mCbExit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
                    // The adapter is only created in getAdapter, so the listener checks for null
                    // at click time instead of capturing it now.
                    if (adapter != null) {
                        adapter.setCheckAlls(flag);
                    }
                }
            });
        }
        // Login state comes from the app cache and defaults to false when no entry exists.
        isLogin = App.mACache.get("IS_LOGIN",false);
        if (type == 0) {
            isLogin = false;
        }
    }

    @Override
    protected void getData(OnListDataLoadListener listener) {
        if (!isLogin) {
            // Local path: the list comes whole from the arguments, and nothing is fetched.
            songLists1 = (List<SongList>) getArguments().getSerializable(KEY_PLAY_LIST);
            if (songLists1 != null) {
                // Removing duplicates leaves the list in HashSet order, which is why the sort
                // below must run after it.
                songLists1 = removeDuplicate(songLists1);
                // Orders by updatedAt newest first, with null values last. For example, if A has a
                // null updatedAt and B does not, compare(A, B) returns 1, so A is placed after B.
                Collections.sort(songLists1, new Comparator<SongList>() {
                    @Override
                    public int compare(SongList o1, SongList o2) {
                        if (o1.updatedAt == null) {
                            return o2.updatedAt == null ? 0 : 1;
                        }
                        if (o2.updatedAt == null) {
                            return -1;
                        }
                        return o2.updatedAt.compareTo(o1.updatedAt);
                    }
                });
            }

            if (songLists1 == null) {
                listener.Failed("Empty");
            } else {
                // No payload is passed. onSuccess only replaces songLists1 when it receives
                // non-null data, so the list prepared above stays the one that is shown.
                listener.Success(null);
            }
        } else {
            onLoadList();
        }
    }

    /**
     * Rebuilds the given list in place through a HashSet. The caller's list is changed, the same
     * reference is returned, duplicates are judged by SongList equals/hashCode, and the original
     * order is lost.
     */
    public static List removeDuplicate(List<SongList> list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Reloads the playlist from the server; it is also called after a server delete and on the
     * FAV_OR_UNFAV_PLAYLIST event. The tpid and user id default to "" when they are not stored. A
     * response without a body calls neither Success nor Failed, and an empty albumId fails at once
     * without a request.
     */
    private void onLoadList() {
        String tpid = (String) SPUtil.getData(getActivity(), "LOGIN_TPID", "");
        String userId = (String) SPUtil.getData(getActivity(), "LOGIN_USERID", "");
        if (!TextUtils.isEmpty(albumId)) {
            DataSource.onShowPlayList(albumId, userId, tpid, new ICallback<RecommendListData>() {
                @Override public void onResponse(Call<RecommendListData> call, Response<RecommendListData> response) {
                    super.onResponse(call, response);
                    if (response != null && response.body() != null) {
                        RecommendListData data = response.body();
                        listener.Success(data);
                    }
                }

                @Override public void onFailure(Call<RecommendListData> call, Throwable t) {
                    super.onFailure(call, t);
                    listener.Failed("Empty");
                }
            });
        } else {
            listener.Failed("Empty");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the analytics codes 1 (play all) and 2 (edit)
        // are sent only for type 0.
        super.onClick(v);
        if (type == 0) {
            if (v.getId() == R.id.play_all) {
                PointEvent.youngtunes_lisag_cl(1,"0");
            } else if (v.getId() == R.id.edit_check) {
                PointEvent.youngtunes_lisag_cl(2,"0");
            }
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // A new adapter is created on every call and stored in the field, which the header, the
        // click handlers and the delete callbacks all use.
        adapter = new AlbumAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated and attached to the adapter here, after super.onViewCreated.
        initPlayListHeadView();
        if (type == 2) {
            mDelt.setVisibility(View.GONE);
        } else {
            mDelt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSuccess(RecommendListData data) {
        if (data != null) {
            if (data.getData() != null && data.getData().getSongs_info() != null && data.getData().getSongs_info().size() > 0) {
                songLists1 = data.getData().getSongs_info();
            } else {
                songLists1 = null;
            }
        }

        if (songLists1 == null || songLists1.size() == 0) {
            switch (mSourceFrom) {
                case 7:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string5"));
                    break;
                case 8:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string28"));
                    break;
            }
            onFailed("Empty");
        } else if (mEmpty != null) {
            mEmpty.setVisibility(View.GONE);
        }

        if (songLists1 == null) {
            songLists1 = new ArrayList<SongList>();
        }
        adapter.setData(songLists1);
    }

    @Override
    protected void onFailed(String msg) {
        if (songLists1 == null || songLists1.size() == 0) {
            switch (mSourceFrom) {
                case 7:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    if (isAdded()) {
                        tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string5"));
                    }
                    break;
                case 8:
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    if (isAdded()) {
                        tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string28"));
                    }
                    break;
            }
            if (isLogin) {
                if (type == EPlayListType.FAVORITESONG.ordinal()) {
                    if (mEmpty != null) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    if (isAdded()) {
                        tv_desc_nodata.setText(LanguageStringUtils.newInstance().getMyString("string28"));
                    }
                }
            }
        }
        // error is a view that belongs to the base class; it is hidden here, so a failure shows as
        // the empty view and not as an error screen.
        if (error != null) {
            error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapterr, View view, int position) {
        SongList songList = null;
        // The item is read through the callback's adapter and cast only if it is a SongList; any
        // other item, such as a null, ends the click.
        if (adapterr.getItem(position) instanceof SongList) {
            songList = (SongList) adapterr.getItem(position);
        }

        if (songList == null) {
            return;
        }
        PlayList list = new PlayList();
        // The whole shown list is handed over, with the tapped position as the start index.
        list.songs = adapter.getData();
        list.playingIndex = position;
        if (type == 0) {
            PointEvent.youngtunes_lisag_cl(3,""+songList.getYoutube_id());
        }
        // The tapped index becomes playingIndex, so playback starts at that song within the full
        // shown list.
        UIHelper.gotoDetail(getContext(), list, mSourceFrom, 110, 1, null);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {
            case R.id.iv_more_icon:
                SongList operateSong = null;
                if (adapter.getItem(position) instanceof SongList) {
                    operateSong = (SongList) adapter.getItem(position);
                }

                if (operateSong == null) {
                    return;
                }
                if (type == 0) {
                    PointEvent.youngtunes_lisag_cl(5,""+operateSong.getYoutube_id());
                }
                showOperatDialog(operateSong);
                break;
            case R.id.iv_down:
                requestSDPermission(new OnPerssiomison() {
                    @Override
                    public void onSucceed(int requestCode) {
                        SongList downSong = null;
                        if (adapter.getItem(position) instanceof SongList) {
                            downSong = (SongList) adapter.getItem(position);
                        }

                        if (downSong == null) {
                            return;
                        }
                        // A missing youtube id or a detached activity stops the download path
                        // before any event or preference is written.
                        if (downSong != null && !TextUtils.isEmpty(
                                downSong.getYoutube_id())
                                && getActivity() != null) {

                            if (type == 0) {
                               PointEvent.youngtunes_lisag_cl(4,""+downSong.getYoutube_id());
                            }
                            // Sends the source, a fixed action code, the song id and the list
                            // position as strings.
                            PointEvent.youngtunes_playlist_cl(mSourceFrom + "",
                                    "8",
                                    downSong.getYoutube_id() + "", "", position + "");
                            //保存
                            SharedPreferencesUtil.setString(App.getInstance(), "DOWN_CLICK_YOUTUBE_SOURCE", "2");
                            SongList songList =
                                    new SongList(downSong.getSong_name(), "", "",
                                           downSong. getArtist_name(),
                                            downSong.getYoutube_id());
                            List<SongList> data = new ArrayList<>();
                            data.add(songList);
                        }
                    }
                });

                break;
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (isLogin) {
                            if (event.equals("FAV_OR_UNFAV_PLAYLIST")) {
                                onLoadList();
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * true shows the bottom add/delete bar and false hides it; the view is null-checked because
     * the binding can be cleared.
     */
    private void changUI(boolean change) {
        if (change) {
            if (mBtmView != null) {
                mBtmView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBtmView != null) {
                mBtmView.setVisibility(View.GONE);
            }
        }
    }

    private void initPlayListHeadView() {
        // The header is inflated without a parent and added to the adapter, so the header's own
        // click listeners are set here and not through the binding.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.play_list_head, null);
        adapter.addHeaderView(mHeadView);
        mPlayall = mHeadView.findViewById(R.id.ll_plays_pl);
        mEditPl = mHeadView.findViewById(R.id.ll_edit_pl);
        mTvEdit = mHeadView.findViewById(R.id.tv_edit_show);
        mPlayall.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PlayList playList = new PlayList();
                // "" + title yields the text "null" when no title argument was given.
                playList.name = "" + title;
                playList.addSong(adapter.getData(), 0);
                // Play-all opens the player at index 0 only after prepare(); an empty list shows
                // the string181 toast instead, guarded by isAdded so a detached fragment shows
                // nothing.
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    playList.playingIndex = 0;
                    playList.prepare();
                    UIHelper.gotoDetail(getActivity(), playList, 0, -2, true, 110, 1, null);
                } else {
                    if (isAdded() && getActivity() != null) {
                        ToastAUtil.showToast(getActivity(), LanguageStringUtils.newInstance().getMyString("string181"));
                    }
                }
            }
        });
        mEditPl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                switchShow();
            }
        });
    }

    /**
     * Switches edit mode on or off. Leaving it also unchecks mCbExit, which through its listener
     * clears all checks in the adapter.
     */
    private void switchShow() {

        if (!showCancel) {
            if (mCbExit != null) {
                mCbExit.setVisibility(View.VISIBLE);
            }
            mTvEdit.setText(R.string.cancel);
            showCancel = true;
        } else {
            if (mCbExit != null) {
                mCbExit.setVisibility(View.GONE);
                mCbExit.setChecked(false);
            }
            mTvEdit.setText(R.string.editall);
            showCancel = false;
        }

        changUI(showCancel);

        adapter.setEditAll(showCancel);
    }

    @OnClick({R.id.ll_addt, R.id.ll_delt})
    public void onClickOperate(View view) {

        List<SongList> selfSong = adapter.getCheckedResources();
        int id = view.getId();
        if (id == R.id.ll_delt) {
            if (!isLogin) {
                deleteSongAtPlayList(type, selfSong);
            } else {
                delSongByUser(selfSong);
            }

        } else if (id == R.id.ll_addt) {
            if (selfSong != null && selfSong.size() > 0) {
                PlayList playList = new PlayList();
                playList.addSong(selfSong, 0);
                showAddtoPlayList2(null, playList);
            }
        }
    }

    /**
     * When the dialog is dismissed, checks are cleared and switchShow runs. Because add is reached
     * from edit mode, this toggles edit mode back off.
     */
    private void showAddtoPlayList2(SongList songList, PlayList playList) {
        FavAndListsDialog sharelDialog =
                new FavAndListsDialog(getActivity(), songList, playList);
        sharelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adapter != null) {
                    adapter.setCheckAlls(false);
                    switchShow();
                }
            }
        });
        if (!sharelDialog.isShowing()) {
            sharelDialog.show();
        }
    }

    /**
     * Cases 0 and 1 first change the shared in-memory playlist held in DataSource and then save
     * it, while cases 2 and 3 leave that step to the repository with albumId. Each case posts its
     * own event: RecentChangeEvent, the "delfav" string, or a PlayListUpdatedEvent keyed by
     * albumId as albumId (case 2) or as name (case 3). onError is empty, so a failed save leaves
     * the list and edit mode unchanged.
     */
    private void deleteSongAtPlayList(int type, final List<SongList> appSongs) {
        switch (type) {
            case 0:
                if (DataSource.recentPlayList != null && DataSource.recentPlayList.songs != null) {
                    // Removal happens only if every selected song is present; if one is missing,
                    // nothing is removed or saved. An empty selection passes containsAll and saves
                    // the list unchanged.
                    if (DataSource.recentPlayList.songs.containsAll(appSongs)) {
                        DataSource.recentPlayList.songs.removeAll(appSongs);
                        AppRepository.getInstance().update(DataSource.recentPlayList)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<PlayList>() {
                                    @Override public void onCompleted() {

                                    }

                                    @Override public void onError(Throwable e) {

                                    }

                                    @Override public void onNext(PlayList playList) {
                                        RxBus.getInstance().post(new RecentChangeEvent());
                                        adapter.setData(playList.songs);
                                        adapter.setCheckAlls(false);
                                        switchShow();
                                        // Checked after setData, so the adapter already holds the
                                        // empty list when the empty view appears.
                                        if (playList == null || playList.songs == null
                                                || playList.songs.size() == 0) {
                                            mEmpty.setVisibility(View.VISIBLE);
                                            tv_desc_nodata
                                                    .setText(LanguageStringUtils.newInstance().getMyString("string5"));
                                        }
                                    }
                                });
                    }
                }
                break;
            case 1:
                if (DataSource.favoritePlayList != null && DataSource.favoritePlayList.songs != null) {
                    if (DataSource.favoritePlayList.songs.containsAll(appSongs)) {
                        DataSource.favoritePlayList.songs.removeAll(appSongs);
                        AppRepository.getInstance().deleteSongsAtFavList(appSongs)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<List<SongList>>() {
                                    @Override public void onCompleted() {

                                    }

                                    @Override public void onError(Throwable e) {

                                    }

                                    @Override public void onNext(List<SongList> songs) {
                                        RxBus.getInstance().post("delfav");
                                        adapter.setData(songs);
                                        adapter.setCheckAlls(false);
                                        switchShow();
                                    }
                                });
                    }
                }
                break;
            case 2:
                AppRepository.getInstance()
                        .deleteSongsAtFavPlayList(appSongs, albumId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<SongList>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<SongList> songs) {
                                PlayList playList = new PlayList();
                                playList.albumId = albumId;
                                playList.songs = songs;
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                                adapter.setData(songs);
                                adapter.setCheckAlls(false);
                                switchShow();
                            }
                        });
                break;
            case 3:
                AppRepository.getInstance()
                        .deleteSongsAtSelfCreateList(appSongs, albumId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<SongList>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<SongList> songs) {
                                PlayList playList = new PlayList();
                                playList.name = albumId;
                                playList.songs = songs;
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                                adapter.setData(songs);
                                adapter.setCheckAlls(false);
                                switchShow();
                            }
                        });
                break;
        }
    }

    /**
     * Sends the selected song ids as one string built by ShareUtils. Only status 200 counts as
     * success; a body with any other status shows no toast. The posted FAV_OR_UNFAV_PLAYLIST also
     * reaches this fragment's own subscriber while it is subscribed, and because this path runs
     * only when logged in, that subscriber calls onLoadList again.
     */
    private void delSongByUser(List<SongList> songs) {
        String songIds = ShareUtils.songOrPlayListToSongIds(songs);
        DataSource.userDelPlaylistSong(albumId,songIds,new ICallback<CommonBeans>(){
            @Override public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                super.onResponse(call, response);
                if(response != null && response.body()!= null){
                    if(200 == response.body().getStatus()){
                        if (isAdded() && getActivity() != null) {
                            ToastAUtil.showToast(getActivity(), getString(R.string.remove_success));
                        }
                        onLoadList();
                        if (adapter != null) {
                            adapter.setCheckAlls(false);
                            switchShow();
                        }
                        RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                    }
                }else{
                    if (isAdded() && getActivity() != null) {
                        ToastAUtil.showToast(getActivity(), getString(R.string.remove_failed));
                    }
                }
            }

            @Override public void onFailure(Call<CommonBeans> call, Throwable t) {
                super.onFailure(call, t);
                if (isAdded() && getActivity() != null) {
                    ToastAUtil.showToast(getActivity(), getString(R.string.remove_failed));
                }
                D.log(""+t.getMessage());
            }
        });
    }

    /**
     * Opens the song operation dialog for the given album, title and queue item; its click
     * listener is left empty, and the dialog is shown only if it is not already showing.
     */
    private void showOperatDialog(final String albumId, final String title, final PlayQueueItem item, final boolean inPlaying,
                                  String mCurPlayTag) {
        PlayListsYoutubeDialog2 operatDialog =
                new PlayListsYoutubeDialog2(getActivity(), albumId, title, item, inPlaying, mCurPlayTag);
        operatDialog.setClickLister(new PlayListsYoutubeDialog2.clickLicter() {
            @Override
            public void click(int id) {

            }
        });
        if (!operatDialog.isShowing()) {
            operatDialog.show();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
