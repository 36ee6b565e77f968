/*
 * Deletes batches of download records chosen in the edit fragments. A confirmation dialog leads to
 * a worker thread that shows a progress dialog and deletes the LiteOrm rows and each record's
 * parent folder. When asked, it also sends the deleted tasks to DownloadFileService. It then calls
 * setClickDelete_updateUi on the hosting fragment on the UI thread. Service requests use
 * startForegroundService on Android O and later.
 */
package com.music.vozee.mvc.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.music.vozee.R;
import com.music.vozee.data.bean.DownVideoBean;
import com.music.vozee.data.db.LiteOrmHelper;
import com.music.vozee.downservice.DownloadFileService;
import com.music.vozee.downservice.FileInfo;
import com.music.vozee.mvc.fragment.BaseInitialFragment;
import com.music.vozee.mvc.fragment.DownLoadAudioEditEndFragment;
import com.music.vozee.mvc.fragment.DownLoadAudioEditTaskFragment;
import com.music.vozee.mvc.fragment.DownLoadVideoEditEndFragment;
import com.music.vozee.mvc.fragment.DownLoadVideoEditTaskFragment;
import com.music.vozee.mvc.utils.ThreadUtil;
import com.music.vozee.ui.dialogs.ProgressDialogs;
import com.music.vozee.util.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownLoadEditPresenter {

    private Context context;
    /**
     * Its runtime type picks the refresh callback; any other fragment type gets none.
     */
    private BaseInitialFragment fragment;

    public DownLoadEditPresenter(Context context, BaseInitialFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }



    private ProgressDialogs createProgressDialog() {
        // A new dialog per call, so each delete run owns its own.
        ProgressDialogs progressDialog = new ProgressDialogs(context);
        progressDialog.setText(R.string.text_loading);
        return progressDialog;
    }

    private void showProgressDialog(ProgressDialogs progressDialog) {
        // These guards make repeated show and dismiss calls harmless.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();

        }
    }

    private void dismissProgressDialog(ProgressDialogs progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //是否包含正在下载
    public void showDeleteDialog(final List<DownVideoBean> needDeleteTask, final boolean isStopDownTask) {
        AlertDialog  dialog =  new AlertDialog.Builder(context).setTitle(R.string.warning).setMessage(R.string.sure_to_delete_msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        paramDelete(needDeleteTask, isStopDownTask);
                    }

                }).setNegativeButton(R.string.cancel, null).show();
        // Buttons can only be recolored after show(); AlertDialog.getButton returns null before
        // the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }


    private void paramDelete(final List<DownVideoBean> needDeleteTask, final boolean isStopDownTask) {

        final  ProgressDialogs progressDialog = createProgressDialog();
        showProgressDialog(progressDialog);
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                // Rows and folders are removed first; the service is notified only when
                // isStopDownTask is true.
                deleteOneFileSqlData(needDeleteTask);
                if (isStopDownTask) {
                    sendDeleteFileInfo(needDeleteTask);
                }
                dismissProgressDialog(progressDialog);
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked in this order; a fragment matching none of the four types is not
                        // refreshed.
                        if (fragment instanceof DownLoadAudioEditEndFragment) {
                            ((DownLoadAudioEditEndFragment) fragment).setClickDelete_updateUi();
                        }else if (fragment instanceof DownLoadAudioEditTaskFragment) {
                            ((DownLoadAudioEditTaskFragment) fragment).setClickDelete_updateUi();
                        }else if (fragment instanceof DownLoadVideoEditEndFragment){
                            ((DownLoadVideoEditEndFragment) fragment).setClickDelete_updateUi();
                        }else if (fragment instanceof DownLoadVideoEditTaskFragment){
                            ((DownLoadVideoEditTaskFragment) fragment).setClickDelete_updateUi();
                        }
                    }
                });
            }
        });
    }


    //单个删除
    private void deleteOneFileSqlData(DownVideoBean downVideoBean) {
        // Deletes the row by id, then the file's whole parent folder. Exceptions from the file
        // step, such as a null address, are ignored.
        LiteOrmHelper.getInstance().delete(new WhereBuilder(DownVideoBean.class, " id =? ", new String[]{downVideoBean.getId() + ""}));
        try {
            String address = downVideoBean.getAddress();
            FileUtils.deleteFolder(new File(address).getParent());
        } catch (Exception e) {
        }
    }

    //多个删除
    private void deleteOneFileSqlData(List<DownVideoBean> needDeleteTask) {
        // Deletes all rows in one LiteOrm call, then each record's folder. Each folder step has
        // its own try, so one failure doesn't stop the rest.
        LiteOrmHelper.getInstance().delete(needDeleteTask);
        for (int i = 0; i < needDeleteTask.size(); i++) {
            DownVideoBean downVideoBean = needDeleteTask.get(i);
            try {
                String address = downVideoBean.getAddress();
                FileUtils.deleteFolder(new File(address).getParent());
            } catch (Exception e) {
            }
        }
    }



    private void sendDeleteFileInfo(DownVideoBean needDeleteTask) {
        // Sends a single task under action "DELETE" with extra key "fileInfo".
        FileInfo fileInfo = getFileInfo(needDeleteTask);
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            // Pre-O behavior.
            context.startService(intent);
        }
    }


    private void sendDeleteFileInfo(List<DownVideoBean> needDeleteTask) {
        List<FileInfo> fileInfoList = getFileInfo(needDeleteTask);
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ACTION_DELETE_LIST");
        // The cast holds because getFileInfo builds an ArrayList; the list goes under "fileInfos"
        // with action "ACTION_DELETE_LIST".
        intent.putExtra("fileInfos", (Serializable) fileInfoList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            // Pre-O behavior.
            context.startService(intent);
        }
    }



    private FileInfo getFileInfo(DownVideoBean downVideoBean) {
        // Copies status, name, url, YouTube id and path from the record.
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = downVideoBean.downStatus;
        fileInfo.name = downVideoBean.fileName;
        fileInfo.url = downVideoBean.downUrl;
        fileInfo.youtubeId = downVideoBean.getYoutubeId();
        fileInfo.path = downVideoBean.address;
        return fileInfo;
    }

    private List<FileInfo> getFileInfo(List<DownVideoBean> downVideoBeanList) {
        // Same mapping as the single overload, repeated inline, keeping input order.
        List<FileInfo> fileInfoList = new ArrayList<>();
        for (int i = 0; i < downVideoBeanList.size(); i++) {
            DownVideoBean downVideoBean = downVideoBeanList.get(i);
            FileInfo fileInfo = new FileInfo();
            fileInfo.status = downVideoBean.downStatus;
            fileInfo.name = downVideoBean.fileName;
            fileInfo.url = downVideoBean.downUrl;
            fileInfo.youtubeId = downVideoBean.getYoutubeId();
            fileInfo.path = downVideoBean.address;
            fileInfoList.add(fileInfo);
        }
        return fileInfoList;
    }


}
