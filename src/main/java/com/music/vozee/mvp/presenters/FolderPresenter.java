/*
 * Lists the folders found by the repository's scan, and turns a chosen folder into a local
 * playlist that is then opened. Both repository calls run on an io thread and deliver results on
 * the main thread through subscriptions registered with addSubscription. The dialog methods open a
 * bottom dialog for a folder only when it holds at least one music item.
 */
package com.music.vozee.mvp.presenters;

import android.app.Activity;

import com.music.vozee.data.AppRepository;
import com.music.vozee.data.bean.PointEventBean;
import com.music.vozee.localplayer.Folder;
import com.music.vozee.localplayer.LocalPlayList;
import com.music.vozee.mvp.views.IFolderView;
import com.music.vozee.ui.dialogs.PlaySaveFolderDialog;
import com.music.vozee.util.LogUtil;
import com.music.vozee.util.UIHelper;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FolderPresenter extends BasePresenter<IFolderView> {
    /**
     * Used for the scan, the dialogs and starting the playlist screen; getFolders and
     * goLocalPlayList do nothing when it is null.
     */
    private Activity mActivity;

    public FolderPresenter(Activity activity, IFolderView mvpView) {
        super(mvpView);
        mActivity = activity;
    }

    /**
     * Completion and errors are only logged, so on failure the view is not told and keeps the
     * folders it already shows.
     */
    public void getFolders() {
        if (mActivity == null) {
            return;
        }
        addSubscription(
                AppRepository.getInstance().scanFolders(mActivity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Folder>>() {
                            @Override
                            public void onCompleted() {
                                LogUtil.d("dlj===", "onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.d("dlj===", "onError" + e.getMessage());
                            }

                            @Override
                            public void onNext(List<Folder> folders) {
                                if (mvpView != null) {
                                    // The scan result is handed to the view as delivered, an empty
                                    // list included.
                                    mvpView.onloadFoldersSuccess(folders);
                                }
                            }
                        }));
    }

    /**
     * Null folders and folders without music are ignored without any message; mActivity is not
     * checked here.
     */
    public void showBtmDialog(Folder folder, int from) {
        if (folder != null && folder.getMusicList() != null && folder.getMusicList().size() > 0) {
            PlaySaveFolderDialog mBottomSheetDialog = new PlaySaveFolderDialog(mActivity, folder, from);
            if (!mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.show();
            }
        }
    }

    /**
     * Same as the overload above, with a PointEventBean passed to the dialog first.
     */
    public void showBtmDialog(PointEventBean pointEventBean, Folder folder, int from) {
        if (folder != null && folder.getMusicList() != null && folder.getMusicList().size() > 0) {
            PlaySaveFolderDialog mBottomSheetDialog = new PlaySaveFolderDialog(pointEventBean, mActivity, folder, from);
            if (!mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.show();
            }
        }
    }


    /**
     * Asks the repository to build a playlist from the folder, then opens it by name and id only
     * when it holds music; from is passed through unchanged. Errors are dropped without any
     * feedback to the view.
     */
    public void goLocalPlayList(Folder folder, int from) {
        if (mActivity == null) {
            return;
        }
        addSubscription(
                AppRepository.getInstance().createPlayListFolder(folder)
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
                                if (localPlayList != null &&
                                        localPlayList.getLocalMusics() != null
                                        && localPlayList.getLocalMusics().size() > 0) {
                                    // Appending "" always yields a String, so a null name reaches
                                    // the screen as the text "null".
                                    UIHelper.goLocalPlayListActivity(
                                            mActivity,
                                            localPlayList.getName() + "",
                                            localPlayList.getId(),
                                            false,
                                            false, from);
                                }
                            }
                        })
        );
    }

}
