/*
 * Presenter bound to an Activity that prepares downloaded-file records for a download page and
 * carries out per-item actions on them. It turns DownVideoBean records into LocalSong objects or
 * into two titled DownPageBean sections, and sorts record or song lists in place by file
 * modification time or by name. Delete and rename act on both the disk and the LiteOrm database,
 * and the dialogs it opens route their delete and rename choices back into deleteAbsEntity and
 * renameAbsEntity. Both of these post "onDownLoadListBack" on EventBus after they finish.
 * sendAllStart and sendAllStop pass bulk start and stop commands to DownloadFileService.
 */
package com.music.vozee.mvc.presenter;

import android.app.Activity;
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
import com.music.vozee.mvc.model.CacheDataBean;
import com.music.vozee.mvc.model.DownPageBean;
import com.music.vozee.mvc.model.DownPageItemBean;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.mvc.utils.ToastUtil;
import com.music.vozee.mvc.viewdialog.LocalDownMoreDialog;
import com.music.vozee.ui.dialogs.PlayOrSaveNewDialog;
import com.music.vozee.ui.popwindow.PlayDeleteDialog;
import com.music.vozee.util.Config;
import com.music.vozee.util.DialogUtil;
import com.music.vozee.util.FileUtils;
import com.music.vozee.util.LanguageStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 下载页面presenter
 */
public class DownLoadPagePresenter {

    /**
     * Used to build dialogs, read string resources and start the download service, so it must stay
     * a live Activity while any of those calls run.
     */
    private Activity context;
    /**
     * Set afresh by each renameAbsEntity call and read later by that call's confirm callback, so
     * it carries the hidden name prefix from the dialog setup to the actual rename.
     */
    private String youtbId;

    public DownLoadPagePresenter(Activity context) {
        this.context = context;
    }

    /***
     * 把从数据库获取的DownVideoBean转换成LocalSong
     */
    public List<LocalSong> getLocalSongs(List<DownVideoBean> downFilesDb) {
        // One LocalSong per record, in input order; nId keeps the database id so a song can be
        // matched back to its row. An empty input gives an empty list.
        List<LocalSong> localSongList = new ArrayList<>();
        for (DownVideoBean downVideoBean : downFilesDb) {
            LocalSong localSong = new LocalSong();
            localSong.setFileName(downVideoBean.getFileName());
            localSong.setAbsPath(downVideoBean.getAddress());
            localSong.setMusicId(downVideoBean.getYoutubeId());
            localSong.setnId(downVideoBean.getId());
            localSongList.add(localSong);
        }
        return localSongList;
    }

    /**
     * 整理下载了的文件,通过类型分类
     */
    public List<DownPageBean> tidyDownFiles(List<DownVideoBean> dataBeanList) {
        List<DownPageBean> downPageBeenList = new ArrayList<>();
        List<DownVideoBean> downVideoList = new ArrayList<>();
        List<DownVideoBean> downAudioList = new ArrayList<>();
        List<DownVideoBean> localVideoList = new ArrayList<>();
        // Records are routed by isAudio first: non-audio records feed the first section and audio
        // records feed the second.
        for (DownVideoBean videoDataBean : dataBeanList) {
            if (videoDataBean.isAudio) {
                if (videoDataBean.videofrom == 2) {
                    localVideoList.add(videoDataBean);
                } else {
                    downAudioList.add(videoDataBean);
                }
            } else {
                downVideoList.add(videoDataBean);
            }
        }

        // The result has two sections in a fixed order, video then audio, even when a bucket is
        // empty; an empty bucket yields a section with an empty item list. The first title comes
        // from LanguageStringUtils, the second from an Android resource.
        DownPageBean mv = getDownPageBean(downVideoList, LanguageStringUtils.newInstance().getMyString("string138"));
        DownPageBean audio = getDownPageBean(downAudioList, App.getContext().getResources().getString(R.string.text_audio));
        downPageBeenList.add(mv);
        downPageBeenList.add(audio);
        return downPageBeenList;
    }

    /**
     * Wraps each record in its own DownPageItemBean and marks the section as TYPE_DOWNFILE so the
     * list adapter renders it as downloaded files.
     */
    private DownPageBean getDownPageBean(List<DownVideoBean> downList, String name) {
        List<DownPageItemBean> downPageItems = new ArrayList<>();
        for (DownVideoBean downVideoBean : downList) {
            DownPageItemBean downPageItemBean = new DownPageItemBean();
            downPageItemBean.downVideoBean = downVideoBean;
            downPageItems.add(downPageItemBean);
        }
        DownPageBean downPageBean = new DownPageBean();
        downPageBean.viewType = DownPageBean.TYPE_DOWNFILE;
        downPageBean.name = name;
        downPageBean.downPageItemList = downPageItems;
        return downPageBean;
    }

    /**
     * 整理下载,按日期或名字排序
     *
     * @param pageType 101按日期，102按名字
     */
    public void sortDownFiles(int pageType, List<DownVideoBean> dataBeanList) {
        // 101 sorts by date and 102 by name; any other value leaves the list untouched. Both sorts
        // reorder the caller's list in place.
        if (pageType == 101) {
            sortDownFilesByDate(dataBeanList);
        } else if (pageType == 102) {
            sortDownFilesByName(dataBeanList);
        }
    }


    /**
     * File.lastModified() returns 0 for a missing file or on an I/O error, so such records are
     * split off. A null or empty address is mapped to "" first, since new File(null) throws
     * NullPointerException.
     */
    private void sortDownFilesByDate(List<DownVideoBean> dataBeanList) {
        List<DownVideoBean> dataBeanNotNull = new ArrayList<>();
        List<DownVideoBean> dataBeanNull = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            DownVideoBean videoDataBean = dataBeanList.get(i);
            String path = videoDataBean.getAddress();
            File file = new File(TextUtils.isEmpty(path) ? "" : path);
            if (file.lastModified() == 0) {
                dataBeanNull.add(videoDataBean);
            } else {
                dataBeanNotNull.add(videoDataBean);
            }
        }

        //正常文件
        Collections.sort(dataBeanNotNull, new Comparator<DownVideoBean>() {
            @Override
            public int compare(DownVideoBean videoDataBean, DownVideoBean t1) {
                // Timestamps are re-read from disk on every comparison and the result is newest
                // first. Example: files at 300, 100 and 200 end up in the order 300, 200, 100.
                long aTime = new File(videoDataBean.getAddress()).lastModified();
                long bTime = new File(t1.getAddress()).lastModified();
                if (aTime > bTime) {
                    return -1;
                } else if (aTime < bTime) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        //异常文件
        Collections.reverse(dataBeanNull);
        // The rebuilt list starts with the records that have no timestamp, in reverse of their
        // original order, then the sorted ones. Example: [A missing, B 200, C missing, D 500]
        // becomes [C, A, D, B].
        dataBeanList.clear();
        dataBeanList.addAll(dataBeanNull);
        dataBeanList.addAll(dataBeanNotNull);
    }


    /**
     * Records with a null or empty file name are split off before sorting so the comparator never
     * calls toLowerCase on null.
     */
    private void sortDownFilesByName(List<DownVideoBean> dataBeanList) {
        List<DownVideoBean> dataBeanNotNull = new ArrayList<>();
        List<DownVideoBean> dataBeanNull = new ArrayList<>();
        for (DownVideoBean videoDataBean : dataBeanList) {
            if (TextUtils.isEmpty(videoDataBean.getFileName())) {
                dataBeanNull.add(videoDataBean);
            } else {
                dataBeanNotNull.add(videoDataBean);
            }
        }

        //正常文件
        Collections.sort(dataBeanNotNull, new Comparator<DownVideoBean>() {
            @Override
            public int compare(DownVideoBean videoDataBean, DownVideoBean t1) {
                String name1 = videoDataBean.getFileName();
                String name2 = t1.getFileName();
                // Lower-casing gives a case-insensitive order by UTF-16 code units, using the
                // default locale. Example: "beta" and "Alpha" compare as "beta" and "alpha", so
                // Alpha comes first.
                String n1 = name1.toLowerCase();
                String n2 = name2.toLowerCase();
                int compare = n1.compareTo(n2);
                if (compare > 0) {
                    return 1;
                } else if (compare < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        //异常文件
        Collections.reverse(dataBeanNull);
        // As with the date sort, the unnamed records come first in reverse order, followed by the
        // sorted named records.
        dataBeanList.clear();
        dataBeanList.addAll(dataBeanNull);
        dataBeanList.addAll(dataBeanNotNull);
    }

    /**
     * Applies the same two orderings to LocalSong lists, using absPath for dates and fileName for
     * names. It also reorders the caller's list in place and ignores codes other than 101 and 102.
     */
    public void sortLocalSongs(int pageType, List<LocalSong> localSongList) {
        if (pageType == 101) {
            List<LocalSong> dataBeanNotNull = new ArrayList<>();
            List<LocalSong> dataBeanNull = new ArrayList<>();
            for (LocalSong localSong : localSongList) {
                String path = localSong.getAbsPath();
                File file = new File(TextUtils.isEmpty(path) ? "" : path);
                if (file.lastModified() == 0) {
                    dataBeanNull.add(localSong);
                } else {
                    dataBeanNotNull.add(localSong);
                }
            }

            //正常文件
            Collections.sort(dataBeanNotNull, new Comparator<LocalSong>() {
                @Override
                public int compare(LocalSong videoDataBean, LocalSong t1) {
                    long aTime = new File(videoDataBean.getAbsPath()).lastModified();
                    long bTime = new File(t1.getAbsPath()).lastModified();
                    if (aTime > bTime) {
                        return -1;
                    } else if (aTime < bTime) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            //异常文件
            Collections.reverse(dataBeanNull);
            localSongList.clear();

            localSongList.addAll(dataBeanNull);
            localSongList.addAll(dataBeanNotNull);
        } else if (pageType == 102) {
            List<LocalSong> dataBeanNotNull = new ArrayList<>();
            List<LocalSong> dataBeanNull = new ArrayList<>();
            for (LocalSong videoDataBean : localSongList) {
                if (TextUtils.isEmpty(videoDataBean.getFileName())) {
                    dataBeanNull.add(videoDataBean);
                } else {
                    dataBeanNotNull.add(videoDataBean);
                }
            }

            //正常文件
            Collections.sort(dataBeanNotNull, new Comparator<LocalSong>() {
                @Override
                public int compare(LocalSong videoDataBean, LocalSong t1) {
                    String name1 = videoDataBean.getFileName();
                    String name2 = t1.getFileName();
                    String n1 = name1.toLowerCase();
                    String n2 = name2.toLowerCase();
                    int compare = n1.compareTo(n2);
                    if (compare > 0) {
                        return 1;
                    } else if (compare < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            //异常文件
            Collections.reverse(dataBeanNull);
            localSongList.clear();
            localSongList.addAll(dataBeanNull);
            localSongList.addAll(dataBeanNotNull);
        }
    }

    public void removeOneDownTask(DownVideoBean downVideoBean) {
        //删除临时文件所在目录
        try {
            // A pending download leaves a companion file with the ".octmp" suffix. If it exists,
            // its whole parent directory is deleted on the calling thread.
            File file = new File(downVideoBean.getAddress() + ".octmp");
            if (file.exists()) {
                FileUtils.deleteFolder(file.getParent());
            }
        } catch (Exception ignored) {
        }

        // Errors from the folder delete are swallowed above, so these database deletes still run,
        // off the UI thread. The record is removed both as an entity and by a WHERE match on its
        // id.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper.getInstance().delete(downVideoBean);
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{"" + downVideoBean.getId()}));
            }
        });
    }

    public void showAudioDialog(PointEventBean pointEventBean, DownVideoBean downVideoBean, int fromModel, int fromTheme) {
        // The delete choice removes the whole entity and ignores the file argument. Rename goes
        // ahead only if the reported path still exists, and the info choice does nothing.
        PlayOrSaveNewDialog newDialog = new PlayOrSaveNewDialog(pointEventBean, this.context, downVideoBean, true, fromModel, fromTheme);
        newDialog.setDelLocalListener(new PlayOrSaveNewDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(String file) {
                deleteAbsEntity(downVideoBean);
            }

            @Override
            public void onRenameLocalMv(String file) {
                // Only the path reported by the dialog is checked here; the rename itself works
                // from the record's stored address.
                File f = new File(file);
                if (f.exists()) {
                    renameAbsEntity(downVideoBean);
                }
            }

            @Override
            public void onShowInfo(String file) {
            }
        });
        if (!newDialog.isShowing()) {
            newDialog.show();
        }
    }

    /**
     * Runs on a background thread. The database rows go first, then the parent directory of the
     * file, so anything else in that directory is removed too.
     */
    public void deleteAbsEntity(DownVideoBean downVideoBean) {
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper.getInstance().delete(downVideoBean);
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{"" + downVideoBean.getId()}));
                String path = downVideoBean.getAddress();
                final boolean result = FileUtils.deleteFolder(new File(path).getParent());
                // Toasts must be shown on the UI thread. The message reflects only the folder
                // delete, and the refresh event is posted whether or not that delete succeeded.
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            ToastUtil.showLongToast(context.getString(R.string.remove_success));
                        } else {
                            ToastUtil.showLongToast(context.getString(R.string.remove_failed));
                        }
                        EventBus.getDefault().post("onDownLoadListBack");
                    }
                });
            }
        });
    }


    /**
     * If the file is already gone, a failure toast is shown and no dialog opens.
     */
    public void renameAbsEntity(DownVideoBean downData) {
        String suffix;
        File f = new File(downData.getAddress());
        File parentDir;
        if (!f.exists()) {
            ToastUtil.showLongToast(context.getString(R.string.rename_failed));
        } else {
            String oldName = f.getName();
            // The name is split at its last dot. For "abc=ytbSong.mp3", name is "abc=ytbSong" and
            // suffix is ".mp3".
            int spt = oldName.lastIndexOf(".");
            // Without a dot the whole name is kept and the suffix is empty: "track" gives name
            // "track" and suffix "".
            if (spt < 0) {
                spt = oldName.length();
            }
            String name = oldName.substring(0, spt);
            suffix = oldName.substring(spt);
            parentDir = f.getParentFile();
            // Reset so that a prefix from an earlier rename is never reused.
            youtbId = "";
            if (name != null && !TextUtils.isEmpty(name)) {
                // The prefix through "=ytb" is stored and hidden from the edit box. For
                // "abc=ytbSong", yIndex is 3 + 4 = 7, so youtbId is "abc=ytb" and name is "Song".
                // For "abc=ytb", the length 7 is not greater than 7, so nothing is split off.
                if (name.contains("=ytb")) {
                    int yIndex = name.indexOf("=ytb") + 4;
                    if (name.length() > yIndex) {
                        youtbId = name.substring(0, yIndex);
                        name = name.substring(yIndex, name.length());
                    }
                }
            }
            // The edit box is prefilled with only the visible part of the name; the prefix and the
            // suffix are added back on confirm.
            DialogUtil.getWithEditTextDialog(context, R.string.rename, name, R.string.confirm, R.string.cancel, new DialogUtil.IRenameInterfaces() {
                @Override
                public void onPosClickListener(String name) {
                    // Checked again because the file may have been removed while the dialog was
                    // open.
                    if (!f.exists()) {
                        ToastUtil.showLongToast(context.getString(R.string.rename_failed));
                    } else {
                        // The new name is the prefix, the typed text and the old suffix, in the
                        // same directory. Typing "Song2" gives "abc=ytbSong2.mp3". renameTo
                        // returns false on failure and leaves the file as it was.
                        File renamedFile = new File(parentDir, youtbId + name + suffix);
                        if (f.renameTo(renamedFile)) {
                            // The record is updated only after the disk rename succeeds. The title
                            // is the new file name plus Config.getSuffTemp().
                            downData.setAddress(renamedFile.getPath());
                            downData.setFileName(renamedFile.getName());
                            downData.setTitle(renamedFile.getName() + Config.getSuffTemp());
                            // The success toast depends on the database update count. The refresh
                            // event is posted after any successful disk rename, even when the
                            // database update returns 0.
                            if (LiteOrmHelper.getInstance().update(downData, ConflictAlgorithm.Replace) > 0) {
                                ToastUtil.showLongToast(context.getString(R.string.rename_success));
                            } else {
                                ToastUtil.showLongToast(context.getString(R.string.rename_failed));
                            }
                            EventBus.getDefault().post("onDownLoadListBack");
                        } else {
                            ToastUtil.showLongToast(context.getString(R.string.rename_failed));
                        }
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
    }


    public void showOperatDialogPod(PointEventBean pointEventBean, DownVideoBean data, int positions, int fromModel) {
        // Both listener methods ignore the position and the File they are given and act on data
        // directly.
        PlayDeleteDialog deleteDialog = new PlayDeleteDialog(pointEventBean, context, new File(data.getAddress()), positions, 1, fromModel);
        deleteDialog.setListener(new PlayDeleteDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(File file, int position) {
                deleteAbsEntity(data);
            }

            @Override
            public void onRenameLocalMv(File file, int position) {
                renameAbsEntity(data);
            }
        });
        deleteDialog.show();
    }

    public void showEditMoreDialog(CacheDataBean cacheDataBean) {
        LocalDownMoreDialog moreDialog = new LocalDownMoreDialog(context);
        moreDialog.setCacheData(cacheDataBean);
        moreDialog.show();
    }


    /****下载状态处理**/
    public void sendAllStart() {
        Activity acty = context;
        // The action is "ALL_START2" while the downloadType extra is "ALL_START". The service may
        // read either one.
        Intent intent = new Intent(acty, DownloadFileService.class);
        intent.setAction("ALL_START2");
        intent.putExtra("downloadType", "ALL_START");
        // From Android 8.0 (API 26), startForegroundService is needed to start a service that is
        // not yet in the foreground. The service must then call startForeground soon after, or the
        // system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            acty.startForegroundService(intent);
        } else {
            acty.startService(intent);
        }
    }


    public void sendAllStop() {
        Activity acty = context;
        // Here the action and the downloadType extra both carry "ALL_STOP", and the service is
        // started with the same version check as in sendAllStart.
        Intent intent = new Intent(acty, DownloadFileService.class);
        intent.setAction("ALL_STOP");
        intent.putExtra("downloadType", "ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            acty.startForegroundService(intent);
        } else {
            acty.startService(intent);
        }
    }
}
