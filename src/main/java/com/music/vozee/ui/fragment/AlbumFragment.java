/*
 * Shows one album fetched by the id in the fragment arguments, as a song list with a header
 * holding favorite, edit, select-all and play-all controls. getData fetches the album and reports
 * the body or error message to the listener. onSuccess then marks the songs already in the local
 * "_KEY_FAVORITE" playlist, builds playListcache, and attaches the header and the data to the
 * adapter. Row clicks, play-all and the favorite toggle all use playListcache, so they depend on
 * onSuccess having completed. When logged out, favoriting is kept in preferences and as a stored
 * playlist; when logged in it goes to the server, and isFavorite is flipped back if the call
 * fails.
 */
package com.music.vozee.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdRequest;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.CommonBeans;
import com.music.vozee.data.bean.PlayList;
import com.music.vozee.data.bean.RecommendListData;
import com.music.vozee.data.bean.SongList;
import com.music.vozee.data.event.FavoriteChangeEvent;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.data.event.PlayListUpdatedEvent;
import com.music.vozee.mvc.apptools.admopub.AdBannerTool;
import com.music.vozee.ui.adapter.AlbumAdapter;
import com.music.vozee.ui.popwindow.FavAndListsDialog;
import com.music.vozee.ui.popwindow.PlayListsDialog;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtils;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.shapps.mintubeapp.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles three kinds of input itself: row clicks, clicks on views inside a row (menu and
 * checkbox), and clicks on the header and the bottom bar.
 */
public class AlbumFragment extends ListFragment<RecommendListData> implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener , View.OnClickListener {

    /**
     * Bottom bar that is visible only in edit mode. Clicking it copies the checked songs into a
     * new playlist and opens FavAndListsDialog.
     */
    @BindView(R.id.rl_add_to_playlist)
    RelativeLayout rl_add_to_playlist;
    /**
     * Created in onViewCreated and handed to PlayListsDialog. onActivityResult forwards every
     * result to it, so it must exist before any result arrives.
     */
    CallbackManager callbackManager;

    /**
     * Argument keys read in onCreate: the album id, a type where 3 selects the banner header
     * layout, and a source code that is sent with analytics events and passed to UIHelper.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_type = "KEY_type";
    public static final String SOURCE_FROM = "SOURCE_FROM";

    private AlbumAdapter adapter;
    private View header;
    private String albumId;
    public int mSourceFrom;
    public int mtype;
    /**
     * Read once in onViewCreated from App.mACache. It chooses between local and server favorite
     * handling for the life of this fragment.
     */
    boolean isLogin;
    private CheckBox cb_check_all;
    private TextView tv_edit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null. A missing id leaves albumId null, and getData then
        // loads nothing.
        albumId = getArguments().getString(KEY_ID, null);
        mtype = getArguments().getInt(KEY_type);
        mSourceFrom = getArguments().getInt(SOURCE_FROM, 4);
        PointEvent.youngtunes_playlist_sh("" + mSourceFrom, albumId );
        // The edit-title checkbox belongs to the host activity, not this fragment's layout. When
        // it exists, toggling it checks or unchecks every row through the adapter.
        mCbExit = (CheckBox) getActivity().findViewById(R.id.cb_edit_title);
        if (mCbExit != null)
            mCbExit.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // adapter is only assigned once getAdapter has run, hence the guard against an
                    // early toggle.
                    if (adapter != null)
                    {
                        adapter.setCheckAlls(isChecked);
                    }
                }
            });
    }

    private void loadAdmob() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The banner is shown on every resume. showOperatDialog destroys it, and that dialog's
        // dismiss listener shows it again.
        showAds();
        super.onResume();
    }

    private AdBannerTool adBannerTool;
    /**
     * Banner host passed to AdBannerTool; it is set by AlbumFragment_ViewBinding.
     */
    @BindView(R.id.banner_container)
    LinearLayout adContainer;
    private void showAds() {
        AdBannerTool.getInstance().show(adContainer);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        // Login state is sampled only here. Every later favorite action follows the path chosen
        // now.
        isLogin = App.mACache.get("IS_LOGIN", false);
        // Type 3 uses the banner header layout and every other type uses the plain one. Both
        // layouts must contain every id looked up below, or the findViewById calls return null.
        if (mtype == 3) {
            header = LayoutInflater.from(getActivity()).inflate(R.layout.item_album_header_banner, null);
        } else {
            header = LayoutInflater.from(getActivity()).inflate(R.layout.item_album_header, null);
        }

        // Header controls all route to onClick, which tells them apart by view id.
        header.findViewById(R.id.linear_favorite).setOnClickListener(this);

        header.findViewById(R.id.edit_check).setOnClickListener(this);

        header.findViewById(R.id.play_all).setOnClickListener(this);

        ll_check_all = header.findViewById(R.id.ll_check_all);
        cb_check_all = header.findViewById(R.id.cb_check_all);
        cb_check_all.setOnClickListener(this);

        rl_add_to_playlist.setOnClickListener(this);

        tv_edit = header.findViewById(R.id.tv_edit);
        // When logged out, the favorite state comes from preferences under "FAVORITE_ALBUM" plus
        // the id, for example FAVORITE_ALBUM42 for id 42. When logged in, the state waits for
        // fav_flag in onSuccess.
        if (!isLogin) {
            isFavorite = (boolean) SPUtil.getData(getActivity(), "FAVORITE_ALBUM" + albumId, false);
            ((ImageView) header.findViewById(R.id.imageView_favorite)).setImageResource(isFavorite ? R.drawable.ic_favorite_1 : R.drawable.ic_favorite_2);
        }
    }

    /**
     * Last album response, kept by onSuccess.
     */
    RecommendListData mRecomList;

    @Override
    protected void getData(OnListDataLoadListener listener) {
        // With no album id, neither Success nor Failed is called on the listener.
        if (albumId == null)
        {
            return;
        }
        DataSource.getPlayList(albumId, new ICallback<RecommendListData>() {
            @Override
            public void onResponse(Call<RecommendListData> call, Response<RecommendListData> response) {
                super.onResponse(call, response);
                // For a non-2xx response Retrofit gives a null body, and it is passed on
                // unchanged.
                listener.Success(response.body());
            }

            @Override
            public void onFailure(Call<RecommendListData> call, Throwable t) {
                super.onFailure(call, t);
                // Only the throwable's message reaches the listener, and that message may be null.
                listener.Failed(t.getMessage());
            }
        });
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected Subscription subscribeEvents() {
        // For each FavoriteChangeEvent, the first row whose youtube_id matches takes the event's
        // favorite flag. Other bus objects are ignored. Each row is cast to SongList, so the
        // adapter data must hold only SongList items.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(o -> {
                    if (o instanceof FavoriteChangeEvent){
                        SongList songList = ((FavoriteChangeEvent) o).song;
                        for (Object item : adapter.getData()){
                            SongList song = (SongList) item;
                            if (song.youtube_id.equals(songList.youtube_id)){
                                song.favorite = songList.favorite;
                                break;
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    protected void onSuccess(RecommendListData data) {
        mRecomList = data;
        // Logged-in state comes from the server: fav_flag 1 means favorite, and any other value
        // means not.
        if (isLogin && data.getData() != null) {
            isFavorite = data.getData().getFav_flag() == 1;
            ((ImageView) header.findViewById(R.id.imageView_favorite)).setImageResource(isFavorite ? R.drawable.ic_favorite_1 : R.drawable.ic_favorite_2);
        }
        // Without data or a song list, the method stops here: the header is not attached and
        // playListcache stays unset.
        if (data.getData() == null || data.getData().getSongs_info() == null) {
            return;
        }
        //修正toolbar名字
        try {
            // Sets the activity toolbar title to the playlist name. A failure such as a missing
            // toolbar view is logged and does not stop the load.
            TextView toolbar_title = getActivity().findViewById(R.id.toolbar_title);
            if (data.getData().getPlaylist_name() != null)
                toolbar_title.setText(""+data.getData().getPlaylist_name());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Loads the saved playlists on the io scheduler and continues on the main thread. onError
        // does nothing, so if the lookup fails the header and rows are not added.
        AppRepository.getInstance().playLists().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PlayList>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PlayList> playLists) {
                PlayList favoritePlayList = null;
                if (playLists != null && playLists.size() > 0) {
                    for (PlayList playList : playLists) {
                        // The local favorites playlist is recognised only by this reserved name.
                        if (playList.name.equals("_KEY_FAVORITE")) {
                            favoritePlayList = playList;
                            break;
                        }
                    }
                }

                if (favoritePlayList != null){
                    if (favoritePlayList.songs.size()>0){
                        // Marks every album song whose youtube_id equals one in favorites,
                        // duplicates included, and never clears a flag. Example: favorites {a, b}
                        // and album [b, c, a] mark rows 0 and 2.
                        for (int i=0;i<favoritePlayList.songs.size();i++){
                            for (int j=0;j<data.getData().getSongs_info().size();j++)
                            {
                                if (favoritePlayList.songs.get(i).youtube_id.equals(data.getData().getSongs_info().get(j).youtube_id)){
                                    data.getData().getSongs_info().get(j).favorite = true;
                                }
                            }
                        }
                    }
                }

                // Builds the shared playlist from the album name, id, cover and songs, inserted at
                // index 0. prepare is called before any click can use it.
                playListcache = new PlayList();
                playListcache.name = data.getData().getPlaylist_name();
                playListcache.albumId = albumId;
                playListcache.cover = data.getData().getPlaylist_cover();
                playListcache.addSong(data.getData().getSongs_info(), 0);
                playListcache.prepare();
                // The header and rows are attached only after the favorite flags are set, so the
                // rows show the merged state.
                adapter.addHeaderView(header);
                adapter.setAlbum(getContext(), data, mtype);
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter starts empty and is kept in a field so that the listeners and onSuccess
        // reach the same instance.
        adapter = new AlbumAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected void onFailed(String err) {
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Null until onSuccess completes its playlist lookup. Row clicks, play-all and the local
     * favorite toggle read it.
     */
    private PlayList playListcache;
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SongList songList = null;
        // Positions whose item is not a SongList are ignored.
        if (adapter.getItem(position) instanceof SongList) {
            songList = (SongList) adapter.getItem(position);
        }
        if (songList == null) {
            return;
        }
        PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "4", songList.getYoutube_id(), albumId, "" + position);
        // The clicked position is used both to read the item and as the playing index. For
        // example, position 2 starts playback at the third song of playListcache, so row order and
        // playlist order must agree.
        playListcache.playingIndex = position;
        UIHelper.gotoDetail(getContext(), playListcache, mSourceFrom, 111, 1, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the CallbackManager that the operations dialog was given.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isFavorite = false;
    /**
     * Edit mode flag toggled by the edit header button. It drives the adapter checkboxes, the
     * bottom bar and the activity checkbox.
     */
    boolean editAll = false;
    /**
     * Flips on each click of the header select-all box, rather than reading that checkbox's own
     * state.
     */
    boolean checkAll = false;
    private View ll_check_all;
    /**
     * Activity-level checkbox. It is null when the host has no cb_edit_title, so every use is
     * guarded.
     */
    CheckBox mCbExit;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_favorite) {
            // The flag is flipped before anything is saved or sent. On the logged-in path, the
            // server callbacks flip it back on failure. The event sent records which direction was
            // taken.
            isFavorite = !isFavorite;
            if (isFavorite)
                PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "2", "", albumId, "");
            else
                PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "6", "", albumId, "");
            onFavoriteChanged();
        } else if (v.getId() == R.id.edit_check) {
            editAll = !editAll;
            // The adapter shows or hides row checkboxes first, then changUI updates the
            // surrounding views.
            adapter.setEditAll(editAll);
            changUI(editAll);
        } else if (v.getId() == R.id.rl_add_to_playlist) {
            PlayList playList = new PlayList();
            // Only the adapter's checked songs are copied, starting at index 0. With none checked,
            // a localized message is shown instead of the dialog.
            if (adapter != null && adapter.getCheckedResources() != null && adapter.getCheckedResources().size() > 0) {
                playList.addSong(adapter.getCheckedResources(), 0);
                showAddtoPlayList2(null, playList);
            } else {
                ToastAUtil.showToast(getActivity(), LanguageStringUtils.newInstance().getMyString("string15"));
            }
        } else if (v.getId() == R.id.play_all) {
            PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "1", "", albumId, "");
            // Play-all always starts from the first song of playListcache.
            playListcache.playingIndex = 0;
            UIHelper.gotoDetail(getContext(), playListcache, 0, mSourceFrom, true, 111, 1, null);
        } else if (v.getId() == R.id.cb_check_all) {
            //check all
            checkAll = !checkAll;
            adapter.setCheckAlls(checkAll);
        }
    }

    /**
     * Empty; the operations dialog's play-next callback ends here.
     */
    public void onmAddPlayNext() {
    }

    /**
     * Empty; the operations dialog's share callback ends here.
     */
    public void onmShare() {
    }

    /**
     * Applies edit mode to the header text, the bottom bar and the activity checkbox.
     */
    private void changUI(boolean ischeck) {
        if (ischeck)
            PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "3", "", albumId, "");
        else
            PointEvent.youngtunes_playlist_cl("" + mSourceFrom, "7", "", albumId, "");
        tv_edit.setText(ischeck ? R.string.cancel : R.string.edit);

        rl_add_to_playlist.setVisibility(ischeck ? View.VISIBLE : View.GONE);

        if (mCbExit != null) {
            // Leaving edit mode unchecks the activity checkbox before hiding it. If it was
            // checked, its listener fires and clears every row through the adapter.
            if (!ischeck)
                mCbExit.setChecked(false);
            mCbExit.setVisibility(ischeck ? View.VISIBLE : View.GONE);
        }
    }

    private void onFavoriteChanged() {
        // Logged out: the flag is saved to preferences and the icon is updated at once, with no
        // round trip.
        if (!isLogin) {
            // 本地收藏
            SPUtil.saveData(getActivity(), "FAVORITE_ALBUM" + albumId, isFavorite);
            ((ImageView) header.findViewById(R.id.imageView_favorite)).setImageResource(isFavorite ? R.drawable.ic_favorite_1 : R.drawable.ic_favorite_2);
            if (isFavorite){
                ToastAUtil.showToast(getActivity(), getActivity().getString(R.string.fav_success));
                // Stores playListcache as a playlist, then posts PlayListUpdatedEvent with the
                // stored result so other screens refresh.
                AppRepository.getInstance().create(playListcache).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                    }

                    @Override
                    public void onStart() {

                    }
                });
            } else {
                ToastAUtil.showToast(getActivity(), getActivity().getString(R.string.remove_success));
                // Unfavoriting also calls create on the same playlist first and deletes it only
                // after create emits.
                AppRepository.getInstance().create(playListcache).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(PlayList playList) {
                        // delete runs only from create's onNext, so if create fails nothing is
                        // deleted. Only a successful delete posts the update event.
                        AppRepository.getInstance().delete(playListcache).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlayList>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(PlayList playList) {
                                RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
                            }
                        });
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        } else {
            // 账号收藏
            if (isFavorite) {
                // Logged in: the server decides, and the icon changes only when it reports
                // success.
                userAddCollections(albumId);
            } else {
                userDelCollections(albumId);
            }
        }
    }

    public void userAddCollections(String albumId) {
        // Sends the add request for the given id. The callback accepts only status 200, and on
        // every failure path it undoes the flip made in onClick.
        DataSource.userAddCollections(albumId, new ICallback<CommonBeans>() {
            @Override
            public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null) {
                    CommonBeans commonBeans = response.body();
                    if (commonBeans != null){
                        // Only status 200 counts as success. A null body flips isFavorite back
                        // and shows nothing.
                        if (commonBeans.getStatus() == 200) {
                            ToastAUtil.showToast(getActivity(), getActivity().getString(R.string.fav_success));
                            ((ImageView) AlbumFragment.this.header.findViewById(R.id.imageView_favorite)).setImageResource(isFavorite ? R.drawable.ic_favorite_1 : R.drawable.ic_favorite_2);
                            // Other subscribers receive this plain string, not an event object.
                            RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                        } else {
                            ToastAUtil.showToast(getActivity(), getActivity().getString(R.string.fav_failed));
                            // A non-200 status reverts the flag and tells the user, leaving the
                            // icon as it was.
                            isFavorite = !isFavorite;
                        }
                    }
                } else {
                    isFavorite = !isFavorite;
                }
            }


            @Override
            public void onFailure(Call<CommonBeans> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure also reverts the flag and shows the failure message.
                isFavorite = !isFavorite;
                ToastAUtil.showToast(getActivity(), getActivity().getString(R.string.fav_failed));
            }
        });
    }

    public void userDelCollections(String albumId) {
        // Removal counterpart of userAddCollections, with the same status check and reverts but
        // remove messages.
        DataSource.userDelCollections(albumId, new ICallback<CommonBeans>() {
            @Override
            public void onResponse(Call<CommonBeans> call, Response<CommonBeans> response) {
                super.onResponse(call, response);
                if (response != null && response.body() != null) {
                    CommonBeans commonBeans = response.body();
                    if (commonBeans != null){
                        if (commonBeans.getStatus() == 200) {
                            ToastAUtil.showToast(getActivity(), getActivity().getString(R.string.remove_success));
                            ((ImageView) AlbumFragment.this.header.findViewById(R.id.imageView_favorite)).setImageResource(isFavorite ? R.drawable.ic_favorite_1 : R.drawable.ic_favorite_2);
                            RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
                        } else {
                            isFavorite = !isFavorite;
                            ToastAUtil.showToast(getActivity(), getActivity().getString(R.string.remove_failed));
                        }
                    }
                } else {
                    // A null response or body reverts the flag without any message, unlike the
                    // other failure paths.
                    isFavorite = !isFavorite;
                }
            }
            @Override
            public void onFailure(Call<CommonBeans> call, Throwable t) {
                super.onFailure(call, t);
                isFavorite = !isFavorite;
                ToastAUtil.showToast(getActivity(), getActivity().getString(R.string.remove_failed));
            }
        });
    }

    /**
     * Filled and emptied by row checkbox clicks in onItemChildClick.
     */
    List<SongList> songLists = new ArrayList<>();
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the adapter's data list directly at the given position.
        Object object = adapter.getData().get(position);
        if (object instanceof SongList) {
            switch (view.getId()) {
                case R.id.item_menu:
                    String s = "" + mSourceFrom;
                    SongList song = (SongList) object;
                    PointEvent.youngtunes_playlist_cl(s, "5", song.getYoutube_id(), "", ""+position);
                    // The row menu opens the operations dialog for that song.
                    showOperatDialog(song);
                    break;
                case R.id.cb_edit:
                    // The checkbox state after the click decides between add and remove. remove
                    // takes out the first entry equal to the song.
                    if (((CheckBox)view).isChecked())
                        songLists.add((SongList) object);
                    else
                        songLists.remove(object);
                    break;
            }
        }
    }

    public void showOperatDialog(SongList mdata) {
        // The banner is destroyed while the dialog is open; the dismiss listener below shows it
        // again.
        AdBannerTool.getInstance().destroyAd();
        PlayListsDialog dialog = new PlayListsDialog(getActivity(), callbackManager, mdata, 111, 3);
        dialog.setListener(new PlayListsDialog.OptionListener() {
            @Override
            public void onAddPlayNext() {
                AlbumFragment.this.onmAddPlayNext();
            }

            @Override
            public void onShare() {
                AlbumFragment.this.onmShare();
            }

            @Override
            public void onToPlayListSuccess(boolean isadd) {
                // After a song is added to or removed from a playlist, the dialog closes itself,
                // which in turn restores the banner.
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showAds();
            }
        });
        if (dialog.isShowing() == false) {
            dialog.show();
        }
    }

    private void showAddtoPlayList2(SongList mdata, PlayList playList) {
        // The song argument is null here, so the dialog works from the given playlist of checked
        // songs.
        FavAndListsDialog dialog = new FavAndListsDialog(getActivity(), mdata, playList);
        if (dialog.isShowing() == false) {
            dialog.show();
        }
    }
}
