/*
 * Lists only podcast downloads, meaning audio records whose videofrom is 2, in reverse repository
 * order, and handles playing, renaming and deleting them. No list is cached: every change to files
 * or records ends by calling loadFileDatas. That call queries the repository again on an io thread
 * and hands the filtered list to the view on the main thread. Batch deletion goes through
 * showDeleteConfig, which asks for confirmation before paramDelete removes the files.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.music.vozee.R;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.localplayer.LocalMusic;
import com.music.vozee.mvp.views.IDownloadPodcastFragView;
import com.music.vozee.ui.dialogs.PlayOrSaveDialog;
import com.music.vozee.util.Config;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.SyncUtils;
import com.music.vozee.util.ToastAUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadPodcastsFragPresenter extends BasePresenter<IDownloadPodcastFragView> {
    public static final String TAG = "DownloadFragPresenter";

    /**
     * Needed for queries, dialogs and toasts; every public method except removeOneDownTask returns
     * early when it is null.
     */
    private Activity mActivity;

    public DownloadPodcastsFragPresenter(Activity activity, IDownloadPodcastFragView mvpView) {
        super(mvpView);
        mActivity = activity;
    }

    /**
     * Download status is not checked here, so podcast records in any status are listed.
     */
    public void loadFileDatas() {
        if (mActivity == null) {
            return;
        }
        addSubscription(
                AppRepository.getInstance()
                        .getDownloads(mActivity).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<DownVideoBean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the view receives null instead of a list.
                                if (mvpView != null)
                                    mvpView.onLoadDataSuccess(null);
                            }

                            @Override
                            public void onNext(List<DownVideoBean> downVideoBeans) {
                                List<DownVideoBean> podList = new ArrayList<>();
                                // Null and non-audio records are skipped; a null or empty result
                                // gives an empty list.
                                if (downVideoBeans != null && downVideoBeans.size() > 0) {
                                    for (int i = 0; i < downVideoBeans.size(); i++) {
                                        if (downVideoBeans.get(i) != null
                                                && downVideoBeans.get(i).isAudio()) {
                                            if (downVideoBeans.get(i).getVideofrom() == 2) {
                                                podList.add(downVideoBeans.get(i));
                                            }
                                        }
                                    }
                                }
                                // Example: repository order [P1, P2, P3] is shown as [P3, P2, P1].
                                Collections.reverse(podList);
                                if (mvpView != null)
                                    mvpView.onLoadDataSuccess(podList);
                            }
                        }));
    }


    /**
     * The repository removal runs in the background and its outcome is ignored; the file handling
     * below runs at once.
     */
    public void deleteAbsEntity(final DownVideoBean item) {
        if (mActivity == null) {
            return;
        }
        AppRepository.getInstance()
                .removeDownVideo(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
        File absEntity = new File(item.getAddress());
        // If the file is already gone, no folder is deleted, no toast is shown and the list is not
        // reloaded.
        if (absEntity.exists()) {
            // Deletes the whole directory that holds the file, not just the file.
            boolean delete = FileUtils.deleteFolder(absEntity.getParent());
            if (delete) {
                ToastAUtil.showToast(mActivity, mActivity.getString(R.string.remove_success));
            } else {
                ToastAUtil.showToast(mActivity, mActivity.getString(R.string.remove_failed));
            }
            // The list is rebuilt from the repository instead of being edited in place.
            loadFileDatas();
        }
    }

    /**
     * Unlike DownloadFragPresenter, there is no "=ytb" prefix handling, and the file is not
     * checked again on confirm. The text after the last dot is kept as the suffix; a name without
     * a dot has an empty suffix.
     */
    public void renameAbsEntity(DownVideoBean item) {
        if (mActivity == null) {
            return;
        }
        final DownVideoBean downVideoBean = item;
        final File absEntity = new File(item.getAddress());
        if (absEntity.exists()) {
            String tempFileName = absEntity.getName();
            // Example: "Episode 1.mp3" shows "Episode 1" for editing and keeps ".mp3"; confirming
            // "Ep1" renames the file to "Ep1.mp3" in the same folder.
            int dotPos = tempFileName.lastIndexOf(".");
            if (dotPos < 0) {
                dotPos = tempFileName.length();
            }
            String fileName = tempFileName.substring(0, dotPos);
            final String fileSuff = tempFileName.substring(dotPos);
            final File fileParentDir = absEntity.getParentFile();
            DialogUtil.getWithEditTextDialog(mActivity,
                    R.string.rename,
                    fileName + "",
                    R.string.confirm, R.string.cancel, new DialogUtil.IRenameInterfaces() {
                        @Override
                        public void onPosClickListener(String content) {
                            // The entered text is used exactly as typed, between the directory and
                            // the old suffix.
                            File fileNameF = new File(fileParentDir, content + fileSuff);
                            // renameTo returns false rather than throwing, which leads to the
                            // failure toast with the record left as it was.
                            boolean f = absEntity.renameTo(fileNameF);
                            if (f) {
                                downVideoBean.setAddress(fileNameF.getPath());
                                downVideoBean.setFileName(fileNameF.getName());
                                // The title is the new name plus Config.getSuffTemp(); the
                                // repository update that follows runs in the background and is not
                                // observed.
                                downVideoBean.setTitle(fileNameF.getName() + Config.getSuffTemp());
                                //更新数据库信息
                                AppRepository.getInstance()
                                        .updateDownVideo(downVideoBean)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe();

                                ToastAUtil.showToast(mActivity, mActivity.getString(R.string.rename_success));
                            } else {
                                ToastAUtil.showToast(mActivity, mActivity.getString(R.string.rename_failed));
                            }
                            // Reloads after both success and failure, so the view matches the disk
                            // and the repository.
                            loadFileDatas();
                        }

                        @Override
                        public void onNegClickListener(DialogInterface dialogInterface) {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        }
                    });


        }
    }

    /**
     * Nothing opens if the file is missing. The dialog gets a LocalMusic built from the file by
     * SyncUtils, the caller's type and the fixed value 6. Both callbacks ignore the path and act
     * on the bean.
     */
    public void showAudioDialog(DownVideoBean item, int type) {
        if (mActivity == null) {
            return;
        }
        File file = new File(item.getAddress());
        final DownVideoBean downVideoBean = item;
        if (file.exists()) {
            LocalMusic localMusic = SyncUtils.fileToLocalPodcastMusic(file);
            PlayOrSaveDialog operatDialog = new PlayOrSaveDialog(mActivity, localMusic, true, type, 6);
            operatDialog.setDelLocalListener(new PlayOrSaveDialog.IDelLocalListener() {
                @Override
                public void onDeleteLocalMv(String path) {
                    deleteAbsEntity(downVideoBean);
                }

                @Override
                public void onRenameLocalMv(String path) {
                    renameAbsEntity(downVideoBean);
                }
            });
            if (!operatDialog.isShowing()) {
                operatDialog.show();
            }
        }
    }

    /**
     * Deletes the parent folder of each selected item whose file still exists, then reloads once
     * after the loop; no repository records are removed here. A null or empty selection shows a
     * toast instead.
     */
    public void paramDelete(List<DownVideoBean> localMusicLists) {
        if (mActivity == null) {
            return;
        }
        if (localMusicLists != null && localMusicLists.size() > 0) {
            for (int i = 0; i < localMusicLists.size(); i++) {
                DownVideoBean downVideoBean = localMusicLists.get(i);
                File absEntity = new File(downVideoBean.getAddress());
                if (absEntity.exists()) {
                    FileUtils.deleteFolder(absEntity.getParent());
                }
            }
            loadFileDatas();
        } else {
            ToastAUtil.showToast(mActivity, mActivity.getString(R.string.no_choose_any_files));
        }
    }

    /**
     * Asks for confirmation before calling paramDelete. Cancel only closes the dialog because its
     * listener is null. An empty or null selection gets the same toast as in paramDelete and no
     * dialog.
     */
    public void showDeleteConfig(List<DownVideoBean> localMusicLists) {
        if (mActivity == null) {
            return;
        }
        final List<DownVideoBean> localMusicList = localMusicLists;
        if (localMusicLists != null && localMusicLists.size() > 0) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.sure_to_delete_msg)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            paramDelete(localMusicList);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            ToastAUtil.showToast(mActivity, mActivity.getResources().getString(R.string.no_choose_any_files));
        }

    }

    @Override
    protected void subjectEvents() {
        super.subjectEvents();
    }

    /**
     * Only the repository record is removed and no files are touched. The list is reloaded after
     * success and after an error alike.
     */
    public void removeOneDownTask(final DownVideoBean downVideoBean) {
        addSubscription(
                AppRepository.getInstance()
                        .removeDownVideo(downVideoBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                loadFileDatas();
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                loadFileDatas();

                            }
                        })
        );
    }


}
