/*
 * Loads the app's download records from AppRepository on an io thread, keeps them in
 * downVideoBeanList in reverse repository order, and splits them into video, audio and podcast
 * groups for the view. Delete, rename and task removal change the files on disk, the repository
 * records and downVideoBeanList. Each of them then calls filterDowns again, so the view shows the
 * new state without a reload from the repository. The dialog methods only open a dialog whose
 * delete and rename callbacks lead back to those same methods. Every public method except
 * removeOneDownTask returns early when no Activity was given.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.DVideoParentBean;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.mvp.views.IDownloadFragView;
import com.music.vozee.ui.dialogs.PlayOrSaveNewDialog;
import com.music.vozee.ui.popwindow.PlayDeleteDialog;
import com.music.vozee.util.Config;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;
import com.music.vozee.util.ToastAUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadFragPresenter extends BasePresenter<IDownloadFragView> {
    public static final String TAG = "DownloadFragPresenter";

    /**
     * Needed for the repository query, the dialogs and the toasts; when it is null, every public
     * method except removeOneDownTask does nothing.
     */
    private Activity mActivity;
    /**
     * Cache of all download records in reverse repository order. It is public, and it is the one
     * list that delete, rename and removeOneDownTask edit before regrouping with filterDowns.
     */
    public List<DownVideoBean> downVideoBeanList;

    public DownloadFragPresenter(Activity activity, IDownloadFragView mvpView) {
        super(mvpView);
        mActivity = activity;
        downVideoBeanList = new ArrayList<>();
    }

    /**
     * isAll marks a full load: only then is the loading indicator shown, and only then are all
     * groups expanded after grouping.
     */
    public void loadDowningDatas(final boolean isAll) {
        if (mActivity == null) {
            return;
        }
        if (isAll && mvpView != null) mvpView.showLoading();
        // The query runs on an io thread and results arrive on the main thread, so the view can be
        // updated directly from the callbacks.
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
                                // On failure only the indicator is hidden; downVideoBeanList and
                                // the view keep what they had before.
                                if (mvpView != null) mvpView.hideLoading();
                            }

                            @Override
                            public void onNext(List<DownVideoBean> downVideoBeans) {
                                if (mvpView != null) mvpView.hideLoading();
                                // The field is public and may have been set to null from outside,
                                // so it is recreated before use.
                                if (downVideoBeanList == null) {
                                    downVideoBeanList = new ArrayList<>();
                                }
                                // Clearing first replaces the cache rather than appending to it,
                                // so repeated loads do not duplicate records.
                                downVideoBeanList.clear();
                                downVideoBeanList.addAll(downVideoBeans);
                                // The repository order is reversed once here; filterDowns then
                                // reverses only the items whose status is not 8 a second time.
                                Collections.reverse(downVideoBeanList);
                                filterDowns(downVideoBeanList, isAll);
                            }
                        }));
    }

    /**
     * 分别加载视频音频
     *
     * @param downVideoBeans
     */
    private void filterDowns(@Nullable List<DownVideoBean> downVideoBeans, boolean isAll) {
        // Each non-null record goes to one of six lists, chosen first by whether its status is 8
        // and then by kind: video, audio, or audio with videofrom 2, which goes to the podcast
        // group.
        List<DVideoParentBean> allDownDatas = new ArrayList<>();
        List<DownVideoBean> videoList = new ArrayList<>();
        List<DownVideoBean> audioList = new ArrayList<>();

        List<DownVideoBean> podList = new ArrayList<>();

        List<DownVideoBean> videoTempList = new ArrayList<>();
        List<DownVideoBean> audioTempList = new ArrayList<>();

        List<DownVideoBean> podTempList = new ArrayList<>();
        // With a null or empty input no groups are built, so the view gets three empty lists and
        // an empty group list.
        if (downVideoBeans != null && downVideoBeans.size() > 0) {
            for (int i = 0; i < downVideoBeans.size(); i++) {
                if (downVideoBeans.get(i) != null) {
                    //正在下载的 和已下载的分开
                    if (downVideoBeans.get(i).getDownStatus() == 8) {
                        // Audio with videofrom 2 goes to the podcast lists, other audio to the
                        // audio lists, and anything not audio to the video lists.
                        if (downVideoBeans.get(i).isAudio()) {
                            if (downVideoBeans.get(i).getVideofrom() != 2) {
                                audioList.add(downVideoBeans.get(i));
                            } else {
                                podList.add(downVideoBeans.get(i));
                            }
                        } else {
                            videoList.add(downVideoBeans.get(i));
                        }
                    } else {
                        if (downVideoBeans.get(i).isAudio()) {
                            if (downVideoBeans.get(i).getVideofrom() != 2) {
                                audioTempList.add(downVideoBeans.get(i));
                            } else {
                                podTempList.add(downVideoBeans.get(i));
                            }
                        } else {
                            videoTempList.add(downVideoBeans.get(i));
                        }
                    }

                }
            }

            //视频
            DVideoParentBean radiosBean = new DVideoParentBean();
            // The video group title is looked up by key through LanguageStringUtils, while the
            // audio and podcast titles come from Android string resources.
            radiosBean.setName(LanguageStringUtils.newInstance().getMyString("string138"));
            //其次是缓存中的视频
            if (videoTempList != null && videoTempList.size() > 0) {
                // Items whose status is not 8 are reversed back and put in front of the status-8
                // items. Example: input [A(8), B(1), C(8), D(3)], all video, gives videoList [A,
                // C] and temp list [B, D], so the group becomes [D, B, A, C].
                Collections.reverse(videoTempList);
                videoList.addAll(0, videoTempList);
            }
            radiosBean.setDvbList(videoList);
            // Groups are always added in the order video, audio, podcast, even when a group's list
            // is empty.
            allDownDatas.add(radiosBean);

            //音频
            DVideoParentBean audiosBean = new DVideoParentBean();
            audiosBean.setName(App.getInstance().getResources().getString(R.string.text_audio));
            //其次是缓存中的音频
            if (audioTempList != null && audioTempList.size() > 0) {
                Collections.reverse(audioTempList);
                audioList.addAll(0, audioTempList);
            }
            audiosBean.setDvbList(audioList);
            allDownDatas.add(audiosBean);
            //podcast
            DVideoParentBean podsBean = new DVideoParentBean();
            podsBean.setName(App.getInstance().getResources().getString(R.string.text_podcast));
            //其次是缓存中的podcast
            if (podTempList != null && podTempList.size() > 0) {
                Collections.reverse(podTempList);
                podList.addAll(0, podTempList);
            }
            podsBean.setDvbList(podList);
            allDownDatas.add(podsBean);


        }

        if (mvpView != null) {
            // videoList, audioList and podList already include the merged temp items at this
            // point, because addAll changed them in place.
            mvpView.onLoadDatainfo(videoList, audioList, podList);
            mvpView.onLoadDataSuccess(allDownDatas);
            // Regrouping after a delete, rename or task removal passes false, so expandAll is not
            // called then.
            if (isAll) {
                mvpView.expandAll();
            }

        }
    }


    /**
     * The repository removal runs in the background, and its result is not waited for. The folder
     * deletion, the toast and the regrouping happen straight away on the calling thread.
     */
    public void deleteAbsEntity(final DownVideoBean downVideoBean) {
        if (mActivity == null) {
            return;
        }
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
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
        // getParent() is the directory holding the file, so everything in that folder is deleted,
        // not only the file itself.
        File absEntity = new File(downVideoBean.getAddress());
        boolean delete = FileUtils.deleteFolder(absEntity.getParent());
        // The toast reports only the result of the folder deletion; the repository result is
        // ignored.
        if (delete) {
            ToastAUtil.showToast(mActivity, mActivity.getString(R.string.remove_success));
        } else {
            ToastAUtil.showToast(mActivity, mActivity.getString(R.string.remove_failed));
        }
        //移除这个bean
        List<DownVideoBean> temList = new ArrayList<>();
        // Looping over a copy lets entries be removed from downVideoBeanList without a
        // ConcurrentModificationException; every entry with a matching id is removed.
        temList.addAll(downVideoBeanList);
        for (DownVideoBean tem : temList) {
            if (tem.id == downVideoBean.id) {
                downVideoBeanList.remove(tem);
            }
        }
        filterDowns(downVideoBeanList, false);
    }

    /**
     * Carries the kept "=ytb" prefix from renameAbsEntity to its confirm callback; it is reset to
     * empty on each call.
     */
    private String youtbId;

    /**
     * Only the middle part of the name can be edited. The text after the last dot is kept as the
     * suffix. A leading part up to and including "=ytb" is also kept, e.g. "abc=ytbSong.mp3" gives
     * prefix "abc=ytb", editable "Song" and suffix ".mp3". A name without a dot has an empty
     * suffix.
     */
    public void renameAbsEntity(final DownVideoBean downVideoBean) {
        if (mActivity == null) {
            return;
        }
        // When the file is missing, no dialog is shown and nothing changes.
        final File absEntity = new File(downVideoBean.getAddress());
        if (absEntity.exists()) {
            String tempFileName = absEntity.getName();
            // Example: "My.Song.mp3" has its last dot at 7, so "My.Song" is editable and ".mp3" is
            // kept; for "Song" with no dot, dotPos becomes 4 and the suffix is empty.
            int dotPos = tempFileName.lastIndexOf(".");
            if (dotPos < 0) {
                dotPos = tempFileName.length();
            }
            String fileName = tempFileName.substring(0, dotPos);
            final String fileSuff = tempFileName.substring(dotPos);
            final File fileParentDir = absEntity.getParentFile();

            youtbId = "";
            if (fileName != null && !TextUtils.isEmpty(fileName)) {
                if (fileName.contains("=ytb")) {
                    int pos = fileName.indexOf("=ytb") + 4;
                    // The prefix is split off only when text follows it. For "x=ytb.mp3", pos is 5
                    // and the name length is also 5, so all of "x=ytb" stays editable and no
                    // prefix is kept.
                    if (fileName.length() > pos) {
                        youtbId = fileName.substring(0, pos);
                        fileName = fileName.substring(pos, fileName.length());
                    }
                }
            }
            DialogUtil.getWithEditTextDialog(mActivity,
                    R.string.rename,
                    fileName + "",
                    R.string.confirm, R.string.cancel, new DialogUtil.IRenameInterfaces() {
                        @Override
                        public void onPosClickListener(String content) {
                            // The file is checked again here because it may have been removed or
                            // renamed while the dialog was open; if it is gone, confirm does
                            // nothing.
                            if (absEntity.exists()) {
                                // The new name is the prefix, the entered text and the old suffix,
                                // in the same directory; the entered text is used exactly as
                                // typed.
                                File fileNameF = new File(fileParentDir, youtbId + content + fileSuff);
                                // File.renameTo returns false rather than throwing, which leads to
                                // the failure toast and leaves the record unchanged.
                                boolean f = absEntity.renameTo(fileNameF);
                                if (f) {
                                    // The passed bean is updated first so that the repository
                                    // update below stores the new path; that update runs in the
                                    // background and its result is not observed.
                                    downVideoBean.setAddress(fileNameF.getPath());
                                    downVideoBean.setFileName(fileNameF.getName());
                                    // The title is the new file name with Config.getSuffTemp()
                                    // appended; the list entries below follow the same rule.
                                    downVideoBean.setTitle(fileNameF.getName() + Config.getSuffTemp());
                                    //更新数据库信息
                                    AppRepository.getInstance()
                                            .updateDownVideo(downVideoBean)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe();

                                    //更新列表中的这个bean
                                    List<DownVideoBean> temList = new ArrayList<>();
                                    // Entries with the same id are updated too, because the passed
                                    // bean need not be the same object as the one held in
                                    // downVideoBeanList.
                                    temList.addAll(downVideoBeanList);
                                    for (DownVideoBean tem : temList) {
                                        if (tem.id == downVideoBean.id) {
                                            tem.setAddress(fileNameF.getPath());
                                            tem.setFileName(fileNameF.getName());
                                            tem.setTitle(fileNameF.getName() + Config.getSuffTemp());
                                        }
                                    }
                                    filterDowns(downVideoBeanList, false);


                                    ToastAUtil.showToast(mActivity, mActivity.getString(R.string.rename_success));

                                } else {
                                    ToastAUtil.showToast(mActivity, mActivity.getString(R.string.rename_failed));
                                }
                            }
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
     * Opens the play/delete dialog for the bean's file. Both callbacks ignore their file and type
     * arguments and act on the passed bean.
     */
    public void showOperatDialog(DownVideoBean downVideoBean, int downQuality, int dpos) {
        if (mActivity == null) {
            return;
        }
        PlayDeleteDialog operatDialog = new PlayDeleteDialog(
                mActivity, new File(downVideoBean.getAddress()), downQuality, 0, dpos);
        operatDialog.setListener(new PlayDeleteDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(File file, int type) {
                deleteAbsEntity(downVideoBean);
            }

            @Override
            public void onRenameLocalMv(File file, int type) {
                renameAbsEntity(downVideoBean);
            }
        });
        operatDialog.show();
    }

    /**
     * Same as showOperatDialog, but passes 1 instead of 0 as the fourth dialog argument.
     */
    public void showOperatDialogPod(DownVideoBean downVideoBean, int downQuality, int dpos) {
        if (mActivity == null) {
            return;
        }
        PlayDeleteDialog operatDialog = new PlayDeleteDialog(
                mActivity, new File(downVideoBean.getAddress()), downQuality, 1, dpos);
        operatDialog.setListener(new PlayDeleteDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(File file, int type) {
                deleteAbsEntity(downVideoBean);
            }

            @Override
            public void onRenameLocalMv(File file, int type) {
                renameAbsEntity(downVideoBean);
            }
        });
        operatDialog.show();
    }

    /**
     * Same as the overload above, with a PointEventBean handed to the dialog as its first
     * argument.
     */
    public void showOperatDialogPod(PointEventBean pointEventBean, DownVideoBean downVideoBean, int downQuality, int dpos) {
        if (mActivity == null) {
            return;
        }
        PlayDeleteDialog operatDialog = new PlayDeleteDialog(
                pointEventBean,
                mActivity, new File(downVideoBean.getAddress()), downQuality, 1, dpos);
        operatDialog.setListener(new PlayDeleteDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(File file, int type) {
                deleteAbsEntity(downVideoBean);
            }

            @Override
            public void onRenameLocalMv(File file, int type) {
                renameAbsEntity(downVideoBean);
            }
        });
        operatDialog.show();
    }

    /**
     * The delete callback always acts on the bean. The rename callback only acts when the path
     * given by the dialog still exists, and info requests are ignored.
     */
    public void showAudioDialog(DownVideoBean downVideoBean, int downQuality, int dpos) {
        if (mActivity == null) {
            return;
        }
        PlayOrSaveNewDialog operatDialog = new PlayOrSaveNewDialog(
                mActivity, downVideoBean, true, downQuality, dpos);
        operatDialog.setDelLocalListener(new PlayOrSaveNewDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(String path) {
                deleteAbsEntity(downVideoBean);
            }

            @Override
            public void onRenameLocalMv(String path) {
                File absFile = new File(path);
                if (absFile.exists()) {
                    renameAbsEntity(downVideoBean);
                }
            }

            @Override
            public void onShowInfo(String path) {
            }
        });
        if (!operatDialog.isShowing()) {
            operatDialog.show();
        }
    }

    /**
     * Same as the overload above, with a PointEventBean passed to the dialog first.
     */
    public void showAudioDialog(PointEventBean pointEventBean, DownVideoBean downVideoBean, int downQuality, int dpos) {
        if (mActivity == null) {
            return;
        }
        PlayOrSaveNewDialog operatDialog = new PlayOrSaveNewDialog(pointEventBean,
                mActivity, downVideoBean, true, downQuality, dpos);
        operatDialog.setDelLocalListener(new PlayOrSaveNewDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(String path) {
                deleteAbsEntity(downVideoBean);
            }

            @Override
            public void onRenameLocalMv(String path) {
                File absFile = new File(path);
                if (absFile.exists()) {
                    renameAbsEntity(downVideoBean);
                }
            }

            @Override
            public void onShowInfo(String path) {
            }
        });
        if (!operatDialog.isShowing()) {
            operatDialog.show();
        }
    }

    @Override
    protected void subjectEvents() {
        super.subjectEvents();
    }

    /**
     * Deletes the folder that holds the ".octmp" file next to the record's address, then removes
     * the record. Unlike deleteAbsEntity, it drops the entry from the cache only after the
     * repository reports back. It does not check mActivity.
     */
    public void removeOneDownTask(final DownVideoBean downVideoBean) {
        try {
            //移除临时文件
            File tempFile = new File(downVideoBean.getAddress() + ".octmp");
            // The folder is deleted only when the temp file exists; any exception is swallowed so
            // that the repository removal still runs.
            if (tempFile.exists()) {
                FileUtils.deleteFolder(tempFile.getParent());
            }
        } catch (Exception e) {
        }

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
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {

                                //移除这个bean
                                List<DownVideoBean> temList = new ArrayList<>();
                                // On error the cache and the view stay unchanged; the Boolean
                                // value delivered here is not checked.
                                temList.addAll(downVideoBeanList);
                                for (DownVideoBean tem : temList) {
                                    if (tem.id == downVideoBean.id) {
                                        downVideoBeanList.remove(tem);
                                    }
                                }
                                filterDowns(downVideoBeanList, false);
                            }
                        })
        );
    }


}
