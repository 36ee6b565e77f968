/*
 * Bottom-sheet dialog that saves a given list of local songs into a stored local playlist or into
 * a new one. onCreate sets up the list and adapter, then loadData reads the playlist rows on an IO
 * thread and maps them to LocalPlayList items for display. Tapping a row runs addToLocalPlaylist,
 * which writes one LocalSongList row per song and, as each write completes, recounts that
 * playlist's songs and resets its cover. The create button opens a name prompt; confirming it
 * creates a playlist row and inserts the songs under the new id. Both save paths report success or
 * failure through ISaveSuccessListener and then close the dialog.
 */
package com.music.vozee.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.LocalSongList;
import com.music.vozee.data.bean.LocalSongNew;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.ui.adapter.LPlayListDialogAdapter;
import com.music.vozee.ui.adapter.OnItemClickListener;
import com.music.vozee.ui.irecyclerview.IRecyclerView;
import com.music.vozee.ui.widget.AddCustomDialog;
import com.music.vozee.util.DevicesUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.ShareUtils;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalPlayListDialog extends BaseDialog {
    @BindView(R.id.create_playlist)
    View createPlayList;
    @BindView(R.id.list_local_playlist)
    IRecyclerView listView;
    @BindView(R.id.tv_create_n)
    TextView tvCreateN;
    /**
     * Optional callback, told true after a save completes and false after it fails; a null value
     * is skipped.
     */
    ISaveSuccessListener listener;

    /**
     * Songs to save; when null, tapping a playlist adds nothing and a newly created playlist gets
     * a song count of 0.
     */
    private List<LocalMusic> localMusic;
    /**
     * Items behind the adapter; loadData replaces the list with a copy of the loaded playlists,
     * and initCreatePlaylist appends each new playlist to it.
     */
    private List<LocalPlayList> datas;
    LPlayListDialogAdapter adapter;
    /**
     * When true, completion toasts are replaced by a named success toast in onNext, and the create
     * button logs analytics events before opening the name prompt.
     */
    private boolean isyoutube = false;


    /**
     * Removes the title bar before any content is set; isyoutube stays false.
     */
    public LocalPlayListDialog(Context context, List<LocalMusic> localMusic) {
        super(context, R.style.NoBackGroundDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.localMusic = localMusic;
    }

    public LocalPlayListDialog(Context context, List<LocalMusic> localMusic, boolean isyoutube) {
        this(context, localMusic);
        this.isyoutube = isyoutube;
    }

    @Override
    public void setViewText() {
        tvCreateN.setText(LanguageStringUtils.newInstance().getMyString("string84"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datas = new ArrayList<>();
        // Pull-to-refresh and load-more are off; the list is filled only by loadData and by
        // playlist creation.
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);

        adapter = new LPlayListDialogAdapter(context, datas);
        // A row tap saves every song into the tapped playlist, identified by its id and name.
        adapter.setListener(new OnItemClickListener<LocalPlayList>() {
            @Override
            public void onItemClick(int position, LocalPlayList item, View view) {
                addToLocalPlaylist(item.getId(), item.getName());
            }
        });
        listView.setIAdapter(adapter);
        loadData();
    }

    /**
     * Acts only when isyoutube is set, and then does the same as a row tap.
     */
    private void addToMusidDB(LocalPlayList localPlayList) {
        if (isyoutube) {
            addToLocalPlaylist(localPlayList.getId(), localPlayList.getName());
        }
    }

    /**
     * Saves each non-null song as a LocalSongList row under listId. Each song's YouTube id is its
     * defExtra with the last three characters dropped, so a 14-character defExtra gives an
     * 11-character id. Each insert is its own subscription, so the callbacks below run once per
     * song.
     */
    private void addToLocalPlaylist(long listId, final String name) {
        if (localMusic != null && localMusic.size() > 0) {
            for (LocalMusic music : localMusic) {
                if (music != null) {
                    if (music.getDefExtra() != null) {
                        // A defExtra of three or fewer characters gives id <= 0, so no YouTube id
                        // is looked up or stored for that song.
                        int id = music.getDefExtra().length() - 3;
                        if (id > 0 && music.getDefExtra().length() > id) {
                            List<LocalSongList> listsongs = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class).
                                    whereEquals("songId", listId).whereAppendAnd()
                                    .whereEquals("youtubeId", music.getDefExtra().substring(0, id)));
                            // If this playlist already holds a row with the same YouTube id, only
                            // the first match is deleted, so the song is not stored twice.
                            if (listsongs != null && listsongs.size() > 0 && listsongs.get(0) != null) {
                                //删除之前已经保存过的同一首歌
                                LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSongList.class).
                                        andEquals("id", listsongs.get(0).id));
                            }
                        }
                    }
                    LocalSongList localSongList = new LocalSongList();
                    localSongList.setTitle(music.getName());
                    localSongList.setType(2);
                    // songId holds the owning playlist's id, cast from long to int.
                    localSongList.setSongId((int) listId);
                    localSongList.setArtistName("");
                    if (music.getDefExtra() != null) {
                        int id = music.getDefExtra().length() - 3;
                        if (id > 0 && music.getDefExtra().length() > id) {
                            localSongList.setYoutubeId(music.getDefExtra().substring(0, id));
                        }
                    }
                    localSongList.setFilesize(music.getFileSize());
                    localSongList.setDuration(music.getDuration());
                    localSongList.setAddress(music.getLocalPath());
                    // The insert runs on the IO scheduler and the callbacks run on the main
                    // thread, where the toasts, listener call and dismiss below take place.
                    addSubscription(AppRepository.getInstance().createLocalSongList(localSongList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<LocalSongList>() {
                                @Override
                                public void onStart() {
                                    // onStart runs before the insert and flags the target playlist
                                    // by id and name through ShareUtils.
                                    ShareUtils.redPointNetOrLocal(listId + "", name, false, true);
                                }

                                @Override
                                public void onCompleted() {
                                    // Non-YouTube saves get the generic toast here; YouTube saves
                                    // get their own message in onNext.
                                    if (!isyoutube) {
                                        ToastAUtil.showToast(context,LanguageStringUtils.newInstance().getMyString("string67"));
                                    }
                                    // Recomputes the playlist header from every row with this
                                    // songId. For example, three rows whose last address is
                                    // /x/y/a.mp4 give songNumber 3 and cover /x/y/hqdefault.jpg if
                                    // that file exists, or an empty cover if it does not.
                                    ArrayList<LocalSongNew> songNewList = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongNew.class).
                                            whereIn("id", (int) listId));
                                    if (songNewList != null && songNewList.size() > 0) {
                                        LocalSongNew localSongNew = songNewList.get(0);
                                        List<LocalSongList> localSongLists = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSongList.class).
                                                whereIn("songId", listId));
                                        if (localSongLists != null && localSongLists.size() > 0) {
                                            localSongNew.setSongNumber(localSongLists.size());
                                            if (localSongLists.get(localSongLists.size() - 1) != null && localSongLists.get(localSongLists.size() - 1).getAddress() != null) {
                                                String cover = "";
                                                if (localSongLists != null) {
                                                    File file = new File(localSongLists.get(localSongLists.size() - 1).getAddress());
                                                    if (file.exists()) {
                                                        cover = file.getParent() + "/hqdefault.jpg";//给最后一首
                                                    }
                                                }
                                                localSongNew.setCover(cover);
                                            }
                                        }
                                        // Written back even when no song rows are found; count and
                                        // cover then keep their stored values.
                                        LiteOrmHelper.getInstance().update(localSongNew, ConflictAlgorithm.Abort);
                                    }
                                    if (listener != null) {
                                        listener.saveSuccessListener(true);
                                    }
                                    // Because each song's insert has its own subscriber, an
                                    // earlier callback may already have closed the dialog.
                                    if (isShowing()) {
                                        dismiss();
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.d("=dlj=", "addToLocalPlaylist=error=" + e.getMessage());
                                    if (listener != null) {
                                        listener.saveSuccessListener(false);
                                    }
                                    if (isShowing()) {
                                        dismiss();
                                    }

                                }

                                @Override
                                public void onNext(LocalSongList localSongList) {
                                    // Only the insert whose address equals the last input song's
                                    // path logs the event and shows the toast, so the batch
                                    // normally yields one message, not one per song.
                                    if (localMusic.size()>0&&localMusic.get(localMusic.size()-1)!=null&&localMusic.get(localMusic.size()-1).getLocalPath()!=null&&localSongList.getAddress().equals(localMusic.get(localMusic.size()-1).getLocalPath())) {
                                        if (isyoutube) {
                                            PointEvent.youngtunes_addto_cl("4", "3", "0", name + "", localSongList.youtubeId);
                                            // Falls back to a fixed message when the playlist name
                                            // is empty.
                                            String message = "Save success.";
                                            if (!TextUtils.isEmpty(name)) {
                                                message = UiUtils.getString(R.string.save_to_success, name);
                                            }
                                            ToastAUtil.showToast(context, message);
                                        }
                                    }
                                }
                            }));
                }
            }
        }
    }

    /**
     * In the default mode the button opens the name prompt directly. In YouTube mode it first logs
     * events, whose first argument depends on whether the user is logged in, and then opens the
     * same prompt.
     */
    @OnClick({R.id.create_playlist})
    public void onCreateListener() {
        if (!isyoutube) {
            initCreatePlaylist();
        } else {
            if (UserHelper.isLogin()) {
                PointEvent.selfpage_cl_new(2, 12);
            } else {
                PointEvent.selfpage_cl_new(1, 12);
            }
            PointEvent.youngtunes_createnew_sh("4");
            addToMusidDB2();
        }
    }

    private void addToMusidDB2() {
        if (isyoutube) {
            initCreatePlaylist();
        }
    }

    /**
     * Loads the stored playlists off the main thread and shows them. A null or empty result leaves
     * the current list as it is, and errors are only logged.
     */
    public void loadData() {
        addSubscription(AppRepository.getInstance().getLocalSongNewList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalSongNew>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("=dlj=", "LocalPlayListPresenter=error2=" + e.getMessage());

                    }

                    @Override
                    public void onNext(List<LocalSongNew> localSongNewList) {
                        if (localSongNewList != null && localSongNewList.size() > 0) {
                            List<LocalPlayList> localPlayList = new ArrayList<>();
                            for (LocalSongNew item : localSongNewList) {
                                LocalPlayList lp = new LocalPlayList();
                                lp.setId(item.getId());
                                lp.setSongNumber(item.getSongNumber());
                                lp.setName(item.getName());
                                lp.setCover(item.getCover());
                                // Each loaded playlist gets type 0, the same type given to
                                // playlists created in this dialog.
                                lp.setType(0);
                                localPlayList.add(lp);
                            }
                            // datas gets its own copy, which initCreatePlaylist later appends to
                            // and hands back to the adapter.
                            datas = new ArrayList<>(localPlayList);
                            adapter.setDatas(localPlayList);
                        }
                    }
                }));
    }

    /**
     * Shows a name prompt. Confirming with a non-empty trimmed name creates a playlist whose count
     * is the number of songs given and whose cover is hqdefault.jpg beside the last song's file.
     * The prompt closes as soon as the request starts, without waiting for the result. Nothing is
     * shown when context is null or the activity is finishing.
     */
    public void initCreatePlaylist() {
        if (context == null) {
            return;
        }
        AddCustomDialog dialog = new AddCustomDialog(context);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name made only of whitespace trims to empty and is rejected with a toast, and
                // the prompt stays open.
                String listName = ((EditText) dialog.getEditText()).getText().toString().trim();
                if(TextUtils.isEmpty(listName)){
                    ToastAUtil.showToast(context,LanguageStringUtils.newInstance().getMyString("string112"));
                    return;
                }
                LocalSongNew localPlayList = new LocalSongNew();
                localPlayList.setName(listName);
                if (localMusic != null) {
                    localPlayList.setSongNumber(localMusic.size());
                } else {
                    localPlayList.setSongNumber(0);
                }
                String cover = "";
                if (localMusic != null && localMusic.size() > 0) {
                    // The cover comes from the last song, and only if its file exists on disk;
                    // otherwise the cover stays empty.
                    int size = localMusic.size() - 1;
                    LocalMusic lastMusic = localMusic.get(size);
                    if (lastMusic != null && lastMusic.getLocalPath() != null) {
                        File file = new File(lastMusic.getLocalPath());
                        if (file.exists()) {
                            cover = file.getParent() + "/hqdefault.jpg";//给最后一首
                        }
                    }
                }
                localPlayList.setCover(cover);
                addSubscription(AppRepository.getInstance().createLocalSongNew(localPlayList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<LocalSongNew>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onCompleted() {
                                // Completion only toasts, reports success and closes; the song
                                // rows were already inserted in onNext.
                                ToastAUtil.showToast(context,LanguageStringUtils.newInstance().getMyString("string67"));
                                if (listener != null) {
                                    listener.saveSuccessListener(true);
                                }
                                if (isShowing()) {
                                    dismiss();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.d("-dlj-1", "initCreatePlaylist=error1=" + e.getMessage());
                                ToastAUtil.showToast(context,LanguageStringUtils.newInstance().getMyString("string154"));
                                if (listener != null) {
                                    listener.saveSuccessListener(false);
                                }
                                if (isShowing()) {
                                    dismiss();
                                }

                            }

                            @Override
                            public void onNext(LocalSongNew local) {
                                // Once the new playlist's id is known, each non-null song is
                                // inserted synchronously under it. The defExtra trimming is the
                                // same as in addToLocalPlaylist, but there is no duplicate check
                                // because the playlist has just been created.
                                if (local != null) {
                                    ShareUtils.redPointNetOrLocal(local.getId() + "", local.getName(), false, true);
                                    LocalPlayList localPlayList = new LocalPlayList();
                                    localPlayList.setType(0);
                                    localPlayList.setName(local.getName());
                                    localPlayList.setSongNumber(0);
                                    localPlayList.setId(local.getId());
                                    if (localMusic != null && localMusic.size() > 0) {
                                        for (LocalMusic music : localMusic) {
                                            if (music != null) {
                                                LocalSongList localSongList = new LocalSongList();
                                                localSongList.setTitle(music.getName());
                                                localSongList.setType(2);
                                                if (music.getDefExtra() != null) {
                                                    int id = music.getDefExtra().length() - 3;
                                                    if (id > 0 && music.getDefExtra().length() > id) {
                                                        localSongList.setYoutubeId(music.getDefExtra().substring(0, id));
                                                    }
                                                }
                                                localSongList.setSongId(local.getId());
                                                localSongList.setArtistName("");
                                                localSongList.setFilesize(music.getFileSize());
                                                localSongList.setDuration(music.getDuration());
                                                localSongList.setAddress(music.getLocalPath());
                                                LiteOrmHelper.getInstance().insert(localSongList, ConflictAlgorithm.Abort);
                                                PointEvent.youngtunes_addto_cl("4", "1", "", "", localSongList.getYoutubeId());
                                            }
                                        }

                                    }
                                    // The new playlist is appended to the visible list.
                                    datas.add(localPlayList);
                                    adapter.setDatas(datas);
                                }


                            }
                        }));
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // context is cast to Activity here, so the dialog must be built with an Activity context.
        if (((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }


    @Override
    public void show() {
        // Does nothing for a finishing activity. Otherwise, after super.show(), the window is
        // sized to the full screen width and half the screen height, anchored at the bottom, with
        // the popup animation.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = DevicesUtils.getScreenWidth(context);
        layoutParams.height = DevicesUtils.getScreenHeight(context) / 2;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public void setListener(ISaveSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Single callback for save results: true after a completed save, false after an error.
     */
    public interface ISaveSuccessListener {
        void saveSuccessListener(boolean opt);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_local_playlistdialog;
    }
}
