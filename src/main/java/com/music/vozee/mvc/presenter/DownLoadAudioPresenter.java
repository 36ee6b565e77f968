/*
 * Drives the downloaded-audio screens. It turns DownVideoBean download records into LocalSong
 * objects and shows per-record play, delete and rename dialogs. On delete or rename it changes the
 * LiteOrm row and the files on disk, then refreshes the hosting activity. Bulk start and stop
 * requests go to DownloadFileService as intents. A static scan stores device audio and its folders
 * through greenDAO, creates a device playlist once with join rows for the stored tracks, and posts
 * refresh events. Database and file work for deletion runs on a worker thread, and toasts and
 * activity refreshes are posted back to the UI thread.
 */
package com.music.vozee.mvc.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.localplayer.Folder;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.localplayer.MusicJoinPlayList;
import com.music.vozee.localplayer.db.DBManager;
import com.music.vozee.localplayer.db.greendao.FolderDao;
import com.music.vozee.localplayer.db.greendao.LocalMusicDao;
import com.music.vozee.localplayer.db.greendao.LocalPlayListDao;
import com.music.vozee.localplayer.db.greendao.MusicJoinPlayListDao;
import com.music.vozee.localplayer.utils.MusicUtils;
import com.music.vozee.mvc.activity.BaseInitialActivity;
import com.music.vozee.mvc.activity.DownLoadAudioActivity;
import com.music.vozee.mvc.activity.DownLoadAudioSearchActivity;
import com.music.vozee.mvc.apptools.BroadcastUtil;
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.LocalDownMoreDialog;
import com.music.vozee.ui.dialogs.PlayOrSaveNewDialog;
import com.music.vozee.ui.popwindow.PlayDeleteDialog;
import com.music.vozee.util.Config;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.PointEvent;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.UiUtils;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoadAudioPresenter {

    /**
     * Used for strings, dialogs and starting the download service.
     */
    private Activity context;
    /**
     * Optional hosting activity, null when built with the one-argument constructor; the activity
     * callbacks in delete and rename are then skipped.
     */
    private BaseInitialActivity mActInstance;

    public DownLoadAudioPresenter(Activity context) {
        this.context = context;
    }

    public DownLoadAudioPresenter(Activity context, BaseInitialActivity mActInstance) {
        this.context = context;
        this.mActInstance = mActInstance;

    }

    /**
     * Copies each record into a LocalSong: file name, address as absolute path, YouTube id as
     * musicId, and row id as nId. Output order matches input, and an empty list gives an empty
     * result. A null list throws NullPointerException from the for-each loop.
     */
    public List<LocalSong> getLocalSongs(List<DownVideoBean> downVideoBeans) {
        List<LocalSong> localSongs = new ArrayList<>();
        for (DownVideoBean downVideoBean : downVideoBeans) {
            LocalSong localSong = new LocalSong();
            localSong.setFileName(downVideoBean.getFileName());
            localSong.setAbsPath(downVideoBean.getAddress());
            localSong.setMusicId(downVideoBean.getYoutubeId());
            localSong.setnId(downVideoBean.getId());
            localSongs.add(localSong);
        }
        return localSongs;
    }

    /**
     * Same field mapping as getLocalSongs, which repeats it inline, so a change to one mapping has
     * to be made in both.
     */
    public LocalSong getLocalSong(DownVideoBean downVideoBean) {
        LocalSong localSong = new LocalSong();
        localSong.setFileName(downVideoBean.getFileName());
        localSong.setAbsPath(downVideoBean.getAddress());
        localSong.setMusicId(downVideoBean.getYoutubeId());
        localSong.setnId(downVideoBean.getId());
        return localSong;
    }
    //true本地有对应的本地歌曲 false没有
    public boolean isLocalSongHadChild(List<LocalSong> localSongs, String youtubeId) {
        // Linear scan comparing the argument against each song's musicId. Songs with a null
        // musicId simply don't match. A null youtubeId throws NullPointerException as soon as the
        // list has an element.
        for (LocalSong songBean : localSongs) {
            if (youtubeId.equals(songBean.getMusicId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在下载状态下删除一条数据
     * @param bean
     */
    public void removeOneDownTask(DownVideoBean bean) {
        // On a worker thread, the row is deleted by id first. Then the file's partial download,
        // address plus ".octmp", is checked, and if present its whole parent directory is removed.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{bean.getId() + ""}));
                try {
                    String address = bean.getAddress();
                    // Example: address "/d/a/song.mp3" gives "/d/a/song.mp3.octmp"; if that
                    // exists, all of "/d/a" is deleted.
                    String fileName = address + ".octmp";
                    File f = new File(fileName);
                    if (f.exists())
                        FileUtils.deleteFolder(f.getParent());
                    // Reached only if nothing above threw; any exception from the file step skips
                    // the broadcast without a report.
                    BroadcastUtil.send("REMOVEMUDATA");
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Routes the dialog's callbacks back into this presenter. Delete goes to deleteAbsEntity, and
     * rename goes to renameAbsEntity only when the path the dialog passes exists.
     */
    public void showAudioDialog(PointEventBean pointEventBean, final DownVideoBean bean, int postion, int cpSource) {
        PlayOrSaveNewDialog playOrSaveNewDialog1 = new PlayOrSaveNewDialog(pointEventBean,context, bean, true, postion, cpSource);
        playOrSaveNewDialog1.setDelLocalListener(new PlayOrSaveNewDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(String absPath) {
                // The dialog's path is ignored; deletion works from the bean's id and address.
                deleteAbsEntity(bean);
            }

            @Override
            public void onRenameLocalMv(String absPath) {
                // Checks the dialog-supplied path; renameAbsEntity re-checks bean.getAddress()
                // itself.
                File file = new File(absPath);
                if (file.exists()) {
                    renameAbsEntity(bean);
                }

            }

            @Override
            public void onShowInfo(String absPath) {


            }

        });
        if (!playOrSaveNewDialog1.isShowing())
            playOrSaveNewDialog1.show();
    }

    /**
     * A DownLoadAudioActivity host is told first, on the calling thread, so it can drop the item
     * before the worker thread removes the row and files.
     */
    public void deleteAbsEntity(final DownVideoBean bean) {
        if (mActInstance != null&&mActInstance instanceof DownLoadAudioActivity) {
            ((DownLoadAudioActivity) mActInstance).setChildClickMore_delete(bean);
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{bean.getId() + ""}));
                String address = bean.getAddress();
                // Deletes the entire folder containing the file, not just the file; the boolean
                // picks the success or failure toast.
                final boolean result = FileUtils.deleteFolder(new File(address).getParent());

                // Toasts and the search activity's initData reload must run on the UI thread,
                // after deletion has finished.
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result)
                            ToastUtil.showLongToast(context.getString(R.string.remove_success));
                        else
                            ToastUtil.showLongToast(context.getString(R.string.remove_failed));
                        if (mActInstance !=null&&mActInstance instanceof DownLoadAudioSearchActivity) {
                            ((DownLoadAudioSearchActivity) mActInstance).initData();
                        }
                    }
                });
            }
        });
    }

    /**
     * Kept as a field so the dialog callback can read it. It is reset to empty on every
     * renameAbsEntity call, and the callback uses whatever value it holds when confirmed.
     */
    private String youtbId;
    /**
     * Splits the file name into an editable stem and a fixed extension, and moves any leading part
     * ending in "=ytb" aside. It pre-fills a dialog with the stem, then on confirm renames the
     * file in the same directory and updates the record.
     */
    public void renameAbsEntity(final DownVideoBean bean) {
        final File entity = new File(bean.getAddress());
        if (!entity.exists()) {
            ToastUtil.showLongToast(context.getString(R.string.rename_failed));
            return;
        }
        String tempName = entity.getName();
        int indexSuffix = tempName.lastIndexOf(".");
        // With no dot the extension is empty: "abc.mp3" gives "abc" and ".mp3", while "abc" gives
        // index 3, "abc" and "".
        if (indexSuffix < 0) indexSuffix = tempName.length();
        String prefixName = tempName.substring(0, indexSuffix);
        final String suffixName = tempName.substring(indexSuffix);
        final File mObjectFile = entity.getParentFile();
        youtbId = "";
        // The prefix is split off only when text follows "=ytb". For "ab=ytbSong", indexOf is 2
        // and index 6, giving youtbId "ab=ytb" and stem "Song". A name ending in "=ytb" is left
        // whole.
        if (prefixName != null && !TextUtils.isEmpty(prefixName)) {
            if (prefixName.contains("=ytb")) {
                int index = prefixName.indexOf("=ytb") + 4;
                if (prefixName.length() > index) {
                    youtbId = prefixName.substring(0, index);
                    prefixName = prefixName.substring(index, prefixName.length());
                }
            }
        }

        // An effectively final copy is needed because prefixName was reassigned and the anonymous
        // class captures it.
        String finalPrefixName = prefixName;
        DialogUtil.getWithEditTextDialog(context, R.string.rename,finalPrefixName, R.string.confirm, R.string.cancel, new DialogUtil.IRenameInterfaces() {
            @Override
            public void onPosClickListener(String inputContent) {
                // Re-checked because the file may have been removed while the dialog was open.
                if (!entity.exists()) {
                    ToastUtil.showLongToast(context.getString(R.string.rename_failed));
                    return;
                }
                // New name is prefix + input + extension, e.g. "ab=ytb" + "New" + ".mp3"; an empty
                // input leaves only prefix and extension.
                File newFile = new File(mObjectFile, youtbId + inputContent + suffixName);
                boolean renameTo = entity.renameTo(newFile);
                if (renameTo) {
                    bean.setAddress(newFile.getPath());
                    bean.setFileName(newFile.getName());
                    bean.setTitle(newFile.getName()+ Config.getSuffTemp());
                    // The file has already been renamed at this point, so a failed update shows
                    // the failure toast while the new name stays on disk.
                    long update = LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
                    if (update > 0) {
                        ToastUtil.showLongToast(context.getString(R.string.rename_success));
                    } else {
                        ToastUtil.showLongToast(context.getString(R.string.rename_failed));
                    }
                    if (mActInstance !=null&&mActInstance instanceof DownLoadAudioSearchActivity) {
                        ((DownLoadAudioSearchActivity) mActInstance).initData();
                    }
                    // Posted after every successful file rename, whatever the update result, so
                    // EventBus subscribers can reload the list.
                    EventBus.getDefault().post("onDownLoadListBack");
                } else {
                    ToastUtil.showLongToast(context.getString(R.string.rename_failed));
                }

            }

            @Override
            public void onNegClickListener(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }


            }
        });

    }

    public void showOperatDialogPod(PointEventBean pointEventBean, final DownVideoBean bean, int postion, int cpSource) {
        // The File is built from the record's address, and 1 is passed as a fixed mode argument.
        // Both callbacks ignore their file and index and delegate to the bean-based methods.
        // Rename here has no existence check, but renameAbsEntity toasts a failure for a missing
        // file.
        PlayDeleteDialog operDialogPod = new PlayDeleteDialog(pointEventBean,context, new File(bean.getAddress()), postion, 1, cpSource);
        operDialogPod.setListener(new PlayDeleteDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(File file, int index) {
                deleteAbsEntity(bean);
            }

            @Override
            public void onRenameLocalMv(File file, int index) {
                renameAbsEntity(bean);

            }
        });
        operDialogPod.show();
    }

    /**
     * 任务列表展示更多操作
     */
    public void showEditMoreDialog(CacheDataBean cacheDataBean) {
        // The cache data is set before show() so the dialog has it when displayed.
        LocalDownMoreDialog localDownMoreDialog = new LocalDownMoreDialog(context);
        localDownMoreDialog.setCacheData(cacheDataBean);
        localDownMoreDialog.show();
    }


    /**
     * Sends action "ALL_START2" with extra downloadType "ALL_START". On Android O and later,
     * startForegroundService obliges the service to enter the foreground shortly after starting.
     */
    public void sendAllStart() {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ALL_START2");
        intent.putExtra("downloadType", "ALL_START");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            // Pre-O behavior.
            context.startService(intent);
        }
    }

    /**
     * Same pattern as sendAllStart, with both action and downloadType set to "ALL_STOP".
     */
    public void sendAllStop() {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ALL_STOP");
        intent.putExtra("downloadType","ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            // Pre-O behavior.
            context.startService(intent);
        }
    }
    // 扫描本地音乐
    public static void scanMusicData(int page,Context context){
        // The class lock makes concurrent scans wait for each other. Scanning and all database
        // writes run on the caller's thread.
        synchronized (DownLoadAudioPresenter.class){
            FolderDao folderDao = DBManager.get().getFolderDao();
            long startScan = System.currentTimeMillis();
            List<LocalMusic> localMusics = MusicUtils.scanLocalMusics(context);
            long endScan = System.currentTimeMillis();
            // Elapsed seconds, e.g. 1500 ms gives 1.5, formatted as "1.5000000000". String.format
            // uses the default locale, so the decimal separator can differ.
            double tt = ((double) endScan - (double) startScan) / 1000.000;
            String speed = String.format("%.10f", tt);
            // Reported before the DAO null check, so timing is sent even when nothing is saved.
            PointEvent.youngtrunes_local_scan_length(page, speed, localMusics==null?0:localMusics.size());
            LocalMusicDao localMusicDao = DBManager.get().getLocalMusicDao();
            if (localMusicDao == null) {
                // This early return also skips the playlist step, SCAN_SIZE and REFRESH_SCAN.
                return;
            }
            for (int i = 0; localMusics != null && i < localMusics.size(); i++) {
                LocalMusic localMusic = localMusics.get(i);
                // Stays -1 when the file is missing or no folder row is found for its path.
                long leaderId = -1;
                File file = new File(localMusic.getLocalPath());
                if (file.exists()) {
                    String parentPath = file.getParent();
                    LogUtil.d("dlj==parentPath", parentPath);
                    Folder folder = new Folder();
                    folder.setPath(parentPath);
                    folder.setName(file.getParentFile().getName());
                    folderDao.insertOrReplaceInTx(folder);
                    // The folder is re-queried by path to get its database id. greenDAO's unique()
                    // throws if more than one row matches.
                    folder = folderDao.queryBuilder().where(FolderDao.Properties.Path.eq(parentPath)).unique();
                    if (folder != null) {
                        leaderId = folder.getId();
                    }
                }
                if (localMusic != null && !TextUtils.isEmpty(localMusic.getLocalPath())) {
                    long count = localMusicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localMusic.getLocalPath())).count();
                    // A track already stored under this path is written with insertOrReplace; a
                    // new path is inserted.
                    if (count > 0) {
                        //数据库中已存在对应的音乐文件
                        localMusic.setLeaderId(leaderId);
                        localMusicDao.insertOrReplaceInTx(localMusic);
                    } else {
                        localMusic.setLeaderId(leaderId);
                        localMusicDao.insertInTx(localMusic);
                    }
                }
            }

            // Reads every stored track, including ones from earlier scans, for the join rows
            // below.
            List<LocalMusic> mLocalList = localMusicDao.queryBuilder().build().list();
            LocalPlayListDao localPlayListDao = DBManager.get().getLocalPlayListDao();
            LocalMusicDao mlocalMusicDao = DBManager.get().getLocalMusicDao();
            String deviceName = UiUtils.getString(R.string.device_playlist);
            if(localPlayListDao != null && deviceName != null){
                long count = localPlayListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(deviceName)).count();
                // The playlist is identified by its localized name and created only when absent.
                // Once it exists, this method adds no further tracks to it.
                if (count <= 0) {
                    //把本地音乐也存入数据库
                    LocalPlayList localPlayList = new LocalPlayList();
                    localPlayList.setName(deviceName);
                    localPlayList.setType(1);
                    long insert = localPlayListDao.insert(localPlayList);
                    if (insert > 0) {
                        //将新增的bean存入桥表
                        if (mLocalList != null && mLocalList.size() > 0) {
                            // Re-queried by name to get the new playlist's id; the first match is
                            // used.
                            List<LocalPlayList> list = localPlayListDao.queryBuilder().where(LocalPlayListDao.Properties.Name.eq(deviceName)).list();
                            if (list != null && list.size() > 0) {
                               List<MusicJoinPlayList>  mMusicJoinPlayListList = new ArrayList<>();
                                MusicJoinPlayListDao playJoinPlaylistDao = DBManager.get().getMusicJoinPlayListDao();
                                long playylistId = list.get(0).getId();
                                for (int j = 0; j < mLocalList.size(); j++) {
                                    long joinCount = -1;
                                    if (mLocalList.get(j).getId()!= null) {
                                        joinCount = playJoinPlaylistDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(mLocalList.get(j).getId())).count();
                                    } else {
                                        // For a track without an id, its row is looked up by path
                                        // and the id is copied back, so the join row gets it.
                                        String localPath = mLocalList.get(j).getLocalPath();
                                        LocalMusic localMusic = mlocalMusicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                                        if (localMusic != null) {
                                            if(localMusic.getId()!= null) {
                                                joinCount = playJoinPlaylistDao.queryBuilder().where(MusicJoinPlayListDao.Properties.PlayylistId.eq(list.get(0).getId()), MusicJoinPlayListDao.Properties.MusicId.eq(localMusic.getId())).count();
                                                mLocalList.get(j).setId(localMusic.getId());
                                            }
                                        }
                                    }
                                    // Both -1 (no lookup done) and 0 create a join row. The rows
                                    // are collected and inserted in one transaction after the
                                    // loop.
                                    if (joinCount <= 0) {
                                        MusicJoinPlayList musicJoinPlayList = new MusicJoinPlayList(null, Long.valueOf(playylistId), mLocalList.get(j).getId());
                                        mMusicJoinPlayListList.add(musicJoinPlayList);
                                    }

                                }
                                playJoinPlaylistDao.insertInTx(mMusicJoinPlayListList);
                            }
                        }
                        // Posted only when the playlist was newly inserted.
                        RxBus.getInstance().post("PLAYLIST_LOCAL_REFRESH");
                    }
                }
            }
            // Stores this scan's count (0 when the scan returned null), not the database total.
            // REFRESH_SCAN follows on every scan that gets this far.
            SharedPreferencesUtil.setInt(App.getInstance(), "SCAN_SIZE", localMusics==null?0:localMusics.size());
            RxBus.getInstance().post("REFRESH_SCAN");
        }
    }
}
