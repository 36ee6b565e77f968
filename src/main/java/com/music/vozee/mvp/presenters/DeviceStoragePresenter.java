/*
 * Loads the tracks stored on the device for an IDeviceStorageView, reads each track's embedded
 * cover art into a map keyed by local path, and hands the track list to the view. loadLocalMusic
 * and rescanMusic both run their repository call on the io scheduler and deliver on the main
 * thread, where the covers are decoded before the view is refreshed. mapList is shared by both
 * loads, and the view reads it through getMapList; nothing here removes entries from it. The three
 * play-list methods read the local play list and open a player or play-list screen. As the
 * DeviceMusicDialog listener, the presenter renames a track's file, updates its stored record and
 * reloads through loadLocalMusic.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Log;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.localplayer.db.DBManager;
import com.music.vozee.localplayer.db.greendao.LocalMusicDao;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvp.views.IDeviceStorageView;
import com.music.vozee.ui.dialogs.DeviceMusicDialog;
import com.music.vozee.util.BitmapCompressUtil;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.SPUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceStoragePresenter extends BasePresenter<IDeviceStorageView> implements DeviceMusicDialog.IDelLocalListener {

    private Activity mActivity;
    /**
     * Cover bitmaps keyed by local path, filled by both loads; a later load for the same path
     * overwrites the entry, and entries for tracks that are gone stay in the map.
     */
    private Map<String, Bitmap> mapList;

    public DeviceStoragePresenter(IDeviceStorageView mvpView, Activity activity) {
        super(mvpView);
        mapList = new HashMap<>();
        this.mActivity = activity;
    }

    public Map<String, Bitmap> getMapList() {
        return mapList;
    }

    public void loadLocalMusic() {
        // Reads the tracks of the play list with id 1L; an empty non-null list reaches the view
        // unchanged, so the view is refreshed with no rows.
        addSubscription(AppRepository.getInstance().queryPlayListMusic(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("dlj-", "=onCompleted=");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an error whose message is exactly this text is treated as "no
                        // tracks" and clears the view with null; any other error is just logged
                        // and the view keeps what it showed.
                        if (TextUtils.equals("PlayList has no music!", e.getMessage())) {
                            if (mvpView != null)
                                mvpView.loadDataRefresh(null);
                        }
                        LogUtil.d("dlj-", "=onError=" + e.getMessage());
                    }

                    @Override
                    public void onNext(List<LocalMusic> localMusics) {
                        LogUtil.d("dlj-", "=onNext=" + (localMusics == null ? 0 : localMusics.size()));
                        if (mvpView != null && localMusics != null) {
                            // Covers are decoded one by one here on the main thread, so the view
                            // is refreshed only after every cover is in mapList; a track with no
                            // embedded picture simply has no entry.
                            for (LocalMusic item : localMusics) {
                                Bitmap coverBitmap = loadingCover(item.getLocalPath());
                                if (coverBitmap != null)
                                    mapList.put(item.getLocalPath(), coverBitmap );
                            }
                            mvpView.loadDataRefresh(localMusics);
                        }
                    }
                })
        );
    }

    public void rescanMusic(final boolean isShowToast) {
        if (mActivity == null) {
            return;
        }
        // Scans with the argument 2 and the activity; the same toast text is shown after
        // completion and after an error when isShowToast is set.
        addSubscription(AppRepository.getInstance().scanLocalMusics(2, mActivity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocalMusic>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("dlj", "=scanMusic=onCompleted=");
                        if (isShowToast)
                            ToastAUtil.showToast(mActivity, LanguageStringUtils.newInstance().getMyString("string111"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("dlj", "=scanMusic=onError=" + e.getMessage());
                        if (isShowToast)
                            ToastAUtil.showToast(mActivity, LanguageStringUtils.newInstance().getMyString("string111"));
                    }

                    @Override
                    public void onNext(List<LocalMusic> localMusics) {
                        LogUtil.d("dlj", "=scanMusic=onNext=" + (localMusics == null ? 0 : localMusics.size()));
                        // A null or empty scan result clears the view with null, while a non-empty
                        // one gets its covers cached first as in loadLocalMusic.
                        if (localMusics != null && localMusics.size() > 0) {
                            if (mvpView != null) {
                                for (LocalMusic item : localMusics) {
                                    Bitmap coverBitmap = loadingCover(item.getLocalPath());
                                    if (coverBitmap != null)
                                        mapList.put(item.getLocalPath(), coverBitmap );
                                }
                                mvpView.loadDataRefresh(localMusics);
                            }
                        } else if (mvpView != null) {
                            mvpView.loadDataRefresh(null);
                        }

                    }
                }));

    }

    /**
     * Opens the player at position 0 with the whole local play list, passing source through;
     * MUSIC_TYPE2 is saved as false first. A play list with a null id or no tracks does nothing,
     * and errors are ignored.
     */
    public void getLocalPlayListId(final int source) {
        addSubscription(AppRepository.getInstance().queryLocalPlayList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalPlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LocalPlayList localPlayList) {
                        // The result arrives asynchronously, so the activity is checked again
                        // before it is used for navigation.
                        if (mActivity == null)
                            return;
                        if (localPlayList != null && localPlayList.getId() != null) {
                            List<LocalMusic> localMusics = localPlayList.getLocalMusics();
                            if (localMusics != null && localMusics.size() > 0) {
                                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
                                UIHelper.gotoPlayerStorageActivity(mActivity, localMusics, 0, source, 3);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Same as getLocalPlayListId(int), but only tracks that lie under folderName are passed on.
     */
    public void getLocalPlayListId(final int source, final String folderName) {
        addSubscription(AppRepository.getInstance().queryLocalPlayList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalPlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LocalPlayList localPlayList) {
                        if (mActivity == null)
                            return;
                        if (localPlayList != null && localPlayList.getId() != null) {
                            List<LocalMusic> localMusics = localPlayList.getLocalMusics();
                            if (localMusics != null && localMusics.size() > 0) {
                                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
                                List<LocalMusic> filterMusics = new ArrayList<>();
                                // The filtered list keeps the play list's order.
                                for (LocalMusic item : localMusics) {
                                    // If nothing matches, the player still opens with an empty
                                    // list.
                                    if (inFolder(item.getLocalPath(), folderName))
                                        filterMusics.add(item);
                                }
                                UIHelper.gotoPlayerStorageActivity(mActivity, filterMusics, 0, source, 3);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Whether path lies under folder, the folder standing as whole path segments: "/sdcard/Music"
     * does not match "/sdcard/MusicOld/a.mp3".
     */
    public static boolean inFolder(String path, String folder) {
        // Example: folder "sdcard/Music" becomes "/sdcard/Music/", and path "/sdcard/Music/a.mp3"
        // becomes "//sdcard/Music/a.mp3", which contains it, so the result is true. Because
        // contains is used, the folder may match anywhere in the path, so "/x/sdcard/Music/a.mp3"
        // matches as well.
        String f = folder.endsWith("/") ? folder : folder + "/";
        if (!f.startsWith("/")) f = "/" + f;
        return ("/" + path).contains(f);
    }

    /**
     * Opens the play-list screen by the play list's name and id rather than the player; it has the
     * same null-id and empty-list guards as getLocalPlayListId, and errors are ignored here too.
     */
    public void goLocalPlayList(final int source) {
        addSubscription(AppRepository.getInstance().queryLocalPlayList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocalPlayList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LocalPlayList localPlayList) {
                        if (mActivity == null)
                            return;
                        if (localPlayList != null && localPlayList.getId() != null) {
                            List<LocalMusic> localMusics = localPlayList.getLocalMusics();
                            if (localMusics != null && localMusics.size() > 0) {
                                SPUtil.saveData(UiUtils.getContext(), "MUSIC_TYPE2", false);
                                UIHelper.goLocalPlayListActivity(mActivity, "" + localPlayList.getName(), localPlayList.getId(), true, false, source);
                            }
                        }
                    }
                })
        );
    }

    /**
     * The song dialog hides its delete row, so only rename acts.
     */
    @Override
    public void onDeleteLocalMv(String localPath) {
    }

    /**
     * Asks for a new name without the suffix, renames the file in its folder, moves the stored
     * track to the new path and reloads the list; the media library is told about both paths.
     */
    @Override
    public void onRenameLocalMv(final String localPath) {
        final File file = new File(localPath);
        // A missing file or no activity fails at once with the failure toast, and no dialog is
        // shown.
        if (mActivity == null || !file.exists()) {
            ToastUtil.showLongToast(UiUtils.getString(R.string.rename_failed));
            return;
        }
        String fileName = file.getName();
        // index > 0 makes a name with only a leading dot, such as ".mp3", count as having no
        // suffix. For "song.mp3" the suffix is ".mp3" and the dialog is prefilled with "song".
        int index = fileName.lastIndexOf(".");
        final String suffixName = index > 0 ? fileName.substring(index) : "";
        DialogUtil.getWithEditTextDialog(mActivity, R.string.rename, index > 0 ? fileName.substring(0, index) : fileName, R.string.confirm, R.string.cancel, new DialogUtil.IRenameInterfaces() {
            @Override
            public void onPosClickListener(String inputContent) {
                // The new file stays in the old file's folder; the typed name is trimmed and the
                // old suffix is put back.
                File newFile = new File(file.getParentFile(), inputContent.trim() + suffixName);
                // The checks short-circuit in this order, so renameTo is tried only when the
                // trimmed name is non-empty and the target does not exist; an existing file is
                // never replaced.
                if (TextUtils.isEmpty(inputContent.trim()) || newFile.exists() || !file.renameTo(newFile)) {
                    ToastUtil.showLongToast(UiUtils.getString(R.string.rename_failed));
                    return;
                }
                LocalMusicDao musicDao = DBManager.get().getLocalMusicDao();
                // The stored record is found by the old path; if the DAO is null or no record
                // matches, only the file is renamed.
                LocalMusic music = musicDao == null ? null : musicDao.queryBuilder().where(LocalMusicDao.Properties.LocalPath.eq(localPath)).unique();
                if (music != null) {
                    // The stored name keeps the suffix, since it is taken from the new file's
                    // name.
                    music.setName(newFile.getName());
                    music.setLocalPath(newFile.getPath());
                    musicDao.update(music);
                }
                // Both paths are scanned so the media library can drop the old entry and pick up
                // the new one.
                MediaScannerConnection.scanFile(mActivity, new String[]{localPath, newFile.getPath()}, null, null);
                ToastUtil.showLongToast(UiUtils.getString(R.string.rename_success));
                // Reloading reads the play list again, so the view shows the new path and its
                // cover under the new key.
                loadLocalMusic();
            }

            @Override
            public void onNegClickListener(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns null when the file has no embedded picture or any step throws. release runs in
     * finally inside its own try, so a failure while releasing is logged and never escapes; the
     * picture is decoded with the arguments 80 and 80.
     */
    private Bitmap loadingCover(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            byte[] bytes = mmr.getEmbeddedPicture();
            if (bytes != null) {
                return BitmapCompressUtil.getDecodeBitmapFromFile(bytes, 80, 80);
            }
        } catch (Exception e) {
            Log.d("wtf", path + "                  loadingCover: " + e.getMessage());
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                Log.d("wtf", path + "                  loadingCover release: " + e.getMessage());
            }
        }
        return null;
    }
}
