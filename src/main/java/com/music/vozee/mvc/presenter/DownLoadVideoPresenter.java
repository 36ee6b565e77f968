/*
 * Presenter for the downloaded-video screens. It turns DownVideoBean records into LocalSong
 * objects and opens per-item action dialogs whose delete and rename callbacks all lead to
 * deleteAbsEntity and renameAbsEntity. It removes database rows and files on a worker thread,
 * renames files through an edit dialog, and sends bulk start or stop intents to
 * DownloadFileService. The state shared across calls is the host Activity, an optional
 * BaseInitialActivity whose concrete type decides which screen gets refreshed, and youtbId, which
 * carries a filename prefix from the opening of the rename dialog to its confirm callback.
 */
package com.music.vozee.mvc.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.bean.LocalSong;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.mvc.activity.BaseInitialActivity;
import com.music.vozee.mvc.activity.DownLoadVideoActivity;
import com.music.vozee.mvc.activity.DownLoadVideoSearchActivity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoadVideoPresenter {

    /**
     * Used for dialogs, string resources and starting the download service.
     */
    private Activity context;
    /**
     * Stays null with the one-argument constructor, and then every activity-specific refresh below
     * is skipped.
     */
    private BaseInitialActivity mActInstance;
    public DownLoadVideoPresenter(Activity context) {
        this.context = context;
    }

    public DownLoadVideoPresenter(Activity context,BaseInitialActivity mActivity) {
        this.context = context;
        this.mActInstance = mActivity;
    }

    /**
     * Copies each bean field by field, using the same mapping as getLocalSong, and keeps the input
     * order; an empty input list gives an empty result.
     */
    public List<LocalSong> getLocalSongs(List<DownVideoBean> videoBeanList){
        List<LocalSong> localSongList = new ArrayList<>();
        for (DownVideoBean bean : videoBeanList){
            LocalSong local = new LocalSong();
            local.setFileName(bean.getFileName());
            local.setAbsPath(bean.getAddress());
            local.setMusicId(bean.getYoutubeId());
            local.setnId(bean.getId());
            localSongList.add(local);
        }
        return localSongList;
    }

    public LocalSong getLocalSong(DownVideoBean bean){
        LocalSong local = new LocalSong();
        local.setFileName(bean.getFileName());
        local.setAbsPath(bean.getAddress());
        local.setMusicId(bean.getYoutubeId());
        local.setnId(bean.getId());
        return local;
    }

    /**
     * Linear scan that stops at the first song whose music id equals musicId. musicId must be
     * non-null because equals is called on it; songs with a null id simply never match.
     */
    public boolean isLocalSongHadChild(List<LocalSong> localSongs,String musicId){
        for (LocalSong song : localSongs){
            if (musicId.equals(song.getMusicId())){
                return true;
            }
        }
        return false;
    }

    /**
     * 删除正在下载的mu3
     * @param bean
     */
    public void removeOneDownTask(DownVideoBean bean){
        // Runs on a worker thread. It deletes the row by id, then removes the folder that holds
        // the temporary download file. The refresh broadcast is skipped only if an exception is
        // thrown inside the try block, and it is still sent when no temporary file exists.
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                //  - 删除DB文件
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{bean.getId()+""}));
                //  - 删除.octmp临时文件所在的文件夹
                try{
                    // The temporary file is the final address with ".octmp" appended, e.g.
                    // /x/song/a.mp4 becomes /x/song/a.mp4.octmp, so the folder /x/song is the one
                    // deleted.
                    String path = bean.getAddress() + ".octmp";
                    File file = new File(path);
                    if (file.exists()) {
                        String parent = file.getParent();
                        FileUtils.deleteFolder(parent);
                    }
                    //刷新界面
                    BroadcastUtil.send("REMOVEMUDATA");
                }catch (Exception e){}
            }
        });
    }

    /**
     * Delete always goes to deleteAbsEntity, rename runs only when the file at the reported path
     * still exists, and the info callback does nothing.
     */
    public void showVideoDialog(PointEventBean pointEvent, DownVideoBean bean, int position,int type){
        final PlayOrSaveNewDialog dialog = new PlayOrSaveNewDialog(pointEvent,context, bean,true,position,type);
        dialog.setDelLocalListener(new PlayOrSaveNewDialog.IDelLocalListener() {

            @Override
            public void onDeleteLocalMv(String path) {
                deleteAbsEntity(bean);
            }

            @Override
            public void onRenameLocalMv(String path) {
                File file = new File(path);
                if (file.exists()){
                    renameAbsEntity(bean);
                }
            }

            @Override
            public void onShowInfo(String path) {

            }

        });
        if (!dialog.isShowing()){
            dialog.show();
        }
    }


    /**
     * The DownLoadVideoActivity host is told about the removal at once, on the calling thread,
     * before any database or file work starts on the worker thread.
     */
    public void deleteAbsEntity(DownVideoBean bean){
        if (mActInstance != null) {
            if (mActInstance instanceof DownLoadVideoActivity) {
                ((DownLoadVideoActivity) mActInstance).setChildClickMore_delete(bean);
            }
        }
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {

                //  - 删除DB文件
                LiteOrmHelper.getInstance().delete(bean);
                // Also deletes any row matching the bean's id through an explicit where clause, in
                // addition to the entity-based delete just above it.
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{bean.getId()+""}));

                //  - 删除文件所在的文件夹
                boolean result;
                String path = bean.getAddress();
                File file = new File(path);
                // The whole parent folder is removed, e.g. /x/song/a.mp4 deletes /x/song together
                // with every other file in it.
                String parent = file.getParent();
                result = FileUtils.deleteFolder(parent);
                final boolean finalResult = result;
                //刷新界面
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast reflects only the result of the folder deletion, not the
                        // result of the database deletes.
                        if (finalResult) {
                            ToastUtil.showLongToast(context.getString(R.string.remove_success));
                        } else {
                            ToastUtil.showLongToast(context.getString(R.string.remove_failed));
                        }
                        // The search screen reloads its list after deletion; other hosts get no
                        // refresh here.
                        if (mActInstance != null) {
                            if (mActInstance instanceof DownLoadVideoSearchActivity) {
                                ((DownLoadVideoSearchActivity) mActInstance).initData();
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Holds the prefix up to and including "=ytb" that is cut from the name when the rename dialog
     * opens. It is reset on each rename and read later in that dialog's confirm callback.
     */
    private String youtbId = "";

    /**
     * 【更多】弹出：重命名
     */
    public void renameAbsEntity(DownVideoBean bean) {
        final File file = new File(bean.getAddress());
        if (!file.exists()) {
            ToastUtil.showLongToast(context.getString(R.string.rename_failed));
        } else {
            String fileName = file.getName();//名称包含扩展名
            // Splits the name at the last dot; with no dot the extension is empty, e.g. "abc.mp4"
            // gives "abc" and ".mp4", while "abc" gives "abc" and "".
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex < 0) {
                dotIndex = fileName.length();
            }
            String fileNameWithoutExtension = fileName.substring(0, dotIndex);
            final String extension = fileName.substring(dotIndex);
            final File parentFile = file.getParentFile();
            youtbId = "";
            if (fileNameWithoutExtension != null && !TextUtils.isEmpty(fileNameWithoutExtension) &&
                    fileNameWithoutExtension.contains("=ytb")) {
                // Example: for "XYZ=ytbSong" the marker index is 3, plus 4 gives 7, so youtbId
                // becomes "XYZ=ytb" and "Song" is shown for editing. If nothing follows the
                // marker, no split happens and the whole base name is shown.
                int index = fileNameWithoutExtension.indexOf("=ytb");
                index += 4;
                if (fileNameWithoutExtension.length() > index) {
                    youtbId = fileNameWithoutExtension.substring(0, index);
                    fileNameWithoutExtension = fileNameWithoutExtension.substring(index, fileNameWithoutExtension.length());
                }
            }
            DialogUtil.getWithEditTextDialog(context, R.string.rename, fileNameWithoutExtension, R.string.confirm, R.string.cancel,
                    new DialogUtil.IRenameInterfaces() {
                        @Override
                        public void onPosClickListener(String editText) {
                            // Checked again because the file can disappear while the dialog is
                            // open.
                            if (!file.exists()) {
                                ToastUtil.showLongToast(context.getString(R.string.rename_failed));
                                return;
                            }
                            // The new name is the kept prefix plus the typed text plus the
                            // original extension, in the same folder, e.g. "XYZ=ytb" + "New" +
                            // ".mp4".
                            File newFile = new File(parentFile, youtbId + editText + extension);
                            // If renameTo fails the bean is left unchanged. On success the
                            // address, file name and title are updated and the row is written with
                            // Replace, and a positive update count counts as success.
                            if (file.renameTo(newFile)) {
                                bean.setAddress(newFile.getPath());
                                bean.setFileName(newFile.getName());
                                bean.setTitle(newFile.getName() + Config.getSuffTemp());
                                if(LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace)>0){
                                    ToastUtil.showLongToast(context.getString(R.string.rename_success));
                                }else{
                                    ToastUtil.showLongToast(context.getString(R.string.rename_failed));
                                }
                                if (mActInstance != null) {
                                    if (mActInstance instanceof DownLoadVideoSearchActivity) {
                                        ((DownLoadVideoSearchActivity) mActInstance).initData();
                                    }
                                }
                                // Posted after any successful file rename, even when the database
                                // update reported failure.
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
    }

    /**
     * Both callbacks reuse the same delete and rename paths. Rename has no existence check here
     * because renameAbsEntity shows the failure toast itself when the file is missing.
     */
    public void showOperatDialogPod(PointEventBean pointParams,DownVideoBean bean, int local_pos, int type){
        File f = new File(bean.getAddress());
        PlayDeleteDialog dialog = new PlayDeleteDialog(pointParams,context, f, local_pos, 1, type);
        dialog.setListener(new PlayDeleteDialog.IDelLocalListener() {
            @Override
            public void onDeleteLocalMv(File file, int position) {
                deleteAbsEntity(bean);
            }

            @Override
            public void onRenameLocalMv(File file, int position) {
                renameAbsEntity(bean);
            }
        });
        dialog.show();
    }

    public void showEditMoreDialog(final CacheDataBean cacheDataBean){
        LocalDownMoreDialog dialog = new LocalDownMoreDialog(context);
        dialog.setCacheData(cacheDataBean);
        dialog.show();
    }

    /**停止所有的下载 */
    public void sendAllStop(){
        // On API 26 and above the service is started as a foreground service, and with
        // startService on older versions.
        Intent i = new Intent(context, DownloadFileService.class);
        i.setAction("ALL_STOP");
        i.putExtra("downloadType","ALL_STOP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    /** 启动所有的下载 */
    public void sendAllStart(){
        Intent i = new Intent(context, DownloadFileService.class);
        // The action string differs from the downloadType extra; both values are sent as shown.
        i.setAction("ALL_START2");
        i.putExtra("downloadType","ALL_START");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

}
